/*
 * Builds the scrollable body of the settings screen as one long column of category headers and
 * collapsible cards, each card showing its rows only while its own remembered flag is true. Values
 * are read from uiState.value, and edits go to SettingsViewModel setters, so shown values follow
 * the view model's state rather than local copies. The caller owns the navigation callbacks,
 * launchers, coroutine scope and several MutableState flags; this function only reads or flips
 * them. initialSection is read only on first composition, to pre-open the AI, security, private
 * memory or appearance group, while highlightedSection chooses which HighlightedSection is marked.
 */
package app.settings.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.Backup
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.models.UsageStatsResponse
import com.ixrovio.raiemail.ui.settings.SettingsUiState
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.mail.OnboardingPrefs
import auth.lock.AppLockRepository
import auth.lock.BiometricAvailabilityChecker
import auth.lock.BiometricStatus
import anchors.sectionAnchor
import components.AppText

// Helper to render internal screen content below top bar
@Composable
fun SettingsScreenContent(
    paddingValues: PaddingValues,
    bringIntoViewRequester: BringIntoViewRequester,
    viewModel: SettingsViewModel,
    context: Context,
    onVoiceSetupClick: () -> Unit,
    uiState: State<SettingsUiState>,
    navigateToAccounts: () -> Unit,
    onNavigateToFilterRules: () -> Unit,
    onFontSizeChange: (Any) -> Unit,
    navigateToSyncFolders: () -> Unit,
    onResetClick: () -> Unit,
    navigateToCompose: () -> Unit,
    appLockRepository: AppLockRepository?,
    biometricChecker: BiometricAvailabilityChecker?,
    onChangeLockCodeClick: () -> Unit,
    restoreLauncher: ManagedActivityResultLauncher<String, Uri?>,
    onHelpClick: () -> Unit,
    scope: CoroutineScope,
    onboardingPrefs: OnboardingPrefs,
    onUpgradeClick: () -> Unit,
    onLogout: (() -> Unit)?,
    initialSection: String,
    highlightedSection: MutableState<String?>,
    notificationPermissionGranted: MutableState<Boolean>,
    customRules: State<List<String>>,
    showClearConversationsDialog: MutableState<Boolean>,
) {
    // rememberScrollState keeps the scroll offset across recompositions. The same state is handed
    // to verticalScroll below, so rebuilding this column after a state change does not jump back
    // to the top.
    val scrollState = rememberScrollState()
    // Modifier order matters here. paddingValues is applied before verticalScroll, so the
    // scrolling viewport sits inside the scaffold's insets. The 16dp padding comes after it, so
    // that padding is part of the scrolled content and moves with it. spacedBy(16.dp) puts 16dp
    // between every pair of children, and explicit Spacers add to that: a Spacer(8.dp) between two
    // cards makes a 16 + 8 + 16 = 40dp gap.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .verticalScroll(scrollState)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The plan banner is the first child and sits outside every collapsible group, so it shows
        // whatever planNotice and subscriptionTier the state holds, on every visit.
        PlanStatusBanner(uiState.value.planNotice, uiState.value.subscriptionTier)
        SettingsCategoryHeader(stringResource(R.string.settings_category_ai), AiCategoryColor)

        // Opened up front when the screen was entered for one of the AI sections
        val aiExpanded = remember {
            // remember has no key, so initialSection is checked only when this call first enters
            // composition. For example, "cloud_rai" opens the group and "dark_mode" leaves it
            // closed. A later change to initialSection does not reopen or close the group.
            mutableStateOf(initialSection in listOf("local_ai", "cloud_rai", "ai_model", "notifications"))
        }
        // The whole card is the toggle: any click on it flips aiExpanded. The header only receives
        // the current value so it can draw its collapsed or expanded state.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .sectionAnchor("settings_ai")
                .clickable { aiExpanded.value = !aiExpanded.value },
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        ) { AiSectionHeader(expanded = aiExpanded.value) }
        // The group's children are composed only while it is expanded. Collapsing it removes them
        // from composition, so any state remembered inside those children is dropped and rebuilt
        // when the group opens again.
        if (aiExpanded.value) {
            Spacer(Modifier.height(8.dp))
            // The flag is true only when highlightedSection holds exactly "cloud_rai". The same
            // BringIntoViewRequester instance is passed to every HighlightedSection call in this
            // function.
            HighlightedSection(highlightedSection.value == "cloud_rai", bringIntoViewRequester) {
                CloudRaiSettings(viewModel, uiState)
            }
            // This uses the same pattern as the cloud block, keyed on "local_ai". These two blocks
            // render in the order cloud first, then local.
            HighlightedSection(highlightedSection.value == "local_ai", bringIntoViewRequester) {
                LocalAiSettings(viewModel, uiState)
            }
            // The auto-generate switch exists only while localAiAvailable is true. When local AI
            // becomes unavailable the row disappears, but autoGenerate is not reset here.
            if (uiState.value.localAiAvailable) {
                SettingsSwitchRow(
                    title = stringResource(R.string.settings_auto_generate),
                    description = if (uiState.value.autoGenerate) {
                        // The description follows the switch's own value, so toggling it swaps
                        // between the on text and the off text on the next recomposition.
                        stringResource(R.string.settings_auto_generate_on)
                    } else {
                        stringResource(R.string.settings_auto_generate_off)
                    },
                    checked = uiState.value.autoGenerate,
                    onCheckedChange = { viewModel.setAutoGenerate(it) },
                )
            }
            // Both voice descriptions are literal strings, not string resources, so they are not
            // translated. The text is chosen from grokVoiceEnabled, the same flag that drives the
            // switch below.
            val voiceDescription = if (uiState.value.grokVoiceEnabled) {
                "Voice tab opens a live OpenAI/Grok conversation. Cannot access your inbox yet."
            } else {
                "Voice tab uses the command assistant (search, navigate, summarize)."
            }
            // This switch is always present inside the AI group whenever the group is open, with
            // no availability check. Its title is a literal string as well.
            SettingsSwitchRow(
                title = "Grok voice assistant",
                description = voiceDescription,
                checked = uiState.value.grokVoiceEnabled,
                onCheckedChange = { viewModel.setGrokVoiceEnabled(it) },
            )
            // This is the third highlightable block in the AI group, matched on "ai_model", and it
            // is placed after the voice switch.
            HighlightedSection(highlightedSection.value == "ai_model", bringIntoViewRequester) {
                AiModelSettings(viewModel, uiState)
            }
            // The provider block needs at least one provider. With neither local nor cloud
            // available, the heading, the note and all three provider rows are left out.
            if (uiState.value.localAiAvailable || uiState.value.cloudAiAvailable) {
                Spacer(Modifier.height(8.dp))
                // Per-feature choice only exists when both providers are available
                val bothAvailable = uiState.value.localAiAvailable && uiState.value.cloudAiAvailable
                // localOnly covers the only-local case. When exactly one provider is available and
                // localOnly is false, cloud must be the only one, which is what lets the next
                // lines pick the cloud note by elimination.
                val localOnly = uiState.value.localAiAvailable && !uiState.value.cloudAiAvailable
                // Both strings are resolved on every pass because stringResource is composable and
                // has to be called from the composable body, not only from inside the chosen
                // branch.
                val forcedLocal = stringResource(R.string.settings_providers_forced_local)
                val forcedCloud = stringResource(R.string.settings_providers_forced_cloud)
                // Worked cases: local true and cloud true gives null, so no note; local true and
                // cloud false gives forcedLocal; local false and cloud true gives forcedCloud.
                val providerNote = if (bothAvailable) null else if (localOnly) forcedLocal else forcedCloud
                // The heading takes the primary colour only when the user can actually choose a
                // provider per feature. Otherwise it uses the ordinary onSurface colour.
                Text(
                    text = stringResource(R.string.settings_feature_ai_providers),
                    modifier = Modifier.padding(vertical = 8.dp),
                    color = if (bothAvailable) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleSmall,
                )
                // The note is shown only in the single-provider cases. providerNote is a local
                // val, so the null check also smart-casts it for text.
                if (providerNote != null) {
                    Text(
                        text = providerNote,
                        modifier = Modifier.padding(bottom = 8.dp),
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // When both providers are available, the row shows the saved summaryUseLocal and
                // can be changed. Otherwise it is disabled and shows a forced value: true with
                // local only and false with cloud only. The saved preference is left untouched
                // while the row is forced.
                ProviderSwitchRow(
                    title = stringResource(R.string.settings_ai_summary_title),
                    description = stringResource(R.string.settings_ai_summary_desc),
                    useLocal = if (bothAvailable) uiState.value.summaryUseLocal else localOnly,
                    onUseLocalChange = { viewModel.setSummaryUseLocal(it) },
                    enabled = bothAvailable,
                )
                // The reply row follows the summary row's rule, with replyUseLocal as the saved
                // value and the same forced fallback.
                ProviderSwitchRow(
                    title = stringResource(R.string.settings_ai_reply_title),
                    description = stringResource(R.string.settings_ai_reply_desc),
                    useLocal = if (bothAvailable) uiState.value.replyUseLocal else localOnly,
                    onUseLocalChange = { viewModel.setReplyUseLocal(it) },
                    enabled = bothAvailable,
                )
                // The compose row follows the same rule again. All three rows share the
                // bothAvailable check, so they always agree on whether they are enabled.
                ProviderSwitchRow(
                    title = stringResource(R.string.settings_ai_compose_title),
                    description = stringResource(R.string.settings_ai_compose_desc),
                    useLocal = if (bothAvailable) uiState.value.composeUseLocal else localOnly,
                    onUseLocalChange = { viewModel.setComposeUseLocal(it) },
                    enabled = bothAvailable,
                )
            }
            // This spacing is emitted whenever the AI group is open, even when the provider block
            // above was skipped.
            Spacer(Modifier.height(8.dp))
            // The model status card is shown only while showModelStatus is set. It receives both
            // the state and the view model, so it can read the status and trigger actions.
            if (uiState.value.showModelStatus) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
                ) { ModelStatusCard(uiState, viewModel) }
            }
            // The same aiNoticeVisible flag also drives the notice dialog further down. This card
            // appears only while the AI group is open, whereas the dialog does not depend on the
            // group.
            if (uiState.value.aiNoticeVisible) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
                ) { AiNoticeCard(uiState) }
            }
        }

        // The email category starts here. The header and the notification rows below are not
        // inside any collapsible card.
        SettingsCategoryHeader(stringResource(R.string.settings_category_email), EmailCategoryColor)
        // The warning banner is shown only while notificationPermissionGranted is false. Nothing
        // in this function sets that flag to true; it belongs to the caller, and
        // NotificationSettings also receives it.
        if (!notificationPermissionGranted.value) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // A tap opens the system notification settings page. EXTRA_APP_PACKAGE
                        // carries context.packageName so the page opens for this app rather than
                        // for the general list.
                        context.startActivity(
                            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                        )
                    },
                shape = RoundedCornerShape(12.dp),
                color = MaterialTheme.colorScheme.errorContainer,
            ) { NotificationPermissionBanner() }
            // This gap exists only together with the banner, so there is no stray spacing when
            // permission is already granted.
            Spacer(Modifier.height(8.dp))
        }
        // NotificationSettings gets the MutableState itself, not its value, so it can both read
        // and change the permission flag that the banner and the threshold row depend on.
        HighlightedSection(highlightedSection.value == "notifications", bringIntoViewRequester) {
            NotificationSettings(viewModel, notificationPermissionGranted, uiState)
        }
        // This extra 8dp is added on top of the column's 16dp spacing before the threshold row.
        Spacer(Modifier.height(8.dp))
        // Option keys are the strings "0.4", "0.6" and "0.8", paired with localized labels. The
        // selected value is matched against smartNotificationThreshold by those strings. The row
        // is enabled only when smart notifications are on and permission is granted. With
        // smartNotificationsEnabled true but no permission, for example, the row is disabled.
        SettingsDropdownRow(
            title = stringResource(R.string.settings_smart_notifications_threshold_title),
            description = stringResource(R.string.settings_smart_notifications_threshold_desc),
            options = listOf(
                "0.4" to stringResource(R.string.settings_smart_notifications_threshold_low),
                "0.6" to stringResource(R.string.settings_smart_notifications_threshold_medium),
                "0.8" to stringResource(R.string.settings_smart_notifications_threshold_high),
            ),
            selected = uiState.value.smartNotificationThreshold,
            onSelect = { viewModel.setSmartNotificationThreshold(it) },
            enabled = uiState.value.smartNotificationsEnabled && notificationPermissionGranted.value,
        )
        // This dialog's visibility is driven only by the view model. Outside dismissal and Cancel
        // both call dismissNotificationPromptDialog, and only OK calls confirmNotificationPrompt.
        if (uiState.value.showNotificationPromptDialog) {
            AlertDialog(
                onDismissRequest = { viewModel.dismissNotificationPromptDialog() },
                confirmButton = {
                    TextButton(onClick = { viewModel.confirmNotificationPrompt() }) {
                        // It uses the platform's own OK label from android.R, not an app string.
                        Text(stringResource(android.R.string.ok))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { viewModel.dismissNotificationPromptDialog() }) {
                        // The platform Cancel label is used here, matching the other dialogs in
                        // this function.
                        Text(stringResource(android.R.string.cancel))
                    }
                },
                title = { NotificationPromptTitle() },
                text = { NotificationPromptText(uiState) },
                containerColor = MaterialTheme.colorScheme.surface,
            )
        }
        // In the error dialog, OK calls retryNotificationSetup instead of simply closing. Whether
        // the dialog closes after a retry depends on the view model clearing
        // showNotificationErrorDialog.
        if (uiState.value.showNotificationErrorDialog) {
            AlertDialog(
                onDismissRequest = { viewModel.dismissNotificationErrorDialog() },
                confirmButton = {
                    TextButton(onClick = { viewModel.retryNotificationSetup() }) {
                        // This OK button is labelled with the platform string but triggers the
                        // retry.
                        Text(stringResource(android.R.string.ok))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { viewModel.dismissNotificationErrorDialog() }) {
                        // Cancel here does the same as an outside dismissal: it calls
                        // dismissNotificationErrorDialog.
                        Text(stringResource(android.R.string.cancel))
                    }
                },
                title = { NotificationErrorTitle() },
                text = { NotificationErrorText(uiState) },
            )
        }
        // onDismissRequest is empty, so a back press or a tap outside leaves the dialog open. It
        // goes away only when aiNoticeVisible turns false, and closing it is left to the two
        // button composables.
        if (uiState.value.aiNoticeVisible) {
            AlertDialog(
                onDismissRequest = {},
                confirmButton = { AiNoticeConfirmButton() },
                dismissButton = { AiNoticeDismissButton() },
                title = { AiNoticeTitle() },
                text = { AiNoticeText(uiState) },
                containerColor = MaterialTheme.colorScheme.surface,
            )
        }

        // Unlike the AI group, this group always starts collapsed because its remember ignores
        // initialSection.
        val summaryExpanded = remember { mutableStateOf(false) }
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { summaryExpanded.value = !summaryExpanded.value },
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        ) { SummarySectionHeader(expanded = summaryExpanded.value) }
        // Summary options are composed only while the group is open, so their dropdowns and text
        // field do not exist while it is collapsed.
        if (summaryExpanded.value) {
            Spacer(Modifier.height(8.dp))
            // The mode selector is always shown once the group is open, and it decides whether the
            // rest of the group appears.
            SummaryModeSelector(uiState.value.summaryMode, { viewModel.setSummaryMode(it) })
            // When summaryMode equals exactly "ALWAYS_OFF", tone, perspective and instructions are
            // hidden. Their stored values stay in the state and reappear when the mode changes.
            if (uiState.value.summaryMode != "ALWAYS_OFF") {
                // The tone keys are the strings CYNICAL, NEUTRAL, POSITIVE and NONE. selected is
                // matched by key, so a stored value that is not one of these four matches no
                // option.
                SettingsDropdownRow(
                    title = stringResource(R.string.settings_summary_tone),
                    description = stringResource(R.string.settings_summary_tone_desc),
                    options = listOf(
                        "CYNICAL" to stringResource(R.string.tone_cynical),
                        "NEUTRAL" to stringResource(R.string.tone_neutral),
                        "POSITIVE" to stringResource(R.string.tone_positive),
                        "NONE" to stringResource(R.string.tone_none),
                    ),
                    selected = uiState.value.summaryTone,
                    onSelect = { viewModel.setSummaryTone(it) },
                )
                // The perspective options reuse the tone_neutral and tone_none labels for the
                // NEUTRAL and NONE keys, so editing those strings changes the labels in both
                // dropdowns.
                SettingsDropdownRow(
                    title = stringResource(R.string.settings_summary_perspective),
                    description = stringResource(R.string.settings_summary_perspective_desc),
                    options = listOf(
                        "NEUTRAL" to stringResource(R.string.tone_neutral),
                        "CONSERVATIVE" to stringResource(R.string.perspective_conservative),
                        "LIBERAL" to stringResource(R.string.perspective_liberal),
                        "NONE" to stringResource(R.string.tone_none),
                    ),
                    selected = uiState.value.summaryPerspective,
                    onSelect = { viewModel.setSummaryPerspective(it) },
                )
                // The field receives the current text and a setter. Each edit goes to the view
                // model and returns through uiState as the new value.
                SummaryInstructionsField(uiState.value.summaryInstructions, { viewModel.setSummaryInstructions(it) })
            }
        }

        // The compose group also starts collapsed on every entry, with no initialSection case.
        val composeExpanded = remember { mutableStateOf(false) }
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { composeExpanded.value = !composeExpanded.value },
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        ) { ComposeSectionHeader(expanded = composeExpanded.value) }
        // While the group is open it lays out an intro text, the subject switch, the tone and
        // perspective dropdowns and the instructions field, with explicit spacing between them.
        if (composeExpanded.value) {
            Spacer(Modifier.height(8.dp))
            // AppText is used here for the intro line, with bodySmall style and onSurface colour.
            AppText(
                stringResource(R.string.settings_compose_customize),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurface,
            )
            // The 12dp spacer adds to the column's 16dp spacing, giving a wider gap under the
            // intro text than between the rows that follow.
            Spacer(Modifier.height(12.dp))
            // This switch writes generateSubject through setGenerateSubject and reads it back from
            // the state.
            SettingsSwitchRow(
                title = stringResource(R.string.settings_generate_subject),
                description = stringResource(R.string.settings_generate_subject_desc),
                checked = uiState.value.generateSubject,
                onCheckedChange = { viewModel.setGenerateSubject(it) },
            )
            // Each 8dp spacer in this group adds to the column's 16dp, so these rows end up 40dp
            // apart.
            Spacer(Modifier.height(8.dp))
            // The keys match the summary tone list, but the NONE label uses tone_none_use_button
            // instead of tone_none, so the two dropdowns show different text for the same key.
            SettingsDropdownRow(
                title = stringResource(R.string.settings_compose_tone),
                description = stringResource(R.string.settings_compose_tone_desc),
                options = listOf(
                    "CYNICAL" to stringResource(R.string.tone_cynical),
                    "NEUTRAL" to stringResource(R.string.tone_neutral),
                    "POSITIVE" to stringResource(R.string.tone_positive),
                    "NONE" to stringResource(R.string.tone_none_use_button),
                ),
                selected = uiState.value.composeTone,
                onSelect = { viewModel.setComposeTone(it) },
            )
            // This spacer separates the tone dropdown from the perspective dropdown.
            Spacer(Modifier.height(8.dp))
            // The perspective keys and labels are the same as in the summary perspective list, but
            // the selection is stored separately in composePerspective.
            SettingsDropdownRow(
                title = stringResource(R.string.settings_compose_perspective),
                description = stringResource(R.string.settings_compose_perspective_desc),
                options = listOf(
                    "NEUTRAL" to stringResource(R.string.tone_neutral),
                    "CONSERVATIVE" to stringResource(R.string.perspective_conservative),
                    "LIBERAL" to stringResource(R.string.perspective_liberal),
                    "NONE" to stringResource(R.string.tone_none),
                ),
                selected = uiState.value.composePerspective,
                onSelect = { viewModel.setComposePerspective(it) },
            )
            // This spacer separates the perspective dropdown from the instructions field.
            Spacer(Modifier.height(8.dp))
            // The compose instructions are stored apart from the summary instructions and go
            // through their own setter.
            ComposeInstructionsField(uiState.value.composeInstructions, { viewModel.setComposeInstructions(it) })
        }

        // The voice group starts collapsed. Its card carries the "settings_voice" anchor, so it is
        // tagged even while closed.
        val voiceExpanded = remember { mutableStateOf(false) }
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .sectionAnchor("settings_voice")
                .clickable { voiceExpanded.value = !voiceExpanded.value },
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        ) { VoiceSectionHeader(expanded = voiceExpanded.value) }
        // The voice switches and the setup card exist only while this group is open.
        if (voiceExpanded.value) {
            // This spacer puts a gap between the voice header card and its first switch.
            Spacer(Modifier.height(8.dp))
            // The enhance switch is bound to voiceEnhance.
            SettingsSwitchRow(
                title = stringResource(R.string.settings_voice_enhance),
                description = stringResource(R.string.settings_voice_enhance_desc),
                checked = uiState.value.voiceEnhance,
                onCheckedChange = { viewModel.setVoiceEnhance(it) },
            )
            // This spacer separates the two voice switches.
            Spacer(Modifier.height(8.dp))
            // The wake word switch is bound to wakeWord and saved through setWakeWord.
            SettingsSwitchRow(
                title = stringResource(R.string.settings_wake_word),
                description = stringResource(R.string.settings_wake_word_desc),
                checked = uiState.value.wakeWord,
                onCheckedChange = { viewModel.setWakeWord(it) },
            )
            // This spacer separates the wake word switch from the setup card.
            Spacer(Modifier.height(8.dp))
            // This card has no state of its own. A tap is handed straight to the caller through
            // onVoiceSetupClick.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onVoiceSetupClick() },
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
            ) { VoiceSetupCardContent() }
        }

        // The performance group starts collapsed.
        val performanceExpanded = remember { mutableStateOf(false) }
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { performanceExpanded.value = !performanceExpanded.value },
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        ) { PerformanceSectionHeader(expanded = performanceExpanded.value) }
        if (performanceExpanded.value) {
            // This spacer opens the gap under the performance header.
            Spacer(Modifier.height(8.dp))
            // The three performance switches have no spacers between them, so they are separated
            // only by the column's 16dp spacing.
            SettingsSwitchRow(
                title = stringResource(R.string.settings_motion_aware),
                description = stringResource(R.string.settings_motion_aware_desc),
                checked = uiState.value.motionAware,
                onCheckedChange = { viewModel.setMotionAware(it) },
            )
            // The battery switch is bound to batteryAware.
            SettingsSwitchRow(
                title = stringResource(R.string.settings_battery_aware),
                description = stringResource(R.string.settings_battery_aware_desc),
                checked = uiState.value.batteryAware,
                onCheckedChange = { viewModel.setBatteryAware(it) },
            )
            // The streaming switch is bound to streaming, which also decides whether the notice
            // below is shown.
            SettingsSwitchRow(
                title = stringResource(R.string.settings_streaming),
                description = stringResource(R.string.settings_streaming_desc),
                checked = uiState.value.streaming,
                onCheckedChange = { viewModel.setStreaming(it) },
            )
            // The notice appears only when streaming is off. Its border uses the error colour at
            // 45% alpha, the same tint used for the reset card and the usage error card.
            if (!uiState.value.streaming) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.error.copy(alpha = 0.45f)),
                ) { StreamingOffNotice() }
            }
        }

        // This switch sits directly in the column, outside any collapsible group, so it is always
        // visible. Its title and description are literal strings.
        SettingsSwitchRow(
            title = "Sync read state to Gmail",
            description = "When opening an unread email, also mark it as read on Gmail's server",
            checked = uiState.value.syncReadState,
            onCheckedChange = { viewModel.setSyncReadState(it) },
        )

        // The accounts group starts collapsed and carries the "settings_accounts" anchor.
        val accountsExpanded = remember { mutableStateOf(false) }
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .sectionAnchor("settings_accounts")
                .clickable { accountsExpanded.value = !accountsExpanded.value },
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        ) { AccountsSectionHeader(expanded = accountsExpanded.value) }
        // The launchers and the LaunchedEffect below are registered only while this group is open.
        // Collapsing it removes them from composition.
        if (accountsExpanded.value) {
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                viewModel.handleAccountResult(it)
            }
            // Results from this launcher go to handleSignInResult. The launcher is remembered, so
            // the same instance is used across recompositions while the group stays open.
            val signInLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                viewModel.handleSignInResult(it)
            }
            // A pending sign-in intent from the view model is launched once it appears
            val pendingIntent: Intent? = uiState.value.pendingSignInIntent
            // The effect is keyed on the intent, so it runs again only when a different value
            // arrives. Because the effect lives inside the expanded block, an intent set while the
            // group is closed is not launched until the group opens. Reopening the group restarts
            // the effect, so an intent still pending at that point is launched again.
            LaunchedEffect(pendingIntent) {
                // A null key also restarts the effect, and in that case nothing is launched.
                if (pendingIntent != null) {
                    // The launch comes first and the view model is told afterwards, so
                    // onSignInIntentLaunched is called only after launch returns.
                    signInLauncher.launch(pendingIntent)
                    // This tells the view model that the pending intent has been handed to the
                    // launcher.
                    viewModel.onSignInIntentLaunched()
                }
            }
            // AccountsSection gets the view model and the navigation callback. All account rows
            // are drawn there.
            AccountsSection(viewModel, navigateToAccounts)
        }

        // The rules group starts collapsed.
        val rulesExpanded = remember { mutableStateOf(false) }
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { rulesExpanded.value = !rulesExpanded.value },
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        ) { RulesSectionHeader(expanded = rulesExpanded.value) }
        // While the group is open, the editor is shown first and then an 8dp spacer.
        if (rulesExpanded.value) {
            // The editor receives the caller's customRules list as it stands. Any edit is passed
            // on as the two lambda arguments, in order, to updateCustomRule.
            ListPreferenceEditor(customRules.value, { first, second -> viewModel.updateCustomRule(first, second) })
            // This spacer follows the editor inside the open rules group.
            Spacer(Modifier.height(8.dp))
        }

        // The advanced group starts collapsed. Its only content is the filter rules entry.
        val advancedExpanded = remember { mutableStateOf(false) }
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { advancedExpanded.value = !advancedExpanded.value },
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        ) { AdvancedSectionHeader(expanded = advancedExpanded.value) }
        // The filter rules card exists only while this group is open.
        if (advancedExpanded.value) {
            // This spacer opens the gap under the advanced header.
            Spacer(Modifier.height(8.dp))
            // A tap is handed to onNavigateToFilterRules; this card keeps no state of its own.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onNavigateToFilterRules() },
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
            ) { FilterRulesCardContent() }
        }

        // The following rows are not collapsible. FontSizeSetting passes the chosen value, typed
        // Any, straight to onFontSizeChange.
        FontSizeSetting(onFontSizeChange)
        // A tap on this card calls navigateToSyncFolders.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { navigateToSyncFolders() },
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        ) { SyncFoldersCardContent() }
        // The reset card is outlined in the error colour. A tap goes straight to onResetClick, and
        // no dialog is shown in this function.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onResetClick() },
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.error.copy(alpha = 0.45f)),
        ) { ResetCardContent() }
        // A tap on this card calls navigateToCompose.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { navigateToCompose() },
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        ) { ComposeCardContent() }

        // The security header is always shown, but the whole security group below it appears only
        // when both the repository and the biometric checker are non-null.
        SettingsCategoryHeader(stringResource(R.string.settings_category_security), SecurityCategoryColor)
        // If either argument is null, nothing of the security group is composed, including the
        // timeout dialog.
        if (appLockRepository != null && biometricChecker != null) {
            // Until the flow emits, lockEnabled reads true and lockTimeout reads 120. So the
            // timeout row and the change-code button can appear briefly from these initial values
            // before the real settings arrive.
            val lockEnabled = appLockRepository.getAppLockEnabled().collectAsState(initial = true)
            // This collects the timeout flow with 120 as its value before the first emission.
            val lockTimeout = appLockRepository.getLockTimeoutInterval().collectAsState(initial = 120)
            // Availability is checked during composition and reduced to a single flag: only
            // BiometricStatus.AVAILABLE counts as available.
            val biometricAvailable = biometricChecker.getAvailability() == BiometricStatus.AVAILABLE
            // This scope is tied to this point in composition, and its coroutines are cancelled
            // when the security block leaves composition. AppLockToggle and LockTimeoutOptions
            // both receive it.
            val lockScope = rememberCoroutineScope()
            // The timeout dialog flag is local to this function and starts false each time the
            // block enters composition.
            val showTimeoutDialog = remember { mutableStateOf(false) }
            // The security group starts open only when initialSection is "max_secure", the same id
            // that highlights MaxSecureSettings.
            val securityExpanded = remember { mutableStateOf(initialSection == "max_secure") }
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { securityExpanded.value = !securityExpanded.value },
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
            ) { SecuritySectionHeader(expanded = securityExpanded.value) }
            // Everything in the security group, except the timeout dialog, is composed only while
            // this flag is true.
            if (securityExpanded.value) {
                // This spacer opens the gap under the security header.
                Spacer(Modifier.height(8.dp))
                // This block is highlighted when highlightedSection is "max_secure".
                HighlightedSection(highlightedSection.value == "max_secure", bringIntoViewRequester) {
                    MaxSecureSettings(viewModel, uiState)
                }
                // This spacer separates the highlighted block from the liveness switch.
                Spacer(Modifier.height(8.dp))
                // The liveness switch is bound to livenessProof and saved through
                // setLivenessProof.
                SettingsSwitchRow(
                    title = stringResource(R.string.settings_liveness_proof),
                    description = stringResource(R.string.settings_liveness_proof_desc),
                    checked = uiState.value.livenessProof,
                    onCheckedChange = { viewModel.setLivenessProof(it) },
                )
                // This spacer separates the liveness switch from the lock toggle card.
                Spacer(Modifier.height(8.dp))
                // The toggle receives the repository, the composition-bound scope and the
                // collected lockEnabled state, so it can write the setting and see the result
                // through the flow.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
                ) { AppLockToggle(biometricAvailable, lockScope, appLockRepository, lockEnabled) }
                // The timeout row and the change-code button need both lock enabled and biometrics
                // available. For example, with lock on and no biometric hardware they are hidden.
                if (lockEnabled.value && biometricAvailable) {
                    // This spacer puts a gap above the timeout row.
                    Spacer(Modifier.height(8.dp))
                    // Tapping the row only sets showTimeoutDialog; the choice itself is made
                    // inside the dialog.
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { showTimeoutDialog.value = true },
                        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
                    ) { LockTimeoutRow(appLockRepository, lockTimeout) }
                    // This spacer separates the timeout row from the change-code button.
                    Spacer(Modifier.height(8.dp))
                    // The button hands the tap to onChangeLockCodeClick without any state of its
                    // own.
                    Button(
                        onClick = { onChangeLockCodeClick() },
                        modifier = Modifier.fillMaxWidth(),
                    ) { ChangeLockCodeLabel() }
                }
            }
            // The dialog is placed outside the securityExpanded check, so it stays on screen even
            // if the group is collapsed while it is open.
            if (showTimeoutDialog.value) {
                // The only button is Cancel, which just clears the flag. LockTimeoutOptions
                // receives the same flag, so picking an option inside it can also close the
                // dialog.
                AlertDialog(
                    onDismissRequest = { showTimeoutDialog.value = false },
                    confirmButton = {
                        TextButton(onClick = { showTimeoutDialog.value = false }) {
                            // The platform Cancel string labels the dialog's single button.
                            Text(stringResource(android.R.string.cancel))
                        }
                    },
                    title = { LockTimeoutDialogTitle() },
                    text = { LockTimeoutOptions(lockScope, appLockRepository, showTimeoutDialog, lockTimeout) },
                    containerColor = MaterialTheme.colorScheme.surface,
                )
            }
        }

        // This group starts open only when initialSection is "private_memory".
        val privateMemoryExpanded = remember { mutableStateOf(initialSection == "private_memory") }
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { privateMemoryExpanded.value = !privateMemoryExpanded.value },
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        ) { PrivateMemorySectionHeader(expanded = privateMemoryExpanded.value) }
        // The backup, restore and clear actions and their status cards exist only while this group
        // is open.
        if (privateMemoryExpanded.value) {
            // This spacer opens the gap under the private memory header.
            Spacer(Modifier.height(8.dp))
            // This block is highlighted when highlightedSection is "private_memory".
            HighlightedSection(highlightedSection.value == "private_memory", bringIntoViewRequester) {
                PrivateMemorySettings(viewModel, uiState)
            }
            // This spacer separates the highlighted block from the backup row.
            Spacer(Modifier.height(8.dp))
            // Backup is disabled while backupInProgress is true, which stops a second start from
            // this row until the view model clears the flag.
            SettingsActionRow(
                title = stringResource(R.string.settings_backup_conversations),
                description = stringResource(R.string.settings_backup_conversations_desc),
                icon = Icons.Filled.Backup,
                onClick = { viewModel.backupConversations() },
                enabled = !uiState.value.backupInProgress,
            )
            // This spacer separates the backup row from the restore row.
            Spacer(Modifier.height(8.dp))
            // Restore launches the caller's launcher with the "application/json" type string, and
            // the resulting Uri is handled by the caller. The row is disabled while
            // restoreInProgress is true.
            SettingsActionRow(
                title = stringResource(R.string.settings_restore_conversations),
                description = stringResource(R.string.settings_restore_conversations_desc),
                icon = Icons.Filled.Restore,
                onClick = { restoreLauncher.launch("application/json") },
                enabled = !uiState.value.restoreInProgress,
            )
            // This spacer separates the restore row from the clear row.
            Spacer(Modifier.height(8.dp))
            // Clearing is disabled while either a backup or a restore is running. A tap only sets
            // the caller's showClearConversationsDialog flag; the dialog is not drawn in this
            // function.
            SettingsActionRow(
                title = stringResource(R.string.settings_clear_all_conversations),
                description = stringResource(R.string.settings_clear_all_conversations_desc),
                icon = Icons.Filled.DeleteForever,
                onClick = { showClearConversationsDialog.value = true },
                enabled = !uiState.value.backupInProgress && !uiState.value.restoreInProgress,
            )
            // Copying the message into a local val lets the null check smart-cast it, which a
            // direct read of uiState.value would not allow.
            val backupStatus = uiState.value.backupStatusMessage
            // The status card appears only when a message exists, with a 16dp spacer above it.
            if (backupStatus != null) {
                // This 16dp spacer sits above the backup status card.
                Spacer(Modifier.height(16.dp))
                // The colour is chosen by a case-sensitive substring test. "Error: no space" gets
                // errorContainer, while "error: no space" or "Backup saved" gets primaryContainer.
                // The card is at least 150dp tall.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 150.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = if (backupStatus.contains("Error")) {
                            // This branch is used when the message contains "Error".
                            MaterialTheme.colorScheme.errorContainer
                        } else {
                            // This branch is used for every other message.
                            MaterialTheme.colorScheme.primaryContainer
                        }
                    ),
                ) { StatusMessage(backupStatus) }
            }
            // The restore summary uses the same local-copy pattern for its null check.
            val restoreSummary = uiState.value.restoreSummary
            // This card appears only when a restore summary is present.
            if (restoreSummary != null) {
                // This 16dp spacer sits above the restore summary card.
                Spacer(Modifier.height(16.dp))
                // Unlike the backup card, this one always uses the surface colour with an outline,
                // whatever the text says.
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 150.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
                ) { StatusMessage(restoreSummary) }
            }
        }

        // The personalization category starts here. The appearance group starts open only when
        // initialSection is "dark_mode".
        SettingsCategoryHeader(stringResource(R.string.settings_category_personalization), PersonalizationCategoryColor)
        // The appearance group starts open only when initialSection is "dark_mode", and its card
        // carries the "settings_appearance" anchor.
        val appearanceExpanded = remember { mutableStateOf(initialSection == "dark_mode") }
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .sectionAnchor("settings_appearance")
                .clickable { appearanceExpanded.value = !appearanceExpanded.value },
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        ) { AppearanceSectionHeader(expanded = appearanceExpanded.value) }
        // The theme rows exist only while this group is open.
        if (appearanceExpanded.value) {
            // This spacer opens the gap under the appearance header.
            Spacer(Modifier.height(8.dp))
            // Each theme row is selected by exact string equality with uiState.value.theme. A
            // stored theme that matches none of the nine keys leaves every row unselected.
            ThemeOptionRow(
                title = stringResource(R.string.theme_light),
                description = stringResource(R.string.theme_light_desc),
                selected = uiState.value.theme == "light",
                onClick = { viewModel.setTheme("light") },
            )
            // The dark option is drawn by DarkModeSettings inside the highlight wrapper, placed
            // between the light and reeder rows. This is why it is not a ThemeOptionRow.
            HighlightedSection(highlightedSection.value == "dark_mode", bringIntoViewRequester) {
                DarkModeSettings(viewModel, uiState)
            }
            // Each row passes its own literal key to setTheme, and that same key is what it
            // compares against for selection.
            ThemeOptionRow(
                title = stringResource(R.string.theme_reeder),
                description = stringResource(R.string.theme_reeder_desc),
                selected = uiState.value.theme == "reeder",
                onClick = { viewModel.setTheme("reeder") },
            )
            // This row uses the key "red" both for selection and for setTheme.
            ThemeOptionRow(
                title = stringResource(R.string.theme_red),
                description = stringResource(R.string.theme_red_desc),
                selected = uiState.value.theme == "red",
                onClick = { viewModel.setTheme("red") },
            )
            // This row uses the key "orange".
            ThemeOptionRow(
                title = stringResource(R.string.theme_orange),
                description = stringResource(R.string.theme_orange_desc),
                selected = uiState.value.theme == "orange",
                onClick = { viewModel.setTheme("orange") },
            )
            // This row uses the key "yellow".
            ThemeOptionRow(
                title = stringResource(R.string.theme_yellow),
                description = stringResource(R.string.theme_yellow_desc),
                selected = uiState.value.theme == "yellow",
                onClick = { viewModel.setTheme("yellow") },
            )
            // This row uses the key "green".
            ThemeOptionRow(
                title = stringResource(R.string.theme_green),
                description = stringResource(R.string.theme_green_desc),
                selected = uiState.value.theme == "green",
                onClick = { viewModel.setTheme("green") },
            )
            // This row uses the key "blue".
            ThemeOptionRow(
                title = stringResource(R.string.theme_blue),
                description = stringResource(R.string.theme_blue_desc),
                selected = uiState.value.theme == "blue",
                onClick = { viewModel.setTheme("blue") },
            )
            // This row uses the key "indigo".
            ThemeOptionRow(
                title = stringResource(R.string.theme_indigo),
                description = stringResource(R.string.theme_indigo_desc),
                selected = uiState.value.theme == "indigo",
                onClick = { viewModel.setTheme("indigo") },
            )
            // This row uses the key "violet", the last of the nine.
            ThemeOptionRow(
                title = stringResource(R.string.theme_violet),
                description = stringResource(R.string.theme_violet_desc),
                selected = uiState.value.theme == "violet",
                onClick = { viewModel.setTheme("violet") },
            )
            // This spacer closes the open appearance group.
            Spacer(Modifier.height(8.dp))
        }

        // The language card has no if-block of its own. LanguageSelector receives the expanded
        // state and decides what to draw in each case.
        val languageExpanded = remember { mutableStateOf(false) }
        // This is a fixed list of fourteen display names, several written as Unicode escapes. The
        // list is rebuilt on every recomposition and passed to LanguageSelector in this order.
        val languages = listOf(
            "English", "Espa\u00f1ol", "Fran\u00e7ais", "Deutsch", "Italiano",
            "Portugu\u00eas", "T\u00fcrk\u00e7e", "\u4e2d\u6587", "\u4e2d\u6587\uff08\u7e41\u9ad4\uff09",
            "\u65e5\u672c\u8a9e", "\ud55c\uad6d\uc5b4", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629",
            "\u0420\u0443\u0441\u0441\u043a\u0438\u0439", "\u0939\u093f\u0928\u094d\u0926\u0940",
        )
        // This is the composition's current Context, read separately from the context parameter
        // and handed to LanguageSelector.
        val localContext = LocalContext.current
        // Clicking anywhere on the card flips languageExpanded, including clicks that
        // LanguageSelector's own content does not consume.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { languageExpanded.value = !languageExpanded.value },
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        ) { LanguageSelector(uiState, languageExpanded, languages, viewModel, localContext) }

        // The contacts group starts collapsed and holds a single switch.
        val contactsExpanded = remember { mutableStateOf(false) }
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { contactsExpanded.value = !contactsExpanded.value },
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        ) { ContactsSectionHeader(expanded = contactsExpanded.value) }
        // The contacts switch exists only while this group is open.
        if (contactsExpanded.value) {
            // This spacer opens the gap under the contacts header.
            Spacer(Modifier.height(8.dp))
            // The switch is bound to contactsTool and saved through setContactsTool.
            SettingsSwitchRow(
                title = stringResource(R.string.settings_contacts_tool),
                description = stringResource(R.string.settings_contacts_tool_desc),
                checked = uiState.value.contactsTool,
                onCheckedChange = { viewModel.setContactsTool(it) },
            )
            // This spacer closes the open contacts group.
            Spacer(Modifier.height(8.dp))
        }

        // The usage group starts collapsed. Its expanded flag is also the key of the effect below.
        val usageExpanded = remember { mutableStateOf(false) }
        // Usage stats are fetched when the section is opened
        LaunchedEffect(usageExpanded.value) {
            // The effect runs on every open and close, but it loads only when opening with no
            // stats yet. Once stats are held, reopening does not fetch again, and the refresh
            // button covers that. If a load leaves usageStats null, the next open tries again.
            if (usageExpanded.value && uiState.value.usageStats == null) {
                // The load itself is done by the view model, which reports progress through
                // usageLoading, usageError and usageStats.
                viewModel.loadUsageStats()
            }
        }
        // Clicking the card flips usageExpanded, which re-keys the effect above.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { usageExpanded.value = !usageExpanded.value },
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        ) { UsageSectionHeader(expanded = usageExpanded.value) }
        // The loading indicator, error card and stats are shown only while the group is open.
        if (usageExpanded.value) {
            // This spacer opens the gap under the usage header.
            Spacer(Modifier.height(8.dp))
            // Loading wins over an error, and an error wins over stats. When none of the three is
            // set, for example on the first open before loading begins, the group shows only the
            // spacer.
            if (uiState.value.usageLoading) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
                ) { UsageLoadingIndicator() }
            } else if (uiState.value.usageError != null) {
                // The error card gets the view model along with the state, so it can offer its own
                // action. Its border uses the error colour at 45% alpha.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.error.copy(alpha = 0.45f)),
                ) { UsageErrorCard(viewModel, uiState) }
            } else if (uiState.value.usageStats != null) {
                // The null check above reads the same property, but Kotlin cannot smart-cast
                // through uiState.value, so the value is asserted and held in a local for both
                // cards.
                val usageStats: UsageStatsResponse = uiState.value.usageStats!!
                // The summary card shows the held stats.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
                ) { UsageSummary(usageStats) }
                // This spacer separates the summary card from the breakdown card.
                Spacer(Modifier.height(8.dp))
                // The breakdown card uses the same held value as the summary card, so both show
                // the same response.
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
                ) { UsageBreakdown(usageStats) }
                // This spacer separates the breakdown card from the refresh button.
                Spacer(Modifier.height(8.dp))
                // Refresh calls refreshUsageStats and bypasses the stats-null check that guards
                // the automatic load.
                OutlinedButton(
                    onClick = { viewModel.refreshUsageStats() },
                    modifier = Modifier.fillMaxWidth(),
                ) { RefreshUsageLabel() }
            }
        }

        // A tap on the help card goes straight to onHelpClick.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onHelpClick() },
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        ) { HelpCardContent() }
        // The reset is a suspend call, so it runs in the caller's scope with the outer context
        // parameter. Nothing on this screen changes when it finishes.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { scope.launch { onboardingPrefs.resetOnboarding(context) } },
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        ) { OnboardingCardContent() }

        // The subscription group starts collapsed.
        val subscriptionExpanded = remember { mutableStateOf(false) }
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { subscriptionExpanded.value = !subscriptionExpanded.value },
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        ) { SubscriptionSectionHeader(expanded = subscriptionExpanded.value) }
        // The status card and buttons exist only while this group is open.
        if (subscriptionExpanded.value) {
            // This spacer opens the gap under the subscription header.
            Spacer(Modifier.height(8.dp))
            // The status card reads everything from the state it receives.
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
            ) { SubscriptionStatus(uiState) }
            // This 12dp spacer separates the status card from the buttons.
            Spacer(Modifier.height(12.dp))
            // Tier strings are matched exactly. "FREE" shows both upgrade buttons, "PRO" shows
            // only the MAX upgrade, and any other value shows neither. The manage button always
            // shows.
            val tier = uiState.value.subscriptionTier
            if (tier == "FREE") {
                // Every subscription button, including manage, calls the same onUpgradeClick, so
                // the caller cannot tell which one was pressed.
                SubscriptionButton(stringResource(R.string.settings_upgrade_to_pro), { onUpgradeClick() })
                // This button calls onUpgradeClick as well.
                SubscriptionButton(stringResource(R.string.settings_upgrade_to_max), { onUpgradeClick() })
            } else if (tier == "PRO") {
                // For "PRO" only the MAX upgrade button is shown.
                SubscriptionButton(stringResource(R.string.settings_upgrade_to_max), { onUpgradeClick() })
            }
            // The manage button is shown for every tier value.
            SubscriptionButton(stringResource(R.string.settings_manage_subscriptions), { onUpgradeClick() })
        }

        // A null onLogout hides both the sign-out row and the delete-account row, not only
        // sign-out.
        if (onLogout != null) {
            // This spacer opens the gap above the sign-out row.
            Spacer(Modifier.height(8.dp))
            // The flag is remembered inside this branch, so it is dropped if onLogout becomes null
            // and starts false if it returns.
            val showSignOutDialog = remember { mutableStateOf(false) }
            // The row only opens the confirmation dialog. Sign-out happens only after the dialog's
            // confirm button is pressed.
            AccountActionRow(
                icon = Icons.AutoMirrored.Filled.Logout,
                text = stringResource(R.string.settings_sign_out),
                onClick = { showSignOutDialog.value = true },
            )
            // When confirmed, the flag is cleared before onLogout runs, so the dialog is already
            // marked for removal whatever the callback does next.
            if (showSignOutDialog.value) {
                AlertDialog(
                    onDismissRequest = { showSignOutDialog.value = false },
                    confirmButton = {
                        TextButton(onClick = {
                            showSignOutDialog.value = false
                            onLogout()
                        }) { Text(stringResource(R.string.settings_sign_out)) }
                    },
                    dismissButton = {
                        TextButton(onClick = { showSignOutDialog.value = false }) {
                            // Cancel only clears the flag and does not call onLogout.
                            Text(stringResource(android.R.string.cancel))
                        }
                    },
                    title = { SignOutDialogTitle() },
                    text = { SignOutDialogText() },
                )
            }
            // Unlike sign-out, this row calls deleteAccount directly when tapped. It is tinted
            // with the error colour.
            AccountActionRow(
                icon = Icons.Filled.Delete,
                text = stringResource(R.string.settings_delete_account),
                tint = MaterialTheme.colorScheme.error,
                onClick = { viewModel.deleteAccount() },
            )
        }
        // This 16dp spacer sits above the about card.
        Spacer(Modifier.height(16.dp))
        // The about card gets both the view model and the state, and it is always shown as the
        // last card.
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        ) { AboutCard(viewModel, uiState) }
        // The trailing spacer adds room below the last card at the end of the scroll.
        Spacer(Modifier.height(16.dp))
    }
}
