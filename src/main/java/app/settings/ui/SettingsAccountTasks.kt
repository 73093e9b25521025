package app.settings.ui

import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import kotlinx.coroutines.flow.update

/**
 * SettingsViewModel's Google sign-in status and backup notice, moved out of
 * app.vector.SimilaritySearchCoroutine; they wait on SettingsViewModel.
 */
class SettingsAccountTasks {
    // SettingsViewModel
    suspend fun settingsViewModel(model: SettingsViewModel) {
        val uiState = model.mutableUiState
        val app = model.application
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Scope("https://www.googleapis.com/auth/gmail.modify"))
                .build()

        val gsoWithIdToken =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .requestProfile()
                .build()

        val client = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(app, gso)
        val idTokenClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(app, gsoWithIdToken)

        // Check if user is already signed in
        val account = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(app)

        // Being connected needs both a signed-in account and a granted gmail.modify scope; an
        // account without that scope counts as not connected.
        val isSignedIn =
            account != null &&
                account.grantedScopes.contains(
                    Scope("https://www.googleapis.com/auth/gmail.modify"),
                )

        account?.email

        // Update state with sign-in status and email
        val currentAccount = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(app)
        // The email is shown even when the scope is missing, since it comes from the account
        // alone.
        uiState.update {
            it.copy(
                isExchangeConnected = isSignedIn,
                userEmail = currentAccount?.email,
            )
        }

        // Load counts from the local database for signed-in users
        if (isSignedIn) {
            // Counts are loaded only for connected users, and otherwise the existing counts in the
            // state are left as they were.
            val emailDao = model.database.emailDao()
            val contactCount = emailDao.countContacts()
            val totalMessages = emailDao.countMessages()

            uiState.update {
                it.copy(
                    contactCount = contactCount,
                    totalMessages = totalMessages,
                )
            }
        }
    }

    // SettingsViewModel
    suspend fun settingsViewModel(
        model: SettingsViewModel,
        message: String,
        messageCount: Int,
        conversationCount: Int,
    ) {
        val app = model.application
        android.widget.Toast.makeText(
            app,
            "Backup saved to Downloads/${message}\n${messageCount} messages from ${conversationCount} conversations",
            android.widget.Toast.LENGTH_LONG,
        ).show()
    }
}
