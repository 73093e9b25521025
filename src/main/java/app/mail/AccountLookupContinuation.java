/*
 * Holds the suspended state of AuthRepository.fetchLegalDocument and, on resume, stores the
 * incoming value and calls that method again with this object, returning its answer unchanged with
 * no kotlin.Result box.
 */
package app.mail;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for AuthRepository.fetchLegalDocument().
 */
public final class AccountLookupContinuation extends ContinuationImpl {
    public AuthRepository cachedRepository;
    public String accountId;
    public int label;
    public Object result;
    public final AuthRepository outer;

    public AccountLookupContinuation(AuthRepository authRepository, ContinuationImpl continuation) {
        super(continuation);
        this.outer = authRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR only sets the sign bit and keeps the low 31 bits, so label 2 becomes
        // Integer.MIN_VALUE + 2.
        this.label |= Integer.MIN_VALUE;
        return this.outer.fetchLegalDocument(null, this);
    }
}
