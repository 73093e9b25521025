/*
 * Drives an email detail screen. It opens a stored email by id and marks it read, locally and on
 * Gmail or IMAP. It gathers the thread and the sent replies, and summarizes the email through the
 * relay, falling back to the local model. It also holds the reply or forward compose state, sends
 * through Gmail or SMTP, and archives or flags the email. State lives in private
 * MutableStateFlows, exposed read-only and again under the screen's names. loadEmailNow must run
 * first: it sets selectedEmail, and almost every other action reads it and does nothing while it
 * is null.
 */
package com.ixrovio.raiemail.ui.email

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.data.local.entity.NorviNoEntity
import com.ixrovio.raiemail.data.models.EmailSummarizeRequest
import com.ixrovio.raiemail.data.remote.RelayApiService
import dagger.hilt.android.lifecycle.HiltViewModel
import dao.ContactSuggestion
import app.data.dao.DraftDao
import app.data.dao.EmailAccountDao
import app.data.dao.saveDraft
import app.data.dao.EmailDao
import app.data.dao.PreGeneratedContentDao
import app.data.dao.SentEmailDao
import detail.ComposeMode
import detail.SummaryFeedback
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import app.email.detail.LivenessStatus
import app.email.detail.SummaryState
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.attachment.AttachmentInfo as Attachment
import app.mail.AccountRepository as EmailAccountRepository
import app.mail.GmailRepository
import app.mail.ImapRepository
import repository.SettingsRepository
import app.mail.NorviNoRepository
import app.mail.SpamRepository
import app.drafting.EmailDraftingService as DraftingService
import app.drafting.LocalLlmService as LocalLLMService
import app.drafting.RelayStateHolder as ServerHealthChecker
import app.voice2.LanguageNames
import app.voice2.TtsPlayer
import app.voice2.UnsubscribeLinks
import app.email.detail.SummaryFetchCoroutine
import app.sensor.LivenessProver
import app.sensor.SensorCollector2
import com.ixrovio.raiemail.data.local.entity.SentEmailEntity
import com.ixrovio.raiemail.data.models.UnsubscribeInfo
import util.htmlToText

/**
 * Hilt supplies every collaborator through the constructor. TtsPlayer comes wrapped in
 * dagger.Lazy, so it is only built by the first get() call. The internal properties let
 * same-module helpers such as SummaryFetchCoroutine read and write this ViewModel's state
 * directly.
 */
