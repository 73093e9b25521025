package app.inbox

import android.util.Log
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.ui.inbox.InboxViewModel

/**
 * Deletes the selected emails.
 *
 * Only Gmail emails are deleted. Each one is removed from the local
 * database first and then deleted on the server. If the server call
 * fails, the local row is inserted again.
 *
 * The emails that were removed are offered for undo.
 */
suspend fun InboxViewModel.deleteSelectedEmails(emailIds: Set<String>) {
    try {
        val targetEmails = getAccountsFor(emailIds)
        // Only Gmail emails are deleted; the rest are counted so the user can be told.
        val gmailTargets = targetEmails.filter { it.accountSource == "GMAIL" }
        // Emails from other account sources are only counted. For example, 5 selected with 3 from
        // Gmail gives 2 unsupported.
        val unsupportedCount = targetEmails.size - gmailTargets.size

        // Full rows are kept for the undo snapshot.
        val emailMap = emailDao.getEmailsByIds(gmailTargets.map { it.emailId })
            .associateBy { it.emailId }

        var failedServerCount = 0
        val removedEmails = ArrayList<EmailEntity>()
        gmailTargets.forEach { target ->
            val email = emailMap[target.emailId] ?: return@forEach
            try {
                // Optimistically remove from the local database
                emailDao.deleteEmail(target.emailId)
                // Sync the delete to Gmail
                val result = gmailRepository.deleteEmail(
                    target.emailId,
                    target.accountEmail
                )
                // Only deletes the server confirmed go into the undo snapshot.
                if (result.isSuccess) {
                    removedEmails.add(email)
                } else {
                    Log.w(
                        "InboxViewModel",
                        "Failed to sync delete to Gmail for ${target.emailId}: ${result.exceptionOrNull()?.message}"
                    )
                    // Server didn't confirm — restore the local row.
                    emailDao.insertEmail(email)
                    failedServerCount++
                }
            } catch (e: Exception) {
                // The error is only logged and the loop continues. This email is neither counted
                // as a server failure nor offered for undo.
                Log.e("InboxViewModel", "Failed to delete email ${target.emailId}", e)
            }
        }
        when {
            // Only one message is set. Server failures take precedence over the
            // unsupported-account note.
            failedServerCount > 0 -> _deleteMessage.value =
                "Couldn't delete $failedServerCount email(s) on the server"
            unsupportedCount > 0 -> _deleteMessage.value =
                "Delete isn't supported for $unsupportedCount email(s) from this account type yet"
        }
        // Undo is only offered when at least one email was removed.
        if (removedEmails.isNotEmpty()) {
            val message = "${removedEmails.size} deleted"
            showUndo(
                message,
                UndoAction(
                    type = ActionKind.DELETE,
                    emailIds = removedEmails.map { it.emailId }.toSet(),
                    message = message,
                    accounts = undoAccounts(gmailTargets),
                    deletedEmails = removedEmails
                )
            )
        }
        // Both steps run after the loop whatever the outcome, even when nothing was removed.
        clearSelection()
        reload()
    } catch (e: Exception) {
        Log.e("InboxViewModel", "Failed to delete emails", e)
        // Errors outside the per-email try, such as in the lookups, end up here and show a message
        // with no undo action.
        showUndo("Failed to delete: ${e.message}", null)
    }
}
