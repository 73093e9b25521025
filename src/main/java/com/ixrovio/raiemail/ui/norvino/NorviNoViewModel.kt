/*
 * Holds the form state for creating and editing a box and its rules, and exposes each
 * MutableStateFlow next to a read-only view for the screen. loadBox fills the form from the
 * repository or clears it. createBox and addRule check their input here, then hand the work to
 * SaveBoxCoroutine and AddRuleCoroutine, which receive the view model itself and report back
 * through its flows. addRule needs selectedBox to be set, so a box must be loaded or saved before
 * rules can be added. Failures are logged and written to error as text, while cancellation is
 * rethrown.
 */
package com.ixrovio.raiemail.ui.norvino

import android.util.Log
import androidx.lifecycle.ViewModel
import app.data.model.RuleType
import app.norvino.AddRuleCoroutine
import app.norvino.SaveBoxCoroutine
import com.ixrovio.raiemail.data.local.entity.NorviNoRuleEntity
import androidx.lifecycle.viewModelScope
import com.ixrovio.raiemail.data.local.entity.NorviNoEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.mail.NorviNoRepository

@HiltViewModel
class NorviNoViewModel @Inject constructor(
    val repository: NorviNoRepository
) : ViewModel() {

    /**
     * Started eagerly, so the list is collected from creation on; the screen sees an empty list
     * until the repository's first emission.
     */
    val boxes = repository.boxesFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val selectedBox = MutableStateFlow<NorviNoEntity?>(null)
    val selectedBoxState = selectedBox.asStateFlow()
    val suggestions = MutableStateFlow<List<NorviNoRuleEntity>>(emptyList())
    val suggestionsState = suggestions.asStateFlow()
    val filteredBoxes = MutableStateFlow(emptyList<NorviNoEntity>())
    val filteredBoxesState = filteredBoxes.asStateFlow()
    val loading = MutableStateFlow(false)
    val loadingState = loading.asStateFlow()
    val error = MutableStateFlow<String?>(null)
    val errorState = error.asStateFlow()
    val boxName = MutableStateFlow("")
    val boxNameState = boxName.asStateFlow()
    /**
     * The box's match logic; "ANY" is the default both here and when a loaded box has no value.
     */
    val filterType = MutableStateFlow("ANY")
    val filterTypeState = filterType.asStateFlow()

    fun createBox(onSaved: () -> Unit) {
        // Trimmed first, so a name of only spaces is rejected and surrounding whitespace is never
        // saved.
        val name = boxName.value.trim()
        if (name.isBlank()) {
            error.value = "Box name cannot be empty"
            return
        }
        viewModelScope.launch {
            // The coroutine gets the view model itself, so it reads and writes these flows
            // directly; onSaved is passed on for it to call.
            SaveBoxCoroutine(this@NorviNoViewModel, name, onSaved).run()
        }
    }

    /** The status and error messages (SaveBoxCoroutine and AddRuleCoroutine write both here). */
    val _error get() = error

    /**
     * Opens a box for editing (the route's boxId), or resets the form for a new one (null); the
     * box's rules are listed in suggestions.
     */
    fun loadBox(boxId: Long?) {
        // Null resets every form field, so a new box starts from defaults instead of the last box
        // opened.
        if (boxId == null) {
            selectedBox.value = null
            suggestions.value = emptyList()
            boxName.value = ""
            filterType.value = "ANY"
            filteredBoxes.value = emptyList()
            return
        }
        viewModelScope.launch {
            try {
                val box = repository.norviNoDao.getBoxById(boxId)
                selectedBox.value = box
                boxName.value = box?.name.orEmpty()
                // If the DAO finds no box, selectedBox stays null and the form falls back to an
                // empty name and "ANY"; the rules are still queried by the id.
                filterType.value = box?.matchLogic ?: "ANY"
                suggestions.value = repository.dao.getRulesForBox(boxId)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("NorviNoViewModel", "Failed to load box", e)
                error.value = "Failed to load box: ${e.message}"
            }
        }
    }

    /** Adds a rule to the box being edited (it must have been saved first). */
    fun addRule(type: RuleType, value: String, exclude: Boolean) {
        // With no selected box the call returns silently and reports no error.
        val boxId = selectedBox.value?.id ?: return
        viewModelScope.launch { AddRuleCoroutine(this@NorviNoViewModel, boxId, type, value, exclude).run() }
    }

    /**
     * Suspends, so the caller supplies the scope; the rule list is re-read afterwards only if a
     * box is selected.
     */
    suspend fun deleteRule(ruleId: Long) {
        repository.norviNoDao.deleteRule(ruleId)
        selectedBox.value?.let { suggestions.value = repository.dao.getRulesForBox(it.id) }
    }

    /** Deletes a box with its rules; onDeleted runs once it is gone. */
    fun deleteNorviNo(boxId: Long, onDeleted: () -> Unit) {
        viewModelScope.launch {
            try {
                // Rules are deleted first, then the box; if deleting the rules throws, the box is
                // kept and onDeleted is not called.
                repository.deleteRulesForBox(boxId)
                repository.deleteBox(boxId)
                selectedBox.value = null
                onDeleted()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("NorviNoViewModel", "Failed to delete box", e)
                error.value = "Failed to delete box: ${e.message}"
            }
        }
    }
}
