/*
 * Collects flow values and applies each one to the view model according to its fixed kind. Kind 0
 * turns account entities into per-account email and sender counts for itemsState. Every other kind
 * copies a single Boolean or String into the matching settingsState field.
 */
package app.settings.ui

import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class SettingsLambda(
    val viewModel: SettingsViewModel,
    val kind: Int
) : FlowCollector<Any?> {

    /**
     * Accounts are queried one at a time, and the whole list is published only after the loop; an
     * empty input publishes an empty list.
     */
    private suspend fun loadAccountCounts(emailAccountEntities: List<EmailAccountEntity>) {
        val accountsWithStats = ArrayList<EmailAccountWithStats>(emailAccountEntities.size)

        for (account in emailAccountEntities) {
            val dao = viewModel.database.emailDao()
            val source = account.provider
            // An exception from either count falls back to 0, so the account stays in the list
            // with partial stats.
            val emailCount = try {
                dao.countByAccountSource(source)
            } catch (e: Exception) {
                0
            }

            val senderCount = try {
                dao.countDistinctSendersBySource(source)
            } catch (e: Exception) {
                0
            }

            val stats = EmailAccountStats(emailCount, senderCount)
            accountsWithStats.add(EmailAccountWithStats(account, stats))
        }

        viewModel.itemsState.value = accountsWithStats
    }

    override suspend fun emit(value: Any?) {
        // Kind 0 expects a list, 1 to 6 a Boolean, and 7 or any unlisted kind a String; a
        // mismatched value fails its cast.
        when (kind) {
            0 -> {
                // Only the List type is checked here; an element of another type fails later, when
                // the loop reads it.
                @Suppress("UNCHECKED_CAST")
                loadAccountCounts(value as List<EmailAccountEntity>)
            }
            1 -> {
                val enabled = value as Boolean
                // update reapplies the copy until its compare-and-set succeeds, so concurrent
                // changes to other fields are kept.
                viewModel.settingsState.update { it.copy(analyticsEnabled = enabled) }
            }
            2 -> {
                val enabled = value as Boolean
                viewModel.settingsState.update { it.copy(darkModeEnabled = enabled) }
            }
            3 -> {
                val enabled = value as Boolean
                viewModel.settingsState.update { it.copy(notificationsEnabled = enabled) }
            }
            4 -> {
                val enabled = value as Boolean
                viewModel.settingsState.update { it.copy(autoSyncEnabled = enabled) }
            }
            5 -> {
                val enabled = value as Boolean
                viewModel.settingsState.update { it.copy(wifiOnlySync = enabled) }
            }
            6 -> {
                val enabled = value as Boolean
                viewModel.settingsState.update { it.copy(aiEnabled = enabled) }
            }
            7 -> {
                val text = value as String
                viewModel.settingsState.update { it.copy(aiModel = text) }
            }
            else -> {
                val text = value as String
                viewModel.settingsState.update { it.copy(syncInterval = text) }
            }
        }
    }
}
