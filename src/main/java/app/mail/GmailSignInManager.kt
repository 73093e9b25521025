package app.mail

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Tasks
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.gmail.Gmail
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Holds two sign-in clients built on the same default options. One requests the gmail.modify scope
 * and the other requests an ID token with email and profile.
 */
@Singleton
class GmailSignInManager @Inject constructor(@ApplicationContext val appContext: Context) {

    /** The application context, under the name most callers use. */
    val context: Context get() = appContext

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

    /** The Gmail client of the last signed-in account, or null when none is signed in. */
    suspend fun signIn(): Gmail? = getGmailService()

    /** The Gmail client of the device's Google account [email], or null when it can't be had. */
    suspend fun fetchAuthToken(email: String): Gmail? = getGmailServiceForAccount(email)

    suspend fun getSignInIntent(): Intent {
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
    suspend fun fetchIdToken(email: String): String? {
        return withContext(Dispatchers.IO) {
            GoogleSignIn.getLastSignedInAccount(appContext)
                ?.takeIf { it.email == email }
                ?.idToken
        }
    }

    /**
     * Signs out of the app's ID-token client. The outcome is only logged, so the caller cannot
     * tell success from failure.
     */
    suspend fun signOut() {
        withContext(Dispatchers.IO) {
            try {
                // Tasks.await blocks until sign-out finishes and throws if called on the main
                // thread, so this runs on the IO dispatcher.
                Tasks.await(idSignInClient.signOut())
                Log.d("GmailAuthManager", "App sign out successful")
            } catch (e: Exception) {
                Log.e("GmailAuthManager", "Error during app sign out", e)
            }
        }
    }

    /**
     * Signs the Gmail client out, then returns its sign-in intent, so the account chooser comes
     * up for adding another account.
     */
    suspend fun getMultiAccountSignInIntent(): Intent {
        return withContext(Dispatchers.IO) {
            try {
                // A failed sign-out is only logged; the sign-in intent is still returned.
                Tasks.await(gmailSignInClient.signOut())
            } catch (e: Exception) {
                Log.w("GmailAuthManager", "Sign out before multi-account sign-in failed (may be expected)", e)
            }
            gmailSignInClient.signInIntent
        }
    }

    /**
     * Revokes the Gmail client's access and signs it out. With no signed-in account nothing is
     * signed out or revoked.
     */
    suspend fun disconnectAllAccounts() {
        withContext(Dispatchers.IO) {
            if (GoogleSignIn.getLastSignedInAccount(appContext) != null) {
                try {
                    // revokeAccess needs the signed-in account, so it runs before signOut clears
                    // it. A revokeAccess failure skips signOut and is only logged.
                    Tasks.await(gmailSignInClient.revokeAccess())
                    Tasks.await(gmailSignInClient.signOut())
                } catch (e: Exception) {
                    Log.e("GmailAuthManager", "Error signing out", e)
                }
            }
        }
    }

    /**
     * Revokes the app's Gmail access for the device's Google account [email] and clears its cached
     * token; true only when the revoke request succeeded.
     */
    fun removeAccount(email: String): Boolean {
        val context = appContext
        try {
            // The account name is matched case-insensitively against the given address.
            // The first match wins.
            val accounts = AccountManager.get(context).getAccountsByType("com.google")
            var account: Account? = null
            for (candidate in accounts) {
                if (candidate.name.equals(email, ignoreCase = true)) {
                    account = candidate
                    break
                }
            }
            if (account == null) {
                Log.w("GmailAuthManager", "No Google account on the device for " + email + "; nothing to revoke")
                return false
            }
            // If getToken throws, the catch below returns false and no local token is
            // cleared.
            val token = GoogleAuthUtil.getToken(
                context, account, "oauth2:https://www.googleapis.com/auth/gmail.modify"
            )
            val okHttpClient = OkHttpClient()
            val request = Request.Builder().url("https://oauth2.googleapis.com/revoke").post(
                FormBody.Builder().add("token", token).build()
            ).build()
            // A network failure still clears the local token, but reports failure.
            val successful = try {
                okHttpClient.newCall(request).execute().use { response ->
                    response.isSuccessful
                }
            } catch (e: IOException) {
                false
            }
            // This runs whether or not the revoke POST succeeded.
            GoogleAuthUtil.clearToken(context, token)
            return successful
        } catch (e4: java.lang.Exception) {
            Log.e("GmailAuthManager", "Failed to revoke access for " + email, e4)
            return false
        }
    }

    /** An OAuth access token with the gmail.modify scope for the last signed-in account, or null. */
    suspend fun getValidAccessToken(): String? = withContext(Dispatchers.IO) {
        val account = getLastSignedInAccount()?.account ?: return@withContext null
        try {
            GoogleAuthUtil.getToken(appContext, account, "oauth2:https://www.googleapis.com/auth/gmail.modify")
        } catch (e: Exception) {
            Log.e("GmailAuthManager", "Failed to get an access token", e)
            null
        }
    }

    /** Builds a Gmail client for the last signed-in Google account, or returns null. */
    suspend fun getGmailService(): Gmail? {
        return withContext(Dispatchers.IO) {
            try {
                val account = GoogleSignIn.getLastSignedInAccount(appContext)
                if (account == null) {
                    Log.w("GmailAuthManager", "No signed-in account found")
                    return@withContext null
                }
                // The credential carries just the gmail.modify scope. The signed-in account is set
                // on it before the client is built.
                val credential = GoogleAccountCredential.usingOAuth2(appContext, listOf("https://www.googleapis.com/auth/gmail.modify"))
                credential.setSelectedAccount(account.account)
                Gmail.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(), credential)
                    .setApplicationName("RAI Inbox")
                    .setRootUrl(gmailRootUrl(appContext))
                    .build()
            } catch (e: Exception) {
                Log.e("GmailAuthManager", "Failed to create Gmail service", e)
                null
            }
        }
    }

    /** The Gmail client of the device's Google account [accountName]; see [getGmailServiceForAccount]. */
    suspend fun getGmailService(accountName: String): Gmail? = getGmailServiceForAccount(accountName)

    /**
     * Builds a Gmail client for the device's Google account matching [email], or returns null
     * when no such account exists or the client can't be built.
     */
    suspend fun getGmailServiceForAccount(email: String): Gmail? =
        withContext(Dispatchers.IO, GmailServiceCoroutine(this, email))

    fun getLastSignedInAccount(): GoogleSignInAccount? {
        return GoogleSignIn.getLastSignedInAccount(appContext)
    }

    /** Whether a Google account is signed in to the app. */
    fun isSignedIn(): Boolean = getLastSignedInAccount() != null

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
