/*
 * Runs one of two dismiss handlers over a SettingsViewModel and a dialog state, chosen by the
 * variant fixed at construction. Variant 0 drops the account job, logs the cancellation and sets
 * the dialog state to null. Any other value launches a view-model coroutine and sets the dialog
 * state to false.
 */
package app.settings.ui;

import androidx.lifecycle.ViewModelKt;

import com.ixrovio.raiemail.ui.settings.SettingsViewModel;
import androidx.compose.runtime.MutableState;

public final class SettingsDismissAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final SettingsViewModel settingsViewModel;
    public final t0_2 dialogState;

    public SettingsDismissAction(SettingsViewModel settingsViewModel, t0_2 dialogState, int variant) {
        this.variant = variant;
        this.settingsViewModel = settingsViewModel;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                SettingsViewModel settingsViewModel = this.settingsViewModel;
                ua.o1_2 accountJob = settingsViewModel.accountJob;
                // accountJob is null when no job is stored, so b(null) runs only on an existing
                // job. The field is cleared either way, so a repeat dismiss only logs again.
                if (accountJob != null) {
                    accountJob.b(null);
                }
                settingsViewModel.accountJob = null;
                settingsViewModel.appendLog("Operation cancelled");
                settingsViewModel.logsState.f(null, x9.t.f);
                this.dialogState.setValue(null);
                return kotlin.Unit.INSTANCE;
            default:
                SettingsViewModel viewModel = this.settingsViewModel;
                // launch returns without waiting, so the dialog state turns false before
                // SettingsActionCoroutine finishes. That coroutine runs in the view model's scope,
                // not the dialog's.
                kotlinx.coroutines.BuildersKt.launch$default(ViewModelKt.getViewModelScope(viewModel), null, null, new SettingsActionCoroutine(viewModel, null, 2), 3, null);
                this.dialogState.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
        }
    }
}
