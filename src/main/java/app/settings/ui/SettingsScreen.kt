/*
 * Builds the settings screen. SettingsScreen handles the return from checkout and the top bar,
 * then hands off to SettingsSections, which lays out one scrolling column of category headers,
 * expandable cards, switch rows and dialogs. Nearly every value comes from
 * SettingsViewModel.uiState, and every change goes back through a view-model setter, so rows
 * redraw only once the view model publishes new state. The app-lock rows are the exception: they
 * read and write AppLockRepository flows directly. Dialog visibility is split between view-model
 * flags (backup, restore, delete account, model) and locally remembered booleans (clear
 * conversations, sign out). The shared row composables at the end keep no state of their own,
 * apart from the open flag of an expandable section.
 */
package app.settings.ui

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.icons.filled.Backup
import androidx.compose.material.icons.filled.Restore
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.foundation.layout.heightIn
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.foundation.clickable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.ui.semantics.Role
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.mail.OnboardingPrefs
import auth.lock.AppLockRepository
import auth.lock.BiometricAvailability
import auth.lock.BiometricAvailabilityChecker
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel
import app.subscription.ErrorState
import app.subscription.SuccessState
import app.subscription.VerificationState
import kotlinx.coroutines.launch

// Category colours of the section titles.
private val AiCategoryColor = Color(0xFF7C4DFF)
private val EmailCategoryColor = Color(0xFF2196F3)
private val SecurityCategoryColor = Color(0xFFE53935)
private val PersonalizationCategoryColor = Color(0xFFFF9800)

/** The language names the selector offers, as LanguageNames knows them. */
private val languages = listOf(
    "English", "Espa\u00f1ol", "Fran\u00e7ais", "Deutsch", "Italiano",
    "Portugu\u00eas", "T\u00fcrk\u00e7e", "\u4e2d\u6587", "\u4e2d\u6587\uff08\u7e41\u9ad4\uff09",
    "\u65e5\u672c\u8a9e", "\ud55c\uad6d\uc5b4", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629",
    "\u0420\u0443\u0441\u0441\u043a\u0438\u0439", "\u0939\u093f\u0928\u094d\u0926\u0940",
)

/**
 * The settings screen (route `settings?verifySessionId&highlight&apply`), written from the
 * explicit-composer showSettingsScreen / SettingsScreenContent3 (Scaffold with a back bar) and the
 * section order of SettingsScreenContent2. [highlight] opens and marks a section; [planBanner]
 * draws above the sections (the result of a returning checkout).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    highlight: String?,
    onBack: () -> Unit,
    onUpgradeClick: () -> Unit,
    appLockRepository: AppLockRepository?,
    biometricChecker: BiometricAvailabilityChecker?,
    onboardingPrefs: OnboardingPrefs,
    onLogout: (() -> Unit)?,
    verifySessionId: String? = null,
    onNavigate: (String) -> Unit = {},
    viewModel: SettingsViewModel = hiltViewModel(),
    subscriptionViewModel: SubscriptionViewModel = hiltViewModel(),
) {
    // The return from checkout: the session is verified once, and the plan read again after it.
    val subscription by subscriptionViewModel.uiState.collectAsState()
    // Keyed on the session id, so verification runs once per distinct id and again only if a new
    // id arrives. A null or empty id skips it.
    LaunchedEffect(verifySessionId) {
        if (!verifySessionId.isNullOrEmpty()) subscriptionViewModel.verifySession(verifySessionId)
    }
    // This effect also runs on first composition. If the first state is not Verifying, the plan is
    // refreshed on a plain open too, and again once any verification ends, whether it succeeded or
    // failed.
    LaunchedEffect(subscription.verificationState) {
        if (subscription.verificationState !is VerificationState.Verifying) viewModel.refreshSubscription()
    }
    // Passed down as a lambda so SettingsSections can put it at the top of its scroll column.
    // SuccessState puts the plan into the upgrade text, ErrorState shows the error text in the
    // error colour, and every other state draws nothing.
    val planBanner: @Composable () -> Unit = {
        when (val v = subscription.verificationState) {
            is SuccessState -> PlanStatusBanner(stringResource(R.string.subscription_upgraded_toast, v.plan), false)
            is ErrorState -> PlanStatusBanner(stringResource(R.string.subscription_verify_error_toast), true)
            else -> Unit
        }
    }
    // The Scaffold's inner padding becomes the column's modifier, so content starts below the top
    // bar. A null highlight becomes "", which equals none of the section keys, so every section
    // starts closed.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.settings_title)) },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
                },
            )
        },
    ) { padding ->
        SettingsSections(Modifier.padding(padding), viewModel, highlight ?: "", onUpgradeClick, appLockRepository, biometricChecker, onboardingPrefs, onLogout, planBanner, onNavigate)
    }
}

/**
 * Lays out every section in a fixed order: banner, AI, email, security, personalization, usage,
 * subscription, account, about. initialSection matters only on first composition, because each
 * ExpandableSection remembers its open flag from then on.
 */
