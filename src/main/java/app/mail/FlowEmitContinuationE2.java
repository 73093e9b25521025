/*
 * On resume, records the incoming value, flags label and re-enters emit with a null item and this
 * object, returning whatever emit returns with no Result box.
 */
package app.mail;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for SettingsKeyFlowMapper.emit().
 */
public final class FlowEmitContinuationE2 extends ContinuationImpl {
    public int label;
    public Object result;
    public final SettingsKeyFlowMapper outer;

    public FlowEmitContinuationE2(SettingsKeyFlowMapper settingsKeyFlowMapper, Continuation continuation) {
        super(continuation);
        this.outer = settingsKeyFlowMapper;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is forced; label 2 becomes Integer.MIN_VALUE + 2 with its low 31 bits
        // intact.
        this.label |= Integer.MIN_VALUE;
        return this.outer.emit(null, this);
    }
}
