/*
 * Carries the suspended state of ComposeViewModel.saveDraft. invokeSuspend stores the resumed
 * value, sets bit 31 of label, and calls the static saveDraft again with the model, null and
 * itself.
 */
package app.compose;

import com.ixrovio.raiemail.ui.compose.ComposeViewModel;

import java.util.ArrayList;
import java.util.List;

/** Continuation for saveDraft. */
public final class ComposeSaveContinuation extends suspend.Continuation {
    public ComposeViewModel viewModel;
    public List attachments;
    public String subject;
    public ArrayList recipients;
    public int label;
    public Object result;
    public final ComposeViewModel model;

    public ComposeSaveContinuation(ComposeViewModel model, continuation.Continuation completion) {
        super(completion);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        label |= Integer.MIN_VALUE;
        return ComposeViewModel.saveDraft(model, null, this);
    }
}
