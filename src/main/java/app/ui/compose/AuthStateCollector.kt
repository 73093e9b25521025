package app.ui.compose

import com.ixrovio.raiemail.data.models.AuthState
import com.ixrovio.raiemail.ui.auth.AuthViewModel

class AuthStateCollector(
    val viewModel: AuthViewModel
) : xa.g_2 {
    /**
     * Any state other than Authenticated with a null profile is ignored here.
     */
    override suspend fun emit(value: Any?): Unit {
        // A value that is not an AuthState throws ClassCastException.
        val state = value as AuthState
        kotlin.jvm.internal.b0_2.a(state.javaClass).b()
        // Authenticated without a profile yet: let the view model follow up.
        if (state is AuthState.Authenticated && state.profile == null) {
            viewModel.loadLegalStatus()
        }
    }
}
