/*
 * Holds the state of the compose screen and carries a message from editing to delivery. Each field
 * lives in a MutableStateFlow that the screen both reads and writes. loadDraft, the voice handoff
 * in init and the AI helpers fill these fields, and saveDraft and sendMessage read them back. The
 * sender list is rebuilt each time the account repository emits, and the selected sender decides
 * the delivery route in sendEmail, the recent recipients and the signature swap. Sending checks
 * the sender, the recipients and connectivity in that order, queues the message when offline, and
 * otherwise passes the body through the liveness prover and an HTML design before the send route.
 */
package com.ixrovio.raiemail.ui.compose

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.util.Patterns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.local.entity.DraftEntity
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import com.ixrovio.raiemail.data.local.entity.SentEmailEntity
import com.ixrovio.raiemail.data.models.ChatRequest
import com.ixrovio.raiemail.data.models.Message
import com.ixrovio.raiemail.data.remote.RelayApiService
import com.google.android.gms.auth.api.signin.GoogleSignIn
import app.compose.AttachmentInfo
import app.compose.ErrorState
import app.compose.SenderAccount
import app.compose.SignatureUpdater
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import app.data.dao.DraftDao
import app.data.dao.EmailDao
import app.data.dao.SenderSuggestion
import app.data.dao.SentEmailDao
import app.ui.compose2.attachmentsToJson
import app.ui.compose2.readDraftAttachments
import app.email.detail.LivenessStatus
import app.sensor.LivenessProver
import app.sensor.SensorCollector2
import email.html.ColorTheme as EmailCategory
import email.html.TemplateStyle as EmailTone
import email.html.GeneratedHtmlEmail
import email.html.HtmlGenerationOptions
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.attachment.ProtocolType
import app.mail.AccountRepository
import app.mail.GmailRepository
import app.mail.GmailSignInManager
import app.mail.ImapRepository
import app.mail.SyncPreferences
import app.drafting.ConnectivityMonitor
import app.drafting.EventChannelHolder
import app.drafting.DraftSavedNotification
import app.drafting.EmailDraftingService
import app.drafting.HtmlEmailService
import app.drafting.MimeEmailSender
import app.drafting.PendingEmailManager
import voice.PendingVoiceEmail
import java.util.Locale
import java.util.regex.Pattern

/**
 * Hilt supplies the application context and the repositories, DAOs and services below; the view
 * model keeps no Activity reference, only appContext for strings and the content resolver.
 */
