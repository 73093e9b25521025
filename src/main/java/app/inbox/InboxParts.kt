package app.inbox

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.ixrovio.raiemail.data.models.ChatRequest
import com.ixrovio.raiemail.data.models.ChatResponse
import com.ixrovio.raiemail.data.models.Message
import com.ixrovio.raiemail.data.remote.RelayApiService
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import app.mail.untrash
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/*
 * Inbox names the view model and its helpers use and nothing defines, written from their callers.
 */

/** The kind of an undoable inbox action (UndoAction.type; EmailCoordinator calls it UndoActionType). */
enum class ActionKind { ARCHIVE, TRASH, MARK_READ, MARK_UNREAD, SPAM, DELETE }

typealias UndoActionType = ActionKind

/** Where an e-mail came from: provider ("GMAIL", "IMAP", ...) and account address. */
data class EmailSource(val provider: String, val accountEmail: String)

/** The provider and account of one e-mail, as an undo needs them. */
typealias EmailAccountInfo = EmailSource

/** A search pool kept for a query. */
class SearchResultCache(val emails: List<EmailListItemData>)

/** The id callers read on list rows and entities (same value as id). */
val EmailListItemData.emailId: String get() = id
val EmailEntity.emailId: String get() = id

/**
 * Orders search results: mode 0 (sender matches) puts senders whose name or address starts with
 * the query first, mode 1 (content matches) subjects that contain it; newest first within each.
 */
class SearchRelevanceComparator(private val query: String, private val mode: Int) : Comparator<EmailListItemData> {
    private fun rank(e: EmailListItemData): Int {
        val hit = if (mode == 0) {
            e.senderName.lowercase(Locale.ROOT).startsWith(query) || e.senderEmail.lowercase(Locale.ROOT).startsWith(query)
        } else {
            e.subject.lowercase(Locale.ROOT).contains(query)
        }
        return if (hit) 0 else 1
    }

    override fun compare(a: EmailListItemData, b: EmailListItemData): Int {
        val byRank = rank(a).compareTo(rank(b))
        return if (byRank != 0) byRank else b.timestamp.compareTo(a.timestamp)
    }
}

/**
 * Marks the selected e-mails read or unread: locally, then on the account's server (Gmail API or
 * the IMAP \Seen flag); a server failure puts the local flag back. Offers undo for the rest.
 */
suspend fun InboxViewModel.markRead(ids: Set<String>, status: String, unread: Boolean) {
    val items = findEmailsByIds(ids)
    val changed = ArrayList<String>()
    for (item in items) {
        try {
            emailDao.setAccountSyncFlag(item.id, unread)
            val result = setReadOnServer(item.id, item.accountSource, item.accountEmail, unread)
            if (result.isFailure) {
                Log.w("InboxViewModel", "Failed to sync read state for ${item.id}: ${result.exceptionOrNull()?.message}")
                emailDao.setAccountSyncFlag(item.id, !unread)
            } else {
                changed.add(item.id)
            }
        } catch (e: Exception) {
            Log.e("InboxViewModel", "Failed to mark ${item.id} $status", e)
        }
    }
    if (changed.isNotEmpty()) {
        val message = "${changed.size} marked as $status"
        showUndo(
            message,
            UndoAction(
                type = if (unread) ActionKind.MARK_UNREAD else ActionKind.MARK_READ,
                emailIds = changed.toSet(),
                message = message,
                accounts = undoAccounts(items),
            )
        )
    }
}

/** Sets the read state of one e-mail on its server: Gmail through the API, other accounts over IMAP. */
suspend fun InboxViewModel.setReadOnServer(id: String, provider: String, accountEmail: String, unread: Boolean): Result<Unit> =
    withContext(Dispatchers.IO) {
        if (provider == "GMAIL") {
            if (unread) gmailRepository.markAsUnread(id, accountEmail) else gmailRepository.markAsRead(id, accountEmail)
        } else {
            val account = emailAccountRepository.getAccount(accountEmail)
                ?: return@withContext Result.failure(IllegalStateException("No account $accountEmail"))
            val password = emailAccountRepository.getPassword(account)
                ?: return@withContext Result.failure(IllegalStateException("No password for $accountEmail"))
            val header = emailDao.getEmailById(id)?.messageIdHeader ?: id
            imapRepository.setSeen(account, password, listOf(header), !unread)
        }
    }