@Composable
private fun SettingsSections(
    modifier: Modifier,
    viewModel: SettingsViewModel,
    initialSection: String,
    onUpgradeClick: () -> Unit,
    appLockRepository: AppLockRepository?,
    biometricChecker: BiometricAvailabilityChecker?,
    onboardingPrefs: OnboardingPrefs,
    onLogout: (() -> Unit)?,
    planBanner: @Composable () -> Unit,
    onNavigate: (String) -> Unit,
) {
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    // Work launched on this scope (app-lock writes, onboarding reset) is cancelled if the screen
    // leaves composition before it finishes.
    val scope = rememberCoroutineScope()
    // verticalScroll comes before padding, so the 16 dp inset scrolls with the content. spacedBy
    // adds 16 dp between the direct children.
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        planBanner()
        // ---- AI ----
        SettingsCategoryHeader(stringResource(R.string.settings_category_ai), AiCategoryColor)
        // Any of four highlight keys opens this card at start.
        ExpandableSection(stringResource(R.string.settings_ai_management), initialSection in listOf("local_ai", "cloud_rai", "ai_model", "notifications")) {
            SettingsSwitchRow(stringResource(R.string.settings_cloud_rai), stringResource(if (state.isCloudRaiEnabled) R.string.settings_cloud_rai_active else R.string.settings_cloud_rai_off), state.isCloudRaiEnabled) { viewModel.setCloudRaiEnabled(it) }
            SettingsSwitchRow(
                stringResource(R.string.settings_local_rai),
                if (state.isLocalLLMEnabled) stringResource(R.string.settings_local_ai_desc_enabled, state.selectedModel.displayName) else stringResource(R.string.settings_local_ai_desc_disabled),
                state.isLocalLLMEnabled,
            ) { viewModel.setLocalAiEnabled(it) }
            // The model block sits outside the Local RAI check, so download progress and the
            // delete button stay reachable with local AI switched off.
            LocalModelSection(viewModel)
            if (state.isLocalLLMEnabled) {
                SettingsSwitchRow(
                    stringResource(R.string.settings_auto_generate),
                    stringResource(if (state.isAutoGenerateRepliesEnabled) R.string.settings_auto_generate_on else R.string.settings_auto_generate_off),
                    state.isAutoGenerateRepliesEnabled,
                ) { viewModel.setAutoGenerate(it) }
            }
            // The provider rows appear only when at least one provider is on. With both off, the
            // whole block is hidden.
            if (state.isLocalLLMEnabled || state.isCloudRaiEnabled) {
                // Per-feature choice only exists when both providers are available.
                val both = state.isLocalLLMEnabled && state.isCloudRaiEnabled
                // localOnly is true only when local is on and cloud is off. It picks the
                // forced-provider message and the value the three feature switches display when
                // they are locked.
                val localOnly = state.isLocalLLMEnabled && !state.isCloudRaiEnabled
                Text(
                    stringResource(R.string.settings_feature_ai_providers),
                    color = if (both) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleSmall,
                )
                if (!both) {
                    Text(
                        stringResource(if (localOnly) R.string.settings_providers_forced_local else R.string.settings_providers_forced_cloud),
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // With both providers on, each switch shows and sets its own stored choice. With
                // one provider on, the switch is disabled and shows localOnly. For example,
                // cloud-only gives three disabled switches set to off, while the stored
                // aiSummaryUseLocal stays untouched.
                SettingsSwitchRow(stringResource(R.string.settings_ai_summary_title), stringResource(R.string.settings_ai_summary_desc), if (both) state.aiSummaryUseLocal else localOnly, both) { viewModel.setSummaryUseLocal(it) }
                SettingsSwitchRow(stringResource(R.string.settings_ai_reply_title), stringResource(R.string.settings_ai_reply_desc), if (both) state.aiReplyUseLocal else localOnly, both) { viewModel.setReplyUseLocal(it) }
                SettingsSwitchRow(stringResource(R.string.settings_ai_compose_title), stringResource(R.string.settings_ai_compose_desc), if (both) state.aiComposeUseLocal else localOnly, both) { viewModel.setComposeUseLocal(it) }
            }
        }

        // ---- Email: notifications ----
        SettingsCategoryHeader(stringResource(R.string.settings_category_email), EmailCategoryColor)
        SettingsSwitchRow(stringResource(R.string.settings_smart_notifications_title), stringResource(R.string.settings_smart_notifications_desc), state.isSmartNotificationsEnabled) { viewModel.setSmartNotificationsEnabled(it) }
        // The values are the exact strings "0.4", "0.6" and "0.8". A stored threshold such as
        // "0.60" marks no radio. With smart notifications off, the list is disabled but still
        // shows the stored choice.
        SettingsDropdownRow(
            stringResource(R.string.settings_smart_notifications_threshold_title),
            stringResource(R.string.settings_smart_notifications_threshold_desc),
            listOf(
                "0.4" to stringResource(R.string.settings_smart_notifications_threshold_low),
                "0.6" to stringResource(R.string.settings_smart_notifications_threshold_medium),
                "0.8" to stringResource(R.string.settings_smart_notifications_threshold_high),
            ),
            state.notificationUrgencyThreshold,
            state.isSmartNotificationsEnabled,
        ) { viewModel.setSmartNotificationThreshold(it) }

        ExpandableSection(stringResource(R.string.settings_ai_summary_options)) {
            // When RAI summarizes (SettingsComponents.showModeSelector, SettingsScreenContent2).
            OutlinedCard(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp)) {
                    Text(stringResource(R.string.summary_mode_select), fontWeight = FontWeight.Medium)
                    // The mode strings are compared as-is with aiSummaryMode, so an unknown stored
                    // value leaves all three radios off. A tap sends the same string back through
                    // setSummaryMode.
                    listOf(
                        Triple("ALWAYS_ON", R.string.summary_mode_always_on, R.string.summary_mode_always_on_desc),
                        Triple("ALWAYS_OFF", R.string.summary_mode_always_off, R.string.summary_mode_always_off_desc),
                        Triple("OPTIONAL", R.string.summary_mode_optional, R.string.summary_mode_optional_desc),
                    ).forEach { (mode, label, description) ->
                        ThemeOptionRow(stringResource(label), stringResource(description), state.aiSummaryMode == mode) { viewModel.setSummaryMode(mode) }
                    }
                }
            }
            // Only "ALWAYS_OFF" hides the tone and perspective; their stored values stay.
            if (state.aiSummaryMode != "ALWAYS_OFF") {
                SettingsDropdownRow(
                    stringResource(R.string.settings_summary_tone), stringResource(R.string.settings_summary_tone_desc),
                    listOf("CYNICAL" to stringResource(R.string.tone_cynical), "NEUTRAL" to stringResource(R.string.tone_neutral), "POSITIVE" to stringResource(R.string.tone_positive), "NONE" to stringResource(R.string.tone_none)),
                    state.aiSummaryTone,
                ) { viewModel.setSummaryTone(it) }
                SettingsDropdownRow(
                    stringResource(R.string.settings_summary_perspective), stringResource(R.string.settings_summary_perspective_desc),
                    listOf("NEUTRAL" to stringResource(R.string.tone_neutral), "CONSERVATIVE" to stringResource(R.string.perspective_conservative), "LIBERAL" to stringResource(R.string.perspective_liberal), "NONE" to stringResource(R.string.tone_none)),
                    state.aiSummaryPerspective,
                ) { viewModel.setSummaryPerspective(it) }
            }
        }
        ExpandableSection(stringResource(R.string.settings_ai_compose_options)) {
            Text(stringResource(R.string.settings_compose_customize), style = MaterialTheme.typography.bodySmall)
            SettingsSwitchRow(stringResource(R.string.settings_generate_subject), stringResource(R.string.settings_generate_subject_desc), state.composeRaiSubjectEnabled) { viewModel.setGenerateSubject(it) }
            // Same values as the summary tone, but the NONE option here uses its own label,
            // tone_none_use_button.
            SettingsDropdownRow(
                stringResource(R.string.settings_compose_tone), stringResource(R.string.settings_compose_tone_desc),
                listOf("CYNICAL" to stringResource(R.string.tone_cynical), "NEUTRAL" to stringResource(R.string.tone_neutral), "POSITIVE" to stringResource(R.string.tone_positive), "NONE" to stringResource(R.string.tone_none_use_button)),
                state.composeRaiTone,
            ) { viewModel.setComposeTone(it) }
            SettingsDropdownRow(
                stringResource(R.string.settings_compose_perspective), stringResource(R.string.settings_compose_perspective_desc),
                listOf("NEUTRAL" to stringResource(R.string.tone_neutral), "CONSERVATIVE" to stringResource(R.string.perspective_conservative), "LIBERAL" to stringResource(R.string.perspective_liberal), "NONE" to stringResource(R.string.tone_none)),
                state.composeRaiPerspective,
            ) { viewModel.setComposePerspective(it) }
        }
        ExpandableSection(stringResource(R.string.settings_voice_commands)) {
            SettingsSwitchRow(stringResource(R.string.settings_voice_enhance), stringResource(R.string.settings_voice_enhance_desc), state.isVoiceEnhanceEnabled) { viewModel.setVoiceEnhance(it) }
            SettingsSwitchRow(stringResource(R.string.settings_wake_word), stringResource(R.string.settings_wake_word_desc), state.isWakeWordEnabled) { viewModel.setWakeWord(it) }
        }
        ExpandableSection(stringResource(R.string.settings_context_aware)) {
            SettingsSwitchRow(stringResource(R.string.settings_motion_aware), stringResource(R.string.settings_motion_aware_desc), state.isMotionAwareEnabled) { viewModel.setMotionAware(it) }
            SettingsSwitchRow(stringResource(R.string.settings_battery_aware), stringResource(R.string.settings_battery_aware_desc), state.isBatteryAwareEnabled) { viewModel.setBatteryAware(it) }
            SettingsSwitchRow(stringResource(R.string.settings_streaming), stringResource(R.string.settings_streaming_desc), state.isStreamingEnabled) { viewModel.setStreaming(it) }
            // The warning depends only on the streaming switch, not on the motion or battery
            // settings.
            if (!state.isStreamingEnabled) Text(stringResource(R.string.settings_streaming_warning), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
        // Title and description are literal text rather than string resources, so they read the
        // same in every language.
        SettingsSwitchRow("Sync read state to Gmail", "When opening an unread email, also mark it as read on Gmail's server", state.gmailAutoSyncReadState) { viewModel.setSyncReadState(it) }
        // The e-mail accounts (AccountsSectionHeader titled settings_email_accounts); add opens add_account.
        ExpandableSection(stringResource(R.string.settings_email_accounts), initialSection == "settings_accounts") {
            // AccountsSection gets the view model and an add callback, which goes to the
            // add_account route.
            AccountsSection(viewModel) { onNavigate("add_account") }
        }
        // The rules, spam and blacklist cards (SettingsCards 17 to 19) open their screens.
        SettingsActionRow(stringResource(R.string.settings_configure_rules), stringResource(R.string.settings_configure_rules_desc), null) { onNavigate("rules") }
        SettingsActionRow(stringResource(R.string.settings_manage_spam), stringResource(R.string.settings_manage_spam_desc), null) { onNavigate("spam_manage") }
        SettingsActionRow(stringResource(R.string.settings_manage_blacklist), stringResource(R.string.settings_manage_blacklist_desc), null) { onNavigate("spam_list") }

        // ---- Security ----
        SettingsCategoryHeader(stringResource(R.string.settings_category_security), SecurityCategoryColor)
        // The whole security card, max secure and liveness included, is left out when either
        // dependency is null, not just the lock rows.
        if (appLockRepository != null && biometricChecker != null) {
            // Until the flows first emit, the lock reads as off and the timeout as 300, so the
            // lock switch can briefly show off before the stored value arrives.
            val lockEnabled by appLockRepository.getAppLockEnabled().collectAsState(initial = false)
            val lockTimeout by appLockRepository.getLockTimeoutInterval().collectAsState(initial = 300)
            // Availability is a plain call made on each recomposition of this section, not an
            // observed value.
            val biometricAvailable = biometricChecker.getAvailability() == BiometricAvailability.AVAILABLE
            ExpandableSection(stringResource(R.string.settings_security), initialSection == "max_secure") {
                SettingsSwitchRow(stringResource(R.string.settings_max_secure), stringResource(R.string.settings_max_secure_desc), state.isMaxSecureModeEnabled) { viewModel.setMaxSecureMode(it) }
                SettingsSwitchRow(stringResource(R.string.settings_liveness_proof), stringResource(R.string.settings_liveness_proof_desc), state.isLivenessProofEnabled) { viewModel.setLivenessProof(it) }
                // The lock switch is disabled without biometrics. A tap writes to the repository
                // inside scope, and the switch then follows the flow rather than the tap.
                SettingsSwitchRow(stringResource(R.string.unlock_prompt), stringResource(R.string.unlock_protected), lockEnabled, biometricAvailable) {
                    scope.launch { appLockRepository.setAppLockEnabled(it) }
                }
                if (lockEnabled && biometricAvailable) {
                    // The timeout ints become strings for the radios, and the pick is parsed back
                    // with toInt. A radio is marked only when lockTimeout's string equals that
                    // option's number.
                    SettingsDropdownRow(
                        stringResource(R.string.settings_lock_after_title), "",
                        AppLockRepository.timeoutOptions.map { it.first.toString() to it.second },
                        lockTimeout.toString(),
                    ) { scope.launch { appLockRepository.setLockTimeoutInterval(it.toInt()) } }
                }
            }
        }
        ExpandableSection(stringResource(R.string.settings_private_memory), initialSection == "private_memory") {
            SettingsSwitchRow(stringResource(R.string.settings_private_memory), stringResource(R.string.settings_private_memory_desc), state.isPrivateMemoryEnabled) { viewModel.setPrivateMemory(it) }
            // Registered inside the section's content, so the launcher exists only while this
            // section is open. A cancelled pick returns null and is ignored.
            val restoreLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
                if (uri != null) viewModel.onRestoreFilePicked(uri)
            }
            // This row only calls backupConversations. BackupPasswordDialog appears further down,
            // driven by showBackupPasswordDialog.
            SettingsActionRow(stringResource(R.string.settings_backup_conversations), stringResource(R.string.settings_backup_conversations_desc), Icons.Filled.Backup, enabled = !state.isBackupInProgress) {
                viewModel.backupConversations()
            }
            SettingsActionRow(stringResource(R.string.settings_restore_conversations), stringResource(R.string.settings_restore_conversations_desc), Icons.Filled.Restore, enabled = !state.isRestoreInProgress) {
                restoreLauncher.launch("*/*")
            }
            // Clearing is blocked while either a backup or a restore is running.
            val showClearConversationsDialog = remember { mutableStateOf(false) }
            SettingsActionRow(stringResource(R.string.settings_clear_all_conversations), stringResource(R.string.settings_clear_all_conversations_desc), Icons.Filled.DeleteForever, enabled = !state.isBackupInProgress && !state.isRestoreInProgress) {
                showClearConversationsDialog.value = true
            }
            // Confirm hides the dialog before calling clearAllConversations, so the dialog does
            // not wait on the clearing.
            if (showClearConversationsDialog.value) {
                AlertDialog(
                    onDismissRequest = { showClearConversationsDialog.value = false },
                    confirmButton = { TextButton(onClick = { showClearConversationsDialog.value = false; viewModel.clearAllConversations() }) { Text(stringResource(R.string.action_delete)) } },
                    dismissButton = { TextButton(onClick = { showClearConversationsDialog.value = false }) { Text(stringResource(R.string.action_cancel)) } },
                    title = { Text(stringResource(R.string.settings_clear_conversations)) },
                    text = { Text(stringResource(R.string.settings_clear_all_conversations_desc)) },
                )
            }
            // The colour is chosen from the text: a message containing "Error" (case-sensitive)
            // gets the error container, and any other message gets the primary container.
            state.backupMessage?.let {
                Card(Modifier.fillMaxWidth().heightIn(min = 150.dp), colors = CardDefaults.cardColors(containerColor = if (it.contains("Error")) MaterialTheme.colorScheme.errorContainer else MaterialTheme.colorScheme.primaryContainer)) {
                    Text(it, Modifier.padding(16.dp))
                }
            }
            state.operationStatus?.let { Text(it, color = if (it.contains("\u2705")) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error) }
        }
        // Both password dialogs sit outside the private-memory card, so they can show even when
        // that section is closed.
        if (state.showBackupPasswordDialog) {
            BackupPasswordDialog(onSubmit = { viewModel.backupDatabaseWithPassword(it) }, onDismiss = { viewModel.dismissBackupPasswordDialog() })
        }
        if (state.showRestorePasswordDialog) {
            // The password is remembered inside the if, so it resets to empty each time the dialog
            // closes and reopens. Unlike the backup dialog, it is passed on without any local
            // checks.
            val password = remember { mutableStateOf("") }
            AlertDialog(
                onDismissRequest = { viewModel.dismissRestorePasswordDialog() },
                confirmButton = { TextButton(onClick = { viewModel.restoreDatabaseWithPassword(password.value) }) { Text(stringResource(android.R.string.ok)) } },
                dismissButton = { TextButton(onClick = { viewModel.dismissRestorePasswordDialog() }) { Text(stringResource(android.R.string.cancel)) } },
                title = { Text(stringResource(R.string.settings_restore_conversations)) },
                text = {
                    OutlinedTextField(
                        value = password.value,
                        onValueChange = { password.value = it },
                        label = { Text("Password") },
                        visualTransformation = PasswordVisualTransformation(),
                        singleLine = true,
                    )
                },
            )
        }

        // ---- Personalization ----
        SettingsCategoryHeader(stringResource(R.string.settings_category_personalization), PersonalizationCategoryColor)
        // Light and dark go through handleCommand just like the colour themes. A radio is marked
        // only when selectedTheme equals its exact lower-case name.
        ExpandableSection(stringResource(R.string.settings_appearance), initialSection == "dark_mode") {
            ThemeOptionRow(stringResource(R.string.theme_light), stringResource(R.string.theme_light_desc), state.selectedTheme == "light") { viewModel.handleCommand("light") }
            ThemeOptionRow(stringResource(R.string.theme_dark), stringResource(R.string.theme_dark_desc), state.selectedTheme == "dark") { viewModel.handleCommand("dark") }
            for ((name, title, desc) in listOf(
                Triple("reeder", R.string.theme_reeder, R.string.theme_reeder_desc),
                Triple("red", R.string.theme_red, R.string.theme_red_desc),
                Triple("orange", R.string.theme_orange, R.string.theme_orange_desc),
                Triple("yellow", R.string.theme_yellow, R.string.theme_yellow_desc),
                Triple("green", R.string.theme_green, R.string.theme_green_desc),
                Triple("blue", R.string.theme_blue, R.string.theme_blue_desc),
                Triple("indigo", R.string.theme_indigo, R.string.theme_indigo_desc),
                Triple("violet", R.string.theme_violet, R.string.theme_violet_desc),
            )) {
                ThemeOptionRow(stringResource(title), stringResource(desc), state.selectedTheme == name) { viewModel.handleCommand(name) }
            }
        }
        // The card is titled with the current language itself. A stored value not in languages
        // leaves every radio off.
        ExpandableSection(state.preferredLanguage) {
            for (language in languages) {
                // If context is not an Activity, the as? cast yields null, and only the stored
                // language changes without a restart.
                ThemeOptionRow(language, "", state.preferredLanguage == language) {
                    // The language is stored, then the activity starts again in it.
                    viewModel.setLanguage(language)
                    (context as? Activity)?.recreate()
                }
            }
        }

        // ---- Usage ----
        val usageExpanded = remember { mutableStateOf(false) }
        // Stats load lazily: the first open with usageStats still null triggers a load. Reopening
        // after a successful load does nothing, so refreshing is left to the button.
        LaunchedEffect(usageExpanded.value) {
            if (usageExpanded.value && state.usageStats == null) viewModel.loadUsageStats()
        }
        // The open flag is passed in so the effect above can watch it. This section ignores
        // highlight.
        ExpandableSection(stringResource(R.string.settings_usage_statistics), expandedState = usageExpanded) {
            val stats = state.usageStats
            // The branch order matters: loading beats an error, and an error beats stats. So while
            // statsError is set, any earlier numbers stay hidden. With nothing loading, no error
            // and null stats, the section is empty.
            when {
                state.isLoadingStats -> Text(stringResource(R.string.settings_loading_statistics))
                state.statsError != null -> {
                    Text(stringResource(R.string.settings_error_loading_stats), color = MaterialTheme.colorScheme.error)
                    TextButton(onClick = { viewModel.loadUsageStats() }) { Text(stringResource(R.string.settings_retry)) }
                }
                stats != null -> {
                    Text(stringResource(R.string.settings_monthly_quota), fontWeight = FontWeight.Bold)
                    // Shown as used over the monthly limit, for example "40 / 100", with the
                    // remaining count on the next line.
                    LabelValue(stringResource(R.string.settings_requests), "${stats.quota.requestsUsed} / ${stats.quota.requestsPerMonth}")
                    Text(stringResource(R.string.settings_remaining, stats.quota.requestsRemaining))
                    Text(stringResource(R.string.settings_last_30_days), fontWeight = FontWeight.Bold)
                    LabelValue(stringResource(R.string.settings_total_requests), stats.stats30Days.totalRequests.toString())
                    LabelValue(stringResource(R.string.settings_tokens_in), stats.stats30Days.totalTokensIn.toString())
                    LabelValue(stringResource(R.string.settings_tokens_out), stats.stats30Days.totalTokensOut.toString())
                    LabelValue(stringResource(R.string.settings_total_tokens), stats.stats30Days.totalTokens.toString())
                    OutlinedButton(onClick = { viewModel.refreshUsageStats() }, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.settings_refresh_statistics))
                    }
                }
            }
        }
        // The analytics card (SettingsCards 27) opens the analytics screen.
        SettingsActionRow(stringResource(R.string.nav_analytics), stringResource(R.string.settings_analytics_desc), null) { onNavigate("analytics") }
        // This only resets onboarding state on scope. The screen stays where it is.
        SettingsActionRow(stringResource(R.string.settings_replay_tours), stringResource(R.string.settings_replay_tours_desc), null) {
            scope.launch { onboardingPrefs.resetOnboarding(context) }
        }

        // ---- Subscription ----
        ExpandableSection(stringResource(R.string.settings_subscription)) {
            LabelValue(stringResource(R.string.settings_current_plan), state.userPlan)
            // Only the exact strings "FREE" and "PRO" add upgrade buttons, and any other plan gets
            // just Manage. Every button calls onUpgradeClick, so the buttons differ only in label.
            when (state.userPlan) {
                "FREE" -> {
                    SubscriptionButton(stringResource(R.string.settings_upgrade_to_pro), onUpgradeClick)
                    SubscriptionButton(stringResource(R.string.settings_upgrade_to_max), onUpgradeClick)
                }
                "PRO" -> SubscriptionButton(stringResource(R.string.settings_upgrade_to_max), onUpgradeClick)
            }
            SubscriptionButton(stringResource(R.string.settings_manage_subscriptions), onUpgradeClick)
        }

        // ---- Account ----
        if (onLogout != null) {
            // This block, delete account included, appears only when onLogout is given.
            val showSignOutDialog = remember { mutableStateOf(false) }
            SettingsActionRow(stringResource(R.string.settings_sign_out), "", Icons.AutoMirrored.Filled.Logout) { showSignOutDialog.value = true }
            if (showSignOutDialog.value) {
                // Confirm hides the dialog first and then calls onLogout.
                AlertDialog(
                    onDismissRequest = { showSignOutDialog.value = false },
                    confirmButton = {
                        TextButton(onClick = {
                            showSignOutDialog.value = false
                            onLogout()
                        }) { Text(stringResource(R.string.settings_sign_out)) }
                    },
                    dismissButton = { TextButton(onClick = { showSignOutDialog.value = false }) { Text(stringResource(android.R.string.cancel)) } },
                    title = { Text(stringResource(R.string.settings_sign_out_confirm_title)) },
                    text = { Text(stringResource(R.string.settings_sign_out_confirm_body)) },
                )
            }
            // Delete goes straight to the view model without a local dialog. DeleteAccountDialogs
            // then shows whichever step the view model's flags ask for.
            SettingsActionRow(stringResource(R.string.settings_delete_account), "", Icons.Filled.Delete, MaterialTheme.colorScheme.error) { viewModel.deleteAccount() }
            DeleteAccountDialogs(viewModel)
        }
        // ---- About ----
        OutlinedCard(Modifier.fillMaxWidth()) {
            // The collected State object is passed along as-is rather than its current value.
            Column { AboutCard(viewModel, viewModel.uiState.collectAsState()) }
        }
    }
}

