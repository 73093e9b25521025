package app.mail

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds two sign-in clients built on the same default options. One requests the gmail.modify scope
 * and the other requests an ID token with email and profile.
 */
class GmailSignInManager(val appContext: Context) {

    private val gmailSignInClient: GoogleSignInClient
    private val idSignInClient: GoogleSignInClient

    init {
        val gso = GoogleSignInOptions.Builder(
            GoogleSignInOptions.DEFAULT_SIGN_IN
        )
            .requestEmail()
            .requestScopes(Scope("https://www.googleapis.com/auth/gmail.modify"))
            .build()

        val idGso = GoogleSignInOptions.Builder(
            GoogleSignInOptions.DEFAULT_SIGN_IN
        )
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .requestProfile()
            .build()

        gmailSignInClient = GoogleSignIn.getClient(appContext, gso)
        idSignInClient = GoogleSignIn.getClient(appContext, idGso)
    }

    suspend fun signIn(): Intent {
        return withContext(Dispatchers.IO) {
            // Only the scoped client supplies the interactive sign-in intent, so accounts signed
            // in here are asked for gmail.modify.
            gmailSignInClient.signInIntent
        }
    }

    /**
     * Returns null when no account is signed in or the last account's email differs from the one
     * asked for, so another account's token is never returned.
     */
    suspend fun fetchAuthToken(email: String): String? {
        return withContext(Dispatchers.IO) {
            GoogleSignIn.getLastSignedInAccount(appContext)
                ?.takeIf { it.email == email }
                ?.idToken
        }
    }

    suspend fun signOut(): Task<Void> {
        return withContext(Dispatchers.IO) {
            idSignInClient.signOut()
        }
    }

    fun getLastSignedInAccount(): GoogleSignInAccount? {
        return GoogleSignIn.getLastSignedInAccount(appContext)
    }

    /**
     * getResult rethrows a failed sign-in as ApiException, and runCatching turns it into a failed
     * Result instead of throwing to the caller.
     */
    suspend fun handleSignInResult(data: Intent): Result<GoogleSignInAccount> {
        return withContext(Dispatchers.IO) {
            runCatching {
                GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            }
        }
    }

    suspend fun handleSilentSignInResult(data: Intent): Result<GoogleSignInAccount> {
        return withContext(Dispatchers.IO) {
            runCatching {
                GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            }
        }
    }

    fun hasGmailScope(): Boolean {
        val account = getLastSignedInAccount()
        // Scope equality compares the scope string, so this must match the requested scope text
        // exactly.
        val result = account != null && account.grantedScopes.contains(Scope("https://www.googleapis.com/auth/gmail.modify"))
        account?.email
        return result
    }
}
