/*
 * Runs one of four suspend jobs for the auth screen, chosen by caseIndex and bound to one email
 * address. The jobs are: look up a stored account, delete a saved login row, insert a saved login
 * row, or send a one-time code. Results are written into the view model's mutable state rather
 * than returned, and the scope parameter is never read.
 */
package app.ui.compose

import android.util.Log
import com.ixrovio.raiemail.data.local.entity.SavedLoginAccountEntity
import com.ixrovio.raiemail.ui.auth.AuthViewModel
import kotlinx.coroutines.CoroutineScope

class AuthAccountCoroutine(
    private val viewModel: AuthViewModel,
    private val email: String,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> {
                val existing = viewModel.emailAccountRepository.getAccount(email)
                // Only an address with no stored account seeds pendingName; an existing account
                // leaves it untouched.
                if (existing == null) {
                    viewModel.pendingName.value = email
                }
            }
            1 -> {
                viewModel.savedLoginAccountDao.delete(email)
            }
            2 -> {
                // The address is lowercased before it is stored, and the current wall-clock time
                // in milliseconds is stored with it.
                viewModel.savedLoginAccountDao.insert(
                    SavedLoginAccountEntity(
                        email.lowercase(),
                        System.currentTimeMillis()
                    )
                )
            }
            else -> {
                // Any caseIndex outside 0..2 sends the code. Loading is switched on and the
                // previous error is cleared before the request starts.
                viewModel.uiState.value = viewModel.uiState.value.copy(isLoading = true, errorMessage = null)
                val response = viewModel.authRepository.sendOtp(email)
                val error = response.exceptionOrNull()
                // On success the entered code is reset to empty, the step moves to OTP entry and
                // otpSentAt is recorded. On failure only loading and the error message change, so
                // the step stays where it was.
                if (error == null) {
                    viewModel.uiState.value = viewModel.uiState.value.copy(
                        isLoading = false,
                        otpCode = "",
                        currentStep = AuthStep.OTP_ENTRY,
                        otpSentAt = System.currentTimeMillis()
                    )
                } else {
                    Log.e("AuthViewModel", "sendOtp FAILED: ${error.message}", error)
                    viewModel.uiState.value = viewModel.uiState.value.copy(
                        isLoading = false,
                        errorMessage = error.message
                    )
                }
            }
        }
    }
}
