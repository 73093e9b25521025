/*
 * Holds a target and an integer mode; run() casts the target to the type that mode picks and calls
 * it, so a target of the wrong type throws ClassCastException.
 */
package app.mail

import callbacks.SuspendFunction2
import callbacks.ValueCallback2
import keys.PreferenceKey
import app.drafting.PendingEmailManager
import scopes.CoroutineBuilders

class SuspendBlock(
    val target: Any,
    val mode: Int
) {

    /**
     * Mode 2 is for suspend blocks, which run() wraps in a PreferenceKey.
     */
    constructor(block: SuspendFunction2) : this(block, 2)

    suspend fun run() {
        when (mode) {
            0 -> {
                (target as ValueCallback2).invoke()
            }
            1 -> {
                (target as EmbeddingService).invoke()
            }
            2 -> {
                CoroutineBuilders.runScoped(PreferenceKey(target as SuspendFunction2, null, 2))
            }
            else -> {
                PendingEmailManager.awaitPendingSends(target as PendingEmailManager)
            }
        }
    }
}
