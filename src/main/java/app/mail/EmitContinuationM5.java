/*
 * Resume state for SettingsKeyFlowMapper.emit: each invokeSuspend stores the result, sets the
 * label sign bit and calls emit again.
 */
package app.mail;

import ba.Continuation;
import da.ContinuationImpl;

public final class EmitContinuationM5 extends ContinuationImpl {
    public Object result;
    public int label;
    /**
     * The mapper is bound once in the constructor and is reused on every invokeSuspend.
     */
    public final SettingsKeyFlowMapper this$0;

    public EmitContinuationM5(SettingsKeyFlowMapper settingsKeyFlowMapper, Continuation $super$create) {
        super($super$create);
        this.this$0 = settingsKeyFlowMapper;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
