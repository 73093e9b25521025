/*
 * Drives one step of a voice session's speaking state, chosen by index. Index 0 marks speaking,
 * when it is not already set, and after 300 ms calls sendText(null). Any other index starts a
 * disconnect and clears speaking 2 seconds later.
 */
package app.chat

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.voice2.EmailUtils
import com.ixrovio.raiemail.ui.chat.RealtimeVoiceViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VoiceStateCoroutine(
    private val viewModel: RealtimeVoiceViewModel,
    private val speakingState: MutableState<Boolean>,
    private val index: Int,
) {
    suspend fun execute() {
        if (index ==
            0
        ) {
            if (!speakingState.value) {
                speakingState.value = true
                EmailUtils.retryAfterDelay(
                    329.63,
                    392.0,
                )
            }
            delay(300)
            viewModel.sendText(null)
        } else {
            // The disconnect runs in its own coroutine, so the 2000 ms wait starts at once instead
            // of after the disconnect ends.
            viewModel.viewModelScope.launch {
                viewModel.disconnectSession(false)
            }
            delay(2000)
            speakingState.value = false
        }
    }
}
