/*
 * Resume state for GmailSignInManager.handleSilentSignInResult with a result and label only.
 * invokeSuspend calls that method again with itself and wraps a finished value.
 */
package app.mail;

import ca.CoroutineSingletons;
import da.ContinuationImpl;

import w9.Result;

public final class SyncContinuationQ1 extends ContinuationImpl {
    public Object result;
    public int label;
    public final GmailSignInManager this$0;

    public SyncContinuationQ1(GmailSignInManager gmailSignInManager, ContinuationImpl $super$create) {
        super($super$create);
        this.this$0 = gmailSignInManager;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object objHandleSilentSignInResult = this.this$0.handleSilentSignInResult(null, this);
        // COROUTINE_SUSPENDED passes through unchanged; any other outcome of the silent sign-in
        // handling becomes a new Result.
        return objHandleSilentSignInResult == CoroutineSingletons.COROUTINE_SUSPENDED ? objHandleSilentSignInResult : new Result(objHandleSilentSignInResult);
    }
}
