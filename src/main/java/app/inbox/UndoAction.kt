/*
 * Captures an undoable action's kind, email ids and message, plus an optional spam domain, account
 * map and deleted entities.
 */
package app.inbox

import com.ixrovio.raiemail.data.local.entity.EmailEntity

data class UndoAction(
    val type: ActionKind,
    val emailIds: Set<String>,
    val message: String,
    val spamDomain: String? = null,
    val accounts: Map<String, String> = emptyMap(),
    val deletedEmails: List<EmailEntity> = emptyList(),
)
