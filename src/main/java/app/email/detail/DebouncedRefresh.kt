/*
 * Handles one press from a tap detector. A press still held after 200 ms only sets the loading
 * flag until release. A quick release records the tap time and launches GenerateTitleContinuation
 * with a double-tap flag.
 */
package app.email.detail

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.email.l1_2

class DebouncedRefresh(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val loading: MutableState<Boolean>,
    private val lastClickTime: MutableState<Long>,
    private val context: l1_2,
    private val index: Int,
) {

    suspend fun run(press: PressGestureScope) {
        // The result is null if 200 ms pass first. Otherwise it is true for a release and false
        // for a cancelled press.
        val result = withTimeoutOrNull(200) {
            press.tryAwaitRelease()
        }
        if (result == null) {
            // Still held after the timeout: keep the pressed state until release
            loading.value = true
            try {
                press.awaitRelease()
            } finally {
                // The finally block clears loading even when awaitRelease throws because the
                // gesture was cancelled.
                loading.value = false
            }
        } else {
            // A false result means the press was cancelled, so nothing is launched.
            if (result == true) {
                val now = System.currentTimeMillis()
                // A second tap within 300 ms counts as a double tap
                val isDoubleTap = now - lastClickTime.value < 300
                // The time is stored on every tap. With taps at 0, 250 and 500 ms, both later taps
                // count as double.
                lastClickTime.value = now
                // Launching in scope lets the press handler return without waiting for the
                // continuation.
                scope.launch {
                    GenerateTitleContinuation(isDoubleTap, context, index, null, kind).run()
                }
            }
        }
    }
}
