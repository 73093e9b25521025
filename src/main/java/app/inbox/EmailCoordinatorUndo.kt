package app.inbox

import android.util.Log
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import com.ixrovio.raiemail.ui.sent.SentViewModel

/**
 * EmailCoordinator's inbox undo and sent-item delete, moved unchanged out of EmailCoordinator.kt
 * (whose backup and RAG parts are built); the inbox's undo is built as InboxParts' InboxViewModel.undo.
 */
object EmailCoordinatorUndo {

    /**
     * Resolves provider and account of an email, first from the undo snapshot,
     * then from the emails currently shown.
     */
    fun findAccountInfo(action: UndoAction, viewModel: InboxViewModel, emailId: String): EmailAccountInfo? {
        // The undo snapshot takes precedence. The visible list is only a fallback, and null means
        // neither source has the email.
        val info = action.accountsById[emailId]
        if (info == null) {
            val item = viewModel.currentEmails.firstOrNull { it.id == emailId }
            if (item != null) {
                return EmailAccountInfo(item.provider, item.accountEmail)
            }
            return null
        }
        return info
    }

    /** Reverts the last inbox action locally and, for Gmail accounts, on the server. */
    suspend fun undoAction(action: UndoAction, viewModel: InboxViewModel) {
        val gmailRepository = viewModel.gmailRepository
        val emailDao = viewModel.emailDao
        try {
            val ids = action.emailIds
            when (action.type) {
                UndoActionType.ARCHIVE -> {
                    for (emailId in ids) {
                        try {
                            emailDao.unarchive(emailId)
                            val account = findAccountInfo(action, viewModel, emailId)
                            // Only the exact provider string "GMAIL" is synced to a server. Other
                            // providers are reverted locally only.
                            if (account != null && account.provider == "GMAIL") {
                                val result = gmailRepository.moveToInbox(emailId, account.accountEmail)
                                if (result.isFailure) {
                                    Log.w(
                                        "InboxViewModel",
                                        "Failed to sync unarchive to Gmail for $emailId: ${result.exceptionOrNull()?.message}"
                                    )
                                    // The email is archived locally again when Gmail rejects the
                                    // move, so the local state matches the server.
                                    emailDao.archive(emailId)
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("InboxViewModel", "Failed to unarchive email $emailId", e)
                        }
                    }
                }
                UndoActionType.TRASH -> {
                    for (email in action.trashedEmails) {
                        try {
                            if (email.provider == "GMAIL") {
                                val untrashResult = gmailRepository.untrash(email.id, email.accountEmail)
                                if (untrashResult.isFailure) {
                                    Log.w(
                                        "InboxViewModel",
                                        "Failed to untrash ${email.id}: ${untrashResult.exceptionOrNull()?.message}"
                                    )
                                    // If the server untrash fails, the local restore is skipped,
                                    // so the email stays trashed in both places.
                                    continue
                                }
                            }
                            emailDao.restore(email)
                            // Archived or spam emails are only untrashed and not moved to the
                            // inbox, so each one goes back where it was before the trash.
                            if (email.provider == "GMAIL" && !email.isArchived && !email.isSpam) {
                                val inboxResult = gmailRepository.moveToInbox(email.id, email.accountEmail)
                                if (inboxResult.isFailure) {
                                    Log.w(
                                        "InboxViewModel",
                                        "Untrashed ${email.id} but could not return it to the inbox: ${inboxResult.exceptionOrNull()?.message}"
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("InboxViewModel", "Failed to untrash email ${email.id}", e)
                        }
                    }
                }
                UndoActionType.MARK_READ, UndoActionType.MARK_UNREAD -> {
                    val wasMarkedRead = action.type == UndoActionType.MARK_READ
                    for (emailId in ids) {
                        try {
                            // The second argument is the new unread flag. Undoing MARK_READ sets
                            // it to true, and undoing MARK_UNREAD sets it to false.
                            emailDao.setUnread(emailId, wasMarkedRead)
                            val account = findAccountInfo(action, viewModel, emailId)
                            if (account != null && account.provider == "GMAIL") {
                                val result = if (wasMarkedRead) {
                                    gmailRepository.markAsUnread(emailId, account.accountEmail)
                                } else {
                                    gmailRepository.markAsRead(emailId, account.accountEmail)
                                }
                                if (result.isFailure) {
                                    Log.w(
                                        "InboxViewModel",
                                        "Failed to sync read state to Gmail for $emailId: ${result.exceptionOrNull()?.message}"
                                    )
                                    // Revert the local change when the server could not be updated
                                    emailDao.setUnread(emailId, !wasMarkedRead)
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("InboxViewModel", "Failed to undo read state for email $emailId", e)
                        }
                    }
                }
                UndoActionType.SPAM -> {
                    for (emailId in ids) {
                        try {
                            // Every id is restored under the single account stored on the action.
                            viewModel.spamRepository.restoreFromSpam(emailId, action.accountEmail)
                        } catch (e: Exception) {
                            Log.e("InboxViewModel", "Failed to undo spam for email $emailId", e)
                        }
                    }
                }
            }
            // Each email's failure is caught inside its loop, so the pending undo is still cleared
            // after a partial failure. Only an error outside the loops reaches showError.
            viewModel.pendingUndo = null
            viewModel.undoTimeoutJob?.cancel()
            viewModel.undoState.value = null
        } catch (e: Exception) {
            Log.e("InboxViewModel", "Failed to undo action", e)
            viewModel.showError("Failed to undo: " + e.message, null)
        }
    }

    /** Deletes the selected sent items and reports how many were processed. */
    suspend fun deleteSelected(viewModel: SentViewModel, selectedIds: Set<String>) {
        val statusMessage = viewModel.statusMessage
        try {
            // The selected ids are matched against the current sent list, and ids that are no
            // longer listed are ignored.
            val selected = viewModel.sentItems.filter { selectedIds.contains(it.id) }
            var deleted = 0
            for (item in selected) {
                if (item.isFromServer) {
                    // The server copy is removed first. A server error keeps the local row, is
                    // logged, and the item is not counted.
                    try {
                        viewModel.gmailRepository.deleteMessage(item.id, null)
                    } catch (e: Exception) {
                        Log.e("SentViewModel", "Failed to delete ${item.id} on the server", e)
                        continue
                    }
                    viewModel.emailDao.deleteById(item.id)
                } else {
                    val localId = item.localId
                    if (localId != null) {
                        viewModel.sentEmailDao.deleteById(localId)
                    }
                }
                // Every processed item is counted, including a local item that has no localId.
                deleted++
            }
            statusMessage.value = "$deleted deleted"
            viewModel.clearSelection()
        } catch (e: Exception) {
            Log.e("SentViewModel", "Failed to delete selected", e)
            statusMessage.value = "Delete failed"
        }
    }
}
