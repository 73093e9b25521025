/*
 * Holds the resumption state for AccountRepository.getAccountsSnapshot. On resume, invokeSuspend
 * saves the result and sets label's top bit to mark a resumption. It then calls
 * getAccountsSnapshot again, returning its value, including the suspended marker.
 */
package app.mail;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FolderSyncContinuation extends ContinuationImpl {
    public AccountRepository L$0;
    public Object result;
    public int label;
    public final AccountRepository this$0;

    public FolderSyncContinuation(AccountRepository accountRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = accountRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getAccountsSnapshot(null, this);
    }
}
