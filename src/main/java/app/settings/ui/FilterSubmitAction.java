/*
 * Reads three Compose state values when invoked, forwards them to a three-argument submit
 * callback, and returns Unit. Variant 0 treats the values as three strings and turns a blank third
 * one into null. Any other variant reads a RuleType, a text and a Boolean and passes them
 * unchanged.
 */
package app.settings.ui;

import app.data.model.RuleType;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/* Passes the three entered state values to the submit callback. */
public final class FilterSubmitAction implements Function0 {
    /**
     * 0 selects the string form and every other value selects the rule form. Each caller must pair
     * the variant with states holding matching types.
     */
    public final int variant;
    public final Function3 $onSubmit;
    public final androidx.compose.runtime.MutableState $firstState;
    public final androidx.compose.runtime.MutableState $secondState;
    public final androidx.compose.runtime.MutableState $thirdState;

    public FilterSubmitAction(Function3 onSubmit, androidx.compose.runtime.MutableState firstState, androidx.compose.runtime.MutableState secondState, androidx.compose.runtime.MutableState thirdState, int variant) {
        this.variant = variant;
        this.$onSubmit = onSubmit;
        this.$firstState = firstState;
        this.$secondState = secondState;
        this.$thirdState = thirdState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                List list = SettingsComponentsKt.gradientPresets;
                // These casts throw ClassCastException if a state holds a non-String value, so
                // variant 0 requires all three states to hold strings.
                String first = (String) this.$firstState.getValue();
                String second = (String) this.$secondState.getValue();
                String third = (String) this.$thirdState.getValue();
                // A blank third value is passed on as null
                this.$onSubmit.invoke(first, second, kotlin.text.StringsKt.isBlank(third) ? null : third);
                return Unit.INSTANCE;
            }
            default: {
                // The first state must hold a RuleType here. With variant 0's string states this
                // cast would fail.
                RuleType ruleType = (RuleType) this.$firstState.getValue();
                String text = (String) this.$secondState.getValue();
                Boolean flag = (Boolean) this.$thirdState.getValue();
                // Values go to the callback as read, with no blank check, unlike variant 0.
                this.$onSubmit.invoke(ruleType, text, flag);
                return Unit.INSTANCE;
            }
        }
    }
}
