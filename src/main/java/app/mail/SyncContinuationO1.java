/*
 * Resume state for GmailSignInManager.handleSignInResult with a result and label only.
 * invokeSuspend calls it again with itself and wraps what it returns.
 */
package app.mail;

import ca.CoroutineSingletons;
import da.ContinuationImpl;

import w9.Result;

public final class SyncContinuationO1 extends ContinuationImpl {
    public Object result;
    public int label;
    public final GmailSignInManager this$0;

    public SyncContinuationO1(GmailSignInManager gmailSignInManager, ContinuationImpl $super$create) {
        super($super$create);
        this.this$0 = gmailSignInManager;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object objHandleSignInResult = this.this$0.handleSignInResult(null, this);
        // Only COROUTINE_SUSPENDED comes back unwrapped; a finished sign-in result is wrapped in a
        // new Result.
        return objHandleSignInResult == CoroutineSingletons.COROUTINE_SUSPENDED ? objHandleSignInResult : new Result(objHandleSignInResult);
    }
}