/** Delete account: the reason dialog (a code is mailed), then the code dialog. */
@Composable
private fun DeleteAccountDialogs(viewModel: SettingsViewModel) {
    val state by viewModel.uiState.collectAsState()
    // The input is remembered before the early return, so it survives while no dialog shows. The
    // confirm button empties it after each submit, so the reason typed in the first step never
    // fills the code field.
    val input = remember { mutableStateOf("") }
    if (!state.showDeleteAccountDialog && !state.showDeleteAccountOtpDialog) return
    // When both flags are set, the code step wins. One AlertDialog serves both steps, switching
    // the field label, the button text and the view-model call.
    val askingCode = state.showDeleteAccountOtpDialog
    // Confirm is disabled while deleteAccountLoading is true, which blocks a second request during
    // a pending one. Cancel stays active.
    AlertDialog(
        onDismissRequest = { viewModel.dismissDeleteAccount() },
        confirmButton = {
            TextButton(enabled = !state.deleteAccountLoading, onClick = {
                if (askingCode) viewModel.confirmDeleteAccount(input.value) else viewModel.requestDeleteAccount(input.value)
                input.value = ""
            }) { Text(stringResource(if (askingCode) R.string.settings_delete_forever else R.string.settings_confirm_deletion)) }
        },
        dismissButton = { TextButton(onClick = { viewModel.dismissDeleteAccount() }) { Text(stringResource(android.R.string.cancel)) } },
        title = { Text(stringResource(R.string.settings_delete_account_title)) },
        text = {
            Column {
                OutlinedTextField(
                    value = input.value,
                    onValueChange = { input.value = it },
                    label = { Text(if (askingCode) stringResource(R.string.settings_confirm_deletion) else stringResource(R.string.settings_delete_reason_label)) },
                    singleLine = true,
                )
                // The error line reads the view model's deleteAccountError and is shown in either
                // step.
                state.deleteAccountError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
    )
}

/** The outcome of a returning checkout, over the sections. */
@Composable
private fun PlanStatusBanner(text: String, isError: Boolean) {
    // Full-width card so the banner lines up with the section cards below it.
    OutlinedCard(Modifier.fillMaxWidth()) {
        Text(
            text,
            Modifier.padding(16.dp),
            color = if (isError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * The 24 dp top padding adds to the column's 16 dp spacing, setting each category apart from the
 * cards above it.
 */
@Composable
fun SettingsCategoryHeader(title: String, color: Color) {
    Text(title, modifier = Modifier.padding(start = 4.dp, top = 24.dp, bottom = 8.dp), color = color, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
}

/** A bordered card whose title row opens and closes the content below it. */
@Composable
fun ExpandableSection(
    title: String,
    initiallyExpanded: Boolean = false,
    expandedState: androidx.compose.runtime.MutableState<Boolean> = remember { mutableStateOf(initiallyExpanded) },
    content: @Composable () -> Unit,
) {
    // The default state is remembered from initiallyExpanded once, so later changes to that
    // argument have no effect. Passing expandedState shares the flag with the caller. The content
    // draws below the card, not inside it, in its own column with 8 dp spacing.
    OutlinedCard(Modifier.fillMaxWidth().clickable { expandedState.value = !expandedState.value }) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(title, Modifier.weight(1f), fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            Icon(if (expandedState.value) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown, contentDescription = null)
        }
    }
    if (expandedState.value) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) { content() }
    }
}

/**
 * The border turns primary at 40% alpha when checked and stays outline otherwise. A disabled row
 * still shows its checked value.
 */
@Composable
fun SettingsSwitchRow(title: String, description: String, checked: Boolean, enabled: Boolean = true, onCheckedChange: (Boolean) -> Unit) {
    OutlinedCard(
        Modifier.fillMaxWidth(),
        border = BorderStroke(1.dp, (if (checked) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline).copy(alpha = 0.4f)),
    ) {
        // The whole row toggles, as the switch in it does.
        Row(
            Modifier.fillMaxWidth().toggleable(value = checked, enabled = enabled, role = Role.Switch, onValueChange = onCheckedChange).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(title, fontWeight = FontWeight.Medium)
                if (description.isNotEmpty()) Text(description, style = MaterialTheme.typography.bodySmall)
            }
            Spacer(Modifier.width(8.dp))
            // onCheckedChange is null, so only the toggleable row handles taps, and each tap
            // reaches onCheckedChange once.
            Switch(checked = checked, onCheckedChange = null, enabled = enabled)
        }
    }
}

/** A titled list of options (value to label); the chosen value is marked. */
@Composable
fun SettingsDropdownRow(title: String, description: String, options: List<Pair<String, String>>, selected: String, enabled: Boolean = true, onSelect: (String) -> Unit) {
    // Every option is listed at once as a radio row. The row and its radio both call onSelect,
    // even for the option already selected.
    OutlinedCard(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Text(title, fontWeight = FontWeight.Medium)
            if (description.isNotEmpty()) Text(description, style = MaterialTheme.typography.bodySmall)
            // Matching uses string equality against selected, so if no value equals it, no radio
            // is marked.
            for ((value, label) in options) {
                Row(Modifier.fillMaxWidth().clickable(enabled = enabled) { onSelect(value) }, verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(selected = value == selected, onClick = { onSelect(value) }, enabled = enabled)
                    Text(label)
                }
            }
        }
    }
}

/**
 * There is no enabled flag, so every option can always be tapped, and tapping the current one
 * calls onClick again.
 */
@Composable
fun ThemeOptionRow(title: String, description: String, selected: Boolean, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        RadioButton(selected = selected, onClick = onClick)
        Column {
            Text(title)
            if (description.isNotEmpty()) Text(description, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * The tint colours both the icon and the title, while the description keeps the default colour.
 * Only clickable gets enabled, so a disabled row ignores taps but looks the same.
 */
@Composable
fun SettingsActionRow(title: String, description: String, icon: ImageVector?, tint: Color = MaterialTheme.colorScheme.onSurface, enabled: Boolean = true, onClick: () -> Unit) {
    OutlinedCard(Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick)) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            if (icon != null) {
                Icon(icon, contentDescription = null, tint = tint)
                Spacer(Modifier.width(12.dp))
            }
            Column {
                Text(title, color = tint, fontWeight = FontWeight.Medium)
                if (description.isNotEmpty()) Text(description, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

@Composable
private fun SubscriptionButton(text: String, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) { Text(text) }
}

@Composable
private fun LabelValue(label: String, value: String) {
    // The label takes the remaining width, which pushes the value to the right edge.
    Row(Modifier.fillMaxWidth()) {
        Text(label, Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
        Text(value, fontWeight = FontWeight.Medium)
    }
}