@HiltViewModel
class ComposeViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val gmailRepository: GmailRepository,
    private val gmailAuthManager: GmailSignInManager,
    private val imapRepository: ImapRepository,
    internal val emailAccountRepository: AccountRepository,
    private val sentEmailDao: SentEmailDao,
    internal val emailDraftingService: EmailDraftingService,
    private val settingsRepository: SyncPreferences,
    private val emailDao: EmailDao,
    private val draftDao: DraftDao,
    private val pendingEmailManager: PendingEmailManager,
    private val draftNotificationManager: EventChannelHolder,
    private val htmlEmailService: HtmlEmailService,
    private val connectivityService: ConnectivityMonitor,
    private val relayApiService: RelayApiService,
    internal val sensorCollector: SensorCollector2,
    private val livenessProver: LivenessProver,
    private val mimeEmailSender: MimeEmailSender,
) : ViewModel() {

    /**
     * Shared eagerly so that sendMessage can read .value at once and get the current status; it
     * reads DISABLED until the collector reports otherwise.
     */
    val livenessStatus: StateFlow<LivenessStatus> =
        sensorCollector.status(settingsRepository.livenessProofEnabled).stateIn(viewModelScope, SharingStarted.Eagerly, LivenessStatus.DISABLED)

    private val _toField = MutableStateFlow("")
    val toFieldState: StateFlow<String> = _toField
    private val _ccField = MutableStateFlow("")
    val ccFieldState: StateFlow<String> = _ccField
    private val _bccField = MutableStateFlow("")
    val bccFieldState: StateFlow<String> = _bccField
    private val _subjectField = MutableStateFlow("")
    val subjectFieldState: StateFlow<String> = _subjectField
    private val _bodyField = MutableStateFlow("")
    val bodyFieldState: StateFlow<String> = _bodyField
    private val _attachments = MutableStateFlow<List<AttachmentInfo>>(emptyList())
    val attachmentsState: StateFlow<List<AttachmentInfo>> = _attachments
    private val _isLoading = MutableStateFlow(false)
    val isLoadingState: StateFlow<Boolean> = _isLoading
    private val _error = MutableStateFlow<ErrorState?>(null)
    val errorState: StateFlow<ErrorState?> = _error
    val isConnected: StateFlow<Boolean> = connectivityService.connectivityState
    private val _isSending = MutableStateFlow(false)
    val isSendingState: StateFlow<Boolean> = _isSending
    private val _senderEmail = MutableStateFlow("")
    val senderEmailState: StateFlow<String> = _senderEmail
    private val _senderAccounts = MutableStateFlow<List<SenderAccount>>(emptyList())
    val senderAccounts: StateFlow<List<SenderAccount>> = _senderAccounts
    private val _selectedSenderAccount = MutableStateFlow<SenderAccount?>(null)
    val selectedSenderAccount: StateFlow<SenderAccount?> = _selectedSenderAccount

    // Sender to preselect once the accounts are loaded: matched by account id or by address
    var pendingReplyToDraftId: String? = null
    /**
     * Holds an address, not an id: loadDraft writes the draft's fromAccountEmail here.
     * loadSenderAccounts clears both pending values once a list entry matches either one, so the
     * preselection is applied only once.
     */
    var pendingForwardDraftId: String? = null

    private val _sendError = MutableStateFlow<ErrorState?>(null)
    val sendErrorState: StateFlow<ErrorState?> = _sendError

    // Attachments whose read permission could not be persisted across restarts
    private val unpersistedUris = mutableSetOf<Uri>()

    private val _isUploading = MutableStateFlow(false)
    val isUploadingState: StateFlow<Boolean> = _isUploading
    private val _validationError = MutableStateFlow<String?>(null)
    val validationErrorState: StateFlow<String?> = _validationError
    private val _aiStatus = MutableStateFlow<String?>(null)
    private val _aiResult = MutableStateFlow<String?>(null)
    /**
     * True whenever _aiStatus holds any text and false while it is null; being eager, it starts at
     * false before anything is collected.
     */
    val isAiBusy: StateFlow<Boolean> = _aiStatus
        .map { it != null }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    private val _recentRecipients = MutableStateFlow<List<String>>(emptyList())
    val recentRecipients: StateFlow<List<String>> = _recentRecipients
    private val _contactSuggestions = MutableStateFlow<List<String>>(emptyList())
    val contactSuggestionsState: StateFlow<List<String>> = _contactSuggestions
    private val _isSearchingSuggestions = MutableStateFlow(false)
    val isSearchingSuggestions: StateFlow<Boolean> = _isSearchingSuggestions
    private val _generationError = MutableStateFlow<String?>(null)
    val generationError: StateFlow<String?> = _generationError
    private val _isGenerating = MutableStateFlow(false)
    val isGenerating: StateFlow<Boolean> = _isGenerating
    private val _enhancementMode = MutableStateFlow(EmailCategory.AUTO_DETECT)
    /**
     * Exposed mutable, so a choice made on the screen feeds straight into the category that
     * buildDraftData passes to the HTML and draft generators; it starts at AUTO_DETECT.
     */
    val enhancementMode: MutableStateFlow<EmailCategory> = _enhancementMode
    private val _toneMode = MutableStateFlow(EmailTone.AUTO_DETECT)
    /**
     * Same arrangement as enhancementMode; buildDraftData reads the tone, and send() passes its
     * label to generateDraft.
     */
    val toneMode: MutableStateFlow<EmailTone> = _toneMode
    private val _isAiEnabled = MutableStateFlow(false)
    val isAiEnabled: StateFlow<Boolean> = _isAiEnabled
    private val _hasImage = MutableStateFlow(false)
    val hasImage: StateFlow<Boolean> = _hasImage
    private val _customSenderName = MutableStateFlow<String?>(null)
    private val _isImageSelected = MutableStateFlow(false)
    /**
     * When true, buildDraftData takes includeImage from hasImage; when false, includeImage is true
     * whatever hasImage holds.
     */
    val isImageSelected: MutableStateFlow<Boolean> = _isImageSelected
    private val _imageDescription = MutableStateFlow<String?>(null)
    val imageDescription: StateFlow<String?> = _imageDescription
    private val _isDictating = MutableStateFlow(false)
    val isDictating: MutableStateFlow<Boolean> = _isDictating
    /**
     * Null until a draft is opened or first saved; saveDraft then stores the id that insertDraft
     * returns, so later saves pass that id again, and a sent or queued message deletes the row
     * with this id.
     */
    var existingDraftId: Long? = null
    var sentToast: String? = null
    // SignatureUpdater: the signature swap on a sender change, off once a queued send is restored
    // (ComposeBackgroundTask), and the signature it last put in the body.
    var autoSignatureEnabled = true
    var currentSignature: String? = null
    val imageSource = MutableStateFlow<String?>(null)
    /**
     * Set as the last step of init; until then selectSenderAccount does not store the chosen
     * sender as the last one used.
     */
    private var initialized = false

    // The compose screen and the helpers in app/compose write the fields directly.
    val toField: MutableStateFlow<String> get() = _toField
    val ccField: MutableStateFlow<String> get() = _ccField
    val bccField: MutableStateFlow<String> get() = _bccField
    val subjectField: MutableStateFlow<String> get() = _subjectField
    val bodyField: MutableStateFlow<String> get() = _bodyField
    val attachments: MutableStateFlow<List<AttachmentInfo>> get() = _attachments
    val validationError: MutableStateFlow<String?> get() = _validationError
    val error: MutableStateFlow<ErrorState?> get() = _error

    /** "Email sent" once a send went out, or the offline notice once it was queued; the screen then closes. */
    val sendResult = MutableStateFlow<String?>(null)

    /** The generated HTML e-mail under edit (app/compose ComposeCallback: an edited HTML body replaces its htmlBody). */
    val pendingAttachment = MutableStateFlow<GeneratedHtmlEmail?>(null)

    /** Opens the draft [draftId] (route compose_draft/{draftId}): its fields, and its sender once the accounts are loaded. */
    fun loadDraft(draftId: Long) {
        viewModelScope.launch {
            // An id with no row changes nothing, and the form stays as it is.
            val draft = draftDao.getDraftById(draftId) ?: return@launch
            // Remembered so that the next saveDraft writes back to this row and a successful send
            // deletes it.
            existingDraftId = draft.id
            _toField.value = draft.toAddress
            _ccField.value = draft.ccAddress
            _bccField.value = draft.bccAddress
            _subjectField.value = draft.subject
            _bodyField.value = draft.body
            // Files that no longer open are left out.
            _attachments.value = readDraftAttachments(appContext, draft.attachmentsJson).first
            // When the accounts are already loaded, the matching sender is selected here;
            // otherwise the pending address lets loadSenderAccounts pick it once the list arrives.
            // An empty address keeps whatever sender is selected.
            if (draft.fromAccountEmail.isNotEmpty()) {
                pendingForwardDraftId = draft.fromAccountEmail
                _senderAccounts.value.firstOrNull { it.senderEmail.equals(draft.fromAccountEmail, ignoreCase = true) }
                    ?.let { selectSenderAccount(it) }
            }
        }
    }

    /**
     * Not tied to viewModelScope, so a save launched here still runs after onCleared; the
     * SupervisorJob keeps one failed save from cancelling the scope for later ones.
     */
    private val exitScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Leaving the screen (ComposeAiCoroutine.saveOnExit): a draft with content is saved in a scope
     * that outlives this view model; errors are logged.
     */
    fun saveOnExit() {
        // A form with only cc, bcc or attachments has no content by hasContent, so no draft row is
        // made.
        if (!hasContent()) return
        exitScope.launch {
            try {
                // With a null reason, saveDraft picks the notice text itself: the plain "Saved to
                // drafts" or the re-add warning.
                saveDraft(null)
            } catch (e: Exception) {
                Log.e("ComposeViewModel", "Failed to save draft on exit", e)
            }
        }
    }

    init {
        viewModelScope.launch {
            // The collection runs for the life of the view model, so every change to the stored
            // accounts rebuilds the sender list and may change the selection.
            emailAccountRepository.accounts.collect { loadSenderAccounts(it) }
        }
        // ComposeAiCoroutine.startSensorsIfEnabled
        viewModelScope.launch {
            // The setting is read once at construction, so turning it on later does not start the
            // sensors from here.
            if (settingsRepository.livenessProofEnabled.first()) sensorCollector.start(viewModelScope)
        }
        viewModelScope.launch {
            // Used as the sender name in buildDraftData when no account is selected.
            _customSenderName.value = settingsRepository.userName.first()
        }

        // Take over a dictated email handed in before this screen opened
        val prefillRecipient = PendingVoiceEmail.recipient
        // The handoff is read only if a recipient, body or subject was left. Its values are copied
        // and then cleared, so a later compose screen does not pick up the same dictation again.
        if (prefillRecipient != null || PendingVoiceEmail.body != null || PendingVoiceEmail.subject != null) {
            val rawBody = PendingVoiceEmail.body
            val isAutoSend = PendingVoiceEmail.autoSend
            val prefillSubject = PendingVoiceEmail.subject
            PendingVoiceEmail.recipient = null
            PendingVoiceEmail.body = null
            PendingVoiceEmail.autoSend = false
            PendingVoiceEmail.subject = null

            if (prefillSubject != null) {
                // "Re: " is added unless the subject already starts with it in any case; for
                // example, "Lunch" becomes "Re: Lunch", while "RE: Lunch" stays as it is.
                _subjectField.value = if (!prefillSubject.startsWith("Re:", ignoreCase = true)) "Re: $prefillSubject" else prefillSubject
            }

            // The recipient stands in To as it was heard (VoiceEnhanceCoroutine's case when no
            // contact matches it).
            if (prefillRecipient != null && !prefillRecipient.isBlank()) _toField.value = prefillRecipient

            // The raw dictation is shown at once, so the body is not empty while the cleanup
            // request runs.
            if (rawBody != null && !rawBody.isBlank()) {
                _bodyField.value = rawBody
            }

            viewModelScope.launch {
                if (rawBody != null && !rawBody.isBlank()) {
                    val cleaned = enhanceVoiceEmail(rawBody, prefillRecipient)
                    // enhanceVoiceEmail returns an empty string on failure or on an empty reply,
                    // and then the raw dictation stays in the body.
                    if (cleaned.isNotEmpty()) _bodyField.value = cleaned
                }
                if (isAutoSend) {
                    // The auto send waits for the cleanup, so the cleaned body is what goes out;
                    // sendMessage reports "No sender account selected" if the account list has not
                    // produced a selection by then.
                    sendMessage()
                }
            }
        }

        initialized = true
    }

    private fun parseAddresses(input: String): List<Pair<String, String?>> {
        if (input.isBlank()) return emptyList()
        return input.split(",").mapNotNull { part ->
            val trimmed = part.trim()
            if (trimmed.isEmpty()) return@mapNotNull null
            // The first <...> group wins; the name is whatever stands before the first "<".
            val matcher = Pattern.compile("<([^>]+)>").matcher(trimmed)
            if (matcher.find()) {
                val email = matcher.group(1).trim()
                val name = trimmed.substringBefore("<").trim().trim('"')
                Pair(email, name.ifBlank { null })
            } else if (trimmed.contains("@")) {
                Pair(trimmed, null)
            } else {
                null
            }
        }
    }

    private fun buildDraftRecipients(input: String, now: Long): List<SenderSuggestion> {
        return input.split(",").map { it.trim() }.filter { !it.isBlank() }.map { SenderSuggestion(it, now) }
    }

    // Filters out automated senders and addresses at known service domains
    private fun isPersonalAddress(email: String): Boolean {
        // Lowercased with the root locale, so the markers and domains below match whatever the
        // case of the input.
        val lower = email.lowercase(Locale.ROOT)
        val automatedMarkers = listOf(
            "noreply", "no-reply", "no_reply", "donotreply", "do-not-reply", "newsletter",
            "notifications", "notification", "updates", "update", "marketing", "promo", "promotions", "deals",
            "offers", "support@", "help@", "info@", "contact@", "admin@", "billing@", "sales@", "service@", "team@",
            "hello@", "mailer-daemon", "postmaster", "bounce", "unsubscribe", "alerts@", "alert@", "digest@",
            "weekly@", "daily@", "feedback@", "survey@", "news@", "announce@", "noreply-", "-noreply", "auto@",
            "automated@", "system@", "bot@", "robot@"
        )
        if (automatedMarkers.any { lower.contains(it) }) return false
        val serviceDomains = listOf(
            "facebookmail.com", "linkedin.com", "twitter.com", "x.com", "github.com",
            "gitlab.com", "bitbucket.org", "amazonses.com", "sendgrid.net", "mailchimp.com", "mailgun.org",
            "slack.com", "slackbot.com", "discordapp.com", "redditmail.com", "pinterest.com", "instagram.com",
            "uber.com", "lyft.com", "doordash.com", "grubhub.com", "netflix.com", "spotify.com", "apple.com",
            "itunes.com", "paypal.com", "venmo.com", "cashapp.com", "shopify.com", "squarespace.com", "wix.com"
        )
        val domain = lower.substringAfter("@").substringBefore(">").trim()
        // Subdomains match too, such as "em.linkedin.com".
        return serviceDomains.none { domain == it || domain.endsWith(".$it") }
    }

    /**
     * The list is built in a fixed order: the signed-in Google account (unless it is marked
     * deleted), then the Exchange address from settings, then the stored accounts without the
     * Google address. Addresses seen in local mail are used only when all of these are empty. The
     * result is then published and a sender is chosen.
     */
    private suspend fun loadSenderAccounts(accounts: List<EmailAccountEntity>) {
        val list = ArrayList<SenderAccount>()
        try {
            // GoogleSignIn keeps the last signed-in account itself; its address is used again
            // below so that the stored account with that address is skipped.
            val googleAccount = GoogleSignIn.getLastSignedInAccount(gmailAuthManager.context)
            val email = googleAccount?.email
            if (googleAccount != null && email != null && !emailAccountRepository.isDeleted(email)) {
                val account = accounts.firstOrNull { it.email.equals(email, ignoreCase = true) }
                list.add(
                    SenderAccount(
                        senderId = "gmail",
                        senderEmail = email,
                        senderName = googleAccount.displayName ?: email,
                        protocol = ProtocolType.GMAIL,
                        isGmail = true,
                        accentGradient = account?.accentGradient ?: "blue_turquoise"
                    )
                )
            }
            // An empty stored address means there is no Exchange sender.
            val ewsEmail = settingsRepository.ewsEmailAddress.first()
            if (ewsEmail.isNotEmpty()) {
                list.add(
                    SenderAccount(
                        senderId = "ews",
                        senderEmail = ewsEmail,
                        senderName = ewsEmail.substringBefore("@"),
                        protocol = ProtocolType.EWS,
                        isGmail = false,
                        accentGradient = "blue_turquoise"
                    )
                )
            }
            for (account in accounts) {
                // Skips the stored copy of the Google address, which was already added with
                // senderId "gmail".
                if (email != null && account.email.equals(email, ignoreCase = true)) continue
                // An unknown provider string is treated as generic IMAP.
                val protocolType = ProtocolType.fromString(account.provider) ?: ProtocolType.GENERIC_IMAP
                // A gmail.com address counts as Gmail even under another provider, which sends it
                // through sendViaGmail in sendEmail.
                val isGmail = protocolType == ProtocolType.GMAIL || account.email.endsWith("@gmail.com", ignoreCase = true)
                list.add(
                    SenderAccount(
                        senderId = account.id,
                        senderEmail = account.email,
                        senderName = account.displayName,
                        protocol = protocolType,
                        isGmail = isGmail,
                        accentGradient = account.accentGradient
                    )
                )
            }
            if (list.isEmpty()) {
                // Fallback entries are not stored accounts: a gmail.com address gets the id
                // "gmail" and any other address gets "fallback_" plus its hash code. sendEmail's
                // lookup by id returns "Account not found" for the latter.
                for (email2 in emailDao.getDistinctAccountEmails()) {
                    val isGmail = email2.endsWith("@gmail.com", ignoreCase = true)
                    list.add(
                        SenderAccount(
                            senderId = if (isGmail) "gmail" else "fallback_${email2.hashCode()}",
                            senderEmail = email2,
                            senderName = email2.substringBefore("@"),
                            protocol = if (isGmail) ProtocolType.GMAIL else ProtocolType.GENERIC_IMAP,
                            isGmail = isGmail
                        )
                    )
                }
            }
            // Published before the selection, so loadDraft's lookup sees the new list.
            _senderAccounts.value = list
            // A pending sender matches by id, or by address in any case; the first entry matching
            // either one wins.
            val preferred = list.firstOrNull {
                it.senderId == pendingReplyToDraftId || it.senderEmail.equals(pendingForwardDraftId, ignoreCase = true)
            }
            if (preferred != null) {
                pendingReplyToDraftId = null
                pendingForwardDraftId = null
                // Reselecting the same sender is skipped, which avoids a second signature swap and
                // extra database reads.
                if (_selectedSenderAccount.value?.senderId != preferred.senderId) {
                    selectSenderAccount(preferred)
                }
                // A pending match takes priority over keeping the current selection.
                return
            }
            val current = _selectedSenderAccount.value
            // The current sender stays if its id is still in the list. Otherwise the first entry
            // is selected, or the selection is cleared when the list is empty.
            if (current == null && list.isNotEmpty()) {
                selectSenderAccount(list.first())
            } else if (current != null && list.none { it.senderId == current.senderId }) {
                if (list.isNotEmpty()) selectSenderAccount(list.first()) else _selectedSenderAccount.value = null
            }
        } catch (e: Exception) {
            // An exception before the list is published leaves the previous list and selection
            // unchanged.
            Log.e("ComposeViewModel", "Failed to load sender accounts", e)
        }
    }

    /**
     * The selection and address change at once; storing the last sender, loading recent recipients
     * and swapping the signature run in their own coroutines and may finish in any order.
     */
    fun selectSenderAccount(account: SenderAccount) {
        val previous = _selectedSenderAccount.value
        _selectedSenderAccount.value = account
        _senderEmail.value = account.senderEmail
        if (initialized) {
            viewModelScope.launch {
                settingsRepository.setLastSenderId(account.senderId)
            }
        }
        viewModelScope.launch {
            _recentRecipients.value = sentEmailDao.getRecentRecipients(account.senderEmail)
        }
        // Only a change from one sender to a different one swaps the signature; the first
        // selection leaves the body as it is.
        if (previous != null && previous.senderId != account.senderId) {
            viewModelScope.launch { SignatureUpdater(this@ComposeViewModel, account).updateSignature() }
        }
    }

    fun updateSuggestions(query: String) {
        // Each keystroke cancels the search before it, so only the latest query can publish its
        // results.
        suggestionJob?.cancel()
        if (query.isBlank()) {
            _contactSuggestions.value = emptyList()
            _isSearchingSuggestions.value = false
            return
        }
        suggestionJob = viewModelScope.launch {
            _isSearchingSuggestions.value = true
            val found = emailDao.searchContacts(query).filter { isPersonalAddress(it) }
            // A search cancelled while it ran stops here, so its older results cannot replace
            // those of a newer query.
            ensureActive()
            _contactSuggestions.value = found
            _isSearchingSuggestions.value = false
        }
    }

    private var suggestionJob: Job? = null

    private suspend fun enhanceVoiceEmail(text: String, recipient: String?): String {
        return try {
            // For example, recipient "Sam" gives the instruction "Clean up this voice-dictated
            // email to Sam".
            val toPart = if (recipient != null) " to $recipient" else ""
            val request = ChatRequest(
                listOf(
                    Message(
                        "system",
                        "You are an email writing assistant. The user dictated an email message using voice. Clean it up into a well-written, natural email. Fix grammar, punctuation, and awkward phrasing from speech-to-text. Keep the same meaning, tone, and intent \u2014 do not add information the user didn't say. Do not add a subject line. Do not add greetings or sign-offs unless the user said them. Return ONLY the cleaned-up email body text, nothing else."
                    ),
                    Message("user", "Clean up this voice-dictated email$toPart:\n\n\"$text\"")
                ),
                temperature = 0.5
            )
            val response = relayApiService.chat(request)
            // Takes the top-level content if present, else the first choice's message content,
            // else an empty string.
            val content = response.content
                ?: response.choices?.firstOrNull()?.message?.content
                ?: ""
            // Trimmed text or, on any exception, an empty string; init treats empty as "keep the
            // raw dictation".
            content.trim()
        } catch (e: Exception) {
            Log.w("ComposeViewModel", "AI enhancement failed: " + e.message)
            ""
        }
    }

    fun addAttachment(uri: Uri, displayName: String?, mimeType: String?, size: Long) {
        val contentResolver = appContext.contentResolver
        try {
            // A persisted grant lets a saved draft open the file after a restart.
            contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: Exception) {
            // The URI is recorded only when no persisted read grant exists for it; saveDraft then
            // names such files in its notice so the user can add them again.
            if (contentResolver.persistedUriPermissions.none { it.uri == uri && it.isReadPermission }) {
                unpersistedUris.add(uri)
            }
        }
        // The same URI may be added more than once. A missing name becomes an empty string and a
        // missing type becomes application/octet-stream.
        _attachments.value = _attachments.value + AttachmentInfo(uri = uri, name = displayName.orEmpty(), mimeType = mimeType ?: "application/octet-stream", size = size)
    }

    fun send() {
        // Either a subject or a body is enough to start generation.
        if (_subjectField.value.isBlank() && _bodyField.value.isBlank()) {
            _validationError.value = "Please enter a subject or message"
            return
        }
        viewModelScope.launch {
            _isGenerating.value = true
            val options = buildDraftData()
            // Rewrites the body through the drafting service using the tone label and the
            // recipient name from buildDraftData; nothing is sent here.
            val draft = emailDraftingService.generateDraft(_subjectField.value, _bodyField.value, options.templateStyle.label, options.recipientName, null)
                .getOrNull()?.ifEmpty { null }
            // A completion that came back counts towards the analytics' AI usage and streak.
            if (draft != null) settingsRepository.recordAiUsage()
            // A failed or empty generation leaves the body as the user wrote it.
            _bodyField.value = draft ?: _bodyField.value
            _isGenerating.value = false
        }
    }

    /**
     * Only To, subject and body count; cc, bcc and attachments alone do not.
     */
    fun hasContent(): Boolean = _toField.value.isNotBlank()
            || _subjectField.value.isNotBlank()
            || _bodyField.value.isNotBlank()

    /**
     * All fields are read before the first suspension, so the row holds one consistent snapshot
     * even if the user keeps typing. Returns false without writing when hasContent is false.
     */
    suspend fun saveDraft(reason: String?): Boolean {
        if (!hasContent()) return false
        val selected = _selectedSenderAccount.value
        val now = System.currentTimeMillis()
        val attachments = _attachments.value
        // Zero is passed when this compose has no draft row yet; the returned id is kept below.
        val draftId = existingDraftId ?: 0L
        val to = _toField.value
        val cc = _ccField.value
        val bcc = _bccField.value
        val subject = _subjectField.value
        val body = _bodyField.value
        val senderEmail = selected?.senderEmail ?: ""
        val attachmentsJson = attachmentsToJson(attachments)
        val previousId = existingDraftId
        // An overwritten draft keeps its original creation time
        val createdAt = if (previousId == null) now else draftDao.getDraftById(previousId)?.createdAt ?: now
        val entity = DraftEntity(
            draftId,
            to,
            cc,
            bcc,
            subject,
            body,
            fromAccountEmail = senderEmail,
            attachmentsJson = attachmentsJson,
            createdAt = createdAt,
            updatedAt = now
        )
        // Later saves and a successful send use this id.
        val id = draftDao.insertDraft(entity)
        existingDraftId = id
        val unrestorable = attachments.filter { unpersistedUris.contains(it.uri) }
        // An explicit reason always wins over the re-add warning.
        val message = reason ?: if (unrestorable.isNotEmpty()) {
            appContext.getString(
                R.string.composefix_draft_saved_readd,
                unrestorable.joinToString { it.name }
            )
        } else {
            "Saved to drafts"
        }
        // tryEmit does not suspend, so the save finishes whether or not anyone is listening.
        draftNotificationManager.events.tryEmit(DraftSavedNotification(message))
        return true
    }

    private suspend fun sendEmail(
        account: SenderAccount,
        body: GeneratedHtmlEmail,
        attachments: List<AttachmentInfo>
    ): Result<Unit> {
        // Blank cc and bcc are passed as null, not as empty strings.
        val cc = _ccField.value.takeIf { it.isNotBlank() }
        val bcc = _bccField.value.takeIf { it.isNotBlank() }

        // The Gmail route gets only the plain text body, not htmlBody.
        return if (account.isGmail || account.senderEmail.endsWith("@gmail.com", true)) {
            mimeEmailSender.sendViaGmail(_toField.value, cc, bcc, _subjectField.value, body.plainTextBody.orEmpty(), attachments)
        } else if (account.senderId == "ews") {
            // The Exchange sender is no stored account; it sends as PendingEmailManager does.
            if (cc != null || bcc != null || attachments.isNotEmpty()) {
                // cc, bcc or any attachment needs the MIME path; a plain message to To only goes
                // through sendExchangeEmail with the plain text.
                mimeEmailSender.sendNewMessage(account.senderEmail, _toField.value, cc, bcc, _subjectField.value, body.plainTextBody.orEmpty(), body.htmlBody, attachments)
            } else {
                imapRepository.sendExchangeEmail(_toField.value, _subjectField.value, body.plainTextBody.orEmpty(), null)
            }
        } else {
            // Other senders are looked up by id; a missing account or password becomes a failed
            // Result without any send attempt.
            val emailAccount = emailAccountRepository.accountDao.getById(account.senderId) ?: return Result.failure(Exception("Account not found"))
            val password = emailAccountRepository.getPassword(emailAccount) ?: return Result.failure(Exception("Password not found"))
            mimeEmailSender.sendEmailFromAccount(emailAccount, password, _toField.value, cc, bcc, _subjectField.value, body.plainTextBody.orEmpty(), body.htmlBody, attachments)
        }
    }

    private suspend fun buildDraftData(): HtmlGenerationOptions {
        val senderName = _selectedSenderAccount.value?.senderName
        val firstRecipient = _toField.value.trim().split(",", ";").firstOrNull()?.trim() ?: ""
        val recipientName = (if (firstRecipient.contains("<")) firstRecipient.substringBefore("<").trim().trim('"') else null)
            ?.takeIf { !it.isBlank() }
        val category = _enhancementMode.value
        val tone = _toneMode.value
        // The signature flag follows the AI setting.
        val includeSignature = _isAiEnabled.value
        val includeImage = if (_isImageSelected.value) _hasImage.value else true
        // The selected account's name comes first, then the user name read in init.
        val name = senderName ?: _customSenderName.value
        val imageNote = if (_imageDescription.value != null) "user-provided image" else null
        // No image is picked on this screen, so the design gets no inline image data.
        return HtmlGenerationOptions(category, tone, includeSignature, includeImage, name, recipientName, null, imageNote)
    }

    fun sendMessage() {
        // Checks run in order: sender, recipients, then connectivity; the first failure sets an
        // error and stops.
        val account = _selectedSenderAccount.value
        if (account == null) {
            _error.value = ErrorState("No sender account selected")
            return
        }
        if (!validateRecipients()) return
        if (!connectivityService.isOnline()) {
            // Offline: hand the message over to the pending queue
            viewModelScope.launch {
                // The selection is read again inside the coroutine; if it was cleared in the
                // meantime, nothing is queued.
                val sender = _selectedSenderAccount.value ?: return@launch
                // The queue gets the raw body field, with no liveness proof and no HTML design.
                pendingEmailManager.enqueue(sender.senderId, _toField.value, _ccField.value, _bccField.value, _subjectField.value, _bodyField.value, _attachments.value)
                // The queue keeps its own draft, so the one this mail was opened from goes.
                existingDraftId?.let { draftDao.deleteDraftById(it) }
                sendResult.value = appContext.getString(R.string.compose_queued_offline)
            }
            return
        }
        viewModelScope.launch {
            _isSending.value = true
            // Sensor samples are passed only when liveness is READY; in any other state the prover
            // gets null.
            val proof = sensorCollector.samplesFlow.value.takeIf { livenessStatus.value == LivenessStatus.READY }
            // A failed proof ends the send with its message and clears the sending flag before
            // returning.
            val body = livenessProver.proveBody(proof, _bodyField.value).getOrElse {
                _error.value = ErrorState(it.message.orEmpty())
                _isSending.value = false
                return@launch
            }
            // The HTML design, when one was made, goes out as it is.
            val html = pendingAttachment.value ?: htmlEmailService.generate(body, buildDraftData())
            sendEmail(account, html, _attachments.value)
                .onSuccess {
                    // The draft this mail was opened from is not kept.
                    existingDraftId?.let { draftDao.deleteDraftById(it) }
                    // The sent record keeps the edited body field and the To field, not the proved
                    // or HTML body.
                    sentEmailDao.insertSentEmail(SentEmailEntity(toAddress = _toField.value, subject = _subjectField.value, body = _bodyField.value, sentAt = System.currentTimeMillis(), wasAiGenerated = false, fromAccountEmail = account.senderEmail))
                    sendResult.value = appContext.getString(R.string.compose_email_sent)
                }
                .onFailure { _error.value = ErrorState(it.message.orEmpty()) }
            // Cleared after both success and failure.
            _isSending.value = false
        }
    }

    /**
     * The HTML design of the message through the relay (ComposeAiCoroutine.generateHtml): the
     * designed e-mail becomes pendingAttachment, which the preview shows and the send uses.
     */
    fun generateHtml() = viewModelScope.launch {
        // Both checks return before the progress flag is set, so it is not touched when they
        // fail.
        if (!settingsRepository.cloudRaiEnabled.first()) {
            // Needs the cloud AI setting and a connection.
            _validationError.value = appContext.getString(R.string.composefix_cloud_ai_off)
            return@launch
        }
        if (!connectivityService.isOnline()) {
            _validationError.value = "AI features require an internet connection"
            return@launch
        }
        // The progress flag is the one "Finish with RAI" shows.
        _isGenerating.value = true
        // Clears any earlier message, so the screen shows no stale error while the request runs.
        _validationError.value = null

        val draftData = buildDraftData()
        htmlEmailService.generateHtmlInBackground(
            subject = _subjectField.value,
            body = _bodyField.value,
            options = draftData
        ).onSuccess { result ->
            pendingAttachment.value = result
            // A finished design also ends dictation mode.
            _isDictating.value = false
            // The subject is replaced only when the design returns one.
            result.subject?.let {
                _subjectField.value = it
                Log.d("ComposeViewModel", "AI generated subject: $it")
            }
        }.onFailure { error ->
            _validationError.value = error.message ?: "Failed to generate HTML"
            Log.e("ComposeViewModel", "Failed to generate HTML email", error)
        }
        // Cleared after both success and failure.
        _isGenerating.value = false
    }

    override fun onCleared() {
        // exitScope is not cancelled here, so a save started by saveOnExit can still finish.
        super.onCleared()
    }

    fun validateRecipients(): Boolean {
        val groups = listOf(_toField.value, _ccField.value, _bccField.value)
        // Splits on commas and semicolons that are not inside quotes
        val splitRegex = "[,;](?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)".toRegex()
        val parsed = groups.map { it.split(splitRegex).map { s: String -> s.trim() }.filter { s: String -> s.isNotEmpty() } }
        // To must hold at least one entry; cc and bcc may be empty.
        if (parsed[0].isEmpty()) {
            _error.value = ErrorState("Please enter a recipient")
            return false
        }
        for (group in parsed) {
            for (addr in group) {
                val angle = Pattern.compile("<([^>]+)>").matcher(addr).let { if (it.find()) it.group(1)?.trim() ?: addr else addr }
                if (!Patterns.EMAIL_ADDRESS.matcher(angle).matches()) {
                    // The first invalid entry stops the check, and the message quotes that whole
                    // entry as typed.
                    _error.value = ErrorState(appContext.getString(R.string.composefix_invalid_address, addr))
                    return false
                }
            }
        }
        return true
    }
}
