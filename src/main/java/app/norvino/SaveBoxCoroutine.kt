/*
 * Updates the selected box or, when none is selected, creates a new one, then stores the saved box
 * in selectedBox and posts a status message. onSaved runs only when every step succeeded; any
 * failure other than cancellation becomes a message instead.
 */
package app.norvino

import android.util.Log
import com.ixrovio.raiemail.ui.norvino.NorviNoViewModel
import kotlin.coroutines.cancellation.CancellationException

class SaveBoxCoroutine(
    private val viewModel: NorviNoViewModel,
    private val boxName: String,
    private val onSaved: () -> Unit
) {
    private val error = viewModel._error

    suspend fun run() {
        try {
            val currentBox = viewModel.selectedBox.value
            if (currentBox != null) {
                // Edit mode: update box name and filter type
                val updated = currentBox.copy(
                    name = boxName,
                    matchLogic = viewModel.filterType.value,
                )
                viewModel.repository.updateBox(updated)
                viewModel.selectedBox.value = updated
                error.value = "Box updated"
            } else {
                // Create mode: insert new box
                val id = viewModel.repository.createFolder(boxName)
                // Apply current filter type to the new box
                val newBox = viewModel.repository.dao.getBox(id)
                // The new box is created by name alone, so a second update writes the filter type
                // unless it is "ANY"; nothing is written if the box cannot be read back.
                if (newBox != null && viewModel.filterType.value != "ANY") {
                    viewModel.repository.updateBox(newBox.copy(matchLogic = viewModel.filterType.value))
                }
                // Reload the stored box
                viewModel.selectedBox.value = viewModel.repository.dao.getBox(id)
                error.value = "Box created"
            }
            onSaved()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("NorviNoViewModel", "Failed to save box", e)
            viewModel._error.value = "Failed to save box: ${e.message}"
        }
    }
}
