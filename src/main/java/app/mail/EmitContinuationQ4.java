/*
 * Resume state for PreferenceKeyMapper.emit: each invokeSuspend saves the result, sets the label
 * sign bit and calls emit again.
 */
package app.mail;

import app.flow.PreferenceKeyMapper;

import ba.Continuation;
import da.ContinuationImpl;

public final class EmitContinuationQ4 extends ContinuationImpl {
    public Object result;
    public int label;
    /**
     * Bound at construction, so every invokeSuspend re-enters emit on the same mapper.
     */
    public final PreferenceKeyMapper this$0;

    public EmitContinuationQ4(PreferenceKeyMapper preferenceKeyMapper, Continuation $super$create) {
        super($super$create);
        this.this$0 = preferenceKeyMapper;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
