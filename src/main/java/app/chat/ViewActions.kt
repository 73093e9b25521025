/*
 * Packs many small UI callbacks into one no-argument function object whose branch is picked by
 * kind. The three untyped slots extra, label and capture mean something different in each branch,
 * which casts them to the types it expects. A caller that pairs a kind with the wrong arguments
 * fails with a ClassCastException only when the callback is invoked. Most branches close a dialog,
 * sheet or menu by writing to Compose state and then call a view model or callback, launching
 * suspend work rather than waiting for it.
 */
package app.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager as ComposeClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.ixrovio.raiemail.MainActivity
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import com.ixrovio.raiemail.data.local.entity.NorviNoEntity
import com.ixrovio.raiemail.data.models.ConversationEntity
import com.ixrovio.raiemail.data.models.MessageEntity
import com.ixrovio.raiemail.data.models.UnsubscribeInfo
import com.ixrovio.raiemail.ui.chat.RealtimeVoiceViewModel
import com.ixrovio.raiemail.ui.compose.ComposeViewModel
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import com.ixrovio.raiemail.ui.norvino.NorviNoViewModel
import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel
import com.ixrovio.raiemail.ui.unsubscribe.UnsubscribeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.voice2.TtsPlayer
import app.voice2.TtsIdle
import app.settings.ui.Screen
import app.subscription.SubscriptionUiState
import app.subscription.PlanChangeIntent
import app.subscription.PlanChangeDirection
import app.subscription.SubscriptionPlan
import app.newsletters.BatchProgress
import app.analytics.AccountItem
import app.compose.SenderAccount
import app.email.detail.EmailTone
import app.email.detail.TakeOverOption
import app.security.authenticateWithBiometrics
import auth.lock.BiometricAvailabilityChecker
import app.data.OnboardingRepository

