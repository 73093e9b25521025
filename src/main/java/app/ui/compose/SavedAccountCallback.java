/*
 * Binds a saved login account to a Function1, so a no-argument callback can pass that account's
 * email on.
 */
package app.ui.compose;

import com.ixrovio.raiemail.data.local.entity.SavedLoginAccountEntity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SavedAccountCallback implements Function0 {
    public final int variant;
    public final Function1 onSelect;
    public final SavedLoginAccountEntity account;

    public SavedAccountCallback(Function1 onSelect, SavedLoginAccountEntity account, int variant) {
        this.variant = variant;
        this.onSelect = onSelect;
        this.account = account;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        SavedLoginAccountEntity savedLoginAccountEntity = this.account;
        Function1 onSelect = this.onSelect;
        // Both branches pass the email, so variant does not affect the result. The callback
        // receives the string from getEmail, not the entity itself.
        switch (variant) {
            case 0:
                onSelect.invoke(savedLoginAccountEntity.getEmail());
                return Unit.INSTANCE;
            default:
                onSelect.invoke(savedLoginAccountEntity.getEmail());
                return Unit.INSTANCE;
        }
    }
}
