package app.di2

import android.content.Context
import com.google.gson.Gson
import com.ixrovio.raiemail.data.remote.AuthApiService
import com.ixrovio.raiemail.data.remote.BillingApiService
import com.ixrovio.raiemail.data.remote.RelayApiService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Authenticator
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The backend client: one OkHttp client and one Retrofit instance shared by the auth, billing and
 * relay services.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /** Key in the app's "settings" SharedPreferences that overrides the API base URL. */
    const val API_BASE_URL_KEY = "api_base_url"

    const val DEFAULT_API_BASE_URL = "https://backend.service.example/"

    /**
     * [authHeaderInterceptor] is the AuthHeaderInterceptor and [tokenAuthenticator] the
     * TokenAuthenticator, bound beside those classes.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        authHeaderInterceptor: Interceptor,
        tokenAuthenticator: Authenticator,
    ): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        // NONE keeps the interceptor from writing headers, tokens or bodies to the log.
        logging.level = HttpLoggingInterceptor.Level.NONE
        // A handshake with this host passes when the certificate chain has a key matching either
        // pin; other hosts are not pinned.
        val pinner = CertificatePinner.Builder()
            .add("backend.service.example", "sha256/G9LNNAql897egYsabashkzUCTEJkWBzgoEtk8X/678c=",
                "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=").build()
        // Application interceptors run in the order added: logging, then the auth header, then
        // retry. The authenticator is called when a response asks for authentication.
        val builder = OkHttpClient.Builder().certificatePinner(pinner)
            .addInterceptor(logging).addInterceptor(authHeaderInterceptor).addInterceptor(RetryInterceptor())
            .authenticator(tokenAuthenticator)
        val unit = TimeUnit.SECONDS
        // Connect and write give up after 30 seconds; a read may wait up to 120 seconds, as a
        // model reply (chat, chat/stream, summaries) can take that long to start.
        return builder.connectTimeout(30L, unit).readTimeout(120L, unit)
            .writeTimeout(30L, unit).retryOnConnectionFailure(true).build()
    }

    /**
     * The base URL is read once, when the client is first built; it must end in '/'.
     */
    @Provides
    @Singleton
    fun provideApiRetrofit(client: OkHttpClient, @ApplicationContext context: Context): Retrofit {
        val baseUrl = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
            .getString(API_BASE_URL_KEY, null) ?: DEFAULT_API_BASE_URL
        return Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
    }

    @Provides
    @Singleton
    fun provideAuthApiService(retrofit: Retrofit): AuthApiService =
        retrofit.create(AuthApiService::class.java)

    @Provides
    @Singleton
    fun provideBillingApiService(retrofit: Retrofit): BillingApiService =
        retrofit.create(BillingApiService::class.java)

    @Provides
    @Singleton
    fun provideRelayApiService(retrofit: Retrofit): RelayApiService =
        retrofit.create(RelayApiService::class.java)
}
