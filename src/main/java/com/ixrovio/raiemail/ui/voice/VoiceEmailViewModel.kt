/*
 * Runs the voice e-mail screen. A SpeechSession captures speech, its transcript is mirrored into
 * transcript, and its results go to VoiceEventCollector, which parses commands and writes back
 * through _recognitionState and _transcript. recognitionState carries the screen state through
 * Listening, Generating, DraftReady, CommandExecuted, ErrorEvent and Idle. draft holds the email
 * being answered; regenerateDraft does nothing without it. A draft is sent by filling
 * PendingVoiceEmail and emitting OpenComposeIntent, and speech that matches no command can be
 * answered by performAISearch through the relay chat.
 */
package com.ixrovio.raiemail.ui.voice

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.core.content.ContextCompat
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
import app.voice.VoiceEventCollector
import app.voice.CommandExecuted
import app.voice.VoiceEmailState
import app.voice2.OpenComposeIntent
import app.voice2.VoiceIntent
import app.data.dao.EmailDao
import com.ixrovio.raiemail.data.models.ChatRequest
import com.ixrovio.raiemail.data.models.Message
import com.ixrovio.raiemail.data.remote.RelayApiService
import voice.PendingVoiceEmail

@HiltViewModel
class VoiceEmailViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val emailDraftingService: EmailDraftingService,
    private val voiceIntentProcessor: VoiceIntentProcessor,
    private val settingsRepository: SettingsRepository,
    private val relayApiService: RelayApiService,
    private val emailDao: EmailDao
) : ViewModel() {

    /**
     * Holds the platform recognizer; stopListening and onCleared cancel or destroy it and post
     * SpeechEnded to its result sink.
     */
    val speechRecognizer = SpeechSession(context)
    val recognitionState = MutableStateFlow<VoiceEvent>(Idle)
    // The parser (VoiceEventCollector) writes the state and transcript under these names.
    val _recognitionState get() = recognitionState
    val _transcript get() = transcript
    /** Whether RECORD_AUDIO is granted; read when the screen opens. */
    val micPermissionGranted = MutableStateFlow(
        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    )
    /**
     * The same flow as recognitionState, read-only.
     */
    val uiState = recognitionState.asStateFlow()
    val transcript = MutableStateFlow("")
    val transcriptState = transcript.asStateFlow()
    private val generatedDraft = MutableStateFlow<String?>(null)
    val generatedDraftState = generatedDraft.asStateFlow()
    /**
     * There is no replay, so an event emitted with no collector is dropped; the buffer of one only
     * lets tryEmit succeed without suspending while a collector is busy.
     */
    val regenerationEvents = MutableSharedFlow<VoiceIntent>(extraBufferCapacity = 1)
    val regenerationEventsFlow = regenerationEvents.asSharedFlow()
    private val commandEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val commandEventsFlow = commandEvents.asSharedFlow()
    /**
     * Not assigned in this class; read by regenerateDraft, editDraft and sendFromVoice.
     */
    var draft: VoiceEmailContext? = null

    init {
        viewModelScope.launch {
            // Mirrors each transcript update from the session so the screen can show it while
            // listening.
            speechRecognizer.transcript.collect { transcript.value = it }
        }
        viewModelScope.launch {
            // What the session hears goes through the command parser.
            speechRecognizer.resultCollector.collect(VoiceEventCollector(this@VoiceEmailViewModel))
        }
    }

    // Drafts a new reply for the current email context using the given instructions.
    private suspend fun regenerateDraft(instructions: String) {
        // Without an email context the method returns and the state stays as it was.
        val emailContext = draft ?: return
        recognitionState.value = Generating
        // Built from the context only to feed the drafting service: the summary is used as both
        // snippet and body, and a missing threadId falls back to the email id.
        val email = EmailEntity(
            id = emailContext.emailId,
            threadId = emailContext.threadId ?: emailContext.emailId,
            subject = emailContext.subject,
            fromAddress = emailContext.from,
            dateEpoch = System.currentTimeMillis(),
            snippet = emailContext.summary ?: "",
            body = emailContext.summary,
            bodyHash = null,
            summary = null,
            urgency = null,
            tags = null,
            labels = null,
            messageIdHeader = emailContext.messageId,
            accountSource = "GMAIL",
            accountEmail = ""
        )
        // The draft is always made in a neutral tone, with the spoken instructions passed through.
        val result = emailDraftingService.generateDraft(email, EmailTone.NEUTRAL, instructions)
        result.onSuccess { generated ->
            generatedDraft.value = generated.body
            recognitionState.value = DraftReady(generated.body, EmailTone.NEUTRAL, generated.subject)
        }
        // Success and failure are handled separately; for a Result exactly one of the two branches
        // applies.
        result.exceptionOrNull()?.let { e ->
            Log.e("VoiceEmailViewModel", "Failed to regenerate draft", e)
            recognitionState.value = ErrorEvent("Failed to regenerate: " + e.message)
        }
    }

    fun stopListening() {
        // Errors while cancelling are only logged; the state below is reset in every case.
        try {
            speechRecognizer.recognizer?.cancel()
            speechRecognizer.restoreNotificationVolume()
            // Posting SpeechEnded marks the end of the session for whatever reads its results.
            speechRecognizer.resultSink.value = SpeechEnded
        } catch (e: Exception) {
            Log.e("SpeechRecognition", "Error cancelling recognition", e)
        }
        recognitionState.value = Idle
        // The generated draft is cleared too, so stopping also discards any draft.
        transcript.value = ""
        generatedDraft.value = null
    }

    fun startListening() {
        // Cleared before the state changes, so the previous transcript is not shown while
        // listening.
        transcript.value = ""
        recognitionState.value = Listening
        viewModelScope.launch {
            // Launched because starting the session suspends.
            speechRecognizer.startListening()
        }
    }

    override fun onCleared() {
        super.onCleared()
        try {
            speechRecognizer.recognizer?.destroy()
            // Set to null after destroy so the released recognizer is not used again.
            speechRecognizer.recognizer = null
            speechRecognizer.restoreNotificationVolume()
            speechRecognizer.resultSink.value = SpeechEnded
        } catch (e: Exception) {
            Log.e("SpeechRecognition", "Error destroying recognizer", e)
        }
    }

    /** Back to the microphone: listening stops and the transcript and state are cleared. */
    fun reset() {
        stopListening()
    }

    /** The draft goes to the compose screen to be edited: (recipient, subject, body). */
    fun editDraft(onEditAndSend: (String, String, String) -> Unit) {
        // Acts only when a draft is ready; in any other state the callback is not called.
        val state = recognitionState.value as? DraftReady ?: return
        // The reply goes to the original sender; with no context the recipient is an empty string.
        onEditAndSend(draft?.from ?: "", state.subject, state.draft)
        // Resets after the hand-off, so the voice screen returns to Idle.
        reset()
    }

    /**
     * The draft is sent as it stands: it is handed to the compose screen with auto-send on
     * (ComposeViewModel sends it once it opens).
     */
    fun sendFromVoice() {
        val state = recognitionState.value as? DraftReady ?: return
        // Set before the hand-off so the screen can show that sending has begun.
        recognitionState.value = VoiceEmailState.Sending
        // The draft is passed through PendingVoiceEmail's fields, not through arguments; with no
        // context the recipient is null.
        PendingVoiceEmail.recipient = draft?.from
        PendingVoiceEmail.subject = state.subject
        PendingVoiceEmail.body = state.draft
        PendingVoiceEmail.autoSend = true
        // tryEmit does not suspend; the screen opens compose when it collects this event.
        regenerationEvents.tryEmit(OpenComposeIntent)
    }

    /**
     * Speech no command matched: asked of RAI (relay chat) with the latest e-mails as context; the
     * answer shows as the executed command's message.
     */
    suspend fun performAISearch(query: String) {
        recognitionState.value = Generating
        try {
            // Each of the 20 latest emails becomes one context line with its sender, subject and
            // snippet.
            val emails = emailDao.getLatestEmails(20)
            val context = emails.joinToString("\n") { "From: ${it.fromAddress} | Subject: ${it.subject} | ${it.snippet}" }
            // The system message carries the email context and the user message carries the spoken
            // query; a temperature of 0.3 keeps answers steady.
            val request = ChatRequest(
                listOf(
                    Message("system", "You answer questions about the user's e-mails briefly, for reading aloud. Their latest e-mails:\n$context"),
                    Message("user", query)
                ),
                temperature = 0.3,
                voiceMode = true
            )
            val response = relayApiService.chat(request)
            // Uses the top-level content first, then the first choice's message; with neither, an
            // empty answer is shown.
            val answer = response.content ?: response.choices?.firstOrNull()?.message?.content ?: ""
            recognitionState.value = CommandExecuted(answer.trim())
        } catch (e: Exception) {
            Log.e("VoiceEmailViewModel", "AI search failed", e)
            recognitionState.value = ErrorEvent("AI search failed: " + e.message)
        }
    }
}
