/*
 * Collects a flow and applies each value to the view model, with kind fixing both the expected
 * type and the effect. Kind 0 copies a draft notification's message. Kinds 1, 2 and 3 rebuild the
 * inbox, saved or spam list. Kind 4 sets the search text and reloads, kind 5 sets the label
 * filter, and any other kind sets the selected labels and reloads. The casts are unchecked, so a
 * flow whose values do not match its kind throws ClassCastException.
 */
package app.inbox

import app.drafting.DraftSavedNotification
import androidx.lifecycle.viewModelScope
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class InboxEmailCollector(
    private val model: InboxViewModel,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val notification = value as DraftSavedNotification
                model.draftMessage.value = notification.message
            }
            1, 2, 3 -> @Suppress("UNCHECKED_CAST") handleEmailList(value as List<EmailEntity>)
            4 -> {
                model.searchText.value = value as String
                // The reload is launched in viewModelScope rather than awaited, so emit returns
                // before loading finishes.
                model.viewModelScope.launch { InboxViewModel.loadInbox(model, forceRefresh = true) }
            }
            5 -> {
                // Unlike kind 4 and the default branch, a label filter change starts no reload
                // here.
                model.labelFilter.value = value as String
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                model.selectedLabels.value = value as List<String>
                model.viewModelScope.launch { InboxViewModel.loadInbox(model, forceRefresh = true) }
            }
        }
    }

    private suspend fun handleEmailList(list: List<EmailEntity>) {
        // Only kinds 1 to 3 reach this method, so the else branch handles kind 3, which is spam.
        when (kind) {
            1 -> {
                // first() suspends until each setting has a value and reads it once, so a later
                // settings change takes effect only on the next emitted list.
                val primaryEnabled = model.settingsRepository.showGmailInInbox.first()
                val secondaryEnabled = model.settingsRepository.showEwsInInbox.first()
                model.lastEmails = InboxViewModel.computeList(model, list, primaryEnabled, secondaryEnabled)
                model.pending = null
                model.refresh()
                // The index reference is taken before notifyChanged, and the index is reset to 0
                // only after the change has been signalled.
                val inboxIndex = model.inboxIndex
                InboxViewModel.notifyChanged(model)
                inboxIndex.value = 0
                // Summary of the first loaded emails; the result is not used.
                model.lastEmails.take(5).map { "${it.subject}: accountEmail='${it.accountEmail}'" }.toString()
                model.lastEmails.size
            }
            2 -> {
                val primaryEnabled = model.settingsRepository.showGmailInInbox.first()
                val secondaryEnabled = model.settingsRepository.showEwsInInbox.first()
                model.savedEmails = InboxViewModel.computeList(model, list, primaryEnabled, secondaryEnabled)
                model.pending = null
                // The saved list is always stored, but refresh runs only while the SAVED category
                // is showing; kind 1 refreshes unconditionally.
                if (model.categoryState.value == EmailCategory.SAVED) model.refresh()
            }
            else -> {
                val primaryEnabled = model.settingsRepository.showGmailInInbox.first()
                val secondaryEnabled = model.settingsRepository.showEwsInInbox.first()
                model.spamEmails = InboxViewModel.computeList(model, list, primaryEnabled, secondaryEnabled)
                model.pending = null
                if (model.categoryState.value == EmailCategory.SPAM) model.refresh()
            }
        }
    }
}
