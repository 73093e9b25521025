/*
 * Keeps the locals of ComposeViewModel.refreshDraftList across suspension. Each resume records the
 * result, sets the top bit of label, and re-enters refreshDraftList on the captured model with
 * null as its first argument and this continuation.
 */
package app.compose;

import com.ixrovio.raiemail.ui.compose.ComposeViewModel;

import java.util.List;

/** Continuation for refreshDraftList. */
public final class ComposeLoadContinuation extends suspend.Continuation {
    public String body;
    public String signature;
    public List attachments;
    public ComposeViewModel viewModel;
    public long draftId;
    public String toAddress;
    public String ccAddress;
    public String bccAddress;
    public String subject;
    public long timestamp;
    public int label;
    public Object result;
    public String bodyText;
    public String account;
    /**
     * model is fixed at construction and is the instance re-entered on every resume; viewModel is
     * a separate, mutable field.
     */
    public final ComposeViewModel model;

    public ComposeLoadContinuation(ComposeViewModel model, suspend.Continuation completion) {
        super(completion);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        label |= Integer.MIN_VALUE;
        return model.refreshDraftList(null, this);
    }
}
