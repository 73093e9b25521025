/*
 * Writes a captured email account entry into a selection state when invoked, either the whole
 * entry with its stats or only the account inside it.
 */
package app.settings.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class StateUpdater implements Function0 {
    // Selects which value is written: 0 writes the whole entry, otherwise only its account
    public final int variant;
    public final EmailAccountWithStats stats;
    public final MutableState selectionState;

    public StateUpdater(EmailAccountWithStats emailAccountWithStats, MutableState mutableState, int i) {
        super();
        this.variant = i;
        this.stats = emailAccountWithStats;
        this.selectionState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.selectionState.setValue(this.stats);
                return Unit.INSTANCE;
            default:
                // Any non-zero variant takes this branch. The state then holds the account object
                // rather than the whole entry, so readers of that state must expect that type.
                this.selectionState.setValue(this.stats.account);
                return Unit.INSTANCE;
        }
    }
}
