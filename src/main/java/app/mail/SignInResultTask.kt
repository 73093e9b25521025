package app.mail

import android.content.Intent
import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignIn

/**
 * Processes the result intent of a Google Sign-In.
 * Mode 0 handles the app-only sign-in, any other mode returns the signed-in account.
 */
class SignInResultTask(private val mode: Int, private val intent: Intent) {

    /**
     * For the app-only sign-in, returns the Google ID token together with the
     * account's e-mail and display name.
     */
    suspend operator fun invoke(): Result<Any> {

        // Mode 0 yields an AppSignInResult; any other mode yields the GoogleSignInAccount itself.
        if (mode == 0) {
            try {
                val task = GoogleSignIn.getSignedInAccountFromIntent(intent)
                // Reading result throws if the sign-in task did not succeed; the catch below turns
                // that into a failed Result.
                val account = task.result

                val idToken = account.idToken
                // A sign-in without an ID token counts as a failure.
                if (idToken.isNullOrEmpty()) {
                    Log.e("GmailAuthManager", "App sign-in succeeded but no ID token returned")
                    return Result.failure(Exception("No ID token returned from Google"))
                }

                account.email
                // A missing e-mail becomes an empty string, while the display name may stay null.
                return Result.success(
                    AppSignInResult(
                        idToken = idToken,
                        email = account.email ?: "",
                        displayName = account.displayName
                    )
                )
            } catch (e: Exception) {
                Log.e("GmailAuthManager", "App sign-in failed", e)
                return Result.failure(e)
            }
        }

        return try {
            val task = GoogleSignIn.getSignedInAccountFromIntent(intent)
            val account = task.result

            account.email
            Result.success(account)
        } catch (e: Exception) {
            Log.e("GmailAuthManager", "Sign-in failed", e)
            Result.failure(e)
        }
    }
}