class ViewActions(
    val extra: Any?,
    val label: Any?,
    val capture: Any?,
    val kind: Int,
) : () -> Unit {

    /**
     * The second parameter is stored as capture and the third as label, so this form takes the two
     * slots in the opposite order to the primary constructor.
     */
    constructor(extra: Any?, capture: Any?, label: MutableState<*>, kind: Int) : this(extra, label, capture, kind)

    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalMaterial3Api::class)
    override fun invoke() {
        // Any kind without its own branch, including values above 27, falls into the final
        // unsubscribe back-press branch.
        when (kind) {
            0 -> {
                val ttsPlayer  = extra  as TtsPlayer
                val isPlaying  = label        as MutableState<Boolean>
                val isSpeaking = capture   as MutableState<Boolean>
                // Both flags are cleared before the player is torn down, so the UI leaves its
                // playing state even if the teardown below throws.
                isPlaying.value  = false
                isSpeaking.value = false
                try {
                    // A stop call on a player that cannot stop throws IllegalStateException;
                    // swallowing it here lets release still run.
                    try { ttsPlayer.mediaPlayer?.stop() } catch (_: IllegalStateException) {}
                    ttsPlayer.mediaPlayer?.release()
                    // With the field nulled, later ?. calls on it do nothing instead of touching a
                    // released player.
                    ttsPlayer.mediaPlayer = null
                    ttsPlayer.playbackState.value = TtsIdle
                } catch (e: Exception) {
                    Log.e("TextToSpeech", "Error stopping TTS", e)
                }
            }

            // Kinds 1 and 2 copy the same way and differ only in whether the text comes from a
            // message's content or from a plain string.
            1 -> {
                val msg = extra as MessageEntity
                val clipboard = capture as ClipboardManager
                val isCopied = label as MutableState<Boolean>

                val clip = ClipData.newPlainText("RAI Message", msg.content)
                clipboard.setPrimaryClip(clip)
                isCopied.value = true
            }
            2 -> {
                val content = extra as String
                val clipboard = capture as ClipboardManager
                val isCopied = label as MutableState<Boolean>

                val clip = ClipData.newPlainText("RAI Message", content)
                clipboard.setPrimaryClip(clip)
                isCopied.value = true
            }
            // Uses the Compose clipboard, which takes an AnnotatedString rather than ClipData.
            3 -> {
                val clipboardManager = extra as ComposeClipboardManager
                val pendingContent = capture as String
                val isCopied = label as MutableState<Boolean>

                val update = AnnotatedString(pendingContent)
                clipboardManager.setText(update)
                isCopied.value = true
            }
            4 -> {
                val coroutineScope = extra as CoroutineScope
                val isContinuousMode = label as MutableState<Boolean>
                val viewModel = capture as RealtimeVoiceViewModel

                // The flag is set at once, before the voice loop starts, and the loop lives in the
                // caller's scope, so it stops when that scope is cancelled.
                isContinuousMode.value = true
                coroutineScope.launch {
                    viewModel.handleContinuousVoiceMode()
                }
            }
            5 -> {
                val viewModel      = extra        as ComposeViewModel
                val onBack         = label             as () -> Unit
                val isSearchMode   = capture as State<Boolean>

                // In search mode a back press only closes the search and does not leave the
                // screen.
                if (isSearchMode.value) {
                    viewModel.isSearching.value = false
                } else if (viewModel.hasContent()) {
                    // The draft is saved even after the screen has gone away
                    viewModel.viewModelScope.launch(NonCancellable) {
                        viewModel.saveDraftBeforeExit()
                    }
                    // Navigation does not wait for the draft save launched above.
                    onBack()
                } else {
                    onBack()
                }
            }
            6 -> {
                val viewModel          = extra as ComposeViewModel
                val account            = capture as SenderAccount
                val showSenderDropdown = label    as MutableState<Boolean>
                viewModel.selectSenderAccount(account)
                showSenderDropdown.value = false
            }
            7 -> {
                val viewModel = extra as ComposeViewModel
                val tone      = capture as EmailTone
                (label as MutableState<Boolean>).value = false
                val toneName = tone.name
                viewModel.viewModelScope.launch {
                    viewModel.generateAiDraft(toneName)
                }
            }
            8 -> {
                val conversation   = extra as ConversationEntity
                val selectedRule   = label as MutableState<String?>
                val showRuleDialog = capture as MutableState<Boolean>
                // The conversation title is stored as the selected rule before the rule dialog
                // opens.
                selectedRule.value   = conversation.title
                showRuleDialog.value = true
            }
            9 -> {
                val onAccountSelected = extra   as (EmailAccountEntity) -> Unit
                val acc               = capture as EmailAccountEntity
                val showAccSel        = label      as MutableState<Boolean>
                onAccountSelected(acc)
                showAccSel.value = false
            }
            10 -> {
                val viewModel     = extra        as EmailDetailViewModel
                val rule          = capture as NorviNoEntity
                val showAiSheetFx = label   as MutableState<Boolean>
                // The id is read before launching; the sheet closes at once, not after
                // confirmation finishes.
                val ruleId        = rule.id
                viewModel.viewModelScope.launch {
                    viewModel.handleRuleConfirmation(ruleId)
                }
                showAiSheetFx.value = false
            }
            11 -> {
                val onUnsubscribe = extra        as (String) -> Unit
                val unsubInfo     = capture as State<UnsubscribeInfo?>
                val showUnsubMenu = label    as MutableState<Boolean>
                unsubInfo.value!!.let { onUnsubscribe(it.url) }
                showUnsubMenu.value = false
            }
            12 -> {
                val onTakeOverWithContext = extra   as (TakeOverOption, String?) -> Unit
                val option                = capture as TakeOverOption
                val contextInput          = label       as MutableState<String>
                onTakeOverWithContext(
                    option,
                    contextInput.value.takeIf { it.isNotBlank() }
                )
            }
            13 -> {
                val coroutineScope     = extra   as CoroutineScope
                val activity           = label as MainActivity
                val navController      = capture as NavController

                coroutineScope.launch {
                    activity.navigateToStart(navController)
                }
            }
            14 -> {
                val scope         = extra        as CoroutineScope
                val onUnsubscribe = label             as ((Any?) -> Unit)?
                val sheetState    = capture  as SheetState

                // Hiding the sheet is launched and not awaited, so the unsubscribe callback below
                // runs while the sheet is still animating away.
                scope.launch {
                    sheetState.hide()
                }
                onUnsubscribe?.invoke(null)
            }
            15 -> {
                val viewModel        = extra        as InboxViewModel
                val showForwardDialog = label        as MutableState<Boolean>
                val forwardToEmail    = capture as MutableState<String>
                // The dialog closes whether or not anything is forwarded.
                showForwardDialog.value = false
                val targetEmail     = forwardToEmail.value.trim()
                // toList takes a copy of the selection so that clearSelection below cannot empty
                // the list being forwarded.
                val selectedEmails = viewModel.selectedEmailIds.value.toList()
                if (selectedEmails.isNotEmpty() && targetEmail.isNotBlank()) {
                    viewModel.clearSelection()
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.forwardEmails(selectedEmails, targetEmail)
                    }
                }
            }
            16 -> {
                val onRuleSelected = extra   as (Long) -> Unit
                val item           = capture as NorviNoEntity
                val onDismiss      = label      as MutableState<Boolean>
                onRuleSelected(item.id)
                onDismiss.value = false
            }
            17 -> {
                val context                   = extra   as FragmentActivity
                val biometricAvailabilityChecker = label as BiometricAvailabilityChecker
                val onAuthenticationSuccess   = capture as () -> Unit
                authenticateWithBiometrics(context, biometricAvailabilityChecker, onAuthenticationSuccess)
            }
            18 -> {
                val onBack         = extra as () -> Unit
                val viewModel      = capture  as SettingsViewModel
                val currentScreen  = label  as MutableState<Screen>
                // Ordinal 0 leaves the settings flow; ordinal 1 returns to provider selection and
                // hides the email edit form in the same step.
                when (currentScreen.value.ordinal) {
                    0 -> onBack()
                    1 -> {
                        currentScreen.value = Screen.PROVIDER_SELECTION
                        viewModel.uiState.update { currentState ->
                            currentState.copy(showEmailEdit = false)
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            19 -> {
                val onDismiss = extra    as (String) -> Unit
                val account   = capture as String
                val isHovered = label   as MutableState<Boolean>

                onDismiss(account)
                isHovered.value = false
            }
            20 -> {
                val viewModel             = extra        as SettingsViewModel
                val acc                   = capture as EmailAccountEntity
                val showOAuthConsentDialog = label    as MutableState<Boolean?>
                val accountId             = acc.id
                viewModel.viewModelScope.launch {
                    viewModel.evaluateGmailBackendCutover(accountId)
                }
                // The dialog state is set to null, not false, right after the cutover check is
                // launched and before it finishes.
                showOAuthConsentDialog.value = null
            }
            21 -> {
                val scope       = extra   as CoroutineScope
                val context     = label as Context
                val onboardingRepository = capture as OnboardingRepository
                scope.launch {
                    onboardingRepository.resetTour()
                }
                // The toast shows at once, before the launched tour reset has finished.
                Toast.makeText(
                    context,
                    context.getString(R.string.settings_tour_reset_toast),
                    Toast.LENGTH_SHORT,
                ).show()
            }
            22 -> {
                val viewModel    = extra        as NorviNoViewModel
                val rule         = capture as NorviNoEntity
                val selectedRule = label    as MutableState<Any?>
                val ruleId       = rule.id
                // Clearing the selection is left to deleteNorviNo through this callback, so it
                // happens only if the view model invokes it.
                val onDeleted: () -> Unit = { selectedRule.value = null }
                viewModel.viewModelScope.launch {
                    viewModel.deleteNorviNo(ruleId, onDeleted)
                }
            }
            23 -> {
                val intent                   = extra        as PlanChangeIntent
                val viewModel                = capture as SubscriptionViewModel
                val showPlanChangeConfirmation = label    as MutableState<PlanChangeIntent?>
                // The confirmation is cleared first, whatever the direction.
                showPlanChangeConfirmation.value = null
                val direction = intent.direction
                val targetPlan = intent.targetPlan
                when (direction.ordinal) {
                    // Directions with ordinals 0 and 1 both go through changePlan with the target
                    // plan's name and billing period; ordinal 2 cancels to the free plan instead.
                    0, 1 -> {
                        val selectedPlan = targetPlan.name
                        val billingPeriod = intent.billingPeriod
                        viewModel.viewModelScope.launch {
                            viewModel.changePlan(selectedPlan, billingPeriod)
                        }
                    }
                    2 -> {
                        viewModel.viewModelScope.launch {
                            viewModel.cancelToFree()
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            24 -> {
                val currentPlan                = extra        as SubscriptionPlan
                val currentState               = label     as MutableState<SubscriptionUiState>
                val showPlanChangeConfirmation = capture as MutableState<PlanChangeIntent?>
                // Builds the confirmation that kind 23 later handles: a cancel to the free plan
                // with a fixed "month" period and the renewal date from the current state.
                showPlanChangeConfirmation.value = PlanChangeIntent(
                    direction = PlanChangeDirection.CANCEL_TO_FREE,
                    currentPlan = currentPlan,
                    targetPlan = SubscriptionPlan.FREE,
                    billingPeriod = "month",
                    renewalDate = currentState.value.renewalDate,
                )
            }
            25 -> {
                val viewModel          = extra        as SubscriptionViewModel
                val manageUrl          = label    as String?
                val openUrl            = capture as (String) -> Unit
                viewModel.dismissDialog()
                // The URL opener runs only when a manage URL is present; the dialog is dismissed
                // either way.
                manageUrl?.let(openUrl)
            }
            26 -> {
                val onAccountSelected = extra   as (String) -> Unit
                val account           = capture as AccountItem
                val expanded          = label      as MutableState<Boolean>
                onAccountSelected(account.id)
                expanded.value = false
            }
            27 -> {
                val viewModel        = extra        as UnsubscribeViewModel
                val showBatchConfirm = label         as MutableState<Boolean>
                val batchIndex       = capture        as MutableIntState
                showBatchConfirm.value = false
                // The dialog closes and the batch index returns to 0 even when no sender
                // qualifies.
                batchIndex.intValue = 0
                val selected        = viewModel.selectedSenderIds.value
                // Only senders that are selected and have an unsubscribe link are queued; e.g.
                // three selected with one lacking a link queues two, so progress starts with a
                // total of 2 and the first queued sender's name.
                val selectedSenders = viewModel.senders.value.filter { sender ->
                    selected.contains(sender.id) && sender.unsubscribeLink != null
                }
                // When nothing qualifies, selection mode and the selected ids stay as they were,
                // so the user can change the selection.
                if (selectedSenders.isNotEmpty()) {
                    viewModel.batchQueue.value = selectedSenders
                    viewModel.batchProgress.value = BatchProgress(selectedSenders.size, selectedSenders.first().senderName)
                    viewModel.isBatchRunning.value = true
                    viewModel.isSelectionMode.value = false
                    viewModel.selectedSenderIds.value = emptySet()
                }
            }
            else -> {
                val viewModel   = extra         as UnsubscribeViewModel
                val onBack      = label              as () -> Unit
                val multiSelect = capture as State<Boolean>
                // In multi-select a back press leaves selection mode and clears the selected ids
                // instead of leaving the screen.
                if (multiSelect.value) {
                    viewModel.isSelectionMode.value = false
                    viewModel.selectedSenderIds.value = emptySet()
                } else {
                    onBack()
                }
            }
        }
    }
}
