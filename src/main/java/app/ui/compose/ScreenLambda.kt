/*
 * ScreenLambda is a hand-built composable lambda: it implements Function2<Composer, Int, Unit>, so
 * Compose can call it like any @Composable () -> Unit. It stores six untyped slots, and kind
 * decides which of four blocks Content draws. Each constructor fixes kind and the order of the
 * slots, and each branch casts the slots back to the types it needs. The slots change meaning from
 * kind to kind. For example, viewModel holds a back callback for kind 2 and a MutableState<String>
 * in the password branch. A slot of the wrong type therefore fails with ClassCastException during
 * composition, not at construction.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui.compose

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.chat.RealtimeVoiceUiState
import app.ui.components.PasswordVisibilityToggle
import app.ui.components.TopBarTitle
import app.ui.login.EmailEntryScreen
import app.ui.login.LoginScreen
import app.ui.theme.progressColor
import app.ui.theme.textFieldColors
import app.ui.theme.topBarColors
import app.voice.IdleGradientEnd
import app.voice.IdleGradientStart
import app.voice.VoiceProviderSelector
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.ui.auth.AuthViewModel
import com.ixrovio.raiemail.ui.chat.RealtimeVoiceViewModel

/**
 * Composable content selected by [kind]: 0 auth steps, 1 realtime voice sheet,
 * 2 top app bar, otherwise the backup password fields.
 */
