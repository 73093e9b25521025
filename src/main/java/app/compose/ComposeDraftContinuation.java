/*
 * Holds the locals of ComposeViewModel.buildDraftData while it is suspended. On resume it stores
 * the incoming result, sets the top bit of label, and calls buildDraftData again with this same
 * instance.
 */
package app.compose;

import com.ixrovio.raiemail.ui.compose.ComposeViewModel;

import email.html.SenderAccountInfo;
import email.html.SignatureInfo;

/** Continuation for buildDraftData. */
public final class ComposeDraftContinuation extends suspend.Continuation {
    public ComposeViewModel viewModel;
    public SenderAccountInfo account;
    public SignatureInfo signature;
    public String subject;
    public String body;
    public boolean isHtml;
    public int flags;
    public int label;
    public Object result;
    public final ComposeViewModel model;

    public ComposeDraftContinuation(ComposeViewModel model, suspend.Continuation completion) {
        super(completion);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Integer.MIN_VALUE sets only bit 31 and leaves the low bits alone; for example, a label
        // of 1 becomes 0x80000001.
        label |= Integer.MIN_VALUE;
        return ComposeViewModel.buildDraftData(model, this);
    }
}
