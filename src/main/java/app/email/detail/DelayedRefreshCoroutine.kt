/*
 * A suspend routine that waits on the accounts state, then scrolls a ScrollState to the position
 * held in windows.
 */
package app.email.detail

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import androidx.compose.foundation.ScrollState

// After a short delay, moves repository to the saved index, capped at its current limit
internal class DelayedRefreshCoroutine(
    private val repository: ScrollState,
    private val accounts: MutableState<Any?>,
    private val windows: MutableState<Any?>,
    private val kind: Int,
) {

    suspend fun run() {
        // Kind 0 requires accounts to hold true and waits 100 ms; other kinds only need it
        // non-null and wait 150 ms.
        if (kind == 0) {
            if (!(accounts.value as Boolean)) {
                return
            }
            delay(100L)
        } else {
            if (accounts.value == null) {
                return
            }
            delay(150L)
        }
        refresh()
    }

    private suspend fun refresh() {
        val saved = (windows.value as Number).toInt()
        val max = repository.maxValue
        // Example: a saved value of 900 with maxValue 600 scrolls to 600.
        val target = if (saved > max) max else saved
        repository.scrollTo(target)
    }
}
