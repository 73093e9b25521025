/*
 * Builds an int table with one slot per RuleType constant. Slots 0 to 4 get 1 to 5, and any later
 * slot stays 0. Each write sits in its own try that swallows NoSuchFieldError, so one failed step
 * leaves the others in place. RuleType needs at least five constants, since a shorter array makes
 * the static block throw ArrayIndexOutOfBoundsException.
 */
package app.norvino;

import rule.RuleType;

public abstract class FilterModeMapping {
    public static final int[] $SwitchMap$rule$RuleType;

    static {
        int[] mapping = new int[RuleType.values().length];
        try {
            RuleType ruleType = RuleType.FROM_DOMAIN;
            // Every step reads only RuleType.FROM_DOMAIN and writes a fixed slot, so slot k always
            // holds k+1, whatever order the constants have.
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            RuleType ruleType = RuleType.FROM_DOMAIN;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            RuleType ruleType = RuleType.FROM_DOMAIN;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            RuleType ruleType = RuleType.FROM_DOMAIN;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            RuleType ruleType = RuleType.FROM_DOMAIN;
            mapping[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$rule$RuleType = mapping;
    }
}
