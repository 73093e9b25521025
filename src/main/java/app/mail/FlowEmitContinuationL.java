/*
 * Carries a suspended emit across resumption: the incoming value is saved, label is flagged and
 * emit is re-entered with a null item and this object.
 */
package app.mail;

import app.flow.PreferenceKeyMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for PreferenceKeyMapper.emit().
public final class FlowEmitContinuationL extends ContinuationImpl {
    public int label;
    public Object result;
    public final PreferenceKeyMapper outer;

    public FlowEmitContinuationL(PreferenceKeyMapper preferenceKeyMapper, Continuation continuation) {
        super(continuation);
        this.outer = preferenceKeyMapper;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is forced on, so label 1 reads as Integer.MIN_VALUE + 1 and the low
        // bits survive.
        this.label |= Integer.MIN_VALUE;
        return this.outer.emit(null, this);
    }
}
