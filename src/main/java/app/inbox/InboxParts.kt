package app.inbox

import android.util.Log
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/*
 * Inbox names the view model and its helpers use and nothing defines, written from their callers
 * (../shared/gaps/C-inbox.md section 2).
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
    for (item in items) {
        try {
            if (archive) emailDao.archive(item.id) else emailDao.unarchive(item.id)
            if (item.accountSource == "GMAIL") {
                val result = if (archive) gmailRepository.archiveEmail(item.id, item.accountEmail)
                else gmailRepository.moveToInbox(item.id, item.accountEmail)
                if (result.isFailure) {
                    if (archive) emailDao.unarchive(item.id) else emailDao.archive(item.id)
                }
            }
        } catch (e: Exception) {
            Log.e("InboxViewModel", "Failed to archive ${item.id}", e)
        }
    }
    if (archive && items.isNotEmpty()) {
        val message = "${items.size} saved"
        showUndo(message, UndoAction(ActionKind.ARCHIVE, items.map { it.id }.toSet(), message, accounts = undoAccounts(items)))
    }
}

/**
 * Moves the selected e-mails to spam and blocks their senders' domains (SpamRepository), with undo.
 */
suspend fun InboxViewModel.markSelectedAsSpam(ids: Set<String>) {
    val items = findEmailsByIds(ids)
    var moved = 0
    for (item in items) {
        try {
            val domain = app.mail.SpamRepository.extractDomain(item.senderEmail)
            if (domain != null) spamRepository.markAsSpam(domain) else emailDao.setSpamDomain(null, item.id)
            moved++
        } catch (e: Exception) {
            Log.e("InboxViewModel", "Failed to mark ${item.id} as spam", e)
        }
    }
    clearSelection()
    if (moved > 0) {
        val message = "$moved moved to spam"
        showUndo(message, UndoAction(ActionKind.SPAM, items.map { it.id }.toSet(), message, accounts = undoAccounts(items)))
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
            ActionKind.DELETE, ActionKind.TRASH -> emailDao.insertEmails(action.deletedEmails)
        }
    } catch (e: Exception) {
        Log.e("InboxViewModel", "Failed to undo action", e)
        _error.value = "Failed to undo: ${e.message}"
    }
    _pendingUndo.value = null
    _undo.value = null
    refreshJob?.cancel()
}
