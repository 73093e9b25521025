/*
 * Runs one of two suspend jobs against the activity, chosen by variant. Variant 0 moves
 * LoadingState from Loading to Done after a short wait. Every other variant copies the
 * conversation-enabled flow into the shared authState for as long as the calling coroutine runs.
 */
package app.di

import androidx.compose.ui.platform.AndroidUiDispatcher
import com.ixrovio.raiemail.MainActivity
import com.ixrovio.raiemail.data.models.AuthState
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class AuthStateCoroutine(
    private val activity: MainActivity,
    private val authState: androidx.compose.runtime.MutableState<Any?>,
    private val variant: Int
) {
    suspend fun run() {
        when (variant) {
            0 -> {
                if (authState.value is AuthState.Loading) return

                kotlinx.coroutines.delay(200)
                val scope = activity.lifecycleScope
                val event = LoadingState.checkLoadingState()
                if (event == LoadingEvent.Loading) {
                    if (LoadingState.isReady) {
                        LoadingState.state.value = LoadingEvent.Done
                    } else {
                        // When LoadingState is not ready, the Done write is posted to the main UI
                        // dispatcher instead of being made in place.
                        scope.launch(AndroidUiDispatcher.Main) {
                            LoadingState.state.value = LoadingEvent.Done
                        }
                    }
                }
            }
            else -> {
                // collect suspends here until the flow completes or the calling coroutine is
                // cancelled.
                activity.tokenLimitManager.conversationEnabled.collect { enabled ->
                    authState.value = enabled
                }
            }
        }
    }
}
