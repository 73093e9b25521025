/*
 * Carries the resumption state for PreferenceKeyMapper.emit. On resume, invokeSuspend stores the
 * incoming result and sets label's top bit to flag a resumption. It then re-enters emit with
 * itself as continuation and returns whatever emit returns.
 */
package app.mail;

import app.flow.PreferenceKeyMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuationA extends ContinuationImpl {
    public Object result;
    public int label;
    public final PreferenceKeyMapper this$0;

    public FlowEmitContinuationA(PreferenceKeyMapper accountsFlowMapper, Continuation continuation) {
        super(continuation);
        this.this$0 = accountsFlowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
