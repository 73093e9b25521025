package app.inbox

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import androidx.compose.material3.DrawerState

internal class SuspendTask(
    private val variant: Int,
    private val stateHolder: DrawerState,
) {
    // Variant 0 opens after a short delay, variant 10 opens at once, all others close.
    suspend operator fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                // delay is cancellable, so cancelling the caller's coroutine during these 400 ms
                // skips the open.
                delay(400L)
                stateHolder.open()
            }
            10 -> stateHolder.open()
            else -> stateHolder.close()
        }
    }
}
