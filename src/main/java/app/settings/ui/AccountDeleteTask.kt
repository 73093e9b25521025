package app.settings.ui

import app.drafting.DispatcherHolder
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * Switches the local LLM off if it is enabled, then deletes the model file and clears it from the
 * settings state.
 */
suspend fun deleteAccountData(viewModel: SettingsViewModel, account: DispatcherHolder) {
    // The service is destroyed on IO and sync is disabled before the model file is removed.
    if (viewModel.settingsState.value.isLocalLLMEnabled) {
        withContext(Dispatchers.IO) { viewModel.localLLMService.destroy() }
        viewModel.settingsRepository.setUseLocalLlm(false)
    }
    val modelFile = File(viewModel.modelManager.modelsDir, account.fileName)
    // If the file is missing or cannot be deleted, availability is rechecked and the state is left
    // unchanged.
    if (modelFile.exists() && modelFile.delete()) {
        // Retries until the copy is applied to an unchanged state, so concurrent updates are not
        // lost.
        while (true) {
            val current = viewModel.settingsState.value
            if (viewModel.settingsState.compareAndSet(current, current.copy(downloadedLocalModel = null))) break
        }
        withContext(Dispatchers.Main) { viewModel.updateNorviNoAvailability() }
    } else {
        withContext(Dispatchers.Main) { viewModel.checkLocalLLMAvailability() }
    }
}

suspend fun collectModelDownload(viewModel: SettingsViewModel, account: DispatcherHolder) {
    viewModel.modelManager.observeModel(account)
        .flowOn(Dispatchers.IO)
        .collect { status ->
            val current = viewModel.settingsState.value
            viewModel.settingsState.compareAndSet(current, current.copy(
                isLocalModelDownloading = status.isDownloading,
                localModelDownloadProgress = status.progress,
                localModelIsDownloaded = status.isDownloaded
            ))
        }
}
