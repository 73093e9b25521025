/*
 * Holds the saved locals and the resume point of a suspended detectExchangeServer call. When
 * resumed, it re-enters that method with itself as the continuation.
 */
package app.settings.ui;

import com.ixrovio.raiemail.ui.settings.SettingsViewModel;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Continuation state of SettingsViewModel.detectExchangeServer. */
public final class SettingsSuspendContinuation extends ContinuationImpl {
    /**
     * These locals are saved across a suspension so the computation can continue after resuming.
     */
    public SettingsViewModel viewModel;
    public String key;
    public final SettingsViewModel this$0;
    public String value;
    public Object result;
    /**
     * The resume point. invokeSuspend sets the sign bit before re-entering and leaves the lower
     * bits unchanged.
     */
    public int label;

    public SettingsSuspendContinuation(SettingsViewModel settingsViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = settingsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is stored here first so it is available to detectExchangeServer after
        // re-entry.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SettingsViewModel.detectExchangeServer(this.this$0, this);
    }
}
