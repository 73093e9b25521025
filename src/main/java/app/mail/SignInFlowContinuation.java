/*
 * Resume state for AccountRepository.updateAccountSettings: the resumed value is saved, label is
 * flagged and the method is re-entered with four nulls and this object.
 */
package app.mail;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SignInFlowContinuation extends ContinuationImpl {
    public AccountRepository cachedHelper;
    public String firstValue;
    public String secondValue;
    public String thirdValue;
    public int label;
    public Object result;
    public final AccountRepository outer;

    public SignInFlowContinuation(AccountRepository accountRepository, ContinuationImpl continuation) {
        super(continuation);
        this.outer = accountRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit is set, so label 2 becomes Integer.MIN_VALUE + 2.
        this.label |= Integer.MIN_VALUE;
        // The answer is returned as is, with no kotlin.Result box, unlike the wrapping
        // continuations in this package.
        return this.outer.updateAccountSettings(null, null, null, null, this);
    }
}