/**
 * Saves (archives) the selected e-mails, or with [archive] false takes them out of Saved again;
 * Gmail accounts follow on the server. Archiving offers undo.
 */
suspend fun InboxViewModel.archiveSelected(ids: Set<String>, archive: Boolean) {
    val items = findEmailsByIds(ids)
    val saved = ArrayList<String>()
    for (item in items) {
        try {
            if (archive) emailDao.archive(item.id) else emailDao.unarchive(item.id)
            if (item.accountSource == "GMAIL") {
                val result = if (archive) gmailRepository.archiveEmail(item.id, item.accountEmail)
                else gmailRepository.moveToInbox(item.id, item.accountEmail)
                if (result.isFailure) {
                    if (archive) emailDao.unarchive(item.id) else emailDao.archive(item.id)
                    continue
                }
            }
            saved.add(item.id)
        } catch (e: Exception) {
            Log.e("InboxViewModel", "Failed to archive ${item.id}", e)
        }
    }
    if (archive && saved.isNotEmpty()) {
        val message = "${saved.size} saved"
        showUndo(message, UndoAction(ActionKind.ARCHIVE, saved.toSet(), message, accounts = undoAccounts(items)))
    }
}

/**
 * Moves the selected e-mails to spam and blocks their senders' domains (SpamRepository), with undo.
 */
suspend fun InboxViewModel.markSelectedAsSpam(ids: Set<String>) {
    val items = findEmailsByIds(ids)
    var moved = 0
    val marked = ArrayList<String>()
    for (item in items) {
        try {
            // Flags the e-mail as spam with its sender's domain, which it blocks; the undo's
            // markAsNotSpam reads that domain back.
            spamRepository.findBlockedSenderDomain(item.id, item.senderEmail)
            moved++
            marked.add(item.id)
        } catch (e: Exception) {
            Log.e("InboxViewModel", "Failed to mark ${item.id} as spam", e)
        }
    }
    clearSelection()
    if (moved > 0) {
        val message = "$moved moved to spam"
        showUndo(message, UndoAction(ActionKind.SPAM, marked.toSet(), message, accounts = undoAccounts(items)))
    }
}

/** Reverts [action] (the 5 s undo), locally and on the server (as EmailCoordinator.undoAction). */
suspend fun InboxViewModel.undo(action: UndoAction) {
    try {
        when (action.type) {
            ActionKind.ARCHIVE -> archiveSelected(action.emailIds, false)
            ActionKind.MARK_READ, ActionKind.MARK_UNREAD -> {
                val wasMarkedRead = action.type == ActionKind.MARK_READ
                for (id in action.emailIds) {
                    emailDao.setAccountSyncFlag(id, wasMarkedRead)
                    val source = action.accounts[id]?.split('|')
                    if (source != null && source.size == 2) {
                        val result = setReadOnServer(id, source[0], source[1], wasMarkedRead)
                        if (result.isFailure) emailDao.setAccountSyncFlag(id, !wasMarkedRead)
                    }
                }
            }
            ActionKind.SPAM -> action.emailIds.forEach { spamRepository.markAsNotSpam(it) }
            // Gmail takes each message out of its trash first, and back into the inbox unless it
            // was archived or spam; a refused untrash leaves it trashed here too.
            ActionKind.DELETE, ActionKind.TRASH -> for (email in action.deletedEmails) {
                if (email.provider == "GMAIL") {
                    if (gmailRepository.untrash(email.id, email.accountEmail).isFailure) continue
                    if (!email.isArchived && !email.isSpam) gmailRepository.moveToInbox(email.id, email.accountEmail)
                }
                emailDao.insertEmail(email)
            }
        }
    } catch (e: Exception) {
        Log.e("InboxViewModel", "Failed to undo action", e)
        _error.value = "Failed to undo: ${e.message}"
    }
    _pendingUndo.value = null
    _undo.value = null
    refreshJob?.cancel()
}

