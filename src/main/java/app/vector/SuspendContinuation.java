/*
 * Continuation for VectorStore.getDatabase: on resume it keeps the result, sets the top bit of
 * suspendState while leaving its lower bits, and calls getDatabase again with itself.
 */
package app.vector;

public final class SuspendContinuation extends coroutine.ContinuationFrame {
    public Object suspendResult;
    public int suspendState;
    public final VectorStore handler;
    public VectorStore delegate;

    public SuspendContinuation(VectorStore handler, coroutine.ContinuationFrame continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.suspendResult = result;
        this.suspendState |= Integer.MIN_VALUE;
        return handler.getDatabase(this);
    }
}
