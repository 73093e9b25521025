/*
 * Drives sign-in from one AuthViewModel, whose step state picks what the lower box shows. Its
 * callbacks move the flow from e-mail entry to the one-time code, an authenticator code, or the
 * agreements a new address must accept. Besides the step state, the screen watches the auth
 * status, connectivity and saved accounts, and a Google sign-in launcher returns its result to the
 * view model. The flow ends when the screen hands the signed-in address to its caller.
 */
package auth

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.ui.compose.AuthButtonContent
import app.ui.compose.AuthContent
import app.ui.compose.AuthStep
import app.ui.compose.TermsMode
import app.ui.compose.TermsScreenContent
import app.ui.login.EmailEntryScreen
import app.ui.login.LoginScreen
import com.ixrovio.raiemail.data.models.AuthState
import com.ixrovio.raiemail.ui.auth.AuthViewModel
import kotlinx.coroutines.flow.update

/** The sign-in screen of the `auth` route. */
object AuthScreen {

    /**
     * Shows the offline banner, the header (hidden while the keyboard is up) and the area of the
     * current step. Once the repository holds a session and the flow reached AUTHENTICATED,
     * [onResult] gets the signed-in address.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun show(modifier: Modifier?, onResult: (String) -> Unit) {
        // hiltViewModel scopes the view model to the current navigation entry, so step state
        // survives recomposition and configuration changes.
        val viewModel: AuthViewModel = hiltViewModel()
        val uiState by viewModel.state.collectAsState()
        val authState by viewModel.authStatus.collectAsState()
        val isOnline by viewModel.connectivityState.collectAsState()
        val savedAccounts by viewModel.savedLoginAccounts.collectAsState()
        // Whatever the result code, the returned data intent, which can be null when the user
        // cancels, goes to onGoogleSignInResult.
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            viewModel.onGoogleSignInResult(result.data)
        }
        // Remembered only so AnimatedVisibility has a state to read. The next line overwrites it
        // on every composition, so it always follows whether the keyboard is showing.
        val headerHidden = remember { mutableStateOf(false) }
        // The agreement checkbox state lives here rather than in the view model, so it outlives a
        // dismissed agreements page and is not reset when that page is shown again.
        val agreed = remember { mutableStateOf(false) }
        headerHidden.value = WindowInsets.isImeVisible

        // Acts only when the auth state and the UI step both report authenticated.
        LaunchedEffect(authState, uiState.currentStep) {
            // The effect rechecks whenever either key changes, so it does not matter which of the
            // two flows reaches authenticated first.
            if (authState is AuthState.Authenticated && uiState.currentStep == AuthStep.AUTHENTICATED) {
                val email = uiState.email.trim()
                // pendingEmail is cleared before the callback, so it is already null when onResult
                // runs.
                viewModel.pendingEmail.value = null
                onResult(email)
            }
        }

        // A null modifier falls back to a plain Modifier.
        Column((modifier ?: Modifier).fillMaxSize().background(MaterialTheme.colorScheme.background)) {
            if (!isOnline) {
                Surface(color = MaterialTheme.colorScheme.error) {
                    AuthContent.OFFLINE_BANNER()
                }
            }
            // The header is removed while the keyboard is up, so the step area below grows to
            // fill the freed height.
            AnimatedVisibility(
                visible = !headerHidden.value,
                enter = fadeIn() + slideInVertically(),
                exit = fadeOut() + slideOutVertically(),
                content = AuthButtonContent.ANIMATED_VISIBILITY,
            )
            // weight(1f) gives the step area all the height left after the banner and the header.
            Box(Modifier.weight(1f)) {
                val s = uiState
                // A new address has verified its code: the agreements come before the account.
                if (s.showLegal) {
                    // The selected document is the first in legalDocs whose kind matches
                    // legalKind, or null when none does; a missing legal text shows as an empty
                    // string.
                    TermsScreenContent(
                        TermsMode.ACCEPT,
                        s.legalDocs.firstOrNull { it.kind == s.legalKind },
                        s.errorMessage,
                        s.legalDocs,
                        { doc -> viewModel.selectLegalDoc(doc.kind) },
                        LocalUriHandler.current,
                        s.legalText.orEmpty(),
                        agreed,
                        { viewModel.acceptLegalAndSignUp() },
                        s.isLoading,
                        {
                            // Dismissing clears the agreement fields and the pending Google token
                            // in one atomic update and leaves currentStep as it was.
                            viewModel.uiState.update {
                                it.copy(showLegal = false, legalDocs = emptyList(), legalText = null, pendingGoogleIdToken = null)
                            }
                        },
                    )
                } else when (s.currentStep) {
                    // The account picker receives only the addresses of the saved accounts.
                    AuthStep.EMAIL_ENTRY -> EmailEntryScreen(
                        s.email,
                        { viewModel.onEmailChanged(it) },
                        { viewModel.continueWithEmail() },
                        { viewModel.signInWithGoogle(launcher) },
                        s.isLoading,
                        s.isGoogleLoading,
                        s.errorMessage,
                        savedAccounts.map { it.email },
                        { viewModel.selectAccount(it) },
                        { viewModel.removeAccount(it) },
                    )
                    AuthStep.OTP_ENTRY -> LoginScreen(
                        s.email,
                        s.otpCode,
                        { viewModel.onOtpCodeChanged(it) },
                        {
                            // A new code may be requested 30 seconds after the last one was sent.
                            val elapsed = System.currentTimeMillis() - viewModel.uiState.value.otpSentAt
                            // For example, 12,000 ms after the last send, elapsed is below 30,000,
                            // so secondsLeft is 18,000 / 1000 = 18 and the message says 18s.
                            // Integer division shows 0s during the last second. The send time is
                            // read from uiState at click time, not from the captured s.
                            if (elapsed < 30000L) {
                                val secondsLeft = (30000L - elapsed) / 1000
                                // Only errorMessage changes; no code is sent.
                                viewModel.uiState.value = viewModel.uiState.value.copy(
                                    errorMessage = "Please wait " + secondsLeft + "s before requesting a new code"
                                )
                            } else {
                                viewModel.sendOtp()
                            }
                        },
                        { viewModel.resetToEmailEntry() },
                        { viewModel.verifyOtp() },
                        s.isLoading,
                        s.errorMessage,
                        s.otpSentAt,
                    )
                    // The authenticator code has nothing to resend; Back starts over.
                    AuthStep.SECOND_FACTOR -> LoginScreen(
                        s.email,
                        s.otpCode,
                        { viewModel.onOtpCodeChanged(it) },
                        null,
                        { viewModel.resetToEmailEntry() },
                        { viewModel.verifySecondFactor() },
                        s.isLoading,
                        s.errorMessage,
                        s.otpSentAt,
                    )
                    // These steps draw nothing in the box; for AUTHENTICATED, the effect above
                    // hands the address to onResult.
                    AuthStep.SIGNUP_CODE, AuthStep.AUTHENTICATED -> {}
                }
            }
        }
    }
}