/**
 * Forwards each of [ids] to [to] from the account it came in on (ViewActions kind 15), the
 * original below buildForwardedBody's header: Gmail through the API, other accounts over SMTP.
 */
suspend fun InboxViewModel.forwardEmails(ids: List<String>, to: String) {
    for (item in findEmailsByIds(ids.toSet())) {
        try {
            val entity = emailDao.getEmailById(item.id) ?: continue
            val subject = "Fwd: ${entity.subject}"
            val body = buildForwardedBody(entity)
            val result = if (item.accountSource == "GMAIL") {
                gmailRepository.forwardEmail(to, null, null, subject, TextUtils.htmlEncode(body).replace("\n", "<br>"), body, item.accountEmail)
            } else {
                val account = emailAccountRepository.getAccount(item.accountEmail)
                val password = account?.let { emailAccountRepository.getPassword(it) }
                if (account == null || password == null) Result.failure(IllegalStateException("No account ${item.accountEmail}"))
                else imapRepository.sendEmail(account, password, to, subject, body, null)
            }
            result.exceptionOrNull()?.let { _error.value = "Failed to forward: ${it.message}" }
        } catch (e: Exception) {
            Log.e("InboxViewModel", "Failed to forward ${item.id}", e)
        }
    }
}

/** Starts the AI briefing of [emails] (SuspendTasks kind 0) in the view model's scope. */
fun InboxViewModel.summarizeEmails(emails: List<EmailListItemData>) {
    summaryJob?.cancel()
    summaryJob = viewModelScope.launch { summarizeBatch(emails) }
}

/** Summarizes the e-mails shown (InboxSummaryCoroutine kind 1). */
fun InboxViewModel.summarizeShown() {
    val emails = emails.value
    // An empty list sets both texts to fixed messages and does not start summarizeEmails.
    if (emails.isEmpty()) {
        batchSummary.value = "No emails to summarize."
        summaryTitle.value = "Email Summary"
    } else {
        summaryTitle.value = "Email Summary (" + emails.size + " emails)"
        summarizeEmails(emails)
    }
}

/**
 * The AI briefing of [emails] through the relay (SuspendTasks kind 0): an action-oriented summary
 * into batchSummary, with isSummarizing set while it runs.
 */
