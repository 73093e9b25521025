/*
 * Three independent guard-then-act helpers: finish sign-in once authentication is confirmed, speak
 * a newly finished assistant reply aloud, and open a chosen sender's unsubscribe link. The class
 * holds no state, so callers own every counter and flag and receive changes through callbacks.
 */
package app.ui.compose

import com.ixrovio.raiemail.data.models.AuthState
import com.ixrovio.raiemail.data.models.MessageEntity
import com.ixrovio.raiemail.ui.auth.AuthViewModel
import com.ixrovio.raiemail.ui.unsubscribe.UnsubscribeViewModel
import kotlinx.coroutines.launch

internal class TermsActions {

    suspend fun syncAuthenticated(
        authViewModel: AuthViewModel,
        authState: AuthState,
        uiState: AuthUiState,
        email: String,
        onSuccess: (String) -> Unit
    ) {
        // Both the auth state and the UI step must report authentication, and pendingEmail is
        // cleared before onSuccess runs.
        if (authState is AuthState.Authenticated && uiState.currentStep == AuthStep.AUTHENTICATED) {
            authViewModel.pendingEmail.value = null
            onSuccess(email)
        }
    }

    suspend fun speakLastAssistantMessage(
        enabled: Boolean,
        isStreaming: Boolean,
        messages: List<MessageEntity>,
        lastSpokenCount: Int,
        ttsPlayer: TtsPlayer,
        onSpeaking: (Boolean) -> Unit,
        onSpokenCount: (Int) -> Unit
    ) {
        // Each message count is spoken at most once: with lastSpokenCount 3 and four messages, the
        // last message is spoken if it came from the assistant, and 4 is reported back.
        if (enabled && !isStreaming && messages.size > lastSpokenCount) {
            val lastMessage = messages.lastOrNull()
            if (lastMessage?.role == "assistant") {
                onSpeaking(true)
                val text = lastMessage.content
                // Playback is launched in the player's own scope, so this returns without waiting
                // for speech to end.
                ttsPlayer.scope.launch { ttsPlayer.playText(text) }
                onSpokenCount(messages.size)
            }
        }
    }

    suspend fun openUnsubscribeLink(
        status: UnsubscribeStatus,
        senders: List<NewsletterSender>,
        selectedSenderEmail: String?,
        onOpenUrl: (String) -> Unit,
        unsubViewModel: UnsubscribeViewModel,
    ) {
        if (status !is UnsubscribeReady) return
        val sender = senders.firstOrNull { it.senderEmail == selectedSenderEmail }
        // If no sender matches or it has no URL, the function returns and leaves the unsubscribe
        // state untouched.
        val url = sender?.unsubscribeInfo?.url ?: return
        onOpenUrl(url)
        unsubViewModel.repository.status.value = UnsubscribeIdle
        unsubViewModel.pendingUnsubscribe.value = null
    }
}
