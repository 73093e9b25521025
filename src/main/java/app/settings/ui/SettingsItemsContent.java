/*
 * Renders one row of the settings screen, chosen by mode, from the SettingsUiState held in
 * uiState, with changes sent to the SettingsViewModel. Modes 0 to 3 draw switch rows for cloud
 * RAI, local RAI, max secure and private memory. Mode 4 draws the text provider picker, and any
 * other mode draws the dark theme action. Each branch checks the changed flags, reads uiState,
 * then takes its callback from the composer slot or rebuilds it. It then calls the matching
 * SettingsComponentsKt row function.
 */
package app.settings.ui;

import com.ixrovio.raiemail.R;
import com.ixrovio.raiemail.ui.settings.SettingsViewModel;

import java.util.Arrays;
import java.util.List;

public final class SettingsItemsContent implements ka.Function2 {
    /**
     * Values other than 0 to 4, negative ones included, all reach the default dark theme row.
     */
    public final int mode;
    public final SettingsViewModel viewModel;
    /**
     * Every branch reads uiState with getValue() and casts the result to SettingsUiState, so it
     * must hold that type.
     */
    public final x0.d2_2 uiState;

    public SettingsItemsContent(SettingsViewModel viewModel, x0.d2_2 uiState, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int mode = this.mode;
        w9.Unit unit = w9.Unit.INSTANCE;
        x0.o0_2 composerSlot = x0.l_2.a;
        x0.d2_2 uiState = this.uiState;
        SettingsViewModel viewModel = this.viewModel;
        // Each mode renders one settings row; the row is skipped when the composer allows it.
        switch (mode) {
            case 0: {
                x0.p_2 composer = (x0.p_2) composerObject;
                // The row is drawn when the low two bits of changedObject are not 2, or when
                // composer.E() is false. Otherwise composer.R() runs instead. For example, changed
                // 6 gives 6 & 3 = 2, so E() decides; changed 1 gives 1, so the row is always
                // drawn.
                if ((((Number) changedObject).intValue() & 3) != 2 || !composer.E()) {
                    String title = a.a_2.U(R.string.settings_cloud_rai, composer);
                    List presets = SettingsComponentsKt.gradientPresets;
                    // The description follows the same isCloudRaiEnabled flag that drives the
                    // switch, so the text and the switch state agree.
                    String description = ((SettingsUiState) uiState.getValue()).isCloudRaiEnabled ? androidx.activity.b_2.r(composer, -453506261, R.string.settings_cloud_rai_active, composer, false) : androidx.activity.b_2.r(composer, -453502808, R.string.settings_cloud_rai_off, composer, false);
                    boolean enabled = ((SettingsUiState) uiState.getValue()).isCloudRaiEnabled;
                    composer.X(-453497959);
                    boolean viewModelChanged = composer.h(viewModel);
                    Object cached = composer.N();
                    // A new SettingsSwitchCallbacks is built only when composer.h(viewModel)
                    // returns true or the value from N() is the same object as composerSlot. A
                    // rebuilt one is handed to h0; otherwise the value from N() is reused as
                    // onCheckedChange.
                    if (viewModelChanged || cached == composerSlot) {
                        cached = new SettingsSwitchCallbacks(viewModel, 29);
                        composer.h0(cached);
                    }
                    ka.c_2 onCheckedChange = (ka.c_2) cached;
                    // Each branch brackets its callback lookup between an X call with a fixed key
                    // and q(false). Keep the two paired when moving code.
                    composer.q(false);
                    SettingsComponentsKt.showSwitchRow(title, description, enabled, onCheckedChange, null, composer, 0, 16);
                    break;
                } else {
                    composer.R();
                    break;
                }
            }
            case 1: {
                x0.p_2 composer = (x0.p_2) composerObject;
                if ((((Number) changedObject).intValue() & 3) != 2 || !composer.E()) {
                    String title = a.a_2.U(R.string.settings_local_rai, composer);
                    List presets = SettingsComponentsKt.gradientPresets;
                    String description;
                    if (((SettingsUiState) uiState.getValue()).isLocalLLMEnabled) {
                        composer.X(-453481605);
                        // The enabled text is a format pattern with one argument, the selected
                        // model's name, so selectedModel must be non-null while local RAI is on.
                        // When it is off, the plain disabled text is used and selectedModel is not
                        // read.
                        description = String.format(a.a_2.U(R.string.settings_local_ai_desc_enabled, composer), Arrays.copyOf(new Object[]{((SettingsUiState) uiState.getValue()).selectedModel.name}, 1));
                        composer.q(false);
                    } else {
                        description = androidx.activity.b_2.r(composer, -453476655, R.string.settings_local_ai_desc_disabled, composer, false);
                    }
                    boolean enabled = ((SettingsUiState) uiState.getValue()).isLocalLLMEnabled;
                    composer.X(-453471527);
                    boolean viewModelChanged = composer.h(viewModel);
                    Object cached = composer.N();
                    if (viewModelChanged || cached == composerSlot) {
                        cached = new SettingsCallbacks(viewModel, 0);
                        composer.h0(cached);
                    }
                    ka.c_2 onCheckedChange = (ka.c_2) cached;
                    composer.q(false);
                    long colorEnabledTrack = SettingsComponentsKt.colorEnabledTrack;
                    // Only this row passes a track colour, wrapped in q1.u_2, and it passes the
                    // trailing integers 24576 and 0 where the other switch rows pass 0 and 16.
                    SettingsComponentsKt.showSwitchRow(title, description, enabled, onCheckedChange, new q1.u_2(colorEnabledTrack), composer, 24576, 0);
                    break;
                } else {
                    composer.R();
                    break;
                }
            }
            case 2: {
                x0.p_2 composer = (x0.p_2) composerObject;
                if ((((Number) changedObject).intValue() & 3) != 2 || !composer.E()) {
                    String title = a.a_2.U(R.string.settings_max_secure, composer);
                    String description = a.a_2.U(R.string.settings_max_secure_desc, composer);
                    List presets = SettingsComponentsKt.gradientPresets;
                    boolean enabled = ((SettingsUiState) uiState.getValue()).isMaxSecureModeEnabled;
                    composer.X(-451780994);
                    boolean viewModelChanged = composer.h(viewModel);
                    Object cached = composer.N();
                    if (viewModelChanged || cached == composerSlot) {
                        // Mode 1 of SettingsCallbacks serves this row. Local RAI uses mode 0,
                        // private memory mode 3 and the provider picker mode 2, so each number
                        // must stay paired with its row.
                        cached = new SettingsCallbacks(viewModel, 1);
                        composer.h0(cached);
                    }
                    ka.c_2 onCheckedChange = (ka.c_2) cached;
                    composer.q(false);
                    SettingsComponentsKt.showSwitchRow(title, description, enabled, onCheckedChange, null, composer, 0, 16);
                    break;
                } else {
                    composer.R();
                    break;
                }
            }
            case 3: {
                x0.p_2 composer = (x0.p_2) composerObject;
                if ((((Number) changedObject).intValue() & 3) != 2 || !composer.E()) {
                    String title = a.a_2.U(R.string.settings_private_memory, composer);
                    String description = a.a_2.U(R.string.settings_private_memory_desc, composer);
                    List presets = SettingsComponentsKt.gradientPresets;
                    boolean isPrivateMemoryEnabled = ((SettingsUiState) uiState.getValue()).isPrivateMemoryEnabled;
                    composer.X(-451470530);
                    boolean viewModelChanged = composer.h(viewModel);
                    Object cached = composer.N();
                    if (viewModelChanged || cached == composerSlot) {
                        cached = new SettingsCallbacks(viewModel, 3);
                        composer.h0(cached);
                    }
                    ka.c_2 onCheckedChange = (ka.c_2) cached;
                    composer.q(false);
                    SettingsComponentsKt.showSwitchRow(title, description, isPrivateMemoryEnabled, onCheckedChange, null, composer, 0, 16);
                    break;
                } else {
                    composer.R();
                    break;
                }
            }
            case 4: {
                x0.p_2 composer = (x0.p_2) composerObject;
                if ((((Number) changedObject).intValue() & 3) != 2 || !composer.E()) {
                    // Each pair holds a key and the label shown for it, in display order: openai,
                    // grok, anthropic.
                    w9.Pair[] providerPairs = new w9.Pair[3];
                    providerPairs[0] = new w9.Pair("openai", "OpenAI");
                    providerPairs[1] = new w9.Pair("grok", "Grok");
                    providerPairs[2] = new w9.Pair("anthropic", "Claude");
                    List providers = x9.m_2.B(providerPairs);
                    List presets = SettingsComponentsKt.gradientPresets;
                    // The provider stored in the state is passed to the picker as the current
                    // choice.
                    String aiTextProvider = ((SettingsUiState) uiState.getValue()).aiTextProvider;
                    composer.X(-453393892);
                    boolean viewModelChanged = composer.h(viewModel);
                    Object cached = composer.N();
                    if (viewModelChanged || cached == composerSlot) {
                        cached = new SettingsCallbacks(viewModel, 2);
                        composer.h0(cached);
                    }
                    ka.c_2 onProviderSelected = (ka.c_2) cached;
                    composer.q(false);
                    // Unlike the other rows, the heading and description are literal text rather
                    // than string resources.
                    SettingsComponentsKt.showOptionPicker("AI model for writing and summaries", "Which cloud AI writes your drafts, autocomplete, and email summaries.", providers, aiTextProvider, onProviderSelected, false, composer, 438, 32);
                    break;
                } else {
                    composer.R();
                    break;
                }
            }
            default: {
                x0.p_2 composer = (x0.p_2) composerObject;
                if ((((Number) changedObject).intValue() & 3) != 2 || !composer.E()) {
                    String title = a.a_2.U(R.string.theme_dark, composer);
                    String description = a.a_2.U(R.string.theme_dark_desc, composer);
                    List presets = SettingsComponentsKt.gradientPresets;
                    // The row counts as selected only for the exact string "dark". equals is
                    // called on selectedTheme, so selectedTheme must not be null.
                    boolean isDarkSelected = ((SettingsUiState) uiState.getValue()).selectedTheme.equals("dark");
                    composer.X(-451244777);
                    boolean viewModelChanged = composer.h(viewModel);
                    Object cached = composer.N();
                    if (viewModelChanged || cached == composerSlot) {
                        // Mode 26 has no case of its own in SettingsViewModelAction, so it reaches
                        // that class's default branch, which sends "dark" to handleCommand.
                        cached = new SettingsViewModelAction(viewModel, 26);
                        composer.h0(cached);
                    }
                    ka.Function0 onClick = (ka.Function0) cached;
                    composer.q(false);
                    SettingsComponentsKt.showActionItem(title, description, isDarkSelected, onClick, composer, 0);
                    break;
                } else {
                    composer.R();
                    break;
                }
            }
        }
        return unit;
    }
}
