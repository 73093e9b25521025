package app.mail

import app.data.dao.InboxReconcileRow
import kotlin.jvm.internal.Ref

class SyncLabelsAction(
    private val messages: List<InboxReconcileRow>,
    private val targetIds: Set<String>,
    private val allowAdd: Boolean,
    private val repository: GmailRepository,
    private val updatedCount: Ref.IntRef
) {
    suspend operator fun invoke() {
        messages.forEach { local ->
            val serverUnread = targetIds.contains(local.rowId)
            if (serverUnread == local.isUnread) return@forEach
            // Clearing the flag always applies; setting it only when allowAdd is true
            val shouldSync = when {
                !serverUnread -> true
                allowAdd -> true
                else -> false
            }
            if (shouldSync) {
                repository.emailDao.setAccountSyncFlag(local.rowId, serverUnread)
                updatedCount.element++
            }
        }
    }
}
