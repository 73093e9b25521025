/*
 * Holds at most one outgoing email in a countdown before sending it, then sends it through Gmail,
 * Exchange or a stored IMAP account, and falls back to a draft when offline or when the send
 * fails. enqueue first flushes any queued email through clear, then starts a countdown job; that
 * job's TimestampHolder later supplies the draft id. clear cancels the countdown and hands the
 * email to send inside a job tracked by launchSend. Each send captures the session generation it
 * started in, and results from an ended generation are not shown. On sign-out, awaitPendingSends
 * flushes the queue and waits up to ten seconds for the tracked sends.
 */
package app.drafting

import android.util.Log
import app.attachment.ProtocolType
import app.data.dao.DraftDao
import app.data.dao.SentEmailDao
import app.mail.AccountRepository
import app.mail.GmailRepository
import app.mail.GmailSignInManager
import app.mail.ImapRepository
import app.mail.SettingsRepository
import app.flow.tracker.GenerationGuard
import app.ui.compose2.attachmentsToJson
import com.ixrovio.raiemail.data.local.entity.DraftEntity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PendingEmailManager @Inject constructor(
    private val gmailRepository: GmailRepository,
    private val gmailAuthManager: GmailSignInManager,
    private val imapRepository: ImapRepository,
    private val emailAccountRepository: AccountRepository,
    internal val sentEmailDao: SentEmailDao,
    private val settingsRepository: SettingsRepository,
    internal val draftDao: DraftDao,
    private val draftNotificationManager: EventChannelHolder,
    private val connectivityService: ConnectivityMonitor,
    private val mimeEmailSender: MimeEmailSender,
    private val userSession: GenerationGuard,
) {
    /** The session generation that queued sends are tied to: the current one. */
    val sessionId: Long get() = userSession.currentGeneration()

    /**
     * SupervisorJob keeps one failed send from cancelling the countdown or other sends in this
     * scope; the Main dispatcher keeps writes to sendJob and sendSignature on one thread.
     */
    private val managerScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    internal val _pendingEmail = MutableStateFlow<PendingEmail?>(null)
    val pendingEmail: StateFlow<PendingEmail?> = _pendingEmail.asStateFlow()

    internal val _pendingEmailCount = MutableStateFlow(0)
    val pendingEmailCount: StateFlow<Int> = _pendingEmailCount.asStateFlow()

    private val _events = MutableStateFlow<SyncState?>(null)
    val events: StateFlow<SyncState?> = _events.asStateFlow()

    // The pending-email actions (app.inbox.ResetStateAction) reset these fields directly.
    @JvmField val pendingState = _pendingEmail
    @JvmField val pendingCountState = _pendingEmailCount
    @JvmField val eventState = _events

    /**
     * The countdown job for the email in _pendingEmail and its TimestampHolder; both are null
     * whenever nothing is queued, and clear resets them together.
     */
    var sendJob: Job? = null
    var sendSignature: TimestampHolder? = null

    /**
     * Tracks send jobs started by launchSend so sign-out can wait for them; it is locked on itself
     * because completion handlers remove entries from whatever thread finishes the job.
     */
    private val sendJobs = mutableListOf<Job>()

    /**
     * Set only for the length of awaitPendingSends and read by saveToDrafts on send coroutines,
     * hence volatile.
     */
    @Volatile
    private var signingOut = false

    init {
        // Ending a session flushes and drains sends in managerScope rather than on the caller.
        userSession.onSessionEnded.add { managerScope.launch { awaitPendingSends() } }
        // A new session starts with no queued email and a count of 0; the old countdown job
        // reference is dropped.
        userSession.onSessionStarted.add {
            _pendingEmail.value = null
            _pendingEmailCount.value = 0
            sendJob = null
            sendSignature = null
        }
    }

    /**
     * Queues an email from the sender [senderId] ("gmail", "ews" or a stored account's id). It is
     * saved as a draft at once, counted down for 30 seconds while [pendingEmailCount] shows the
     * seconds left, then sent; [clear] sends it at once.
     */
    suspend fun enqueue(senderId: String, to: String, cc: String, bcc: String, subject: String, body: String, attachments: List<app.compose.AttachmentInfo>) {
        // The last flag is isGmail: true for the "gmail" sender, false for "ews", and for stored
        // accounts true only when the provider parses to GMAIL.
        val email = when (senderId) {
            "gmail" -> PendingEmail(
                to, cc, bcc, subject, body, attachments, senderId,
                gmailAuthManager.getLastSignedInAccount()?.email ?: "", ProtocolType.GMAIL, true
            )
            "ews" -> PendingEmail(
                to, cc, bcc, subject, body, attachments, senderId,
                settingsRepository.ewsEmailAddress.first(), ProtocolType.EWS, false
            )
            else -> {
                // A missing account still queues, with an empty address; send then fails with
                // "Account not found" and the email goes to drafts.
                val account = emailAccountRepository.accountDao.getById(senderId)
                // A provider string that does not parse falls back to GENERIC_IMAP.
                val provider = account?.let { ProtocolType.fromString(it.provider) } ?: ProtocolType.GENERIC_IMAP
                PendingEmail(
                    to, cc, bcc, subject, body, attachments, senderId,
                    account?.email ?: "", provider, provider == ProtocolType.GMAIL
                )
            }
        }
        // A new email replaces one still counting down, which is sent at once.
        clear()
        // The holder is shared with the countdown loop; send reads its cachedTimestamp as the
        // draft id, so a draft saved during the countdown is overwritten rather than duplicated.
        val holder = TimestampHolder()
        _pendingEmail.value = email
        sendSignature = holder
        // sessionId is read now, so the countdown's send is tied to the generation current at
        // enqueue time.
        sendJob = managerScope.launch { CountdownLoop(this@PendingEmailManager, email, holder, sessionId).run() }
    }

    internal suspend fun send(
        email: PendingEmail,
        signature: TimestampHolder?,
        generation: Long,
    ) {
        // Null when there is no holder or no cached timestamp; saveToDrafts then uses 0.
        val draftId = signature?.cachedTimestamp
        // Checked before the network so nothing from an ended session is sent or saved.
        if (!userSession.isCurrentGeneration(generation)) {
            Log.w("PendingEmailManager", "Not sending an email from a session that has ended")
            return
        }

        val online = connectivityService.hasInternetAccess()
        if (!online) {
            saveToDrafts(email, "Email saved to drafts (offline)", draftId, generation)
            emitEvent(generation, SavedToDraft("Email saved to drafts (offline)"))
            return
        }

        try {
            val result: Result<Any?> = if (email.isGmail || email.accountEmail.endsWith("@gmail.com", ignoreCase = true)) {
                if (GoogleSignIn.getLastSignedInAccount(gmailAuthManager.appContext) != null) {
                    gmailRepository.sendEmailWithAttachments(
                        email.to,
                        email.cc.ifBlank { null },
                        email.bcc.ifBlank { null },
                        email.subject,
                        email.body,
                        email.attachments,
                        email.accountEmail,
                    )
                } else {
                    // Failures are returned as Result rather than thrown, so they reach the same
                    // draft fallback as a failed send.
                    Result.failure(Exception("Gmail is not signed in"))
                }
            } else if (email.accountId == "ews") {
                // The Exchange address is reread at send time, so clearing it during the countdown
                // turns the send into a draft.
                val exchangeEmail = settingsRepository.ewsEmailAddress.first()
                if (exchangeEmail.isNotEmpty()) {
                    // Copies or attachments need a full MIME message
                    if (email.cc.isNotBlank() || email.bcc.isNotBlank() || email.attachments.isNotEmpty()) {
                        mimeEmailSender.sendNewMessage(
                            exchangeEmail,
                            email.to,
                            email.cc.ifBlank { null },
                            email.bcc.ifBlank { null },
                            email.subject,
                            email.body,
                            null,
                            email.attachments,
                        )
                    } else {
                        imapRepository.sendExchangeEmail(email.to, email.subject, email.body, null)
                    }
                } else {
                    Result.failure(Exception("Exchange account is not configured"))
                }
            } else {
                val account = emailAccountRepository.accountDao.getById(email.accountId)
                if (account == null) {
                    Result.failure(Exception("Account not found"))
                } else {
                    val password = emailAccountRepository.getPassword(account)
                    if (password == null) {
                        Result.failure(Exception("Password not found for account"))
                    } else if (email.cc.isNotBlank() || email.bcc.isNotBlank() || email.attachments.isNotEmpty()) {
                        // Copies or attachments need a full MIME message
                        mimeEmailSender.sendEmailFromAccount(
                            account,
                            password,
                            email.to,
                            email.cc.ifBlank { null },
                            email.bcc.ifBlank { null },
                            email.subject,
                            email.body,
                            null,
                            email.attachments,
                        )
                    } else {
                        imapRepository.sendEmail(account, password, email.to, email.subject, email.body, null)
                    }
                }
            }

            // Sent mail is recorded only through runCounted for the captured generation, passing
            // draftId so the continuation can relate it to any saved draft.
            if (result.isSuccess) {
                userSession.runCounted(generation) {
                    EmailSaveContinuation(this, email, draftId).saveSentEmail()
                }
                emitEvent(generation, FinishedState.instance)
                Log.d("PendingEmailManager", "Email sent successfully")
            } else {
                val errMsg = result.exceptionOrNull()?.message ?: "Send failed"
                Log.e("PendingEmailManager", "Failed to send email: $errMsg")
                saveToDrafts(email, "Email saved to drafts (send failed)", draftId, generation)
                emitEvent(generation, SavedToDraft("Email saved to drafts (send failed)"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("PendingEmailManager", "Error sending email", e)
            saveToDrafts(email, "Email saved to drafts (send failed)", draftId, generation)
            emitEvent(generation, SavedToDraft("Email saved to drafts (send failed)"))
        }
    }

    private suspend fun saveToDrafts(
        email: PendingEmail,
        label: String,
        draftId: Long?,
        generation: Long,
    ) {
        try {
            // runCounted may return null instead of an id; in that case no notification is
            // emitted.
            val id = userSession.runCounted(generation) {
                draftDao.insertDraft(email.toDraftEntity(draftId ?: 0L))
            }
            if (id != null) {
                // While signing out, the saved draft raises no notification.
                if (signingOut) {
                    Log.w("PendingEmailManager", "Email could not be sent before sign-out and is not kept: ${email.subject}")
                    return
                }
                draftNotificationManager.events.tryEmit(DraftSavedNotification(label))
            }
        } catch (e: Exception) {
            Log.e("PendingEmailManager", "Failed to save email to drafts", e)
        }
    }

    /**
     * Always inserts with id 0 and returns null on any exception instead of throwing.
     */
    suspend fun saveDraftSafely(email: PendingEmail, generation: Long): Long? = try {
        userSession.runCounted(generation) {
            draftDao.insertDraft(email.toDraftEntity(0L))
        }
    } catch (e: Exception) {
        Log.e("PendingEmailManager", "Failed to save pending email as a draft", e)
        null
    }

    suspend fun awaitPendingSends() {
        signingOut = true
        try {
            // Flush any email still waiting to be sent before sign-out
            withContext(Dispatchers.Main) {
                clear()
            }

            // Snapshot taken after clear, so the flush send that clear just registered through
            // launchSend is included.
            val jobs = synchronized(sendJobs) { sendJobs.toList() }
            if (jobs.isEmpty()) return

            // For example, if two sends are running and one is still waiting after 10000 ms, the
            // wait ends with null and both jobs are cancelled; joining a finished job returns at
            // once.
            val completed = withTimeoutOrNull(SHUTDOWN_SEND_DRAIN_TIMEOUT_MS) {
                jobs.forEach { job -> job.join() }
                true
            }
            if (completed != true) {
                Log.w("PendingEmailManager", "Send did not finish within ${SHUTDOWN_SEND_DRAIN_TIMEOUT_MS}ms of sign-out, dropping it")
                jobs.forEach { job -> job.cancel() }
            }
        } finally {
            // Reset even on timeout or cancellation so later drafts notify again.
            signingOut = false
        }
    }

    fun clear() {
        // Values are captured before the fields are reset so the send below still has the email,
        // its draft id holder and the countdown job.
        val pending = _pendingEmail.value
        val job = sendJob
        val signature = sendSignature
        job?.cancel()
        sendJob = null
        sendSignature = null
        _pendingEmail.value = null
        _pendingEmailCount.value = 0

        // Nothing queued means nothing to send; the reset above still cancels any countdown.
        if (pending == null) {
            return
        }

        // For example, clear called with 12 seconds left cancels the countdown, shows a count of 0
        // and sends immediately under the current generation.
        val generation = sessionId
        job?.cancel()
        launchSend {
            // Waits for the cancelled countdown to finish unwinding before sending.
            job?.join()
            send(pending, signature, generation)
        }
    }

    internal fun launchSend(block: suspend () -> Unit) {
        // Started lazily so the job is in sendJobs before its body can run; any snapshot taken
        // after launchSend returns contains it.
        val job = managerScope.launch(start = CoroutineStart.LAZY) {
            block()
        }
        synchronized(sendJobs) {
            sendJobs.add(job)
        }
        // Runs on completion, failure or cancellation, so finished jobs never stay in the list.
        job.invokeOnCompletion {
            synchronized(sendJobs) { sendJobs.remove(job) }
        }
        job.start()
    }

    private fun emitEvent(generation: Long, state: SyncState) {
        // Results of a send from an ended generation are dropped so they never appear in the new
        // session.
        if (!userSession.isCurrentGeneration(generation)) {
            return
        }

        _events.value = state
    }

    companion object {
        /**
         * Upper bound, in milliseconds (10 seconds), that sign-out waits for tracked sends.
         */
        private const val SHUTDOWN_SEND_DRAIN_TIMEOUT_MS = 10000L

        /**
         * The id passes through unchanged: 0 from saveDraftSafely, or the countdown's cached
         * timestamp from send. Both timestamps are stamped at conversion time.
         */
        fun PendingEmail.toDraftEntity(id: Long): DraftEntity = DraftEntity(
            id = id,
            toAddress = to,
            ccAddress = cc,
            bccAddress = bcc,
            subject = subject,
            body = body,
            fromAccountEmail = accountEmail,
            attachmentsJson = attachmentsToJson(attachments),
            createdAt = System.currentTimeMillis(),
            updatedAt = System.currentTimeMillis(),
        )
    }
}
