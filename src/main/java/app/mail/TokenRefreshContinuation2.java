/*
 * Resume state for GmailSignInManager.signOut; invokeSuspend re-enters signOut with itself and
 * returns its value without wrapping.
 */
package app.mail;

import da.ContinuationImpl;

public final class TokenRefreshContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final GmailSignInManager this$0;

    public TokenRefreshContinuation2(GmailSignInManager gmailSignInManager, ContinuationImpl $super$create) {
        super($super$create);
        this.this$0 = gmailSignInManager;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit keeps the rest of label, so a label of 1 reads -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.signOut(this);
    }
}
