// Stands in for Google sign-in (play-services-auth's account picker) and Google's token service
// (GoogleAuthUtil): the picker answers with the account a test picks, with an ID token naming it,
// signed in as the real sign-in activity leaves it (the last signed-in account);
// GoogleAuthUtil.getToken, shadowed, issues that account an access token. Tests only (register
// ShadowGoogleAuthUtil in @Config(shadows)).
package google

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.Storage
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

object GoogleSignInStandIn {
    const val GMAIL_MODIFY = "https://www.googleapis.com/auth/gmail.modify"

    private val tokens = ConcurrentHashMap<String, String>()

    /** The access token issued to [email] (the same one until cleared). */
    fun tokenFor(email: String): String = tokens.getOrPut(email.lowercase()) { "ya29.standin-" + UUID.randomUUID() }

    /** The account a token was issued to, or null for a token never issued or cleared. */
    fun emailOf(token: String): String? = tokens.entries.firstOrNull { it.value == token }?.key

    fun clear(token: String) { tokens.entries.removeIf { it.value == token } }

    /**
     * Leaves the device as Google sign-in leaves it once the user picked [email]: the Google
     * account on the device, signed in to the app (the last signed-in account).
     */
    fun signIn(context: Context, email: String): GoogleSignInAccount {
        // The device's accounts: each context (an activity's too) has its own AccountManager here, the app's is the one the app reads.
        shadowOf(AccountManager.get(context.applicationContext)).addAccount(Account(email, "com.google"))
        val account = GoogleSignInAccount.fromAccountAndScopes(Account(email, "com.google"), Scope(GMAIL_MODIFY))
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestScopes(Scope(GMAIL_MODIFY)).build()
        Storage.getInstance(context).saveDefaultGoogleSignInAccount(account, options)
        return account
    }

    /**
     * [account] as the picker returns it to a client that asked for an ID token: the token is an
     * unsigned JWT whose claims name the account (its signature cannot be made or checked here).
     */
    private fun withIdToken(account: GoogleSignInAccount): GoogleSignInAccount {
        val claims = java.util.Base64.getUrlEncoder().withoutPadding()
            .encodeToString("{\"email\":\"${account.email}\"}".toByteArray())
        // The one full constructor (version, id, ID token, email, display name, photo, server auth
        // code, expiry in seconds, obfuscated id, scopes, given and family name) is not public.
        val full = GoogleSignInAccount::class.java.declaredConstructors.single { it.parameterCount == 12 }
        full.isAccessible = true
        return full.newInstance(
            3, account.id, "e30.$claims.", account.email, account.displayName, null, null,
            System.currentTimeMillis() / 1000 + 3600, account.email, ArrayList(account.grantedScopes), null, null,
        ) as GoogleSignInAccount
    }

    /** Answers the sign-in screen [activity] opened last: the user picks the Google account [email]. */
    fun pick(activity: Activity, email: String) {
        // Permission requests the activity made are passed over.
        val started = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .firstOrNull { it.intent.action != PackageManager.ACTION_REQUEST_PERMISSIONS } ?: error("No Google sign-in was opened")
        val account = withIdToken(signIn(activity, email))
        val data = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, data)
    }
}

@Implements(GoogleAuthUtil::class)
class ShadowGoogleAuthUtil {
    companion object {
        @JvmStatic @Implementation
        fun getToken(context: Context, account: Account, scope: String): String = GoogleSignInStandIn.tokenFor(account.name)

        @JvmStatic @Implementation
        fun getToken(context: Context, account: Account, scope: String, extras: Bundle?): String = GoogleSignInStandIn.tokenFor(account.name)

        /** The account named by its e-mail, as the Google API client's credential asks. */
        @JvmStatic @Implementation
        fun getToken(context: Context, accountName: String, scope: String): String = GoogleSignInStandIn.tokenFor(accountName)

        @JvmStatic @Implementation
        fun clearToken(context: Context, token: String) = GoogleSignInStandIn.clear(token)
    }
}
