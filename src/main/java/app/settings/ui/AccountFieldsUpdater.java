/*
 * Callback that copies a stored email account's signature and accent gradient into two Compose
 * state holders, or blanks the signature field while still restoring the gradient. It can be
 * passed wherever a no-argument Kotlin function is expected.
 */
package app.settings.ui;

import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity;

import java.util.List;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

/**
 * Mode 0 fills nameState with the entity's signature, and any other mode clears it. Both set
 * emailState to the entity's accentGradient.
 */
public final class AccountFieldsUpdater implements Function0 {
    /**
     * Set at construction and never changed; only 0 is special, and every other value takes the
     * clearing branch.
     */
    public final int mode;
    public final EmailAccountEntity entity;
    public final MutableState nameState;
    public final MutableState emailState;

    public AccountFieldsUpdater(EmailAccountEntity emailAccountEntity, MutableState MutableState, MutableState MutableState2, int i) {
        this.mode = i;
        this.entity = emailAccountEntity;
        this.nameState = MutableState;
        this.emailState = MutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                String str = this.entity.getSignature();
                // A missing signature becomes the empty string, so this branch never writes null
                // into nameState.
                if (str == null) {
                    str = "";
                }
                List presets = SettingsComponentsKt.gradientPresets;
                this.nameState.setValue(str);
                this.emailState.setValue(this.entity.getAccentGradient());
                // Returns Unit because Kotlin callers of Function0 expect a value back.
                return kotlin.Unit.INSTANCE;
            default:
                List presets2 = SettingsComponentsKt.gradientPresets;
                this.nameState.setValue("");
                this.emailState.setValue(this.entity.getAccentGradient());
                return kotlin.Unit.INSTANCE;
        }
    }
}
