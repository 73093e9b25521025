/*
 * Bundles the context, auth storage and one OkHttpClient shared by requests built from this
 * configuration.
 */
package app.voice2

import android.content.Context
import auth.lock.AuthStorage
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Configuration for API client operations.
 */
class ApiClientConfig(
    val context: Context,
    val authTokenManager: AuthStorage
) {
    /**
     * Reads may wait up to 120 seconds, longer than the connect and write limits.
     */
    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()
}
