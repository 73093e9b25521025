package com.ixrovio.raiemail.ui.voice

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import repository.SettingsRepository
import app.drafting.EmailDraftingService
import app.drafting.VoiceIntentProcessor
import app.voice2.SpeechEnded
import app.voice2.SpeechSession
import app.email.detail.EmailTone
import app.voice.DraftReady
import app.voice.ErrorEvent
import voice.Generating
import voice.Idle
import voice.Listening
import app.voice.VoiceEmailContext
import app.voice.VoiceEvent

@HiltViewModel
class VoiceEmailViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val emailDraftingService: EmailDraftingService,
    private val voiceIntentProcessor: VoiceIntentProcessor,
    private val settingsRepository: SettingsRepository
) : ViewModel() {

    /**
     * The session is built from the application context. onCleared releases it.
     */
    private val speechRecognizer = SpeechSession(context)
    private val recognitionState = MutableStateFlow<VoiceEvent>(Idle)
    val uiState = recognitionState.asStateFlow()
    val transcript = MutableStateFlow("")
    val transcriptState = transcript.asStateFlow()
    private val generatedDraft = MutableStateFlow<String?>(null)
    val generatedDraftState = generatedDraft.asStateFlow()
    /**
     * With replay 0, a value emitted while nothing collects is dropped. The one extra slot lets a
     * single emit go through without suspending while collectors are busy.
     */
    private val regenerationEvents = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val regenerationEventFlow = regenerationEvents.asSharedFlow()
    private val commandEvents = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val commandEventFlow = commandEvents.asSharedFlow()
    var draft: VoiceEmailContext? = null

    init {
        viewModelScope.launch {
            // The session's transcript is mirrored into transcript for the ViewModel's whole
            // lifetime.
            speechRecognizer.transcript.collect { transcript.value = it }
        }
    }

    // Drafts a new reply for the current email context using the given instructions.
    private suspend fun regenerateDraft(instructions: String) {
        // Without a context the method returns and leaves the state as it is.
        val emailContext = draft ?: return
        recognitionState.value = Generating
        // threadId falls back to emailId, and snippet falls back to an empty string when body is
        // null.
        val email = EmailEntity(
            id = emailContext.emailId,
            threadId = emailContext.threadId ?: emailContext.emailId,
            subject = emailContext.subject,
            from = emailContext.sender,
            timestamp = System.currentTimeMillis(),
            snippet = emailContext.body ?: "",
            body = emailContext.body,
            htmlBody = null,
            textBody = emailContext.body,
            to = null,
            cc = null,
            bcc = null,
            labels = null,
            provider = "GMAIL",
            accountId = ""
        )
        // The tone is always NEUTRAL here.
        val result = emailDraftingService.generateDraft(email, EmailTone.NEUTRAL, instructions)
        result.onSuccess { generated ->
            generatedDraft.value = generated.body
            recognitionState.value = DraftReady(generated.body, EmailTone.NEUTRAL, generated.subject)
        }
        // Either outcome replaces Generating, with DraftReady on success and ErrorEvent on
        // failure.
        result.exceptionOrNull()?.let { e ->
            Log.e("VoiceEmailViewModel", "Failed to regenerate draft", e)
            recognitionState.value = ErrorEvent("Failed to regenerate: " + e.message)
        }
    }

    fun stopListening() {
        // The first step that throws skips the rest of the block, but the state reset below always
        // runs.
        try {
            speechRecognizer.recognizer?.cancel()
            speechRecognizer.restoreNotificationVolume()
            speechRecognizer.resultSink.value = SpeechEnded
        } catch (e: Exception) {
            Log.e("SpeechRecognition", "Error cancelling recognition", e)
        }
        recognitionState.value = Idle
        transcript.value = ""
        generatedDraft.value = null
    }

    fun startListening() {
        // The old transcript is cleared before the state turns to Listening and the session
        // starts.
        transcript.value = ""
        recognitionState.value = Listening
        viewModelScope.launch {
            speechRecognizer.startListening()
        }
    }

    override fun onCleared() {
        super.onCleared()
        try {
            speechRecognizer.recognizer?.destroy()
            // Setting this to null after destroy makes a later stopListening skip cancel on the
            // destroyed recognizer.
            speechRecognizer.recognizer = null
            speechRecognizer.restoreNotificationVolume()
            speechRecognizer.resultSink.value = SpeechEnded
        } catch (e: Exception) {
            Log.e("SpeechRecognition", "Error destroying recognizer", e)
        }
    }

}
