/*
 * On resumption, invokeSuspend saves the incoming result and calls emit again with this same
 * object, so emit can carry on from where it stopped.
 */
package app.settings.ui;

import app.mail.SettingsKeyFlowMapper;

// Continuation state for the suspending emit call of the key flow mapper.
public final class EmitContinuation extends da.ContinuationImpl {
    public int labelBits;
    public final SettingsKeyFlowMapper keyFlowMapper;
    public Object result;

    public EmitContinuation(SettingsKeyFlowMapper keyFlowMapper, ba.Continuation continuation) {
        super(continuation);
        this.keyFlowMapper = keyFlowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of labelBits, the Kotlin marker telling emit that this is a resumption
        // and not a fresh call.
        this.labelBits |= Integer.MIN_VALUE;
        return this.keyFlowMapper.emit(null, this);
    }
}
