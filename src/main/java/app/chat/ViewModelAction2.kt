/*
 * Runs one of several UI callbacks chosen by caseIndex. Each case reads the untyped receiver,
 * state, valueState and argument slots as the types it needs, so a caller must pass objects that
 * match the case it picks or the casts throw ClassCastException. The cases save a conversation
 * title, start startup work, reset an email list, check a new password, switch language, save an
 * account's text field, and create or select a box. Any other index launches a send action.
 */
package app.chat

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.coroutines.ViewModelSuspendLambda
import app.di.StartupCoroutine
import app.inbox.EmailCategory
import app.inbox.SendLambda
import app.settings.ui.SettingsCoroutine
import app.settings.ui.StateResetter
import app.settings.ui.gradientPresets
import app.voice2.LanguageNames
import com.ixrovio.raiemail.MainActivity
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import com.ixrovio.raiemail.data.local.entity.NorviNoEntity
import com.ixrovio.raiemail.ui.chat.ChatViewModel
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import com.ixrovio.raiemail.ui.norvino.NorviNoViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements Function0, so an instance can be passed wherever a no-argument callback is expected.
 */
class ViewModelAction2 : Function0<Unit> {
    /**
     * Selects the branch in invoke. The account constructor fixes it at 5, and every value other
     * than 0 to 6 falls to the last branch.
     */
    val caseIndex: Int
    val receiver: Any?
    val state: Any?
    val valueState: Any?
    val argument: Any?

    constructor(receiver: Any?, valueState: Any?, argument: Any?, state: MutableState<*>, caseIndex: Int) :
        this(receiver, state, valueState, argument, caseIndex)

    /**
     * Builds case 5. The receiver is called with the account id and the text held in state, and
     * valueState is cleared afterwards.
     */
    constructor(receiver: (String, String?) -> Unit, argument: EmailAccountEntity, state: MutableState<*>, valueState: MutableState<*>) :
        this(receiver, state, valueState, argument, 5)

    /**
     * Stores the slots in this order. The first constructor takes valueState and argument before
     * state, so the same slot sits at different positions in the two entry points.
     */
    constructor(receiver: Any?, state: Any?, valueState: Any?, argument: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.receiver = receiver
        this.state = state
        this.valueState = valueState
        this.argument = argument
    }

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                val model = receiver as ChatViewModel
                val titleState = state as State<String>
                val chatState = valueState as State<ChatUiState>
                val editing = argument as MutableState<Boolean>
                // A blank title changes nothing and leaves the editing flag set, so editing stays
                // open.
                if (!titleState.value.isBlank()) {
                    val conversationId = chatState.value.conversationId
                    val value = titleState.value
                    if (!value.isBlank()) {
                        val stateFlow = model.stateFlow
                        var value1: ChatUiState
                        // Retries compareAndSet until no other update slipped in between the read
                        // and the write, so only conversationTitle changes and every other field
                        // keeps its latest value.
                        do {
                            value1 = stateFlow.value
                        } while (!stateFlow.compareAndSet(value1, value1.copy(conversationTitle = value)))
                        // Without a conversation id the title changes only in UI state, and the
                        // lambda is not launched.
                        if (conversationId != null) {
                            model.viewModelScope.launch(block = ViewModelSuspendLambda(model, conversationId, value, null, 13))
                        }
                    }
                    editing.value = false
                }
            }
            1 -> {
                val scope = receiver as CoroutineScope
                val activity1 = state as MainActivity
                val navController = valueState as NavController
                val email = argument as String
                scope.launch(block = StartupCoroutine(activity1, navController, email, null))
            }
            2 -> {
                val onClear = receiver as (Any?) -> Unit
                val onFilter = valueState as (Any?) -> Unit
                val onRefresh = argument as (Any?) -> Unit
                val loading = state as MutableState<Boolean>
                // Clears with null, sets the filter back to ALL and refreshes, in that order,
                // before loading is turned off.
                onClear.invoke(null)
                onFilter.invoke(EmailCategory.ALL)
                onRefresh.invoke(null)
                loading.value = false
            }
            3 -> {
                val submit = receiver as (Any?) -> Unit
                val password = state as State<String>
                val passwordError = valueState as MutableState<String?>
                val confirmPassword = argument as State<String>
                val value = password.value
                // Checks run in order: the length must be 8 to 128, then the password needs at
                // least one non-digit and at least one non-letter. For "abcdefg1" the first
                // non-digit 'a' starts the scan, which reaches '1', a non-letter, so the result is
                // null and the password passes. "abcdefgh" fails with no non-letter, and
                // "12345678" fails with no non-digit.
                val error: String? = run {
                    if (value.length < 8) return@run "Password must be at least 8 characters"
                    if (value.length > 128) return@run "Password too long (max 128 characters)"
                    var i1 = 0
                    for (i2 in value.indices) {
                        if (!value[i2].isDigit()) {
                            while (i1 < value.length) {
                                if (!value[i1].isLetter()) return@run null
                                i1++
                            }
                            return@run "Password must contain numbers or symbols"
                        }
                    }
                    "Password must contain letters"
                }
                // The confirmation is compared only after every rule passes, and submit runs only
                // when both values match. Each failure only sets the error text.
                if (error != null) {
                    passwordError.value = error
                } else if (password.value != confirmPassword.value) {
                    passwordError.value = "Passwords do not match"
                } else {
                    submit.invoke(password.value)
                }
            }
            4 -> {
                val model = receiver as SettingsViewModel
                val language = valueState as String
                val context = argument as Context
                val loading = state as MutableState<Boolean>
                // The coroutine is launched without being awaited, and loading is turned off at
                // once.
                model.viewModelScope.launch(block = SettingsCoroutine(model, language, null, 13))
                loading.value = false
                var activity: Activity? = null
                var o: Any? = null
                // Only an Activity context gets recreated; any other Context skips the restart.
                if (context is Activity) {
                    activity = context
                    o = activity
                }
                if (o != null) {
                    val languageNames = LanguageNames
                    activity?.recreate()
                }
            }
            5 -> {
                val onSave = receiver as (String, String?) -> Unit
                val entity = argument as EmailAccountEntity
                val value = state as State<String>
                val clearable = valueState as MutableState<String?>
                val accountId = entity.accountId
                val presets = gradientPresets
                val text = value.value
                // Blank text is passed as null, so "  " saves null while "Work" saves "Work".
                onSave.invoke(accountId, if (text.isBlank()) null else text)
                clearable.value = null
            }
            6 -> {
                val model = receiver as NorviNoViewModel
                val selectedBoxState = valueState as State<NorviNoEntity?>
                val boxNameState = argument as State<String>
                val flag = state as MutableState<Boolean>
                // With no box selected and a non-blank name, a box is created and the flag goes to
                // a resetter. A selected box sets the flag to true. No box with a blank name does
                // nothing.
                if (selectedBoxState.value == null && !boxNameState.value.isBlank()) {
                    model.createBox(StateResetter(flag, 16))
                } else if (selectedBoxState.value != null) {
                    flag.value = true
                }
            }
            else -> {
                val model = receiver as NorviNoViewModel
                val longValue = valueState as Long
                val action = argument as Function0<*>
                val flag = state as MutableState<Boolean>
                // The action and flag are wrapped for the launched lambda to use. The launch
                // returns at once.
                val sendLambda = SendLambda(action, flag, 6)
                model.viewModelScope.launch(block = ViewModelAction(model, longValue, sendLambda, null, 7))
            }
        }
    }
}
