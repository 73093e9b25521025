/*
 * Recovers from an authentication challenge by exchanging the stored refresh token for new tokens
 * and replaying the request once. OkHttp calls authenticate with the challenged response;
 * returning null hands that response back to the caller unchanged. A refresh posts to the refresh
 * endpoint through its own plain client, saves the tokens, and returns a copy of the request
 * carrying the new bearer token and a retry marker. The sign-out generation is read before the
 * call and checked again after it, so tokens from a refresh that overlapped a sign-out are
 * dropped.
 */
package app.di2

import android.util.Log
import app.flow.tracker.GenerationGuard
import auth.lock.AuthStorage
import com.ixrovio.raiemail.data.models.RefreshTokenRequest
import com.ixrovio.raiemail.data.models.RefreshTokenResponse
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.Authenticator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator(
    private val session: AuthStorage,
    private val clock: GenerationGuard,
) : Authenticator {

    private val gson = Gson()
    /**
     * Created on first refresh; a bare OkHttpClient has no authenticator of its own, so a rejected
     * refresh call cannot re-enter this method.
     */
    private val httpClient = lazy { OkHttpClient() }

    override fun authenticate(route: Route?, response: Response): Request? {
        // The marker is added only by this method, so a request rejected even after one refresh is
        // given up instead of looping.
        if (response.request.header("X-Retry-Count") != null) {
            Log.w("TokenAuthenticator", "Already retried, giving up")
            return null
        }

        // Auth calls such as login return their challenge untouched.
        if (response.request.url.encodedPath.contains("/auth/")) {
            return null
        }

        val refreshToken = session.prefs.getString("refresh_token", null)
        if (refreshToken == null) {
            Log.w("TokenAuthenticator", "No refresh token available")
            return null
        }

        // For example, generation 4 here and 5 after the refresh returns means a sign-out happened
        // in between.
        val generationAtStart = clock.generation

        return try {
            val request = Request.Builder()
                .url("https://api.example/auth/refresh")
                .post(
                    gson.toJson(RefreshTokenRequest(refreshToken))
                        .toRequestBody("application/json".toMediaType())
                )
                .build()

            val refreshResponse = httpClient.value.newCall(request).execute()

            if (refreshResponse.isSuccessful) {
                // Reading the body as a string also closes it.
                val body = refreshResponse.body?.string()
                val tokens = gson.fromJson(body, RefreshTokenResponse::class.java)

                // Stores the new tokens unless a sign-out happened while refreshing.
                val applied = kotlinx.coroutines.runBlocking {
                    if (clock.generation != generationAtStart) {
                        null
                    } else {
                        session.saveTokens(tokens)
                        true
                    }
                }

                if (applied == null) {
                    Log.w("TokenAuthenticator", "Signed out during token refresh, not retrying")
                    return null
                }

                // Overwrites the old Authorization header set by the request interceptor.
                response.request.newBuilder()
                    .header("Authorization", "Bearer ${tokens.accessToken}")
                    .header("X-Retry-Count", "1")
                    .build()
            } else {
                Log.e("TokenAuthenticator", "Token refresh failed: ${refreshResponse.code}")
                // Closed here because its body is never read on this path.
                refreshResponse.close()
                null
            }
        } catch (e: Exception) {
            // Network and parse errors end the same way as a failed refresh: the original response
            // is returned.
            Log.e("TokenAuthenticator", "Token refresh error", e)
            null
        }
    }
}

/**
 * Binds the authenticator that NetworkModule's client uses.
 */
@Module
@InstallIn(SingletonComponent::class)
object TokenAuthenticatorModule {

    @Provides
    @Singleton
    fun provideTokenAuthenticator(
        authStorage: AuthStorage,
        generationGuard: GenerationGuard,
    ): Authenticator = TokenAuthenticator(authStorage, generationGuard)
}
