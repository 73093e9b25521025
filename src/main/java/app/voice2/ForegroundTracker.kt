/*
 * Tracks whether an observed lifecycle is between onStart and onStop, publishing true while
 * started and false otherwise, starting from false, through a read-only StateFlow.
 */
package app.voice2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object ForegroundTracker : DefaultLifecycleObserver {
    private val foregroundFlow = MutableStateFlow(false)
    val foregroundState: StateFlow<Boolean> = foregroundFlow

    override fun onStart(owner: LifecycleOwner) {
        foregroundFlow.value = true
    }

    override fun onStop(owner: LifecycleOwner) {
        foregroundFlow.value = false
    }
}
