package com.ixrovio.raiemail.ui.drafts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.dao.DraftDao
import com.ixrovio.raiemail.data.local.entity.DraftEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The drafts list (route `drafts`): the saved drafts, last edited first; a draft opens into
 * compose (`compose_draft/{draftId}`); a long press starts selection of ids to delete.
 */
@HiltViewModel
class DraftsViewModel @Inject constructor(
    private val draftDao: DraftDao,
) : ViewModel() {

    val drafts: StateFlow<List<DraftEntity>?> = draftDao.getAllDrafts()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Selection mode is on (the screens3 click handlers turn it off with the last id). */
    val pendingAction = MutableStateFlow(false)
    val selectionActive: MutableStateFlow<Boolean> get() = pendingAction
    val selectedIds = MutableStateFlow<Set<Long>>(emptySet())

    fun deleteDraft(id: Long) {
        viewModelScope.launch { draftDao.deleteDraftById(id) }
    }

    /** Deletes the selected drafts and leaves selection. */
    fun deleteSelected() {
        val ids = selectedIds.value
        selectedIds.value = emptySet()
        pendingAction.value = false
        viewModelScope.launch { ids.forEach { draftDao.deleteDraftById(it) } }
    }
}