suspend fun InboxViewModel.summarizeBatch(emails: List<EmailListItemData>): Any? {
    val model = this
    val summary = model.batchSummary
    val summarizing = model.isSummarizing
    // The flag is set and the previous summary cleared before the request, so no earlier
    // summary shows while loading.
    summarizing.value = true
    summary.value = null
    try {
        // Only the first 50 emails are listed, each preview cut to 80 characters. The count in
        // the prompt is the full list size, so 120 emails give "Summarize these 120 emails"
        // followed by 50 lines.
        val lines = emails.take(50).mapIndexed { index, email ->
            "${index + 1}. From: ${email.senderName} | Subject: ${email.subject} | Preview: ${email.snippet.take(80)} | Time: ${email.formattedTime}"
        }
        val prompt = "Summarize these " + emails.size + " emails:\n\n" + lines.joinToString("\n")
        val request = ChatRequest(
            messages = listOf(
                Message(
                    "system",
                    "You are an actionable email briefing assistant. Given a list of emails, produce a brief, action-oriented summary the user can act on immediately.\n\nFORMAT RULES (follow exactly):\n1. Start with a \"ACTION REQUIRED\" section \u2014 list only emails that need the user to DO something (reply, review, pay, approve, verify, update). Each item must begin with a verb: \"Reply to\u2026\", \"Review\u2026\", \"Verify\u2026\", \"Pay\u2026\", \"Update\u2026\", etc. Prefix each with the priority emoji: \ud83d\udd34 for urgent/time-sensitive, \ud83d\udfe1 for important but not urgent.\n2. Then a \"FOR YOUR INFO\" section \u2014 emails that are informational only (receipts, confirmations, newsletters, notifications). Keep these very brief, one line each prefixed with \ud83d\udd35. Group similar items (e.g. \"3 shipping updates from Amazon, FedEx, UPS\").\n3. End with a one-line \"Bottom line:\" that gives the single most important takeaway.\n\nKeep it concise. No markdown headers \u2014 just the section names on their own line in caps. Use bullet points (\u2022) for items. Combine related emails into single items where possible."
                ),
                Message("user", prompt)
            ),
            temperature = 0.3
        )
        val api: RelayApiService = model.relayApiService
        val response: ChatResponse = api.chat(request)
        // Top-level content is preferred, then the first choice's message. If both are
        // missing, the result is blank and the retry message is shown.
        val content = response.content
            ?: response.choices?.firstOrNull()?.message?.content
            ?: ""
        if (!content.isBlank()) {
            summary.value = content
            Log.d("InboxViewModel", "Batch summary generated: " + content.take(100) + "...")
        } else {
            summary.value = "Unable to generate summary. Please try again."
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Log.e("InboxViewModel", "Failed to generate batch summary", e)
        summary.value = "Error generating summary: " + e.message
    } finally {
        // Cleared even when the request fails or the coroutine is cancelled, unless a newer
        // summary has already started.
        if (currentCoroutineContext().isActive || model.summaryJob?.isActive != true) {
            summarizing.value = false
        }
    }
    return Unit
}

/** Summarizes the mail from [sender] once the search for it has run (SuspendTasks kind 1). */
suspend fun InboxViewModel.summarizeSender(sender: String): Any? {
    val model = this
    val title = model.summaryTitle
    // After the 300 ms pause, any running search job is joined so that emails is read only
    // after it completes.
    delay(300L)
    model.searchJob?.join()
    val emails = model.emails.value
    // With no emails, a fixed message is shown and no request is sent.
    if (emails.isEmpty()) {
        model.batchSummary.value = "No emails found from \"$sender\"."
        title.value = "Summary: $sender"
    } else {
        title.value = "Summary: " + sender + " (" + emails.size + " emails)"
        model.summarizeEmails(emails)
    }
    return Unit
}

/** Summarizes the inbox mail of the last [days] days (ViewModelTaskCoroutine kind 8). */
fun InboxViewModel.summarizeRecent(days: Int) {
    val model = this
    val intValue = days
    val summaryState = model.summaryTitle
    val now = System.currentTimeMillis()
    val sixty = 60L
    // Converting to Long before multiplying keeps long spans from overflowing Int.
    // For example, 30 days is 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, which
    // is above Int.MAX_VALUE (2,147,483,647), while 7 days gives 604,800,000 ms.
    val cutoff = now - (intValue.toLong() * 24 * sixty * sixty * 1000)
    val list = ArrayList<EmailListItemData>()
    for (item in model.inboxEmails) {
        // Items exactly at the cutoff are included; spam items never are (deleted mail has left
        // the list).
        if (item.timestamp >= cutoff && !item.isSpam) {
            list.add(item)
        }
    }
    // Only 1, 7 and 30 get named titles; for example, 14 gives "Summary (last 14
    // days)".
    val s = when (intValue) {
        1 -> "Daily Summary"
        7 -> "Weekly Summary"
        30 -> "Monthly Summary"
        else -> "Summary (last $intValue days)"
    }
    // With no matching items, the title carries no count and summarizeEmails is
    // not called.
    if (list.isEmpty()) {
        model._notify.value = "No emails in the last ${if (intValue == 1) "day" else "$intValue days"}."
        summaryState.value = s
    } else {
        summaryState.value = "$s (${list.size} emails)"
        model.summarizeEmails(list)
    }
}
