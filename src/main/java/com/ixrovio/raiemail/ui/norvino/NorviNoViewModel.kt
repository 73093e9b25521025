package com.ixrovio.raiemail.ui.norvino

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrovio.raiemail.data.local.entity.NorviNoEntity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.mail.NorviNoRepository

@HiltViewModel
class NorviNoViewModel @Inject constructor(
    private val repository: NorviNoRepository
) : ViewModel() {

    /**
     * Eagerly starts collecting when the ViewModel is built, so boxes follows the repository even
     * before any screen subscribes; it reads as an empty list until the first emission.
     */
    val boxes = repository.boxesFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val selectedBox = MutableStateFlow<NorviNoEntity?>(null)
    val selectedBoxState = selectedBox.asStateFlow()
    val suggestions = MutableStateFlow<List<String>>(emptyList())
    val suggestionsState = suggestions.asStateFlow()
    val filteredBoxes = MutableStateFlow(emptyList<NorviNoEntity>())
    val filteredBoxesState = filteredBoxes.asStateFlow()
    val loading = MutableStateFlow(false)
    val loadingState = loading.asStateFlow()
    val error = MutableStateFlow<String?>(null)
    val errorState = error.asStateFlow()
    val boxName = MutableStateFlow("")
    val boxNameState = boxName.asStateFlow()
    val filterType = MutableStateFlow("ANY")
    val filterTypeState = filterType.asStateFlow()

    fun createBox(onSaved: () -> Unit) {
        // The name is trimmed before the blank check, so whitespace-only input is rejected and the
        // saved name never has outer spaces.
        val name = boxName.value.trim()
        if (name.isBlank()) {
            error.value = "Box name cannot be empty"
            return
        }
        // onSaved runs only after saveBox returns, and never if the scope is cancelled first.
        viewModelScope.launch {
            repository.saveBox(name, filterType.value)
            onSaved()
        }
    }
}
