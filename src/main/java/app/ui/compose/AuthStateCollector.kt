package app.ui.compose

import com.ixrovio.raiemail.data.models.AuthState
import com.ixrovio.raiemail.ui.auth.AuthViewModel

class AuthStateCollector(
    val viewModel: AuthViewModel
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    /**
     * Any state other than Authenticated with a null profile is ignored here.
     */
    override suspend fun emit(value: Any?): Unit {
        // A value that is not an AuthState throws ClassCastException.
        val state = value as AuthState
        state::class.simpleName
        // Authenticated without a profile yet: let the view model follow up.
        if (state is AuthState.Authenticated && state.profile == null) {
            viewModel.loadLegalStatus()
        }
    }
}
