package app.chat

import androidx.compose.runtime.MutableState
import app.state.AppState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Kinds 0-2 clear a raised [flag] after a delay; any other kind raises it shortly after, if the check passes. */
class DelayedFlagCoroutine(val kind: Int, private val flag: MutableState<Boolean>) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Kind 2 clears after 1.5 s, kinds 0 and 1 after 2 s. A flag that is already false is left
        // alone with no delay.
        when (kind) {
            2 -> if (flag.value) {delay(1500L); flag.value = false}
            0,1 -> if (flag.value) {delay(2000L); flag.value = false}
            else -> if (AppState.isReady()) {     delay(120L);      flag.value = true    }        }
    }
}