@HiltViewModel
class EmailDetailViewModel @Inject constructor(
    internal val emailDao: EmailDao,
    internal val sentEmailDao: SentEmailDao,
    private val emailAccountDao: EmailAccountDao,
    private val draftDao: DraftDao,
    internal val emailAccountRepository: EmailAccountRepository,
    internal val gmailRepository: GmailRepository,
    internal val imapRepository: ImapRepository,
    private val draftingService: DraftingService,
    internal val serverHealthChecker: ServerHealthChecker,
    internal val settingsRepository: SettingsRepository,
    internal val relayApiService: RelayApiService,
    private val localLLMService: LocalLLMService,
    private val spamRepository: SpamRepository,
    private val norviNoRepository: NorviNoRepository,
    internal val sensorCollector: SensorCollector2,
    private val livenessProver: LivenessProver,
    internal val preGeneratedContentDao: PreGeneratedContentDao,
    private val ttsPlayer: dagger.Lazy<TtsPlayer>
) : ViewModel() {

    /**
     * closeCompose treats a draft as unchanged only when this is non-null, equals the current body
     * and draftDirty is false. Every prepare method that sets a new body, closeCompose itself and
     * a switch to another email reset it to null.
     */
    var originalDraftBody: String? = null
    /**
     * Only updateDraft sets this to true. updateDraftBody writes the text without marking it
     * dirty.
     */
    var draftDirty: Boolean = false

    // State Properties
    internal val selectedEmail = MutableStateFlow<EmailEntity?>(null)
    /**
     * Only loadEmailNow assigns the email. Summary results, feedback, sends and menu actions all
     * compare against or read this value when they run.
     */
    val selectedEmailLiveData: StateFlow<EmailEntity?> = selectedEmail.asStateFlow()

    private val draftSnapshot = MutableStateFlow<String?>(null)
    val draftSnapshotLiveData: StateFlow<String?> = draftSnapshot.asStateFlow()

    /**
     * Lazily starts collecting the boxes flow only once something subscribes, so the list is empty
     * until then.
     */
    val norviNoSuggestions =
        norviNoRepository.boxesFlow.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * Tags the open e-mail into [box] (decompiled in app/core/RagSuspendLambda kind 4, called from
     * the detail menu's smart-box items): nothing happens without an e-mail; a failure shows in
     * the summary.
     */
    fun moveToNorviNo(box: NorviNoEntity) {
        // The selected email is read inside the coroutine, so the email tagged is the one open
        // when the coroutine starts.
        viewModelScope.launch {
            selectedEmail.value?.let { em ->
                try {
                    norviNoRepository.addBoxTag(em.id, box.id)
                } catch (e: Exception) {
                    Log.e("EmailDetailViewModel", "Failed to add to box", e)
                    selectedSummary.value = "Failed to add to box: ${e.message}"
                }
            }
        }
    }

    /**
     * A null body means no compose card has text. prepareReply and prepareReplyWithQuote leave the
     * current value untouched, so earlier text survives into them.
     */
    private val draftBody = MutableStateFlow<String?>(null)
    val draftBodyLiveData: StateFlow<String?> = draftBody.asStateFlow()

    private val draftSaving = MutableStateFlow(false)
    val draftSavingLiveData: StateFlow<Boolean> = draftSaving.asStateFlow()

    private val pendingDraftId = MutableStateFlow<String?>(null)
    val pendingDraftIdLiveData: StateFlow<String?> = pendingDraftId.asStateFlow()

    private val composeMode = MutableStateFlow<ComposeMode?>(null)
    val composeModeLiveData: StateFlow<ComposeMode?> = composeMode.asStateFlow()

    private val toAddress = MutableStateFlow("")
    val toAddressLiveData: StateFlow<String> = toAddress.asStateFlow()

    private val ccAddress = MutableStateFlow("")
    val ccAddressLiveData: StateFlow<String> = ccAddress.asStateFlow()

    private val bccAddress = MutableStateFlow("")
    val bccAddressLiveData: StateFlow<String> = bccAddress.asStateFlow()

    private val subject = MutableStateFlow("")
    val subjectLiveData: StateFlow<String> = subject.asStateFlow()

    /**
     * Only the reply-all preparers set this to true, and only when other recipients exist. Every
     * other compose path and closeCompose reset it to false.
     */
    private val canSend = MutableStateFlow(false)
    val canSendLiveData: StateFlow<Boolean> = canSend.asStateFlow()

    private val contactSuggestions = MutableStateFlow<List<ContactSuggestion>>(emptyList())
    val contactSuggestionsLiveData: StateFlow<List<ContactSuggestion>> = contactSuggestions.asStateFlow()
    /**
     * Each new search cancels the previous job, so only the latest query's result reaches
     * contactSuggestions.
     */
    private var contactSearchJob: Job? = null

    /**
     * selectContact looks up labels in this list. loadEmailNow and dismissContacts empty it.
     */
    private val suggestionList = MutableStateFlow<List<ContactSuggestion>>(emptyList())
    val suggestionListLiveData: StateFlow<List<ContactSuggestion>> = suggestionList.asStateFlow()

    private val isSummarizing = MutableStateFlow(false)
    val isSummarizingLiveData: StateFlow<Boolean> = isSummarizing.asStateFlow()

    private val isGenerating = MutableStateFlow(false)
    val isGeneratingLiveData: StateFlow<Boolean> = isGenerating.asStateFlow()

    private val selectedSummary = MutableStateFlow<String?>(null)
    val selectedSummaryLiveData: StateFlow<String?> = selectedSummary.asStateFlow()

    private val showSummary = MutableStateFlow(false)
    val showSummaryLiveData: StateFlow<Boolean> = showSummary.asStateFlow()

    private val isSpam = MutableStateFlow(false)
    val isSpamLiveData: StateFlow<Boolean> = isSpam.asStateFlow()

    // Addresses for a reply-all, without the own account and the sender
    private val replyAllRecipients = MutableStateFlow("")

    /**
     * Plain reply to the sender only. Example: subject "Hi" becomes "Re: Hi", while "re: Hi" is
     * kept as it is. The draft body and draft markers are left as they were, and this path, like
     * its reply-all twin, also makes the compose card visible.
     */
    fun prepareReply() {
        val email = selectedEmail.value ?: return
        val activeSubject = email.subject
        composeMode.value = ComposeMode.REPLY
        toAddress.value = email.from
        ccAddress.value = ""
        bccAddress.value = ""
        subject.value = if (activeSubject.startsWith("Re:", ignoreCase = true)) activeSubject else "Re: $activeSubject"
        canSend.value = false
        refreshSuggestions()
        refreshComposeState()
        composeVisible.value = true
    }

    /**
     * Reply-all: cc gets the precomputed recipients, and sending is allowed at once when that list
     * is non-empty. The existing body is kept.
     */
    fun prepareReplyWithQuote() {
        val email = selectedEmail.value ?: return
        val activeSubject = email.subject
        composeMode.value = ComposeMode.REPLY
        toAddress.value = email.from
        ccAddress.value = replyAllRecipients.value
        bccAddress.value = ""
        subject.value = if (activeSubject.startsWith("Re:", ignoreCase = true)) activeSubject else "Re: $activeSubject"
        canSend.value = replyAllRecipients.value.length > 0
        refreshSuggestions()
        refreshComposeState()
        composeVisible.value = true
    }

    /**
     * Forward starts with no recipients, and the body quotes the original below a separator with
     * its From, Date and Subject lines. The original text prefers htmlBody, converted to plain
     * text, over the raw body. The subject check mirrors the Re: rule with "Fwd:". composeVisible
     * is not set here.
     */
    fun prepareForward() {
        val email = selectedEmail.value ?: return
        val forwardSubject = email.subject
        composeMode.value = ComposeMode.FORWARD
        toAddress.value = ""
        ccAddress.value = ""
        bccAddress.value = ""
        subject.value = if (forwardSubject.startsWith("Fwd:", ignoreCase = true)) forwardSubject else "Fwd: $forwardSubject"
        
        // The pattern prints weekday, month, day, year and 12-hour time with AM/PM in the device
        // locale, using Date's epoch-millisecond constructor on email.date.
        val dateStr = SimpleDateFormat("EEE, MMM d, yyyy 'at' h:mm a", Locale.getDefault()).format(Date(email.date))
        val originalBody = email.htmlBody?.let { htmlToText(it).text } ?: email.body
        draftBody.value = "\n\n---------- Forwarded message ---------\nFrom: ${email.from}\nDate: $dateStr\nSubject: $forwardSubject\n\n$originalBody\n"
        originalDraftBody = null
        draftDirty = false
        pendingDraftId.value = null
        canSend.value = false
        refreshSuggestions()
        refreshComposeState()
    }

    /**
     * A reply to the sender alone with an empty body. The draft markers are cleared so that
     * closeCompose treats any later text as new.
     */
    fun prepareReplyFresh() {
        val email = selectedEmail.value ?: return
        val activeSubject = email.subject
        composeMode.value = ComposeMode.REPLY
        toAddress.value = email.from
        ccAddress.value = ""
        bccAddress.value = ""
        originalDraftBody = null
        draftDirty = false
        subject.value = if (activeSubject.startsWith("Re:", ignoreCase = true)) activeSubject else "Re: $activeSubject"
        draftBody.value = ""
        pendingDraftId.value = null
        canSend.value = false
        refreshSuggestions()
        refreshComposeState()
    }

    /**
     * Reply-all with an empty body. It combines prepareReplyWithQuote's recipients and canSend
     * rule with prepareReplyFresh's reset of the draft.
     */
    fun prepareReplyWithDraftText() {
        val email = selectedEmail.value ?: return
        val prev = email.subject
        composeMode.value = ComposeMode.REPLY
        toAddress.value = email.from
        ccAddress.value = replyAllRecipients.value
        bccAddress.value = ""
        subject.value = if (prev.startsWith("Re:", ignoreCase = true)) prev else "Re: $prev"
        draftBody.value = ""
        originalDraftBody = null
        draftDirty = false
        pendingDraftId.value = null
        canSend.value = replyAllRecipients.value.length > 0
        refreshSuggestions()
        refreshComposeState()
    }

    private val accountList = MutableStateFlow<List<EmailAccountEntity>>(emptyList())
    val accountListLiveData: StateFlow<List<EmailAccountEntity>> = accountList.asStateFlow()

    /**
     * loadAccounts chooses the account that matches the email's own account; selectAccount lets
     * the user override it. sendReply sends from this account and falls back to a lookup by the
     * email's address when it is null.
     */
    private val selectedAccount = MutableStateFlow<EmailAccountEntity?>(null)
    val selectedAccountLiveData: StateFlow<EmailAccountEntity?> = selectedAccount.asStateFlow()

    private val composeVisible = MutableStateFlow(false)
    val composeVisibleLiveData: StateFlow<Boolean> = composeVisible.asStateFlow()

    /**
     * The summary on screen. loadSummary and cacheSummary write it, submitFeedback requires it,
     * and switching to another email clears it.
     */
    internal val cachedSummary = MutableStateFlow<String?>(null)
    val cachedSummaryLiveData: StateFlow<String?> = cachedSummary.asStateFlow()

    /**
     * loadSummary holds this true for as long as its coroutine runs, and a manual request is
     * refused while it is true.
     */
    internal val isAutoSummarizing = MutableStateFlow(false)
    val isAutoSummarizingLiveData: StateFlow<Boolean> = isAutoSummarizing.asStateFlow()

    private val summaryExpanded = MutableStateFlow(false)
    val summaryExpandedLiveData: StateFlow<Boolean> = summaryExpanded.asStateFlow()

    private val feedbackRating = MutableStateFlow<SummaryFeedback?>(null)
    val feedbackRatingLiveData: StateFlow<SummaryFeedback?> = feedbackRating.asStateFlow()

    private val summaryError = MutableStateFlow<String?>(null)
    val summaryErrorLiveData: StateFlow<String?> = summaryError.asStateFlow()

    private val retryCount = MutableStateFlow(0)
    val retryCountLiveData: StateFlow<Int> = retryCount.asStateFlow()

    private val suggestedReplies = MutableStateFlow<List<String>>(emptyList())
    val suggestedRepliesLiveData: StateFlow<List<String>> = suggestedReplies.asStateFlow()

    private val smartActions = MutableStateFlow<List<String>>(emptyList())
    val smartActionsLiveData: StateFlow<List<String>> = smartActions.asStateFlow()

    /**
     * Exposes the relay state holder's own flow unchanged, with no stateIn of its own.
     */
    val serverAvailable = serverHealthChecker.relayEnabledFlow

    /**
     * These defaults apply only until the settings flows emit. Summary requests read .value and
     * may see them; the three summary options follow their settings from the start, as nothing
     * else collects them. The request takes them as tone (summaryStyle), perspective (summaryTone)
     * and length.
     */
    val summariesEnabled = settingsRepository.summariesEnabled.stateIn(viewModelScope, SharingStarted.Lazily, true)
    val livenessMode = settingsRepository.aiSummaryMode.stateIn(viewModelScope, SharingStarted.Lazily, "OPTIONAL")
    val summaryStyle = settingsRepository.aiSummaryTone.stateIn(viewModelScope, SharingStarted.Eagerly, "NEUTRAL")
    val summaryTone = settingsRepository.aiSummaryPerspective.stateIn(viewModelScope, SharingStarted.Eagerly, "NEUTRAL")
    val summaryLength = settingsRepository.aiSummaryLength.stateIn(viewModelScope, SharingStarted.Eagerly, "MEDIUM")

    /**
     * debugMode is turned into a StateFlow here, but the result is not kept.
     */
    init {
        settingsRepository.debugMode.stateIn(viewModelScope, SharingStarted.Lazily, false)
        // A reply opening starts the sensors when the liveness proof is on (EmailDetailSpamContinuation case 1).
        viewModelScope.launch {
            // A StateFlow does not re-emit an equal value. Opening a second reply while one is
            // open therefore does not start the sensors again, but closing the card (null) and
            // reopening it does. The setting is read fresh on each non-null mode.
            composeMode.collect { mode ->
                if (mode != null && settingsRepository.livenessProofEnabled.first()) sensorCollector.start(viewModelScope)
            }
        }
    }

    /**
     * Holds the attachment's filename while a download runs, and the screen reads it as
     * downloadingAttachmentId. The finally block in downloadAttachment clears it.
     */
    private val attachmentName = MutableStateFlow<String?>(null)
    val attachmentNameLiveData: StateFlow<String?> = attachmentName.asStateFlow()

    private val attachmentError = MutableStateFlow<String?>(null)
    val attachmentErrorLiveData: StateFlow<String?> = attachmentError.asStateFlow()

    private fun updateReplyAllState(email: EmailEntity) {
        val emailRegex = Regex("[\\w.+-]+@[\\w.-]+\\.\\w+")
        val recipients = ArrayList<String>()
        val to = email.to
        val carbonCopy = email.cc
        if (to != null) {
            recipients.addAll(emailRegex.findAll(to).map { it.value.lowercase(Locale.ROOT) }.toList())
        }
        if (carbonCopy != null) {
            recipients.addAll(emailRegex.findAll(carbonCopy).map { it.value.lowercase(Locale.ROOT) }.toList())
        }

        val lowerAccount = email.accountEmail.lowercase(Locale.ROOT)
        val lowerSender = emailRegex.find(email.from)?.value?.lowercase(Locale.ROOT) ?: ""

        val finalRecipients = recipients.distinct().filter { it != lowerAccount && it != lowerSender }

        val toHasMultipleAddresses = to != null && emailRegex.findAll(to).count() > 1
        val ccSet = carbonCopy != null && carbonCopy.isNotBlank()
        isSpam.value = toHasMultipleAddresses || ccSet || finalRecipients.isNotEmpty()
        replyAllRecipients.value = finalRecipients.joinToString(", ")
    }

    /**
     * The rating is stored only in state. The coroutine just logs it, and without a cached summary
     * nothing happens.
     */
    fun submitFeedback(positive: Boolean) {
        val email = selectedEmail.value ?: return
        if (cachedSummary.value == null) return
        feedbackRating.value = if (positive) SummaryFeedback.POSITIVE else SummaryFeedback.NEGATIVE
        viewModelScope.launch {
            Log.d(TAG, "Summary feedback for ${email.id}: positive=$positive")
        }
    }

    fun updateDraftBody(newDraft: String) {
        draftBody.value = newDraft
    }

    fun updateToAddress(to: String) {
        toAddress.value = to
    }

    /**
     * The draft is saved only with a non-blank subject and body and a change. Example:
     * originalDraftBody null means saved; body equal to it and not dirty means skipped. The save
     * coroutine gets the values captured above, so the reset below cannot empty what it stores.
     */
    fun closeCompose() {
        val draftSubject = subject.value
        val body = draftBody.value
        val recipients = toAddress.value
        val original = originalDraftBody
        // An unchanged, unedited draft is not saved again
        val changed = !(original != null && body == original && !draftDirty)
        if (!draftSubject.isBlank() && body != null && !body.isBlank() && changed) {
            viewModelScope.launch {
                draftDao.saveDraft(recipients, draftSubject, body)
            }
        }
        composeMode.value = null
        draftBody.value = null
        originalDraftBody = null
        draftDirty = false
        toAddress.value = ""
        ccAddress.value = ""
        bccAddress.value = ""
        subject.value = ""
        pendingDraftId.value = null
        canSend.value = false
    }

    /**
     * Gmail attachments are fetched by the email's id through the API. Other providers use the
     * stored account and password. getOrThrow turns a failed Result into an exception, so both
     * kinds of failure end in the same generic message.
     */
    fun downloadAttachment(attachment: Attachment) {
        val email = selectedEmail.value ?: return
        attachmentName.value = attachment.filename
        viewModelScope.launch {
            try {
                if (email.provider == "GMAIL") {
                    gmailRepository.downloadAttachment(email.id, attachment.attachmentId, attachment.filename, email.accountEmail).getOrThrow()
                } else {
                    // A stored account's part comes from its IMAP server, found as the sync numbered it.
                    val account = emailAccountRepository.getAccount(email.accountEmail) ?: throw IllegalStateException("No account")
                    val password = emailAccountRepository.getPassword(account) ?: throw IllegalStateException("No password")
                    imapRepository.downloadAttachment(account, password, email.messageIdHeader ?: email.id, attachment.attachmentId, attachment.filename).getOrThrow()
                }
            } catch (_: Exception) {
                attachmentError.value = "Unable to fetch attachment"
            } finally {
                attachmentName.value = null
            }
        }
    }

    /**
     * auto=false is a user request. It is refused when a summary is already shown or an auto run
     * is active, and it uses the email's stored summary without any network call when one exists.
     * auto=true always fetches.
     */
    fun loadSummary(email: EmailEntity, auto: Boolean) {
        if (!auto && (cachedSummary.value != null || isAutoSummarizing.value)) {
            return
        }
        if (!auto) {
            val storedSummary = email.summary
            if (storedSummary != null) {
                cachedSummary.value = storedSummary
                return
            }
        }
        viewModelScope.launch {
            isAutoSummarizing.value = true
            try {
                // Any exception from the relay, not only a network one, switches to the local
                // model.
                val summary = try {
                    summarizeViaRelay(email)
                } catch (_: Exception) {
                    generateSummary(email)
                }
                // cacheSummary returns null when the user has moved to another email, and the
                // visible summary is then left alone.
                if (summary != null) {
                    cachedSummary.value = summary
                }
            } finally {
                isAutoSummarizing.value = false
            }
        }
    }

    /**
     * The body is sent as htmlBody when present, without converting it to text, otherwise the
     * plain body or "". The summary settings are read from their current StateFlow values.
     */
    internal suspend fun summarizeViaRelay(email: EmailEntity): String? {
        val summaryResponse = relayApiService.summarizeEmail(
            EmailSummarizeRequest(
                email.id,
                email.subject,
                email.from,
                email.htmlBody ?: email.body ?: "",
                summaryStyle.value,
                summaryTone.value,
                summaryLength.value
            )
        )
        summaryResponse.usage?.effectiveTokens
        return cacheSummary(email, summaryResponse.summary)
    }

    /**
     * Builds prompts for the on-device model and limits output by length setting: SHORT gives 1
     * sentence and 30 tokens, MEDIUM 2 and 50, LONG 3 and 75. An unknown value is treated as
     * MEDIUM.
     */
    internal suspend fun generateSummary(email: EmailEntity): String? {
        val (promptLength, maxTokens) = when (summaryLength.value) {
            "SHORT" -> "1 sentence" to 30
            "MEDIUM" -> "2 sentences" to 50
            "LONG" -> "3 sentences" to 75
            else -> "2 sentences" to 50
        }
        val rawBody = email.htmlBody ?: email.body ?: ""
        val cleanedText = htmlToText(rawBody).text
        // Removes format, control, private-use and non-spacing-mark characters. Newlines and tabs
        // are control characters, so they are deleted rather than turned into spaces. Runs of
        // three or more whitespace then become one space, and the input is capped at 500
        // characters.
        val body = cleanedText.replace("[\\p{Cf}\\p{Cc}\\p{Co}\\p{Mn}]".toRegex(), "")
            .replace("\\s{3,}".toRegex(), " ")
            .trim()
            .take(500)
        val senderName = email.from.substringBefore("<").trim().ifEmpty { email.from }
        val language = LanguageNames.getEnglishName(settingsRepository.preferredLanguage.first())
        // The language instruction is added to both the user and the system prompt, and only when
        // the preferred language maps to a non-blank English name.
        val senderPref = if (language != null && !language.isBlank()) " Write the summary in $language." else ""
        val userPrompt = "Summarize this email in $promptLength.$senderPref\nFrom: $senderName\nSubject: ${email.subject ?: "No Subject"}\nBody: $body"
        val systemPrompt =
            "You are an email assistant in a mobile inbox app. Summarize emails clearly and concisely. Focus on the key message, any action items, and who sent it." +
                senderPref
        val result = localLLMService.generate(userPrompt, maxTokens, systemPrompt)
        val summary: String?
        if (result.isSuccess) {
            var text = result.getOrNull()?.trim() ?: return null
            // Example: 200 characters with the first '.' after index 40 at index 60 gives 61
            // characters. With no '.' from index 40 on, or one at 150 or later, it gives the first
            // 120 characters plus "...". A result of 120 characters or fewer is kept whole.
            if (text.length > 120) {
                // Cut at the first sentence end after 40 characters, else hard-truncate
                val end = text.indexOf('.', 40)
                text = if (end > 0 && end < 150) {
                    text.substring(0, end + 1)
                } else {
                    text.take(120) + "..."
                }
            }
            summary = text
        } else {
            Log.e(TAG, "Local LLM summary failed: ${result.exceptionOrNull()?.message}")
            summary = null
        }
        // Routed through cacheSummary like the relay result, so a late result for a closed email
        // is stored rather than shown.
        return cacheSummary(email, summary)
    }

    /**
     * Lowercasing before hashing gives the same palette entry to any capitalization of an address,
     * so a contact keeps one color across lists.
     */
    fun colorForSuggestion(suggestion: ContactSuggestion): Int {
        val palette = listOf(
            -15108398, -13070788, -2937041, -8708190, -689152,
            -16738393, -4056997, -11457112, -12232092, -9920712
        )
        val hash = suggestion.email.lowercase(Locale.ROOT).hashCode()
        return palette[Math.abs(hash) % palette.size]
    }

    /**
     * A non-blank name gives its first letter uppercased, otherwise the address's first character
     * is used.
     */
    fun initialForSuggestion(suggestion: ContactSuggestion): String {
        val name = suggestion.name
        if (name != null && !name.isBlank()) {
            return name.first().uppercaseChar().toString()
        }
        return suggestion.email.first().uppercaseChar().toString()
    }

    /**
     * Returns the summary when [email] is still the selected one; otherwise stores it
     * for that email and returns null.
     */
    suspend fun cacheSummary(email: EmailEntity, summary: String?): String? {
        // When no email is selected, the null id differs from email.id, so the summary is stored
        // and null is returned.
        if (summary != null && selectedEmail.value?.id != email.id) {
            try {
                emailDao.updateSummary(email.id, summary)
            } catch (e: Exception) {
                // A failed database write is only logged, and null is still returned.
                Log.w(TAG, "Failed to cache summary for ${email.id}", e)
            }
            return null
        }
        return summary
    }

    /**
     * Runs in a coroutine, so values set by the caller before this call are already in place when
     * the reply-all state is recomputed.
     */
    fun refreshComposeState() {
        viewModelScope.launch {
            val email = selectedEmail.value ?: return@launch
            updateReplyAllState(email)
        }
    }

    /**
     * The query is wrapped in % wildcards. Each stored recipient header is split into address and
     * name pairs, only addresses passing isNoReplyAddress are kept, and duplicates are dropped
     * case-insensitively, keeping the first. A blank query clears the list at once.
     */
    fun searchContacts(query: String) {
        contactSearchJob?.cancel()
        if (query.isBlank()) {
            contactSuggestions.value = emptyList()
            return
        }
        contactSearchJob = viewModelScope.launch {
            try {
                contactSuggestions.value = sentEmailDao.searchRecipients("%$query%")
                    .flatMap { parseAddressList(it) }
                    .filter { (address, _) -> isNoReplyAddress(address) }
                    .map { (address, name) -> ContactSuggestion(email = address, name = name) }
                    .distinctBy { it.email.lowercase(Locale.ROOT) }
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w(TAG, "Contact search failed", e)
            }
        }
    }

    fun applySuggestion(suggestion: ContactSuggestion) {
        val current = toAddress.value.trim()
        val name = suggestion.name
        val formattedAddress = if (name != null && !name.isBlank()) {
            "${suggestion.name} <${suggestion.email}>"
        } else {
            suggestion.email
        }
        if (current.contains(suggestion.email, ignoreCase = true)) return
        toAddress.value = if (current.isEmpty()) {
            "$formattedAddress, "
        } else {
            val separator = if (!current.endsWith(",") && !current.endsWith(";")) ", " else " "
            "$current$separator$formattedAddress, "
        }
    }

    /**
     * Loads the account list and selection for the open email's account.
     */
    fun refreshSuggestions() {
        viewModelScope.launch {
            val email = selectedEmail.value ?: return@launch
            loadAccounts(email.accountEmail)
        }
    }

    /**
     * The email's own account is matched ignoring case, else the first account is used, or null
     * when there are none. On failure the previous list and selection stay.
     */
    private suspend fun loadAccounts(accountEmail: String) {
        try {
            val accounts = emailAccountDao.getAll()
            accountList.value = accounts
            val match = accounts.firstOrNull { it.email.equals(accountEmail, ignoreCase = true) }
            selectedAccount.value = match ?: accounts.firstOrNull()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load accounts", e)
        }
    }

    // Splits a header value into (address, display name) pairs
    private fun parseAddressList(s: String): List<Pair<String, String?>> {
        if (s.isBlank()) return emptyList()
        val list = ArrayList<Pair<String, String?>>()
        for (part in s.split(",")) {
            val cleaned = part.trim()
            var entry: Pair<String, String?>? = null
            if (cleaned.isNotEmpty()) {
                val match = Regex("<([^>]+)>").find(cleaned)
                if (match != null) {
                    val address = match.groupValues[1].trim()
                    val name = cleaned.substringBefore("<").trim().removeSurrounding("\"")
                    entry = Pair(address, if (!name.isBlank()) name else null)
                } else if (cleaned.contains("@")) {
                    entry = Pair(cleaned, null)
                }
            }
            if (entry != null) {
                list.add(entry)
            }
        }
        return list
    }

    // Returns true for addresses that look personal, false for automated or service senders
    private fun isNoReplyAddress(addr: String): Boolean {
        val lower = addr.lowercase(Locale.ROOT)
        val quickPass = listOf(
            "noreply", "no-reply", "no_reply", "donotreply", "do-not-reply",
            "newsletter", "notifications", "notification", "updates", "update",
            "marketing", "promo", "promotions", "deals", "offers",
            "support@", "help@", "info@", "contact@", "admin@",
            "billing@", "sales@", "service@", "team@", "hello@",
            "mailer-daemon", "postmaster", "bounce", "unsubscribe",
            "alerts@", "alert@", "digest@", "weekly@", "daily@",
            "feedback@", "survey@", "news@", "announce@",
            "noreply-", "-noreply", "auto@", "automated@", "system@",
            "bot@", "robot@"
        )
        if (quickPass.all { !lower.contains(it) }) {
            val spamDomains = listOf(
                "facebookmail.com", "linkedin.com", "twitter.com", "x.com",
                "github.com", "gitlab.com", "bitbucket.org", "amazonses.com",
                "sendgrid.net", "mailchimp.com", "mailgun.org",
                "slack.com", "slackbot.com", "discordapp.com", "redditmail.com",
                "pinterest.com", "instagram.com", "uber.com", "lyft.com",
                "doordash.com", "grubhub.com", "netflix.com", "spotify.com",
                "apple.com", "itunes.com", "paypal.com", "venmo.com",
                "cashapp.com", "shopify.com", "squarespace.com", "wix.com"
            )
            // Without an "@", substringAfter returns the whole address, which is then compared as
            // the domain.
            val domain = lower.substringAfter("@", lower)
            // Subdomains such as "mail.github.com" also match.
            return spamDomains.all { domain != it && !domain.endsWith(".$it") }
        }
        return false
    }

    /** The source of the shown summary ("local", "cloud" or the cache's), or why loading failed. */
    val lastError = MutableStateFlow<String?>(null)
    /**
     * The thread's other emails, oldest first, excluding the open one. sentReplies holds the own
     * sent messages left after removing the duplicates that already appear among them.
     */
    val threadEmails = MutableStateFlow<List<EmailEntity>>(emptyList())
    val sentReplies = MutableStateFlow<List<SentEmailEntity>>(emptyList())
    val unsubscribeInfo = MutableStateFlow<UnsubscribeInfo?>(null)
    val email: StateFlow<EmailEntity?> get() = selectedEmailLiveData
    val summary: StateFlow<String?> get() = cachedSummaryLiveData

    // What the detail screen (EmailDetailScreen) reads, named as it reads them.
    val isGeneratingReply: StateFlow<Boolean> get() = isGeneratingLiveData
    /**
     * sendReply holds this true from start to finish, including when a refused proof stops it
     * early.
     */
    val isSendingReply = MutableStateFlow(false)
    val showCcBcc = MutableStateFlow(false)
    val navigateBack = MutableStateFlow(false)
    val showConfirmDialog = MutableStateFlow(false)
    /**
     * Started eagerly, so sendReply can read a current status. Only READY lets the collected
     * samples go into the proof.
     */
    val livenessStatus: StateFlow<LivenessStatus> =
        sensorCollector.status(settingsRepository.livenessProofEnabled).stateIn(viewModelScope, SharingStarted.Eagerly, LivenessStatus.DISABLED)
    val summaryState = MutableStateFlow<SummaryState?>(null)
    /**
     * Written by selectFolder and by moveEmail once a move has finished.
     */
    val currentFolder = MutableStateFlow<String?>(null)
    /**
     * The open e-mail's saved and spam flags as stored, after its menu's actions too (EmailEntity
     * compares by id, so a changed copy never replaces the one [selectedEmail] holds).
     */
    val emailFlags = MutableStateFlow<Pair<Boolean, Boolean>?>(null)
    /**
     * These getters return the same underlying flows, so a value written under one name is seen
     * under the other.
     */
    val isAiEnabled: StateFlow<Boolean> get() = summariesEnabled
    val isCleanView = MutableStateFlow(false)
    val summaryNote: StateFlow<String?> get() = summaryErrorLiveData
    val aiSummaryMode: StateFlow<String> get() = livenessMode
    val webViewHeight = MutableStateFlow(0)
    val availableAccounts: StateFlow<List<EmailAccountEntity>> get() = accountListLiveData
    // Reply all is offered when the mail has reply-all recipients (computed into isSpam).
    val extendedActionsEnabled: StateFlow<Boolean> get() = isSpamLiveData
    val downloadingAttachmentId: StateFlow<String?> get() = attachmentNameLiveData
    val pendingShare = MutableStateFlow<Pair<String, String>?>(null)
    val replyMode: StateFlow<ComposeMode?> get() = composeModeLiveData
    val isSummaryHidden = MutableStateFlow(false)
    val replyDraft: StateFlow<String?> get() = draftBodyLiveData
    val replyNote = MutableStateFlow<String?>(null)
    val replyError = MutableStateFlow<String?>(null)
    val toAddresses: StateFlow<String> get() = toAddressLiveData
    val ccAddresses: StateFlow<String> get() = ccAddressLiveData
    val bccAddresses: StateFlow<String> get() = bccAddressLiveData
    val subjectText: StateFlow<String> get() = subjectLiveData
    val draftSaved = MutableStateFlow(false)
    /** The contact search's suggestions as "Name <address>" labels. */
    val autocompleteSuggestions: StateFlow<List<String>> =
        contactSuggestions.map { list -> list.map { label(it) } }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    /** The suggestion list as labels. */
    val contactLabels: StateFlow<List<String>> =
        suggestionList.map { list -> list.map { label(it) } }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Labels must match this exact format, because selectAutocomplete and selectContact find
     * contacts by comparing labels.
     */
    private fun label(suggestion: ContactSuggestion): String {
        val name = suggestion.name
        return if (name != null && !name.isBlank()) "$name <${suggestion.email}>" else suggestion.email
    }

    fun clearDraftSaved() { draftSaved.value = false }
    fun clearPendingShare() { pendingShare.value = null }
    /**
     * The AI variants start from an empty body, while the manual ones keep whatever draftBody
     * already holds.
     */
    fun replyManually() = prepareReply()
    fun replyAllManually() = prepareReplyWithQuote()
    fun replyWithAi() = prepareReplyFresh()
    fun replyAllWithAi() = prepareReplyWithDraftText()
    fun forward() = prepareForward()
    fun cancelReply() = closeCompose()
    /**
     * Marking the draft dirty makes closeCompose save it even when the text equals
     * originalDraftBody.
     */
    fun updateDraft(text: String) { updateDraftBody(text); draftDirty = true }
    fun updateTo(to: String) = updateToAddress(to)
    fun updateCc(cc: String) { ccAddress.value = cc }
    fun updateBcc(bcc: String) { bccAddress.value = bcc }
    fun updateSubject(text: String) { subject.value = text }
    fun toggleCcBcc() { showCcBcc.value = !showCcBcc.value }
    fun selectAccount(account: EmailAccountEntity) { selectedAccount.value = account }
    fun queryAutocomplete(query: String) = searchContacts(query)
    /**
     * The suggestion list is cleared whether or not a label matched.
     */
    fun selectAutocomplete(current: String, choice: String) {
        contactSuggestions.value.firstOrNull { label(it) == choice }?.let { applySuggestion(it) }
        contactSuggestions.value = emptyList()
    }
    fun selectContact(choice: String) {
        suggestionList.value.firstOrNull { label(it) == choice }?.let { applySuggestion(it) }
    }
    fun removeContact(choice: String) {
        toAddress.value = toAddress.value.split(",").map { it.trim() }.filter { it.isNotEmpty() && it != choice }.joinToString(", ")
    }
    fun dismissContacts(query: String) { suggestionList.value = emptyList() }
    fun dismissConfirmDialog() { showConfirmDialog.value = false }
    fun confirmDialog(confirmed: Boolean, askAgain: Boolean) { showConfirmDialog.value = false }
    /**
     * Same helper as summarize, but with true as its first argument where summarize passes false.
     */
    fun regenerateSummary() {
        val email = selectedEmail.value ?: return
        viewModelScope.launch { SummaryFetchCoroutine(true, this@EmailDetailViewModel, email).run() }
    }
    fun copySummary() { cachedSummary.value?.let { copyToClipboard(it) } }
    /**
     * Uses the plain body through htmlToText, or "" when the body is null, not htmlBody.
     */
    fun copyText() { selectedEmail.value?.let { copyToClipboard(htmlToText(it.body ?: "").text) } }
    fun expandSummary() { summaryExpanded.value = true }
    fun collapseSummary() { summaryExpanded.value = false }
    fun rateSummaryUp() = submitFeedback(true)
    fun rateSummaryDown() = submitFeedback(false)
    fun disableSummaries() { isSummaryHidden.value = true }
    /**
     * Speaks the e-mail's text, as copyText reads it, through the server's speech (TtsPlayer, made
     * on the first use: it takes the audio service).
     */
    fun readAloud() { selectedEmail.value?.let { viewModelScope.launch { ttsPlayer.get().playText(htmlToText(it.body ?: "").text) } } }
    // Offered by the menus; no code says what they do yet.
    fun translateSummary() { Log.d(TAG, "translateSummary") }
    fun openSummarySettings() { Log.d(TAG, "openSummarySettings") }
    fun selectText() { Log.d(TAG, "selectText") }
    fun translate() { Log.d(TAG, "translate") }
    /** The body's share button: the subject and the text go to the screen's share chooser (pendingShare). */
    fun openInBrowser() { selectedEmail.value?.let { pendingShare.value = (it.subject ?: "") to htmlToText(it.body ?: "").text } }
    /**
     * Sends the reply card's message from the e-mail's account: Gmail through its API, others over
     * SMTP with a copy in Sent. With a hand confirmed, the liveness proof is registered for this
     * body first and its verify page goes out under it; a refused proof stops the send and shows why.
     */
    fun sendReply() {
        val email = selectedEmail.value ?: return
        viewModelScope.launch {
            isSendingReply.value = true
            replyError.value = null
            val proof = sensorCollector.samplesFlow.value.takeIf { livenessStatus.value == LivenessStatus.READY }
            val body = livenessProver.proveBody(proof, draftBody.value.orEmpty()).getOrElse {
                replyError.value = it.message
                isSendingReply.value = false
                return@launch
            }
            val account = selectedAccount.value
            val result = if (email.provider == "GMAIL") {
                gmailRepository.replyToEmail(toAddress.value, subject.value, body, email.messageIdHeader.orEmpty(), email.threadId, account?.email ?: email.accountEmail)
            } else {
                // The chosen account is used when there is one, else the account stored for the
                // email's address.
                sendOverSmtp(account ?: emailAccountRepository.getAccount(email.accountEmail), email, body)
            }
            result.onSuccess {
                // Sent: the card closes without keeping the text as a draft.
                draftBody.value = null
                closeCompose()
            }.onFailure { replyError.value = "Failed to send: ${it.message}" }
            isSendingReply.value = false
        }
    }

    /**
     * With no Cc or Bcc, a plain send carrying the In-Reply-To header is used. Otherwise an HTML
     * send carries the HTML-escaped body plus the plain body. A missing account or password
     * returns a failure, which sendReply shows.
     */
    private suspend fun sendOverSmtp(account: EmailAccountEntity?, email: EmailEntity, body: String): Result<Unit> {
        account ?: return Result.failure(IllegalStateException("No account ${email.accountEmail}"))
        val password = emailAccountRepository.getPassword(account)
            ?: return Result.failure(IllegalStateException("No password for ${account.email}"))
        val cc = ccAddress.value
        val bcc = bccAddress.value
        val result = if (cc.isBlank() && bcc.isBlank()) {
            imapRepository.sendEmail(account, password, toAddress.value, subject.value, body, email.messageIdHeader)
        } else {
            imapRepository.sendHtmlEmail(account, password, toAddress.value, cc, bcc, subject.value, android.text.TextUtils.htmlEncode(body), body)
        }
        // The sent record puts the reply into the thread, as the Gmail send does.
        return result.onSuccess {
            // The sent record is written only after a successful send and is always marked as not
            // AI-generated.
            sentEmailDao.insertSentEmail(SentEmailEntity(toAddress = toAddress.value, subject = subject.value, body = body, sentAt = System.currentTimeMillis(),
                inReplyTo = email.messageIdHeader, threadId = email.threadId, wasAiGenerated = false, fromAccountEmail = account.email))
        }
    }
    fun selectFolder(folder: String, mode: ComposeMode?) { currentFolder.value = folder }
    /**
     * Moves [email] to [to]: "Saved" archives it, "Inbox" takes it back; a Gmail account's e-mail
     * follows on the server, as the inbox's archiveSelected does.
     */
    fun moveEmail(email: EmailEntity, from: String?, to: String) {
        viewModelScope.launch {
            val archive = to == "Saved"
            if (archive) emailDao.archive(email.id) else emailDao.unarchive(email.id)
            if (email.provider == "GMAIL") {
                val result = if (archive) gmailRepository.archiveEmail(email.id, email.accountEmail)
                else gmailRepository.moveToInbox(email.id, email.accountEmail)
                if (result.isFailure) { if (archive) emailDao.unarchive(email.id) else emailDao.archive(email.id) }
            }
            storeFlags(email, archive)
            currentFolder.value = to
        }
    }

    /**
     * Publishes [email]'s stored flags while it is still the open one; a Gmail e-mail archived on
     * the server is gone from the database, and counts as [archived].
     */
    private suspend fun storeFlags(email: EmailEntity, archived: Boolean) {
        // Example: a Gmail email archived on the server has no row here, so stored is null and the
        // flags become (archived, email.isSpam).
        val stored = emailDao.getEmailById(email.id)
        if (selectedEmail.value?.id == email.id) emailFlags.value = (stored?.isArchived ?: archived) to (stored?.isSpam ?: email.isSpam)
    }

    /** Moves the e-mail to spam as the inbox's selection does: its sender's domain is blocked. */
    fun markSpam() {
        val email = selectedEmail.value ?: return
        viewModelScope.launch {
            try {
                // Takes the message id and the sender address. The flags are then re-read with the
                // current archived state as fallback.
                spamRepository.findBlockedSenderDomain(email.id, email.fromAddress)
                storeFlags(email, email.isArchived)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to mark ${email.id} as spam", e)
            }
        }
    }

    /** Takes the e-mail out of spam (EmailDetailSpamContinuation case 0), then shows the summary. */
    fun markNotSpam() {
        val email = selectedEmail.value ?: return
        viewModelScope.launch {
            try {
                spamRepository.markAsNotSpam(email.id)
                storeFlags(email, email.isArchived)
                showSummary.value = true
            } catch (e: Exception) {
                Log.e(TAG, "Failed to mark as not spam", e)
                // A failure is reported through selectedSummary, the same field moveToNorviNo uses
                // for its errors.
                selectedSummary.value = "Failed to mark as not spam: ${e.message}"
            }
        }
    }

    private fun copyToClipboard(text: String) {
        // Uses the context held by the settings repository. The clip is labelled "RAI".
        val clipboard = settingsRepository.context.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("RAI", text))
    }

    /** Opens an e-mail (SuspendTask kind 3). */
    fun loadEmail(emailId: String) {
        viewModelScope.launch { loadEmailNow(emailId) }
    }

    /** The pre-generated summary first, else one made as the AI mode says (SummaryFetchCoroutine). */
    fun summarize(email: EmailEntity) {
        viewModelScope.launch { SummaryFetchCoroutine(false, this@EmailDetailViewModel, email).run() }
    }

    internal fun onEmailLoaded(email: EmailEntity) {
        updateReplyAllState(email)
    }

    internal suspend fun loadAccount(accountEmail: String) = loadAccounts(accountEmail)

    /**
     * Resets compose and summary state only when a different email opens, so reloading the same
     * email keeps the draft. A read email is shown as is. An unread one is marked read locally
     * first and shown as read before the remote sync, so a slow or failed sync does not delay the
     * screen. Gmail syncs only with the setting on, while IMAP always syncs.
     */
    internal suspend fun loadEmailNow(emailId: String) {
        try {
            val email = emailDao.getEmailById(emailId)
            if (email == null) {
                lastError.value = "Email not found"
                return
            }
            if (selectedEmail.value?.id != email.id) {
                composeMode.value = null
                draftBody.value = null
                originalDraftBody = null
                draftDirty = false
                pendingDraftId.value = null
                suggestionList.value = emptyList()
                showSummary.value = false
                cachedSummary.value = null
                feedbackRating.value = null
                isAutoSummarizing.value = false
            }
            if (!email.isUnread) {
                selectedEmail.value = email
            } else {
                emailDao.markAsRead(emailId)
                selectedEmail.value = email.copy(isUnread = false)
                // A failed remote sync is only logged; the email stays read locally.
                if (email.provider == "GMAIL") {
                    if (settingsRepository.syncReadStateEnabled.first()) {
                        val result = gmailRepository.markAsRead(emailId, email.accountEmail)
                        if (result.isFailure) {
                            Log.w(TAG, "Failed to sync read state to Gmail (non-fatal): " + emailId, result.exceptionOrNull())
                        }
                    }
                } else {
                    val result = markSeenOnImap(email)
                    if (result.isFailure) {
                        Log.w(TAG, "Failed to sync read state to IMAP (non-fatal): " + emailId, result.exceptionOrNull())
                    }
                }
            }
            val threadId = email.threadId
            val thread = emailDao.getEmailsByThreadId(threadId).filter { it.id != emailId }.sortedBy { it.timestamp }
            threadEmails.value = thread
            val sentInThread = sentEmailDao.getSentInThread(threadId)
            val replies = sentEmailDao.getRepliesTo(emailId)
            // Replies to this email and sent messages in the thread are merged, deduplicated by id
            // and sorted by send time.
            val sentEmails = (replies + sentInThread).distinctBy { it.id }.sortedBy { it.sentAt }
            // drop sent messages that already show up among the received thread emails
            sentReplies.value = sentEmails.filter { sent ->
                val sentBody = sent.body.trim()
                thread.none { received ->
                    val receivedBody = received.body
                    // A sent copy is hidden when a received message from the own account has the
                    // same subject, lies within 120000 ms (two minutes) of it, and has an equal
                    // body or one body containing the other. Because any string contains "", a
                    // null received body matches too.
                    received.fromAddress.equals(email.accountEmail, ignoreCase = true) &&
                        received.subject == sent.subject &&
                        Math.abs(received.timestamp - sent.sentAt) <= 120000L &&
                        (receivedBody?.trim() == sentBody ||
                            receivedBody != null && receivedBody.contains(sentBody) ||
                            sentBody.contains(receivedBody?.trim() ?: ""))
                }
            }
            // These run only after the thread and sent lists are set. Any exception in the steps
            // above skips them and lands in lastError.
            onEmailLoaded(email)
            loadAccount(email.accountEmail)
            unsubscribeInfo.value = UnsubscribeLinks.extractUnsubscribeLink(email.body)
            emailFlags.value = email.isArchived to email.isSpam
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load email", e)
            lastError.value = "Failed to load email: " + e.message
        }
    }

    /** Sets \Seen on the IMAP server for a stored account's message, as the inbox does. */
    private suspend fun markSeenOnImap(email: EmailEntity): Result<Unit> {
        // The message is found by its Message-ID header, or by the email's id when there is none.
        // A missing account or password is returned as a failure, which loadEmailNow only logs.
        val account = emailAccountRepository.getAccount(email.accountEmail)
            ?: return Result.failure(IllegalStateException("No account ${email.accountEmail}"))
        val password = emailAccountRepository.getPassword(account)
            ?: return Result.failure(IllegalStateException("No password for ${email.accountEmail}"))
        return imapRepository.setSeen(account, password, listOf(email.messageIdHeader ?: email.id), true)
    }

    companion object {
        private const val TAG = "EmailDetailViewModel"
    }
}
