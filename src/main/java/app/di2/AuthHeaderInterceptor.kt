package app.di2

import app.mail.SyncPreferences
import auth.lock.AuthStorage
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(
    private val session: AuthStorage,
    private val providerFlow: MutableStateFlow<String?>,
    private val providerResolver: SyncPreferences,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        // Requests go out without Authorization when no JWT is stored.
        val jwt = session.getJwtToken()
        if (jwt != null) {
            builder.header("Authorization", "Bearer $jwt")
        }
        builder.header("X-App-Id", "com.example.app")
        builder.header("X-Client-Source", "INBOX_ANDROID")
        // The API key header is sent only when a key has been saved.
        session.prefs.getString("api_key", null)?.let { key ->
            builder.header("X-API-Key", key)
        }
        // Falls back to the stored provider when none has been emitted yet.
        val p = providerFlow.value
            ?: runBlocking { providerResolver.aiTextProvider.first() }
        // When the flow holds null, runBlocking stalls this OkHttp thread until the stored
        // provider emits once.
        builder.header("X-AI-Provider", p)
        val path = request.url.encodedPath
        return chain.proceed(builder.build())
    }
}

/**
 * Binds the interceptor that NetworkModule's client adds. The provider flow starts empty, so each
 * request reads the stored provider until something fills it.
 */
@Module
@InstallIn(SingletonComponent::class)
object AuthHeaderInterceptorModule {

    @Provides
    @Singleton
    fun provideAuthHeaderInterceptor(
        authStorage: AuthStorage,
        syncPreferences: SyncPreferences,
    ): Interceptor = AuthHeaderInterceptor(authStorage, MutableStateFlow(null), syncPreferences)
}
