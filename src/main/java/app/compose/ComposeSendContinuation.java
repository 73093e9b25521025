/*
 * Resumes ComposeViewModel.enhanceWithAi. It keeps the resumed value in result, sets bit 31 of
 * state, and re-enters the static method with two null arguments and itself.
 */
package app.compose;

import com.ixrovio.raiemail.ui.compose.ComposeViewModel;

/** Continuation for enhanceWithAi. */
public final class ComposeSendContinuation extends suspend.Continuation {
    public Object result;
    public int state;
    public final ComposeViewModel model;

    public ComposeSendContinuation(ComposeViewModel model, suspend.Continuation completion) {
        super(completion);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        state |= Integer.MIN_VALUE;
        return ComposeViewModel.enhanceWithAi(model, null, null, this);
    }
}
