/*
 * Carries the resumption state for SettingsKeyFlowMapper.emit. On resume, invokeSuspend stores the
 * result and sets label's top bit to flag a resumption. It then re-enters emit with itself and
 * returns emit's value unchanged.
 */
package app.mail;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuationC extends ContinuationImpl {
    public Object result;
    public int label;
    public final SettingsKeyFlowMapper this$0;

    public FlowEmitContinuationC(SettingsKeyFlowMapper settingsFlowMapper, Continuation continuation) {
        super(continuation);
        this.this$0 = settingsFlowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
