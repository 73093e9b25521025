/*
 * Boolean suppliers over a LazyListState, chosen by kind: kind 0 reports whether either of two
 * checks on the state holds, and the default compares a counter reached through the state's d
 * field with 3.
 */
package app.chat;

import androidx.compose.foundation.lazy.LazyListState;
import kotlin.jvm.functions.Function0;

public final class ConditionCheck implements Function0 {
    // Selects which condition invoke() evaluates.
    public final int kind;
    public final LazyListState holder;

    public ConditionCheck(LazyListState lazyListState, int i) {
        this.kind = i;
        this.holder = lazyListState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LazyListState lazyListState = this.holder;
                // True if i.a() or c() is true; c() is not called when i.a() already returns true.
                return Boolean.valueOf(lazyListState.i.a() || lazyListState.c());
            default:
                // Strictly greater: a count of 3 gives false, 4 gives true.
                return Boolean.valueOf(((x0.x0_2) this.holder.d.b).d() > 3);
        }
    }
}