class ScreenLambda private constructor(
    private val kind: Int,
    private val state: State<*>,
    private val valueState: MutableState<*>,
    private val errorState: State<*>,
    private val viewModel: Any,
    private val onAction: Any,
) : Function2<Composer, Int, Unit> {

    /**
     * Builds kind 1, the voice sheet. state must hold a RealtimeVoiceUiState, valueState a Boolean
     * for the mic, errorState the Float scale used for the pulse, and onAction is the close
     * callback.
     */
    constructor(
        viewModel: RealtimeVoiceViewModel,
        state: MutableState<*>,
        onAction: () -> Unit,
        valueState: MutableState<*>,
        errorState: State<Float>,
    ) : this(1, state, valueState, errorState, viewModel, onAction)

    /**
     * Builds kind 0, the auth flow. state holds a Boolean that hides the header when true,
     * valueState holds an AuthUiState, and errorState holds the List<String> that is passed to
     * EmailEntryScreen. The launcher is handed to signInWithGoogle.
     */
    constructor(
        state: MutableState<*>,
        viewModel: AuthViewModel,
        onAction: ActivityResultLauncher<Intent>,
        valueState: MutableState<*>,
        errorState: MutableState<*>,
    ) : this(0, state, valueState, errorState, viewModel, onAction)

    /**
     * Generic constructor used for kind 2 and for any other value. Note that the parameter order
     * differs from the primary constructor: valueState comes first and kind comes last. Callers
     * must match the slot meanings that Content expects for the chosen kind.
     */
    constructor(
        valueState: MutableState<*>,
        state: MutableState<*>,
        errorState: MutableState<*>,
        viewModel: Any,
        onAction: Any,
        kind: Int,
    ) : this(kind, state, valueState, errorState, viewModel, onAction)

    // At runtime a composable lambda is a (Composer, Int) -> Unit.
    private val content: @Composable () -> Unit = { Content() }

    /**
     * Receives the composer and the changed-bit flags. When the two low bits equal 2 and the
     * composer reports it may skip, the whole group is skipped. Otherwise the stored content
     * lambda runs with a changed value of 0.
     */
    override fun invoke(p1: Composer, p2: Int) {
        // Example: p2 = 2 with skipping true skips the group. p2 = 3 or p2 = 0 never skips,
        // because (p2 and 3) is not 2.
        if ((p2 and 3) == 2 && p1.skipping) {
            // Skipping leaves the previous output in place, so Content is not re-executed and none
            // of the slots are read.
            p1.skipToGroupEnd()
        } else {
            (content as (Composer, Int) -> Unit).invoke(p1, 0)
        }
    }

    /**
     * Dispatches on kind. 0 is the auth flow, 1 is the voice sheet and 2 is the top bar. Any other
     * value, including negatives, falls through to the backup-password form. Each branch reads its
     * State slots inside composition, so changes to them trigger recomposition of that branch.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun Content() {
        when (kind) {
            0 -> {
                val vm = viewModel as AuthViewModel
                val launcher = onAction as ActivityResultLauncher<Intent>
                // The header sits above a weighted box that fills the rest of the column height.
                Column(Modifier.fillMaxSize()) {
                    // Qualified so the overload without the ColumnScope receiver is used.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = !(state.value as Boolean),
                        enter = fadeIn() + slideInVertically(),
                        exit = fadeOut() + slideOutVertically(),
                    ) {
                        // Shown only while state holds false, and it animates in and out with a
                        // fade plus a vertical slide.
                        AuthHeader()
                    }
                    Box(Modifier.weight(1f)) {
                        // The AuthUiState is read inside the Box so that changes to the step only
                        // recompose this area.
                        val s = valueState.value as AuthUiState
                        // The step is matched by ordinal, not by enum name. Reordering the enum
                        // entries would change which screen appears. For example, ordinal 2 shows
                        // LoginScreen wired to the signup-code handlers.
                        when (s.currentStep.ordinal) {
                            0 -> EmailEntryScreen(
                                s.email,
                                { vm.onEmailChanged(it) },
                                { vm.continueWithEmail() },
                                { vm.signInWithGoogle(launcher) },
                                s.isLoading,
                                s.isGoogleLoading,
                                s.errorMessage,
                                errorState.value as List<String>,
                                { vm.selectAccount(it) },
                                { vm.removeAccount(it) },
                            )
                            // Ordinal 1 is OTP login. Its back action calls resetToEmailEntry to
                            // return to the email step.
                            1 -> LoginScreen(
                                s.email,
                                s.otpCode,
                                { vm.onOtpCodeChanged(it) },
                                { vm.sendOtp() },
                                { vm.resetToEmailEntry() },
                                { vm.verifyOtp() },
                                s.isLoading,
                                s.errorMessage,
                                s.otpSentAt,
                            )
                            // Ordinal 2 reuses LoginScreen with the extra true argument. Its back
                            // action is an empty lambda, so pressing back does nothing on this
                            // step.
                            2 -> LoginScreen(
                                s.email,
                                s.otpCode,
                                { vm.onSignupCodeChanged(it) },
                                { vm.sendSignupCode() },
                                {},
                                { vm.verifySignupCode() },
                                s.isLoading,
                                s.errorMessage,
                                s.otpSentAt,
                                true,
                            )
                            // Ordinals 3 to 5 draw nothing inside the box, while the header above
                            // still follows state. Any other ordinal throws.
                            3, 4, 5 -> {}
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }
            }
            1 -> {
                val vm = viewModel as RealtimeVoiceViewModel
                val onClose = onAction as () -> Unit
                // The mic flag is a MutableState because the mute button below writes to it.
                val micEnabled = valueState as MutableState<Boolean>
                val pulse = errorState as State<Float>
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
                    // The sheet is bottom-aligned and covers 55% of the available height. The
                    // space above it stays empty.
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(0.55f)
                            .background(MaterialTheme.colorScheme.surface)
                    ) {
                        Column(
                            Modifier.fillMaxSize().padding(24.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // The UI state is read once per recomposition, and all the branches
                            // below use this snapshot.
                            val s = state.value as RealtimeVoiceUiState
                            Row(
                                Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Provider changes go straight to the view model. This sheet keeps
                                // no local copy of the provider.
                                VoiceProviderSelector(s.provider, { vm.selectProvider(it) })
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    // The local flag is flipped first, and then the new value is
                                    // sent to the view model. Reversing these two steps would send
                                    // the old value.
                                    TextButton(onClick = {
                                        micEnabled.value = !micEnabled.value
                                        vm.setMicEnabled(micEnabled.value)
                                    }) {
                                        Text(if (micEnabled.value) "Mute" else "Unmute")
                                    }
                                    IconButton(onClick = onClose) {
                                        Icon(Icons.Default.Close, contentDescription = null)
                                    }
                                }
                            }
                            // This spacer and the one after the status block share equal weight,
                            // so the status block is centred vertically between the top row and
                            // the footer.
                            Spacer(Modifier.weight(1f))
                            // Priority order: connecting wins over error, and error wins over
                            // connected. If none of the three is true, the middle area stays
                            // empty.
                            if (s.isConnecting) {
                                CircularProgressIndicator(Modifier.size(72.dp), color = progressColor())
                                Spacer(Modifier.height(16.dp))
                                Text(
                                    "Connecting to ${s.provider.label}\u2026",
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.bodyLarge,
                                )
                            } else if (s.error != null) {
                                // The error orb is a fixed 180dp circle with no scaling, unlike
                                // the connected orb.
                                Box(
                                    Modifier
                                        .size(180.dp)
                                        .background(
                                            Brush.radialGradient(
                                                listOf(
                                                    MaterialTheme.colorScheme.error,
                                                    MaterialTheme.colorScheme.error.copy(alpha = 0.7f),
                                                )
                                            ),
                                            CircleShape,
                                        ),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    Text("\u274c", color = Color.White, style = MaterialTheme.typography.displayLarge)
                                }
                                Spacer(Modifier.height(16.dp))
                                Text(
                                    s.error ?: "Unknown error",
                                    color = MaterialTheme.colorScheme.error,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.bodyLarge,
                                )
                            } else if (s.isConnected) {
                                // The orb pulses while listening or speaking.
                                val active = s.isListening || s.isSpeaking
                                // Speaking takes precedence over listening when both are true.
                                // Only the idle case uses the shared gradient constants.
                                val colors = if (s.isSpeaking) {
                                    listOf(Color(0xFF8B5CF6), Color(0xFFEC4899))
                                } else if (s.isListening) {
                                    listOf(Color(0xFF6366F1), Color(0xFF8B5CF6))
                                } else {
                                    listOf(IdleGradientStart, IdleGradientEnd)
                                }
                                // The orb scales by the pulse value only while active. For
                                // example, a pulse value of 1.1 draws the orb at about 198dp, and
                                // an idle orb stays at 180dp.
                                Box(
                                    Modifier
                                        .size(180.dp)
                                        .scale(if (active) pulse.value else 1f)
                                        .background(Brush.radialGradient(colors), CircleShape),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    // The glyph is chosen in this order: speaking, then listening
                                    // with the mic on, then mic off, then the fallback. A
                                    // listening state with the mic off shows the muted glyph.
                                    Text(
                                        if (s.isSpeaking) "\ud83d\udd0a"
                                        else if (s.isListening && micEnabled.value) "\ud83c\udfa4"
                                        else if (!micEnabled.value) "\ud83d\udd07"
                                        else "\ud83d\udc42",
                                        color = Color.White,
                                        style = MaterialTheme.typography.displayLarge,
                                    )
                                }
                                Spacer(Modifier.height(20.dp))
                                // The caption uses the same condition order as the glyph, so the
                                // two always agree.
                                Text(
                                    if (s.isSpeaking) "${s.provider.label} is speaking"
                                    else if (s.isListening && micEnabled.value) "Listening\u2026"
                                    else if (!micEnabled.value) "Muted"
                                    else "Ready \u2014 just talk",
                                    color = MaterialTheme.colorScheme.onSurface,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.titleLarge,
                                )
                            }
                            // Pairs with the earlier weighted spacer so the footer text stays
                            // pinned to the bottom of the sheet.
                            Spacer(Modifier.weight(1f))
                            Text(
                                "Voice assistant. It can chat, but cannot access your inbox yet.",
                                color = Color.Gray,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                }
            }
            2 -> {
                // In this kind the viewModel slot carries the back callback and onAction carries
                // the menu callback.
                val onBack = viewModel as () -> Unit
                val onMenu = onAction as () -> Unit
                // The three State slots are forwarded unchanged to TopBarTitle. state and
                // errorState must be MutableState here, which the generic constructor guarantees.
                TopAppBar(
                    title = { TopBarTitle(valueState, state as MutableState<*>, errorState as MutableState<*>) },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    actions = {
                        IconButton(onClick = onMenu) {
                            Icon(Icons.Default.MoreVert, contentDescription = null)
                        }
                    },
                    colors = topBarColors(),
                )
            }
            else -> {
                // Slot mapping for this branch: state is password visibility, valueState is the
                // password, errorState is the error text, viewModel is the confirmation text and
                // onAction is the confirmation visibility.
                val passwordVisible = state as MutableState<Boolean>
                val password = valueState as MutableState<String>
                val error = errorState as MutableState<String?>
                val confirmPassword = viewModel as MutableState<String>
                val confirmVisible = onAction as MutableState<Boolean>
                Column(Modifier.fillMaxWidth()) {
                    Text(
                        "Enter a password to encrypt your backup. You'll need this password to restore on any device.",
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Spacer(Modifier.height(16.dp))
                    // Every edit clears the error, so an error message disappears as soon as the
                    // user types in either field.
                    OutlinedTextField(
                        value = password.value,
                        onValueChange = {
                            password.value = it
                            error.value = null
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Password") },
                        trailingIcon = { PasswordVisibilityToggle(passwordVisible) },
                        isError = error.value != null,
                        visualTransformation = if (passwordVisible.value) VisualTransformation.None
                        else PasswordVisualTransformation(),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Password,
                            imeAction = ImeAction.Next,
                        ),
                        singleLine = true,
                        colors = textFieldColors(),
                    )
                    Spacer(Modifier.height(8.dp))
                    // The confirmation field mirrors the first one. Its transformation test is
                    // written inverted, but it gives the same result, masking while the flag is
                    // false.
                    OutlinedTextField(
                        value = confirmPassword.value,
                        onValueChange = {
                            confirmPassword.value = it
                            error.value = null
                        },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Confirm password") },
                        trailingIcon = { PasswordVisibilityToggle(confirmVisible) },
                        isError = error.value != null,
                        visualTransformation = if (!confirmVisible.value) PasswordVisualTransformation()
                        else VisualTransformation.None,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Password,
                            imeAction = ImeAction.Done,
                        ),
                        singleLine = true,
                        colors = textFieldColors(),
                    )
                    // The error is copied into a local so it can be smart-cast to String for the
                    // Text below.
                    val errorText = error.value
                    if (errorText != null) {
                        Spacer(Modifier.height(8.dp))
                        Text(
                            errorText,
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // The hint appears only when the password is non-empty and there is no error,
                    // so the hint and the error message never show together.
                    if (password.value.isNotEmpty() && error.value == null) {
                        Spacer(Modifier.height(8.dp))
                        Text(
                            stringResource(R.string.password_hint),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
    }
}
