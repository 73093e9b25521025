/*
 * Writes a stored RuleType into a stored t0_2 each time invoke runs, then returns z_2.a. Both
 * switch branches call setValue with the same value, so the index never changes the outcome.
 * Repeated calls write the same value again.
 */
package app.norvino;

import ka.a_2;

import rule.RuleType;

import w9.z_2;

import x0.t0_2;

public final class StateSetterAction implements a_2 {
    public final int index;
    public final RuleType value;
    public final t0_2 state;

    public StateSetterAction(RuleType ruleType, t0_2 mutableState, int index) {
        this.index = index;
        this.value = ruleType;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        RuleType ruleType = this.value;
        t0_2 mutableState = this.state;
        switch (index) {
            case 0:
                mutableState.setValue(ruleType);
                break;
            default:
                mutableState.setValue(ruleType);
                break;
        }
        return z_2.a;
    }
}
