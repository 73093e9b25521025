package app.mail

import android.accounts.AccountManager
import android.util.Log
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.gmail.Gmail
import com.google.api.services.gmail.GmailScopes
import kotlinx.coroutines.CoroutineScope

/**
 * Creates a Gmail API client for the device's Google account matching [email],
 * or returns null when no such account exists or the client can't be built.
 */
internal class GmailServiceCoroutine(
    private val repository: GmailSignInManager,
    private val email: String,
) : suspend (CoroutineScope) -> Gmail? {

    override suspend fun invoke(scope: CoroutineScope): Gmail? {
        val context = repository.appContext
        return try {
            val accounts = AccountManager.get(context)
                .getAccountsByType("com.google")

            // The first account whose name contains email as a substring wins, not only an exact
            // match.
            val target = accounts.firstOrNull { it.name.contains(email) }
            if (target == null) {
                Log.w("GmailAuthManager", "Account not found for email: $email")
                return null
            }

            // The credential asks only for GMAIL_MODIFY, and every request from the built client
            // uses it.
            val credential = GoogleAccountCredential.usingOAuth2(
                context, listOf(GmailScopes.GMAIL_MODIFY)
            )
            credential.setSelectedAccount(target)

            // Building the client sends nothing. Tokens are fetched when a request executes.
            Gmail.Builder(
                NetHttpTransport(),
                GsonFactory.getDefaultInstance(),
                credential
            )
                .setApplicationName("RAI Inbox")
                .setRootUrl(gmailRootUrl(context))
                .build()
        } catch (e: Exception) {
            // Any error gives null, the same as a missing account, so callers can't tell the two
            // apart.
            Log.e("GmailAuthManager", "Failed to create Gmail service for $email", e)
            null
        }
    }
}

/** The Gmail API's root URL: the setting `gmail_root_url` when set, else the client's own. */
internal fun gmailRootUrl(context: android.content.Context): String =
    context.getSharedPreferences("settings", android.content.Context.MODE_PRIVATE)
        .getString("gmail_root_url", null) ?: Gmail.DEFAULT_ROOT_URL
