/*
 * Resumes the suspended legal-documents fetch: the incoming value is stored, label is flagged and
 * the method is called again with only this object.
 */
package app.mail;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for AuthRepository.fetchLegalDocuments().
 */
public final class InboxLoadContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final AuthRepository outer;

    public InboxLoadContinuation(AuthRepository authRepository, ContinuationImpl continuation) {
        super(continuation);
        this.outer = authRepository;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR forces label negative but keeps its low 31 bits, so 1 becomes Integer.MIN_VALUE +
        // 1.
        this.label |= Integer.MIN_VALUE;
        Object fetchLegalDocuments = this.outer.fetchLegalDocuments(this);
        // The suspension marker is returned as is so the caller keeps waiting; any finished value
        // is boxed in kotlin.Result.
        return fetchLegalDocuments == CoroutineSingletons.COROUTINE_SUSPENDED ? fetchLegalDocuments : new Result(fetchLegalDocuments);
    }
}
