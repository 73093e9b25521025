package app.inbox

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import lastEmails.StateHolder
import lastEmails.SyncMode

internal class SuspendTask(
    private val variant: Int,
    private val stateHolder: StateHolder,
) {
    // Variant 0 opens after a short delay, variant 10 opens at once, all others close.
    suspend operator fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                // delay is cancellable, so cancelling the caller's coroutine during these 400 ms
                // skips the open.
                delay(400L)
                stateHolder.setState(SyncMode.Open)
            }
            10 -> stateHolder.setState(SyncMode.Open)
            else -> stateHolder.close()
        }
    }
}
