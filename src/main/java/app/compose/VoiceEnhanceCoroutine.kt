/*
 * Optionally rewrites a dictated draft with AI, then resolves a spoken contact name to a
 * recipient. Enhancement runs only for non-blank text with both settings on, and any exception
 * keeps the verbatim text. Matching tries exact, fuzzy-name and first-name comparisons in turn
 * against the view model's recipient suggestions and writes the result to toField. For voice
 * drafts with a body, it also raises a send confirmation.
 */
package app.compose

import android.util.Log
import app.data.dao.SenderSuggestion
import com.ixrovio.raiemail.ui.compose.ComposeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import ui.voice.compose.VoiceEmailUiHelpers

class VoiceEnhanceCoroutine(
    private val draftText: String?,
    private val viewModel: ComposeViewModel,
    private val contactQuery: String?,
    private val isVoice: Boolean
) {
    suspend fun run() {


        // A null draft counts as empty, which skips enhancement but still allows contact matching
        // below.
        val text = draftText ?: ""
        var actualMessage = text
        if (text.isNotBlank()) {
            try {
                // Enhance only when both settings are enabled
                val shouldEnhance = viewModel.settingsRepository.voiceEnhanceEnabled.first() && viewModel.settingsRepository.cloudRaiEnabled.first()
                if (shouldEnhance) {
                    val enhanced = viewModel.enhanceWithAi(text, contactQuery)
                    // A null or blank AI result leaves both actualMessage and the body field
                    // unchanged.
                    if (enhanced != null && enhanced.isNotBlank()) {
                        actualMessage = enhanced
                        viewModel.bodyField.value = enhanced
                        // Truncated copy; the result is not used
                        enhanced.take(80)
                    }
                } else {
                    Log.d("ComposeViewModel", "Voice enhance disabled, using verbatim text")
                }
            } catch (e: Exception) {
                Log.w("ComposeViewModel", "Failed to enhance voice message, using verbatim: " + e.message)
            }
        }

        // Without a contact query the run ends here, after any body change above has already been
        // applied.
        if (contactQuery == null) return
        // The suggestions list is read once, after this pause; only what it holds at that moment
        // is matched.
        delay(1500) // wait before reading recipient suggestions

        // Contact matching logic
        val suggestions = viewModel.recipientSuggestions.value
        var matched: SenderSuggestion? = null

        // 1. Exact Match (case-insensitive name, or email when there is no name)
        matched = suggestions.find { s ->
            (s.extractName() ?: s.extractAddress()).equals(contactQuery, ignoreCase = true)
        }

        // 2. Fuzzy Match on names (threshold 0.65)
        if (matched == null) {
            matched = suggestions.find { s ->
                VoiceEmailUiHelpers.isSimilarText(s.extractName() ?: "", contactQuery, 0.65)
            }
        }

        // 3. First Name Match (threshold 0.75)
        if (matched == null) {
            matched = suggestions.find { s ->
                val queryFirst = contactQuery.split(" ").firstOrNull() ?: contactQuery
                val sugFirst = (s.extractName() ?: "").split(" ").firstOrNull() ?: ""
                VoiceEmailUiHelpers.isSimilarText(sugFirst, queryFirst, 0.75)
            }
        }

        if (matched != null) {
            val target = if (matched.extractName() != null) matched.extractName() + " <" + matched.extractAddress() + ">" else matched.extractAddress()
            viewModel.toField.value = target

            // Trigger Confirmation Alert for Voice Drafts
            if (isVoice && !actualMessage.isBlank()) {
                if (viewModel.subjectField.value.isBlank()) {
                    viewModel.subjectField.value = "Message from voice"
                }

                // The confirmation carries both the spoken query and the resolved target.
                viewModel.sendStatus.value = VoiceSendConfirmation(contactQuery, target)
            }
        } else {
            // If no match, keep the raw query/name in toField
            viewModel.toField.value = contactQuery
            Log.w("ComposeViewModel", "Voice compose: no contact match found for \"$contactQuery\"")
        }
    }
}
