/*
 * Clears SearchClients._client to null and then passes the stored long to the callback; because
 * the clearing comes first, the callback already runs with no client set.
 */
package app.chat;

import ai.tools.SearchClients;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ResetAction implements Function0 {
    public final Function1 callback;
    public final long value;

    public ResetAction(long j, Function1 function1) {
        this.callback = function1;
        this.value = j;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SearchClients._client.setValue(null);
        this.callback.invoke(Long.valueOf(this.value));
        return Unit.INSTANCE;
    }
}
