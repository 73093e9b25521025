/*
 * Draws the body of an animated account-setup flow for the current AccountSetupStep. The first
 * step shows a provider list. The second step turns shared MutableState holders into a long form
 * of value and setter pairs, plus a save action and a second action. The states are passed in from
 * outside, so both steps and their callbacks read and write the same objects. In particular,
 * resultState is handed to the provider callback in the first step and read as the protocol in the
 * second.
 */
package app.settings.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.auth.AccountHandler
import app.ui.compose.MultiActionLambda
import app.ui.compose.StateCallbacks
import app.voice.UiLambda
import com.ixrovio.raiemail.ui.settings.SettingsViewModel

class SettingsScreenContent(
    private val entries: ArrayList<Any?>,
    private val settingsState: State<SettingsUiState>,
    private val resultState: MutableState<Any?>,
    private val emailState: MutableState<Any?>,
    private val passwordState: MutableState<Any?>,
    private val tokenState: MutableState<Any?>,
    private val statusState: MutableState<Any?>,
    private val flagState: MutableState<Any?>,
    private val selections: Set<Any?>,
    private val viewModel: SettingsViewModel,
    private val onAction: () -> Unit,
    private val navigator: AccountHandler,
    private val titleState: MutableState<Any?>,
    private val subtitleState: MutableState<Any?>,
    private val messageState: MutableState<Any?>,
    private val enabledState: MutableState<Any?>,
    private val searchState: MutableState<Any?>,
    private val expandedState: MutableState<Any?>,
    private val detailState: MutableState<Any?>
) : @Composable AnimatedContentScope.(AccountSetupStep) -> Unit {
    /**
     * The branch is chosen by the step's ordinal, not by matching named constants. Ordinal 0 shows
     * the provider list and ordinal 1 shows the form.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, step: AccountSetupStep) {
        when (step.ordinal) {
            0 -> {
                // The list flag is the opposite of isBusy. For example, isBusy true gives false.
                val showListCount = !settingsState.value.isBusy
                // Remembered without keys, so one callback instance survives recomposition. It
                // keeps the same six state objects.
                val callback = remember {
                    app.email.detail.ProviderCallback(resultState, emailState, passwordState, tokenState, statusState, flagState)
                }
                app.settings.ui.components.ProviderList(entries, showListCount, callback)
            }
            1 -> {
                // Until resultState holds a value, step 1 returns early and emits nothing.
                val protocol = resultState.value ?: return
                // Each read casts the state's current value. A null or differently typed value in
                // any of these states throws during composition.
                val displayName = titleState.value as String
                // Setters are remembered without keys, so each recomposition reuses the same
                // instance bound to the same state.
                val onDisplayNameChange = remember { StateCallbacks(titleState, 27) }
                val email = subtitleState.value as String
                val onEmailChange = remember { StateCallbacks(subtitleState, 28) }
                val password = messageState.value as String
                val onPasswordChange = remember { StateCallbacks(messageState, 29) }
                val useOAuth = enabledState.value as Boolean
                // SettingsStateSetter kind 0 stores the value as a Boolean. Kind 1, used next,
                // stores it as a String.
                val onUseOAuthChange = remember { SettingsStateSetter(enabledState, 0) }
                val incomingHost = emailState.value as String
                val onIncomingHostChange = remember { SettingsStateSetter(emailState, 1) }
                val incomingPort = passwordState.value as String
                val onIncomingPortChange = remember { StateCallbacks(passwordState, 22) }
                val incomingUsername = tokenState.value as String
                val onIncomingUsernameChange = remember { StateCallbacks(tokenState, 23) }
                val incomingSecurity = statusState.value as String
                val onIncomingSecurityChange = remember { StateCallbacks(statusState, 24) }
                val authType = searchState.value as String
                // The auth-type handler receives the incoming host and username states as well as
                // its own.
                val onAuthTypeSelected = remember {
                    UiLambda(searchState, emailState, tokenState)
                }
                val incomingTrustCert = expandedState.value as Boolean
                val onIncomingTrustCertChange = remember { StateCallbacks(expandedState, 25) }
                val authPrefix = detailState.value as String
                val onAuthPrefixChange = remember { StateCallbacks(detailState, 26) }
                // This is isBusy itself, while step 0 uses its negation.
                val showOutgoing = settingsState.value.isBusy
                val showAdvanced = settingsState.value.statusMessage
                // Rebuilt only when protocol, viewModel or onAction changes. The states are passed
                // as objects, not as their current values.
                val onSave = remember(protocol, viewModel, onAction) {
                    SaveAccountAction(protocol, viewModel, expandedState, titleState, subtitleState, messageState, detailState, onAction, emailState, passwordState, tokenState, statusState)
                }
                // Rebuilt only when the view model or navigator changes.
                val onToggleAdvanced = remember(viewModel, navigator) {
                    MultiActionLambda(23, viewModel, navigator)
                }
                // Values and their setters are passed in matching pairs, followed by selections,
                // the two flags and both actions.
                app.settings.ui.components.SettingsScreenForm(protocol, displayName, onDisplayNameChange, email, onEmailChange, password, onPasswordChange, useOAuth, onUseOAuthChange, incomingHost, onIncomingHostChange, incomingPort, onIncomingPortChange, incomingUsername, onIncomingUsernameChange, incomingSecurity, onIncomingSecurityChange, authType, onAuthTypeSelected, incomingTrustCert, onIncomingTrustCertChange, authPrefix, onAuthPrefixChange, selections, showOutgoing, showAdvanced, onSave, onToggleAdvanced)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
