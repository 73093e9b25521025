package app.inbox

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import app.chat.ViewModelAction
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// One callback class for the inbox screen: [kind] selects which
// InboxViewModel call the single argument is passed to.
class InboxCallback(
    private val viewModel: InboxViewModel,
    private val kind: Int,
) : Function1<Any?, Unit> {

    /**
     * Each branch casts arg to the type its kind expects. A mismatched arg throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (kind) {
            // Sign-in result: refresh the accounts only when it returned OK.
            0 -> {
                if ((arg as ActivityResult).resultCode == Activity.RESULT_OK) {
                    viewModel.refreshAccounts()
                }
            }
            // The search runs on the IO dispatcher, with permission passed as already granted.
            1 -> viewModel.viewModelScope.launch(Dispatchers.IO) {
                runSearch(query = arg as String, viewModel = viewModel, permissionGranted = true)
            }
            // Runs only when something is selected.
            2 -> {
                // The selection is copied into a set before the coroutine launches.
                val selected = viewModel.selectedEmailIds.value.toSet()
                if (selected.isNotEmpty()) {
                    viewModel.viewModelScope.launch {
                        app.chat.ViewModelAction(selected, arg as Long)
                    }
                }
            }
            3 -> {
                // The query is set before refresh so the refresh uses the new value.
                viewModel.searchQuery.value = arg as String
                viewModel.refresh()
            }
            4 -> viewModel.selectAccount(arg as EmailAccountDao)
            5 -> {
                // The folder is set before refresh so the refresh loads the new folder.
                viewModel.folder.value = arg as String
                viewModel.refresh()
            }
            else -> viewModel.openEmail(arg as Long)
        }
    }
}
