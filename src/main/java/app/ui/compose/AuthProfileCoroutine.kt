/*
 * Runs one of two suspend jobs on the auth view model. Case 0 collects authStatus into an
 * AuthStateCollector; any other case loads the profile and stores it only on success.
 */
package app.ui.compose

import com.ixrovio.raiemail.ui.auth.AuthViewModel
import kotlinx.coroutines.CoroutineScope

class AuthProfileCoroutine(
    private val viewModel: AuthViewModel,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> viewModel.authStatus.collect(AuthStateCollector(viewModel))
            else -> viewModel.authRepository.loadProfile().onSuccess { profile ->
                viewModel.profileState.value = profile
            }
        }
    }
}
