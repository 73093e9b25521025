/*
 * Turns settings-screen events into view-model work: each instance is bound to one view model and
 * one fixed `type` that selects the action. `invoke` casts its single argument to the type that
 * action expects. It then either edits `settingsState` with a compare-and-set retry loop, launches
 * a coroutine in the view model's scope, or does both in that order. Coroutines are started
 * without waiting, so `invoke` returns `Unit` straight away and any result appears later through
 * the view model.
 */
package app.settings.ui

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import app.account.AddAccountStepContentKt
import app.chat.AIChatScreenKt
import app.flow.tracker.launchForSession
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch

/**
 * `type` is fixed at construction, so the caller creates one instance per action. An argument of
 * the wrong runtime type, or null where a non-null type is cast, makes `invoke` throw before
 * anything is launched.
 */
class SettingsCallbacks2(private val viewModel: SettingsViewModel, private val type: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (type) {
            0 -> {
                // Only this String branch accepts null, and it passes the null straight to
                // `SettingsCoroutine`.
                val it = o as String?
                viewModel.viewModelScope.launch(
                        block = SettingsCoroutine(viewModel, it, null, 3)
                )
                return Unit
            }

            1 -> {
                val it = o as String
                viewModel.viewModelScope.launch(
                        block = SettingsCoroutine(viewModel, it, null, 0)
                )
                return Unit
            }

            2 -> {
                // A null Uri is ignored: no dialog is shown and nothing is stored.
                val it = o as Uri?
                if (it != null) {
                    // Atomic state update: retry until no concurrent change interferes
                    val state = viewModel.settingsState
                    // The copy is rebuilt from a fresh `value` on each try, so a concurrent update
                    // between the read and the `compareAndSet` is kept rather than overwritten.
                    while (true) {
                        val prev = state.value
                        if (state.compareAndSet(
                                        prev,
                                        prev.copy(
                                                showRestorePasswordDialog = true,
                                                pendingRestoreUri = it
                                        )
                                )
                        ) {
                            break
                        }
                    }
                }
                return Unit
            }

            3 -> {
                val it = o as String
                // The backup password dialog is closed in the state before the coroutine starts.
                // The string given here goes only to the coroutine, not into the state.
                val state = viewModel.settingsState
                while (true) {
                    val prev = state.value
                    if (state.compareAndSet(
                                    prev,
                                    prev.copy(
                                            showBackupPasswordDialog = false
                                    )
                            )
                    ) {
                        break
                    }
                }
                viewModel.viewModelScope.launch(
                        block = SettingsCoroutine(viewModel, it, null, 1)
                )
                return Unit
            }

            4 -> {
                val it = o as String
                val state = viewModel.settingsState
                // The Uri is read before the loop below sets `pendingRestoreUri` to null, because
                // after that the pending restore target could no longer be retrieved.
                val pendingUri = state.value.pendingRestoreUri
                while (true) {
                    val prev = state.value
                    if (state.compareAndSet(
                                    prev,
                                    prev.copy(
                                            showRestorePasswordDialog = false,
                                            pendingRestoreUri = null
                                    )
                            )
                    ) {
                        break
                    }
                }
                // With no pending Uri, the dialog is still closed, but no restore coroutine is
                // started with the entered string.
                if (pendingUri != null) {
                    viewModel.viewModelScope.launch(
                            block = AIChatScreenKt(viewModel, pendingUri, it, null, 19)
                    )
                }
                return Unit
            }

            5 -> {
                // The Boolean branches differ only in the selector given as the first argument to
                // `SettingsSuspendLambda`.
                val it = o as Boolean
                viewModel.viewModelScope.launch(
                        block = SettingsSuspendLambda(3, null, viewModel, it)
                )
                return Unit
            }

            6 -> {
                val it = o as String
                viewModel.viewModelScope.launch(
                        block = SettingsCoroutine(viewModel, it, null, 9)
                )
                return Unit
            }

            7 -> {
                val it = o as Boolean
                viewModel.viewModelScope.launch(
                        block = SettingsSuspendLambda(6, null, viewModel, it)
                )
                return Unit
            }

            8 -> {
                val it = o as Boolean
                viewModel.viewModelScope.launch(
                        block = SettingsSuspendLambda(7, null, viewModel, it)
                )
                return Unit
            }

            // Branch numbers do not equal the selectors they pass: type 9 sends 15 and type 5
            // sends 3. When changing a branch, look up the pair rather than assuming the numbers
            // match.
            9 -> {
                val it = o as Boolean
                viewModel.viewModelScope.launch(
                        block = SettingsSuspendLambda(15, null, viewModel, it)
                )
                return Unit
            }

            10 -> {
                val it = o as Boolean
                viewModel.viewModelScope.launch(
                        block = SettingsSuspendLambda(8, null, viewModel, it)
                )
                return Unit
            }

            11 -> {
                val it = o as Boolean
                viewModel.viewModelScope.launch(
                        block = SettingsSuspendLambda(17, null, viewModel, it)
                )
                return Unit
            }

            12 -> {
                val it = o as Boolean
                viewModel.viewModelScope.launch(
                        block = SettingsSuspendLambda(11, null, viewModel, it)
                )
                return Unit
            }

            13 -> {
                val it = o as Boolean
                viewModel.viewModelScope.launch(
                        block = SettingsSuspendLambda(12, null, viewModel, it)
                )
                return Unit
            }

            14 -> {
                val it = o as ActivityResult
                // `getData()` may return null, and it is forwarded unchecked.
                val data = it.getData()
                viewModel.viewModelScope.launch(
                        block = AddAccountStepContentKt(viewModel, data, null, 22)
                )
                return Unit
            }

            15 -> {
                val it = o as ActivityResult
                // -1 is Android's `RESULT_OK`. A cancelled or failed result launches nothing.
                if (it.getResultCode() == -1) {
                    // Unlike the other branches, this work runs through `launchForSession` with
                    // the view model's user session and user id, instead of a plain `launch`.
                    launchForSession(
                            viewModel.viewModelScope,
                            viewModel.userSession,
                            viewModel.userId,
                            EmptyCoroutineContext,
                            SettingsResultCoroutine(viewModel, null)
                    )
                }
                return Unit
            }

            16 -> {
                // Like the other String branches, this one differs only in the last
                // `SettingsCoroutine` argument, here 5.
                val it = o as String
                viewModel.viewModelScope.launch(
                        block = SettingsCoroutine(viewModel, it, null, 5)
                )
                return Unit
            }

            17 -> {
                val it = o as Boolean
                viewModel.viewModelScope.launch(
                        block = SettingsSuspendLambda(2, null, viewModel, it)
                )
                return Unit
            }

            18 -> {
                val it = o as Boolean
                viewModel.viewModelScope.launch(
                        block = SettingsSuspendLambda(13, null, viewModel, it)
                )
                return Unit
            }

            19 -> {
                val it = o as String
                viewModel.viewModelScope.launch(
                        block = SettingsCoroutine(viewModel, it, null, 7)
                )
                return Unit
            }

            20 -> {
                val it = o as Boolean
                viewModel.viewModelScope.launch(
                        block = SettingsSuspendLambda(1, null, viewModel, it)
                )
                return Unit
            }

            21 -> {
                val it = o as String
                viewModel.viewModelScope.launch(
                        block = SettingsCoroutine(viewModel, it, null, 6)
                )
                return Unit
            }

            22 -> {
                // Type 22 sends selector 0 and type 20 sends 1, so the mapping is not ordered.
                val it = o as Boolean
                viewModel.viewModelScope.launch(
                        block = SettingsSuspendLambda(0, null, viewModel, it)
                )
                return Unit
            }

            23 -> {
                val it = o as Boolean
                viewModel.viewModelScope.launch(
                        block = SettingsSuspendLambda(10, null, viewModel, it)
                )
                return Unit
            }

            24 -> {
                val it = o as String
                viewModel.viewModelScope.launch(
                        block = SettingsCoroutine(viewModel, it, null, 4)
                )
                return Unit
            }

            25 -> {
                val it = o as String
                viewModel.viewModelScope.launch(
                        block = SettingsCoroutine(viewModel, it, null, 12)
                )
                return Unit
            }

            26 -> {
                val it = o as Boolean
                viewModel.viewModelScope.launch(
                        block = SettingsSuspendLambda(4, null, viewModel, it)
                )
                return Unit
            }

            27 -> {
                val it = o as String
                viewModel.viewModelScope.launch(
                        block = SettingsCoroutine(viewModel, it, null, 11)
                )
                return Unit
            }

            28 -> {
                val it = o as String
                viewModel.viewModelScope.launch(
                        block = SettingsCoroutine(viewModel, it, null, 10)
                )
                return Unit
            }

            else -> {
                // Any `type` outside 0 to 28 ends up here and must receive a Boolean. A new action
                // needs its own branch, or it will silently run selector 9.
                val it = o as Boolean
                viewModel.viewModelScope.launch(
                        block = SettingsSuspendLambda(9, null, viewModel, it)
                )
                return Unit
            }
        }
    }
}
