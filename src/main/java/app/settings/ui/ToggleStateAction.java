/*
 * A no-argument callback that changes one MutableState holding a Boolean, chosen by mode. Most
 * modes negate the current value, and some write a fixed true, false or null. Modes 19, 20 and 26
 * go through SettingsFlagState. Any mode without its own case, 29 and above or negative, writes
 * false.
 */
package app.settings.ui;

import java.util.List;

public final class ToggleStateAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    /**
     * Modes 3, 5 and 10 may leave this state null. A negating mode run afterwards unboxes null and
     * throws NullPointerException, so a state shared with negating modes must hold true or false
     * before they run.
     */
    public final androidx.compose.runtime.MutableState flag;

    public ToggleStateAction(androidx.compose.runtime.MutableState flag, int mode) {
        this.mode = mode;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                // The negation reads getValue() and writes the opposite as two separate steps.
                // Each call flips the value, so three calls starting from false give true, false,
                // then true.
                this.flag.setValue(Boolean.valueOf(!((Boolean) this.flag.getValue()).booleanValue()));
                break;
            case 1:
                this.flag.setValue(Boolean.valueOf(!((Boolean) this.flag.getValue()).booleanValue()));
                break;
            case 2:
                this.flag.setValue(Boolean.valueOf(!((Boolean) this.flag.getValue()).booleanValue()));
                break;
            case 3:
                // Writes null, clearing the value rather than storing false.
                this.flag.setValue(null);
                break;
            case 4:
                this.flag.setValue(Boolean.valueOf(!((Boolean) this.flag.getValue()).booleanValue()));
                break;
            case 5:
                this.flag.setValue(null);
                break;
            case 6:
                this.flag.setValue(Boolean.FALSE);
                break;
            case 7:
                this.flag.setValue(Boolean.FALSE);
                break;
            case 8: {
                List presets = SettingsComponentsKt.gradientPresets;
                this.flag.setValue(Boolean.FALSE);
                break;
            }
            case 9: {
                List presets = SettingsComponentsKt.gradientPresets;
                this.flag.setValue(Boolean.TRUE);
                break;
            }
            case 10: {
                List presets = SettingsComponentsKt.gradientPresets;
                this.flag.setValue(null);
                break;
            }
            case 11:
                this.flag.setValue(Boolean.valueOf(!((Boolean) this.flag.getValue()).booleanValue()));
                break;
            case 12:
                this.flag.setValue(Boolean.valueOf(!((Boolean) this.flag.getValue()).booleanValue()));
                break;
            case 13:
                this.flag.setValue(Boolean.valueOf(!((Boolean) this.flag.getValue()).booleanValue()));
                break;
            case 14:
                this.flag.setValue(Boolean.valueOf(!((Boolean) this.flag.getValue()).booleanValue()));
                break;
            case 15:
                this.flag.setValue(Boolean.valueOf(!((Boolean) this.flag.getValue()).booleanValue()));
                break;
            case 16:
                this.flag.setValue(Boolean.valueOf(!((Boolean) this.flag.getValue()).booleanValue()));
                break;
            case 17:
                this.flag.setValue(Boolean.valueOf(!((Boolean) this.flag.getValue()).booleanValue()));
                break;
            case 18:
                this.flag.setValue(Boolean.valueOf(!((Boolean) this.flag.getValue()).booleanValue()));
                break;
            case 19:
                // Modes 19 and 20 write true and false through SettingsFlagState.writeBooleanState
                // rather than calling setValue directly.
                SettingsFlagState.writeBooleanState(this.flag, true);
                break;
            case 20:
                SettingsFlagState.writeBooleanState(this.flag, false);
                break;
            case 21:
                this.flag.setValue(Boolean.valueOf(!((Boolean) this.flag.getValue()).booleanValue()));
                break;
            case 22: {
                List presets = SettingsComponentsKt.gradientPresets;
                this.flag.setValue(Boolean.TRUE);
                break;
            }
            case 23:
                this.flag.setValue(Boolean.valueOf(!((Boolean) this.flag.getValue()).booleanValue()));
                break;
            case 24:
                this.flag.setValue(Boolean.valueOf(!((Boolean) this.flag.getValue()).booleanValue()));
                break;
            case 25:
                this.flag.setValue(Boolean.valueOf(!((Boolean) this.flag.getValue()).booleanValue()));
                break;
            case 26:
                // Mode 26 reads through SettingsFlagState.readBooleanState but writes the negation
                // straight with setValue, bypassing writeBooleanState.
                this.flag.setValue(Boolean.valueOf(!SettingsFlagState.readBooleanState(this.flag)));
                break;
            case 27:
                this.flag.setValue(Boolean.valueOf(!((Boolean) this.flag.getValue()).booleanValue()));
                break;
            case 28:
                // Modes 9, 22 and 28 set true. Modes 6, 7 and 8, and the default branch, set
                // false.
                this.flag.setValue(Boolean.TRUE);
                break;
            default:
                this.flag.setValue(Boolean.FALSE);
                break;
        }
        return unit;
    }
}
