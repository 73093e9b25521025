/*
 * Runs one of three suspending jobs chosen by kind, which is set by whichever public constructor
 * built the object. Kind 0 closes a result after a delay. Kind 1 animates a float. Kind 2 turns a
 * local language model on or off through the settings view model's service, preferences and UI
 * state flow. The untyped first and second fields are cast back in invoke, so each kind only works
 * with the layout its own constructor stored.
 */
package app.lambdas

import android.util.Log
import android.widget.Toast
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import app.drafting.ActionResult2
import app.drafting.FailedState
import app.drafting.FinishedState
import app.drafting.NeedsUserAction
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

// LoadModelCoroutine - Coroutine consolidated into one class
class LoadModelCoroutine private constructor(
    val kind: Int,
    val flag: Boolean,
    val first: Any?,
    val second: Any?,
) {
    /**
     * Kind 2 keeps the view model in second and leaves first null, and enable tells it which way
     * to switch.
     */
    constructor(model: SettingsViewModel, enable: Boolean) : this(2, enable, null, model)

    /**
     * Kind 1 keeps the animatable in first and the spec in second.
     */
    constructor(
        animatable: Animatable<Float, AnimationVector1D>,
        visible: Boolean,
        spec: AnimationSpec<Float>,
    ) : this(1, visible, animatable, spec)

    /**
     * Kind 0 keeps the callback in first and the result state in second.
     */
    constructor(active: Boolean, onDone: () -> Unit, state: MutableState<ActionResult2>) : this(0, active, onDone, state)

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        when (kind) {
            0 -> {
                val onDone = first as () -> Unit
                // When active is false, or the result is in any other state, invoke returns at
                // once and onDone is never called.
                if (flag) {
                    // Finished results close sooner than failures or pending actions
                    when ((second as MutableState<ActionResult2>).value) {
                        is FinishedState -> {
                            delay(2000L)
                            onDone()
                        }
                        is NeedsUserAction, is FailedState -> {
                            delay(10000L)
                            onDone()
                        }
                        else -> {}
                    }
                }
            }

            1 -> {
                val animatable = first as Animatable<Float, AnimationVector1D>
                // When visible is true the target is 1.0, otherwise 0.8, so the value settles at
                // full or 80 percent.
                animatable.animateTo(if (flag) 1.0f else 0.8f, second as AnimationSpec<Float>)
            }

            else -> {
                val viewModel = second as SettingsViewModel
                val preferences = viewModel.preferences
                val localLlmService = viewModel.localLlmService
                val uiStateFlow = viewModel.uiStateFlow
                val application = viewModel.application
                // The selected model is read once here, so later changes to the UI state do not
                // affect this run.
                val model = uiStateFlow.value.selectedLocalModel
                if (!flag) {
                    // Unloading runs on the IO dispatcher, and the preference is cleared only
                    // after it returns.
                    withContext(Dispatchers.IO) { localLlmService.unloadModel() }
                    preferences.setUseLocalModel(false)
                    Toast.makeText(application, "Switched back to cloud API", Toast.LENGTH_SHORT).show()
                    return
                }
                // If the model is missing, the download dialog is shown and no load is attempted,
                // so the preference stays unchanged.
                if (!viewModel.modelDownloader.isDownloaded(model)) {
                    uiStateFlow.update { it.copy(showModelDownloadDialog = true) }
                    return
                }
                try {
                    val result = localLlmService.loadModel(model)
                    // On a failed Result the preference and the loaded flag are left untouched. If
                    // the exception has no message, the toast reads "Failed to load model: null".
                    if (result.isFailure) {
                        Toast.makeText(
                            application,
                            "Failed to load model: " + result.exceptionOrNull()?.message,
                            Toast.LENGTH_LONG,
                        ).show()
                        return
                    }
                    // The preference is set before the UI flag, and only after a successful load.
                    preferences.setUseLocalModel(true)
                    uiStateFlow.update { it.copy(isLocalModelLoaded = true) }
                    Toast.makeText(
                        application,
                        "Local " + model.displayName + " model loaded successfully!",
                        Toast.LENGTH_SHORT,
                    ).show()
                } catch (e: Exception) {
                    // A thrown exception skips both updates, just as a failed Result does.
                    Log.e("SettingsViewModel", "Error loading local model", e)
                    Toast.makeText(application, "Error: " + e.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
