/*
 * Turns a SettingsViewModel operation into a no-argument callback chosen by mode. Several modes
 * rewrite the view model's settingsState flow by swapping in a copy of SettingsUiState. Others
 * send a theme name to handleCommand, or call refreshSettings, resetTransientState or
 * resetSettingsState. Modes 21, 22 and 24 start an AccountDeleteTask in the view model's scope for
 * the selected model; 22 and 24 update the state first. Several operations appear under more than
 * one mode number.
 */
package app.settings.ui;

import com.ixrovio.raiemail.ui.settings.SettingsViewModel;

public final class SettingsViewModelAction implements kotlin.jvm.functions.Function0 {
    /**
     * Mode values are fixed by the code that builds these actions, such as SettingsItemsContent
     * passing 26 for the dark theme row. Renumbering the cases breaks those callers.
     */
    public final int mode;
    /**
     * Supplies settingsState, the shared flow that every state-changing case writes, and the scope
     * used for the task launches.
     */
    public final SettingsViewModel viewModel;

    public SettingsViewModelAction(SettingsViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // State updates retry compareAndSet until no concurrent write intervenes.
        switch (this.mode) {
            case 0: {
                kotlinx.coroutines.flow.MutableStateFlow stateFlow = this.viewModel.settingsState;
                // The loop exits only on a successful compareAndSet. Under contention it tries
                // again at once, with no delay and no retry limit.
                while (true) {
                    // Each attempt reads the value afresh and builds the copy from it, so
                    // compareAndSet only ever commits a copy of the value it was made from.
                    Object value = stateFlow.getValue();
                    SettingsUiState settingsUiState = (SettingsUiState) value;
                    // Cases 0 to 4 pass identical literal arguments to copy and differ only in the
                    // trailing integers, so those integers alone decide how their results differ.
                    if (stateFlow.compareAndSet(value, SettingsUiState.copy(settingsUiState, false, false, false, false, false, 0, false, false, null, null, 0L, 0L, false, false, null, null, false, false, false, null, null, false, null, false, false, false, false, false, false, null, false, false, false, null, null, null, null, false, null, null, null, false, false, false, false, false, false, false, null, false, null, false, false, 0.0f, null, false, false, false, null, false, null, 0, 0, null, null, null, null, false, null, false, false, false, null, null, null, null, null, null, null, 0L, 0L, false, null, false, false, false, null, false, false, null, -1, -1, -1297, 15))) {
                        break;
                    }
                }
                break;
            }
            case 1: {
                // Cases 1 to 5, 16, 20, 22 and 24 repeat this read, copy and compareAndSet shape
                // with other arguments. A new state-changing case should keep the same shape so a
                // concurrent writer's update is not overwritten.
                kotlinx.coroutines.flow.MutableStateFlow stateFlow = this.viewModel.settingsState;
                while (true) {
                    Object value = stateFlow.getValue();
                    if (stateFlow.compareAndSet(value, SettingsUiState.copy((SettingsUiState) value, false, false, false, false, false, 0, false, false, null, null, 0L, 0L, false, false, null, null, false, false, false, null, null, false, null, false, false, false, false, false, false, null, false, false, false, null, null, null, null, false, null, null, null, false, false, false, false, false, false, false, null, false, null, false, false, 0.0f, null, false, false, false, null, false, null, 0, 0, null, null, null, null, false, null, false, false, false, null, null, null, null, null, null, null, 0L, 0L, false, null, false, false, false, null, false, false, null, -1, -1, 1879048191, 15))) {
                        break;
                    }
                }
                break;
            }
            case 2: {
                kotlinx.coroutines.flow.MutableStateFlow stateFlow = this.viewModel.settingsState;
                while (true) {
                    Object value = stateFlow.getValue();
                    // Unlike every other copy here, the last argument is 14 rather than 15.
                    if (stateFlow.compareAndSet(value, SettingsUiState.copy((SettingsUiState) value, false, false, false, false, false, 0, false, false, null, null, 0L, 0L, false, false, null, null, false, false, false, null, null, false, null, false, false, false, false, false, false, null, false, false, false, null, null, null, null, false, null, null, null, false, false, false, false, false, false, false, null, false, null, false, false, 0.0f, null, false, false, false, null, false, null, 0, 0, null, null, null, null, false, null, false, false, false, null, null, null, null, null, null, null, 0L, 0L, false, null, false, false, false, null, false, false, null, -1, -1, 1610612735, 14))) {
                        break;
                    }
                }
                break;
            }
            case 3: {
                kotlinx.coroutines.flow.MutableStateFlow stateFlow = this.viewModel.settingsState;
                while (true) {
                    Object value = stateFlow.getValue();
                    if (stateFlow.compareAndSet(value, SettingsUiState.copy((SettingsUiState) value, false, false, false, false, false, 0, false, false, null, null, 0L, 0L, false, false, null, null, false, false, false, null, null, false, null, false, false, false, false, false, false, null, false, false, false, null, null, null, null, false, null, null, null, false, false, false, false, false, false, false, null, false, null, false, false, 0.0f, null, false, false, false, null, false, null, 0, 0, null, null, null, null, false, null, false, false, false, null, null, null, null, null, null, null, 0L, 0L, false, null, false, false, false, null, false, false, null, -16385, -1, -1, 15))) {
                        break;
                    }
                }
                break;
            }
            case 4: {
                kotlinx.coroutines.flow.MutableStateFlow stateFlow = this.viewModel.settingsState;
                while (true) {
                    Object value = stateFlow.getValue();
                    if (stateFlow.compareAndSet(value, SettingsUiState.copy((SettingsUiState) value, false, false, false, false, false, 0, false, false, null, null, 0L, 0L, false, false, null, null, false, false, false, null, null, false, null, false, false, false, false, false, false, null, false, false, false, null, null, null, null, false, null, null, null, false, false, false, false, false, false, false, null, false, null, false, false, 0.0f, null, false, false, false, null, false, null, 0, 0, null, null, null, null, false, null, false, false, false, null, null, null, null, null, null, null, 0L, 0L, false, null, false, false, false, null, false, false, null, -98305, -1, -1, 15))) {
                        break;
                    }
                }
                break;
            }
            case 5: {
                kotlinx.coroutines.flow.MutableStateFlow stateFlow = this.viewModel.settingsState;
                while (true) {
                    Object value = stateFlow.getValue();
                    // Uses the same trailing integers as case 3 and differs from it only in the
                    // thirteenth argument, which is true here.
                    if (stateFlow.compareAndSet(value, SettingsUiState.copy((SettingsUiState) value, false, false, false, false, false, 0, false, false, null, null, 0L, 0L, true, false, null, null, false, false, false, null, null, false, null, false, false, false, false, false, false, null, false, false, false, null, null, null, null, false, null, null, null, false, false, false, false, false, false, false, null, false, null, false, false, 0.0f, null, false, false, false, null, false, null, 0, 0, null, null, null, null, false, null, false, false, false, null, null, null, null, null, null, null, 0L, 0L, false, null, false, false, false, null, false, false, null, -16385, -1, -1, 15))) {
                        break;
                    }
                }
                break;
            }
            case 6:
                // Cases 6 to 14 and the default branch each pass one fixed theme name to
                // handleCommand. The default also catches mode 26 and any unknown mode, so an
                // unexpected mode selects "dark".
                this.viewModel.handleCommand("light");
                break;
            case 7:
                this.viewModel.handleCommand("reeder");
                break;
            case 8:
                this.viewModel.handleCommand("red");
                break;
            case 9:
                this.viewModel.handleCommand("orange");
                break;
            case 10:
                this.viewModel.handleCommand("yellow");
                break;
            case 11:
                this.viewModel.handleCommand("green");
                break;
            case 12:
                this.viewModel.handleCommand("blue");
                break;
            case 13:
                this.viewModel.handleCommand("indigo");
                break;
            case 14:
                this.viewModel.handleCommand("violet");
                break;
            case 15:
                // Cases 15 and 19 both refresh, 17 and 23 both reset transient state, and 18 and
                // 25 both reset the settings state.
                this.viewModel.refreshSettings();
                break;
            case 16: {
                kotlinx.coroutines.flow.MutableStateFlow stateFlow = this.viewModel.settingsState;
                while (true) {
                    Object value = stateFlow.getValue();
                    // Uses the same trailing integers as case 1, but passes true in place of one
                    // of case 1's false arguments near the end.
                    if (stateFlow.compareAndSet(value, SettingsUiState.copy((SettingsUiState) value, false, false, false, false, false, 0, false, false, null, null, 0L, 0L, false, false, null, null, false, false, false, null, null, false, null, false, false, false, false, false, false, null, false, false, false, null, null, null, null, false, null, null, null, false, false, false, false, false, false, false, null, false, null, false, false, 0.0f, null, false, false, false, null, false, null, 0, 0, null, null, null, null, false, null, false, false, false, null, null, null, null, null, null, null, 0L, 0L, false, null, true, false, false, null, false, false, null, -1, -1, 1879048191, 15))) {
                        break;
                    }
                }
                break;
            }
            case 17:
                this.viewModel.resetTransientState();
                break;
            case 18:
                this.viewModel.resetSettingsState();
                break;
            case 19:
                this.viewModel.refreshSettings();
                break;
            case 20: {
                kotlinx.coroutines.flow.MutableStateFlow stateFlow = this.viewModel.settingsState;
                while (true) {
                    Object value = stateFlow.getValue();
                    // Case 24 uses the same trailing integers as this case but passes false where
                    // this case passes true.
                    if (stateFlow.compareAndSet(value, SettingsUiState.copy((SettingsUiState) value, false, false, false, false, false, 0, false, false, null, null, 0L, 0L, false, false, null, null, false, false, false, null, null, false, null, false, false, false, false, false, false, null, false, false, false, null, null, null, null, false, null, null, null, false, false, false, false, false, false, false, null, false, null, false, false, 0.0f, null, false, true, false, null, false, null, 0, 0, null, null, null, null, false, null, false, false, false, null, null, null, null, null, null, null, 0L, 0L, false, null, false, false, false, null, false, false, null, -1, -134217729, -1, 15))) {
                        break;
                    }
                }
                break;
            }
            case 21: {
                SettingsViewModel viewModel = this.viewModel;
                // selectedModel is read from the state current at the moment of the call and
                // passed to the task with last argument 1. Unlike cases 22 and 24, no state update
                // happens first.
                app.drafting.DispatcherHolder selectedModel = ((SettingsUiState) viewModel.settingsState.getValue()).selectedModel;
                // The task runs in viewModelScope, so it is cancelled when the view model is
                // cleared. Passing null for context and start leaves launch's defaults in place.
                kotlinx.coroutines.BuildersKt.launch$default(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new AccountDeleteTask(viewModel, selectedModel, null, 1), 3, null);
                break;
            }
            case 22: {
                SettingsViewModel viewModel = this.viewModel;
                kotlinx.coroutines.flow.MutableStateFlow stateFlow = viewModel.settingsState;
                while (true) {
                    Object value = stateFlow.getValue();
                    // The update is committed before the launch, so the task only starts once this
                    // case's change is visible in settingsState.
                    if (stateFlow.compareAndSet(value, SettingsUiState.copy((SettingsUiState) value, false, false, false, false, false, 0, false, false, null, null, 0L, 0L, false, false, null, null, false, false, false, null, null, false, null, false, false, false, false, false, false, null, false, false, false, null, null, null, null, false, null, null, null, false, false, false, false, false, false, false, null, false, null, false, false, 0.0f, null, false, false, false, null, false, null, 0, 0, null, null, null, null, false, null, false, false, false, null, null, null, null, null, null, null, 0L, 0L, false, null, false, false, false, null, false, false, null, -1, -67108865, -1, 15))) {
                        break;
                    }
                }
                // Read after the loop commits, so the task gets the model from the state this case
                // just wrote, or from a later one.
                app.drafting.DispatcherHolder selectedModel = ((SettingsUiState) viewModel.settingsState.getValue()).selectedModel;
                kotlinx.coroutines.BuildersKt.launch$default(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new AccountDeleteTask(viewModel, selectedModel, null, 1), 3, null);
                break;
            }
            case 23:
                this.viewModel.resetTransientState();
                break;
            case 24: {
                SettingsViewModel viewModel = this.viewModel;
                kotlinx.coroutines.flow.MutableStateFlow stateFlow = viewModel.settingsState;
                while (true) {
                    Object value = stateFlow.getValue();
                    if (stateFlow.compareAndSet(value, SettingsUiState.copy((SettingsUiState) value, false, false, false, false, false, 0, false, false, null, null, 0L, 0L, false, false, null, null, false, false, false, null, null, false, null, false, false, false, false, false, false, null, false, false, false, null, null, null, null, false, null, null, null, false, false, false, false, false, false, false, null, false, null, false, false, 0.0f, null, false, false, false, null, false, null, 0, 0, null, null, null, null, false, null, false, false, false, null, null, null, null, null, null, null, 0L, 0L, false, null, false, false, false, null, false, false, null, -1, -134217729, -1, 15))) {
                        break;
                    }
                }
                app.drafting.DispatcherHolder selectedModel = ((SettingsUiState) viewModel.settingsState.getValue()).selectedModel;
                // Follows the same steps as case 22 except for the state copy and the task's last
                // argument, which is 0 here instead of 1.
                kotlinx.coroutines.BuildersKt.launch$default(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new AccountDeleteTask(viewModel, selectedModel, null, 0), 3, null);
                break;
            }
            case 25:
                this.viewModel.resetSettingsState();
                break;
            default:
                this.viewModel.handleCommand("dark");
                break;
        }
        // Every mode returns Unit at once, including those that launch a task; none waits for the
        // task to finish.
        return unit;
    }
}
