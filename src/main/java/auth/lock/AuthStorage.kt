package auth.lock

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.ixrovio.raiemail.data.models.RefreshTokenResponse
import com.ixrovio.raiemail.data.models.UserInfo
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AuthStorage @Inject constructor(@ApplicationContext context: Context) {
    private val gson = Gson()

    val prefs: SharedPreferences =
        EncryptedSharedPreferences.create(
            context,
            "rai_auth_prefs",
            MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

    /** The same store as [prefs]. */
    val preferences: SharedPreferences get() = prefs

    /** True while a JWT is stored; sign-out sets it to false. */
    val isLoggedIn: MutableStateFlow<Boolean> get() = loggedInState


    fun getJwtToken(): String? = prefs.getString("jwt_token", null)

    fun getUserInfo(): UserInfo? {
        val json = prefs.getString("user_info", null)
        return json?.let {
            // Malformed or incompatible stored JSON yields null instead of throwing.
            try {
                gson.fromJson(it, UserInfo::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }


    fun setApiKey(apiKey: String?) {
        // apply() writes in the background, and later reads see the new value right away.
        prefs.edit().putString("api_key", apiKey).apply()
    }

    fun setRefreshToken(token: String) {
        prefs.edit().putString("refresh_token", token).apply()
    }

    fun setJwtToken(token: String) {
        prefs.edit().putString("jwt_token", token).apply()
        // Only the JWT write flips the logged-in state; other setters leave it unchanged.
        loggedInState.value = true
    }

    fun saveUserInfo(user: UserInfo) {
        val json = gson.toJson(user)
        prefs.edit().putString("user_info", json).apply()
    }

    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    /**
     * Stores a refresh result: both tokens, and the user when the server sent one; a missing user
     * leaves the stored one in place.
     */
    fun saveTokens(tokens: RefreshTokenResponse) {
        setJwtToken(tokens.accessToken)
        setRefreshToken(tokens.refreshToken)
        tokens.user?.let { saveUserInfo(it) }
    }

    /**
     * Records the signed-in user's current token and, when given, the user; a null user keeps the
     * stored one.
     */
    fun setUserSnapshot(token: String, user: UserInfo?) {
        setJwtToken(token)
        user?.let { saveUserInfo(it) }
    }

    /**
     * Empties the whole store, credentials and anything else kept in it, but the database's key
     * (db_passphrase, which DatabaseModule keeps here): the encrypted database outlives a sign-out.
     */
    fun clearAll() {
        val databaseKey = prefs.getString("db_passphrase", null)
        val editor = prefs.edit().clear()
        if (databaseKey != null) editor.putString("db_passphrase", databaseKey)
        editor.apply()
        loggedInState.value = false
    }

    /** Removes the credentials: tokens, user and API key. */
    fun clearAuth() {
        prefs.edit()
            .remove("jwt_token")
            .remove("refresh_token")
            .remove("user_info")
            .remove("api_key")
            .apply()
        loggedInState.value = false
    }


    /**
     * Declared after prefs because initializers run in order; placing it above prefs would read
     * prefs before it exists.
     */
    private val loggedInState = MutableStateFlow(getJwtToken() != null)
}
