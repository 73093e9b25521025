/*
 * Two suspend helpers that keep the settings screen's state in step with the on-device model file.
 * One unloads and turns off the local LLM, deletes the file and then either clears the extracted
 * flag or rechecks availability. The other collects the download flow and maps each status onto
 * settingsState; on completion it loads the model, enables local mode and shows a toast. Both
 * write the same settingsState, so each write copies the current value and changes only its own
 * fields. UI calls and toasts run on Dispatchers.Main.
 */
package app.settings.ui

import android.widget.Toast
import app.drafting.DispatcherHolder
import app.drafting.ErrorResult
import app.voice2.DownloadCompleted
import app.voice2.DownloadProgress
import app.voice2.DownloadStarted
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * Switches the local LLM off if it is enabled, then deletes the model file and clears it from the
 * settings state.
 */
suspend fun deleteAccountData(viewModel: SettingsViewModel, account: DispatcherHolder) {
    // The model is unloaded on the IO dispatcher, and local mode is switched off only after
    // unloading has returned.
    if (viewModel.settingsState.value.isLocalLLMEnabled) {
        withContext(Dispatchers.IO) { viewModel.localLLMService.unloadModel() }
        viewModel.settingsRepository.setUseLocalLlm(false)
    }
    // The path is the manager's modelsDir joined with the holder's fileName.
    val modelFile = File(viewModel.modelManager.modelsDir, account.fileName)
    // A missing file or a failed delete leaves settingsState untouched and only rechecks
    // availability.
    if (modelFile.exists() && modelFile.delete()) {
        // This retries compareAndSet until no other writer changed the state between the read and
        // the write, so concurrent updates to other fields are kept.
        while (true) {
            val current = viewModel.settingsState.value
            if (viewModel.settingsState.compareAndSet(current, current.copy(isSelectedModelExtracted = false))) break
        }
        withContext(Dispatchers.Main) { viewModel.updateNorviNoAvailability() }
    } else {
        withContext(Dispatchers.Main) { viewModel.checkLocalLLMAvailability() }
    }
}

/**
 * Downloads the model (ModelStore.downloadModel), its progress shown as the settings show it
 * (CoroutineCollector.handleDownloadState); once downloaded the model is loaded and local mode
 * turned on.
 */
suspend fun collectModelDownload(viewModel: SettingsViewModel, account: DispatcherHolder) {
    // flowOn moves the upstream download work to IO, while this collect block runs in the caller's
    // context.
    viewModel.modelManager.downloadModel(account)
        .flowOn(Dispatchers.IO)
        .collect { status ->
            when (status) {
                is DownloadStarted -> viewModel.settingsState.update {
                    it.copy(isModelDownloading = true, modelDownloadProgress = 0f, modelDownloadMessage = "Connecting to server...")
                }
                is DownloadProgress -> {
                    // toInt truncates, e.g. progress 0.427 gives 42.
                    val percent = (status.progress * 100).toInt()
                    // 1048576 is 1024 × 1024; integer division truncates, so 157286400 bytes shows
                    // as 150.
                    val downloadedMb = status.downloadedBytes / 1048576L
                    val totalMb = status.totalBytes / 1048576L
                    viewModel.settingsState.update {
                        it.copy(modelDownloadProgress = status.progress, modelDownloadMessage = "$downloadedMb / $totalMb MB ($percent%)")
                    }
                }
                is DownloadCompleted -> {
                    viewModel.settingsState.update {
                        // The extracted flag is set before loading, so it stays true even if
                        // loadModel fails below.
                        it.copy(isModelDownloading = false, isSelectedModelExtracted = true, modelDownloadProgress = 1f, modelDownloadMessage = "Download complete! Loading model...")
                    }
                    val result = viewModel.localLLMService.loadModel(account)
                    // On failure local mode is not turned on, and the toast text ends in "null"
                    // when the exception has no message.
                    if (result.isFailure) {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(viewModel.application, "Failed to load model: " + result.exceptionOrNull()?.message, Toast.LENGTH_LONG).show()
                        }
                    } else {
                        viewModel.settingsRepository.setUseLocalLlm(true)
                        withContext(Dispatchers.Main) {
                            Toast.makeText(viewModel.application, account.name + " downloaded and loaded successfully!", Toast.LENGTH_LONG).show()
                        }
                    }
                    // Leave the final status visible for a moment before clearing it
                    delay(2000L)
                    viewModel.settingsState.update { it.copy(modelDownloadMessage = null) }
                }
                is ErrorResult -> {
                    // An error resets progress and clears the message instead of leaving a stale
                    // percentage.
                    viewModel.settingsState.update { it.copy(isModelDownloading = false, modelDownloadProgress = 0f, modelDownloadMessage = null) }
                    withContext(Dispatchers.Main) { Toast.makeText(viewModel.application, status.message, Toast.LENGTH_LONG).show() }
                }
            }
        }
}
