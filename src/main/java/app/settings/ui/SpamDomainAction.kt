/*
 * Blocks or unblocks one domain through the spam repository and writes a status message for the
 * user into selectedSpam. Only a block attempt that returns without throwing, whether or not it
 * succeeds, also closes the dialog, clears the pending item and resets the search.
 */
package app.settings.ui

import android.util.Log
import com.ixrovio.raiemail.ui.settings.SpamListViewModel

/** Blacklists [domain] when [mode] is 0, otherwise unblocks it. */
internal class SpamDomainAction(
    private val viewModel: SpamListViewModel,
    private val domain: String,
    private val mode: Int
) {
    suspend operator fun invoke() {
        val _uiState = viewModel.selectedSpam
        // Only 0 blocks; any other value, such as 1 or -1, takes the unblock branch.
        when (mode) {
            0 -> {
                // 0 = blacklist the domain
                try {
                    // A false result still resets the dialog and search below. An exception skips
                    // that reset, so the dialog stays open with the failure message.
                    val success = viewModel.spamRepository.blockDomain(domain)
                    if (success) {
                        _uiState.value = "Blacklisted $domain - all emails permanently deleted"
                        Log.d("SpamListViewModel", "Blacklisted domain: $domain")
                    } else {
                        _uiState.value = "Could not blacklist $domain"
                    }
                    viewModel.showDialog.value = false
                    viewModel.pendingSpam.value = null
                    viewModel.showSearch.value = false
                    viewModel.searchQuery.value = ""
                } catch (e: Exception) {
                    Log.e("SpamListViewModel", "Failed to blacklist domain: $domain", e)
                    _uiState.value = "Failed to blacklist: ${e.message}"
                }
            }
            else -> {
                // otherwise unblock the domain
                try {
                    // Unblocking returns no success flag, so any normal return counts as success.
                    // The dialog and search state are left as they are on this path.
                    viewModel.spamRepository.unblockDomain(domain)
                    _uiState.value = "Unblocked $domain"
                } catch (e: Exception) {
                    Log.e("SpamListViewModel", "Failed to unblock domain: $domain", e)
                    _uiState.value = "Failed to unblock: ${e.message}"
                }
            }
        }
    }
}
