/*
 * Builds each application dependency on demand. One provider object exists per id, and get()
 * switches on that id to construct the matching object, taking that object's own dependencies from
 * other providers held by the component. Because those calls can themselves construct further
 * objects, one request can build a large part of the graph; AuthRepository, for example, pulls in
 * the database, the API service, the vector store and more. Case 6 is the heaviest path: it
 * ensures a database passphrase exists, converts a plaintext database file to SQLCipher, then
 * configures Room with the migration chain. Cases 22 and 23 assemble the Retrofit instance and the
 * pinned HTTP client that the API-service cases share.
 */
package app.di

import android.content.Intent
import android.util.Base64
import android.util.Log
import androidx.room.MultiInstanceInvalidationService
import ai.tools.ToolRouter
import app.billing.PurchaseStore
import app.data.dao.checkProvidesNotNull
import app.drafting.BrowserController
import app.drafting.ConnectivityMonitor
import app.drafting.ContextBuilder
import app.drafting.EmailClassificationService
import app.drafting.EmailClassifier
import app.drafting.EmailDraftingService
import app.drafting.EmailEmbeddingIndexer
import app.drafting.EventChannelHolder
import app.drafting.EwsDiscoveryClient
import app.drafting.HtmlEmailService
import app.drafting.LocalLlmService
import app.drafting.MailSyncHelper
import app.drafting.MimeEmailSender
import app.drafting.ModelStore
import app.drafting.PendingEmailManager
import app.drafting.RelayStateHolder
import app.drafting.UnsubscribeService
import app.drafting.VoiceIntentProcessor
import app.di2.AuthHeaderInterceptor
import app.di2.RetryInterceptor
import app.di2.TokenAuthenticator
import app.flow.tracker.GenerationGuard
import app.inbox.SuspendTasks
import app.mail.AccountRepository
import app.mail.AuthRepository
import app.mail.BillingRepository
import app.mail.ChatRepository
import app.mail.ContextHolder
import app.mail.ConversationRepository
import app.mail.ExchangeAutodiscover
import app.mail.GmailRepository
import app.mail.GmailSignInManager
import app.mail.ImapRepository
import app.mail.OnboardingPrefs
import app.mail.NorviNoRepository
import app.mail.SpamRepository
import app.mail.SyncPreferences
import app.sensor.HardwareAttestation
import app.sensor.LivenessProver
import app.sensor.SensorCollector
import app.vector.SchemaMigration
import app.vector.VectorEmailDatabase
import app.vector.VectorStore
import app.voice2.DeviceInfoCollector
import auth.lock.AppLockRepository
import auth.lock.AuthStorage
import auth.lock.BiometricAvailabilityChecker
import auth.lock.DatabaseFiles
import auth.lock.KeystoreCipher
import com.ixrovio.raiemail.data.local.RAIDatabase
import com.ixrovio.raiemail.data.remote.AuthApiService
import com.ixrovio.raiemail.data.remote.BillingApiService
import com.ixrovio.raiemail.data.remote.RelayApiService
import com.google.gson.Gson
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import java.io.File
import java.io.FileInputStream
import java.security.SecureRandom
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit
import k9.Lazy
import l9.DoubleCheck
import l9.Provider
import maintenance.DatabaseMaintenance
import net.zetetic.database.sqlcipher.SQLiteDatabase
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory
import okhttp3.CertificatePinner
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import sc.Retrofit
import tc.GsonConverterFactory

/** Switch-based provider: builds the dependency selected by [id]. */
class DependencyProvider(
    val component: ApplicationComponentImpl,
    val id: Int
) : Provider<Any> {

    /**
     * Each call runs the construction for id again, and this method keeps no result of its own.
     * Any id outside 0 to 65 falls through to the AssertionError branch.
     */
    override fun get(): Any = when (id) {
        // The AuthStorage passed here comes from the component, so getting SyncPreferences can
        // also construct AuthStorage.
        0 -> SyncPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule), component.authStorageProvider.get())
        1 -> AuthStorage(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule))
        2 -> OnboardingPrefs(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule))
        3 -> GmailRepository(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule), component.gmailSignInManagerProvider.get(), component.emailDaoProvider.get(), component.sentEmailDaoProvider.get(), component.emailEmbeddingIndexerProvider.get(), component.generationGuardProvider.get(), component.spamRepositoryProvider.get(), component.preGeneratedContentDaoProvider.get(), component.syncPreferencesProvider.get())
        4 -> GmailSignInManager(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule))
        // Each DAO case asks the database from appDatabaseProvider for one DAO and passes the
        // result through checkProvidesNotNull before returning it. The same pattern is used at
        // cases 7, 13, 14, 15, 19, 34, 42, 47, 49, 59 and 60.
        5 -> component.appDatabaseProvider.get().emailDao().also { checkProvidesNotNull(it) }
        // Encrypts a pre-existing plaintext database in place with SQLCipher before Room opens it;
        // if that fails, the plaintext cache is wiped so it gets re-synced.
        6 -> {
            val ctx = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)
            val auth = component.authStorageProvider.get()
            // The first two arguments of these SchemaMigration objects step by one from 6 up to
            // 17. RAIDatabase supplies the migrations from 17 to 28, so the chain handed to the
            // builder has no gap between 6 and 28.
            val m6 = SchemaMigration(6, 7, 18)
            val m7 = SchemaMigration(7, 8, 19)
            val m8 = SchemaMigration(8, 9, 20)
            val m9 = SchemaMigration(9, 10, 21)
            val m10 = SchemaMigration(10, 11, 11)
            val m11 = SchemaMigration(11, 12, 12)
            val m12 = SchemaMigration(12, 13, 13)
            val m13 = SchemaMigration(13, 14, 14)
            val m14 = SchemaMigration(14, 15, 15)
            val m15 = SchemaMigration(15, 16, 16)
            val m16 = SchemaMigration(16, 17, 17)

            // The native library has to be loaded before the SQLiteDatabase call and the
            // SupportOpenHelperFactory below. Both rely on native SQLCipher code.
            System.loadLibrary("sqlcipher")

            // The passphrase is kept in the AuthStorage preferences under "db_passphrase", so
            // every later start reuses the same key.
            val keyPrefs = auth.preferences
            val existingPass = keyPrefs.getString("db_passphrase", null)
            val passphrase = if (existingPass != null) {
                existingPass
            } else {
                // 32 random bytes encode under Base64.NO_WRAP to 44 characters (11 groups of 4).
                // That 44-character text, not the raw bytes, is the passphrase used from here on.
                val rawKey = ByteArray(32).also { SecureRandom().nextBytes(it) }
                val b64 = Base64.encodeToString(rawKey, Base64.NO_WRAP)
                // apply() writes asynchronously. The in-memory preferences already hold the value,
                // so reads later in this process see it.
                keyPrefs.edit().putString("db_passphrase", b64).apply()
                b64
            }

            // This is the same file name that Room opens below, so the conversion acts on exactly
            // the file the app will use.
            val plainDbFile = ctx.getDatabasePath("rai_database")

            if (plainDbFile.exists()) {
                val header = DatabaseFiles.SQLITE_HEADER
                // Only a file whose first 16 bytes equal DatabaseFiles.SQLITE_HEADER counts as
                // plaintext. A read shorter than 16 bytes or an exception yields false, so the
                // file is left untouched and Room opens it with the passphrase.
                val isPlaintext = try {
                    FileInputStream(plainDbFile).use { fis ->
                        val buf = ByteArray(16)
                        fis.read(buf) == 16 && Arrays.equals(buf, header)
                    }
                } catch (e: Exception) { Log.e("DbEncryptionMigrator", "Could not read database header", e); false }

                if (isPlaintext) {
                    // The temporary file sits in the same directory as the database, so renameTo
                    // below only moves it within that directory.
                    val tempDbFile = File(plainDbFile.parent, "rai_database.sqlcipher_tmp")
                    // A leftover file from an earlier interrupted attempt is removed so the export
                    // starts from an empty file.
                    if (tempDbFile.exists()) tempDbFile.delete()
                    try {
                        // 0x10000000: CREATE_IF_NECESSARY
                        val plainDb = SQLiteDatabase.X(
                            268435456, plainDbFile.absolutePath, null, null, null, ByteArray(0)
                        )
                        // The plaintext handle is closed in the finally block whether or not an
                        // export statement throws. The file is only deleted after it has been
                        // closed.
                        try {
                            val schemaVersion = plainDb.N()
                            val tempPath = tempDbFile.absolutePath
                            // Single quotes are doubled so the path and key stay valid SQL string
                            // literals. For example, a directory named O'Hara becomes O''Hara
                            // inside the quotes.
                            plainDb.i0("ATTACH DATABASE '${tempPath.replace("'", "''")}' AS encrypted KEY '${passphrase.replace("'", "''")}'")
                            plainDb.i0("SELECT sqlcipher_export('encrypted')")
                            // The schema version read from the plaintext file is written into the
                            // encrypted copy. The migration chain then starts from the file's real
                            // version instead of from zero.
                            plainDb.i0("PRAGMA encrypted.user_version = $schemaVersion")
                            plainDb.i0("DETACH DATABASE encrypted")
                        } finally { plainDb.c() }

                        // The steps run in a fixed order: delete the plaintext file, then its
                        // sidecar files, then rename the encrypted copy into its place. A failure
                        // at either check throws and goes to the catch block below.
                        val deleted = plainDbFile.delete()
                        if (!deleted) throw IllegalStateException("Could not delete plaintext database after export")
                        DatabaseFiles.deleteSidecarFiles(plainDbFile)

                        // After the rename, the encrypted file carries the name Room opens, so the
                        // rest of this case treats it like any other existing database.
                        val moved = tempDbFile.renameTo(plainDbFile)
                        if (!moved) throw IllegalStateException("Could not move encrypted database into place")
                    } catch (e: Exception) {
                        // Any failure in the conversion, including a failed delete or rename,
                        // leaves neither the plaintext file nor the temporary copy behind. Room
                        // then creates an empty database with the passphrase, and the local data
                        // is lost.
                        Log.e("DbEncryptionMigrator", "Database encryption migration failed \u2014 wiping plaintext cache, forcing re-sync", e)
                        if (tempDbFile.exists()) tempDbFile.delete()
                        plainDbFile.delete()
                        DatabaseFiles.deleteSidecarFiles(plainDbFile)
                    }
                }
            }

            // The flag is set on every path: after a successful conversion, after a wipe, and when
            // no file existed at all.
            keyPrefs.edit().putBoolean("db_sqlcipher_migrated", true).apply()

            // These bytes come from the same Base64 text used as the KEY in the ATTACH statement
            // above, so the exported file opens with this factory.
            val passphraseBytes = passphrase.toByteArray()
            val helperFactory = SupportOpenHelperFactory(passphraseBytes)
            val builder = y4.d_2.b(ctx, RAIDatabase::class.java, "rai_database")
            builder.i = helperFactory
            // The migrations are registered as one continuous chain from version 6 through 28.
            // Removing any step would leave a version that this builder has no path out of.
            builder.a(
                m6, m7, m8, m9, m10, m11, m12, m13, m14, m15, m16,
                RAIDatabase.MIGRATION_17_18, RAIDatabase.MIGRATION_18_19, RAIDatabase.MIGRATION_19_20,
                RAIDatabase.MIGRATION_20_21, RAIDatabase.MIGRATION_21_22, RAIDatabase.MIGRATION_22_23,
                RAIDatabase.MIGRATION_23_24, RAIDatabase.MIGRATION_24_25, RAIDatabase.MIGRATION_25_26,
                RAIDatabase.MIGRATION_26_27, RAIDatabase.MIGRATION_27_28
            )
            builder.m = true
            builder.n = true
            // The invalidation-service intent is only created when builder.c is non-null;
            // otherwise null is stored.
            builder.l = if (builder.c != null) Intent(builder.a, MultiInstanceInvalidationService::class.java) else null
            // The object returned by builder.b() is the value handed out for id 6.
            builder.b()
        }
        7 -> component.appDatabaseProvider.get().sentEmailDao().also { checkProvidesNotNull(it) }
        // The indexer receives the database, the vector store and the GenerationGuard instance,
        // which several other constructors in this switch also receive.
        8 -> EmailEmbeddingIndexer(component.mailSyncHelperProvider.get(), component.vectorEmailDatabaseProvider.get(), component.appDatabaseProvider.get(), component.generationGuardProvider.get())
        9 -> MailSyncHelper(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule))
        10 -> VectorEmailDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule))
        11 -> GenerationGuard()
        12 -> SpamRepository(component.spamBlockedDomainDaoProvider.get(), component.spamDomainDaoProvider.get(), component.emailDaoProvider.get())
        13 -> component.appDatabaseProvider.get().spamBlockedDomainDao().also { checkProvidesNotNull(it) }
        14 -> component.appDatabaseProvider.get().spamDomainDao().also { checkProvidesNotNull(it) }
        15 -> component.appDatabaseProvider.get().preGeneratedContentDao().also { checkProvidesNotNull(it) }
        16 -> LocalLlmService(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule), component.modelStoreProvider.get())
        17 -> ModelStore(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule))
        18 -> AccountRepository(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule), component.emailAccountDaoProvider.get(), component.emailDaoProvider.get(), component.gmailSignInManagerProvider.get())
        19 -> component.appDatabaseProvider.get().emailAccountDao().also { checkProvidesNotNull(it) }
        20 -> AuthRepository(component.authApiServiceProvider.get(), component.authStorageProvider.get(), component.deviceInfoCollectorProvider.get(), component.appDatabaseProvider.get(), component.gmailSignInManagerProvider.get(), component.connectivityMonitorProvider.get(), component.providesVectorStoreProvider.get(), component.vectorEmailDatabaseProvider.get(), component.syncPreferencesProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule), component.contextHolderProvider.get(), component.generationGuardProvider.get())
        // The auth, billing and relay services (cases 21, 41, 46) are all created from the single
        // Retrofit instance that provideApiRetrofitProvider returns.
        21 -> component.provideApiRetrofitProvider.get().create(AuthApiService::class.java)
        22 -> {
            val client = component.provideOkHttpClientProvider.get()
            val platform = sc.o0_2.b
            val converterFactories = ArrayList<Any>()
            val callAdapterFactories = ArrayList<sc.d_2>()
            val url = "https://backend.service.example/".toHttpUrl()
            Objects.requireNonNull(url, "baseUrl == null")
            val segments = url.pathSegments
            // The base URL must end in a slash, so its last path segment must be empty. A URL
            // ending in "/" passes, while one ending in "/api" has "api" as its last segment and
            // throws.
            if ("" != segments[segments.size - 1]) {
                throw IllegalArgumentException("baseUrl must end in /: $url")
            }
            // Gson is used with its default settings, so JSON field names follow the Kotlin
            // property names unless the model classes say otherwise.
            val gson = Gson()
            converterFactories.add(GsonConverterFactory(gson))
            val executor = platform.a()
            val allCallAdapterFactories = ArrayList(callAdapterFactories)
            allCallAdapterFactories.addAll(Arrays.asList(sc.j_2.a, sc.n(executor)))
            // Converter order is fixed: the built-in entry first, then Gson, then sc.b0_2.a.
            // Retrofit tries converters in list order, so this order decides which one handles a
            // type.
            val allConverterFactories = ArrayList<Any>(converterFactories.size + 2)
            val builtInConverters = sc.b_2()
            builtInConverters.a = true
            allConverterFactories.add(builtInConverters)
            allConverterFactories.addAll(converterFactories)
            allConverterFactories.addAll(Collections.singletonList(sc.b0_2.a))
            // Both lists are wrapped as unmodifiable before being passed in, so nothing after
            // construction can add or reorder factories.
            Retrofit(client, url, Collections.unmodifiableList(allConverterFactories), Collections.unmodifiableList(allCallAdapterFactories), executor)
        }
        23 -> {
            val apiKeyInterceptor = component.authHeaderInterceptorProvider.get()
            val tokenAuthenticator = component.tokenAuthenticatorProvider.get()
            val logging = HttpLoggingInterceptor()
            // The logging interceptor is installed but set to NONE, so it records no requests or
            // bodies.
            logging.level = HttpLoggingInterceptor.Level.NONE
            // Connections to the backend host succeed only if the certificate chain contains a
            // public key matching one of these two pins. Having two pins lets either key be used
            // without failing every request.
            val pinner = CertificatePinner.Builder()
                .add("backend.service.example", "sha256/G9LNNAql897egYsabashkzUCTEJkWBzgoEtk8X/678c=",
                    "sha256/++MBgDH5WGvL9Bcn5Be30cRcL0f5O+NyoXuWtQdX1aI=").build()
            // Interceptors run in the order they are added: logging, then the auth header, then
            // RetryInterceptor. TokenAuthenticator is consulted when a response asks for
            // authentication.
            val builder = OkHttpClient.Builder().certificatePinner(pinner)
                .addInterceptor(logging).addInterceptor(apiKeyInterceptor).addInterceptor(RetryInterceptor())
                .authenticator(tokenAuthenticator)
            val unit = TimeUnit.SECONDS
            // Connect and write give up after 30 seconds; a read may wait up to 120 seconds, as a
            // model reply (chat, chat/stream, summaries) can take that long to start.
            val client = builder.connectTimeout(30L, unit).readTimeout(120L, unit)
                .writeTimeout(30L, unit).retryOnConnectionFailure(true).build()
            // The client passes through checkProvidesNotNull, the same check applied to the DAO
            // cases.
            checkProvidesNotNull(client)
            client
        }
        24 -> {
            val authStorage = component.authStorageProvider.get()
            val syncPreferences = component.syncPreferencesProvider.get()
            // The same value from xa.y_2.b(null) goes both to the SuspendTasks started below and
            // to AuthHeaderInterceptor, so the two share it.
            val stateFlow = xa.y_2.b(null)
            // The task is launched before the interceptor is constructed, so it is already running
            // by the time the interceptor is returned.
            ua.d0_2.v(ua.d0_2.a(a2.d_2.Y(ua.d0_2.c(), ua.l0_2.a)), null, null,
                SuspendTasks(syncPreferences, stateFlow, null, 25), 3)
            AuthHeaderInterceptor(authStorage, stateFlow, syncPreferences)
        }
        // TokenAuthenticator gets the same AuthStorage and GenerationGuard sources as the
        // interceptor and the repositories.
        25 -> TokenAuthenticator(component.authStorageProvider.get(), component.generationGuardProvider.get())
        26 -> DeviceInfoCollector(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule))
        27 -> ConnectivityMonitor(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule))
        28 -> {
            val ctx = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)
            val keystoreCipher = component.keystoreCipherProvider.get()
            val maintenanceProvider = component.databaseMaintenanceProvider
            // A provider that is already a Lazy is reused. Otherwise it is wrapped in DoubleCheck,
            // and Objects.requireNonNull throws if the provider is null. VectorStore therefore
            // gets a handle rather than a built DatabaseMaintenance.
            val maintenanceManager = if (maintenanceProvider is Lazy<*>) {
                maintenanceProvider
            } else {
                DoubleCheck(Objects.requireNonNull(maintenanceProvider))
            }
            // DatabaseMaintenance (case 30) itself takes the vector store provider. Passing a
            // deferred handle here keeps the two constructions from having to build each other up
            // front.
            VectorStore(ctx, keystoreCipher, maintenanceManager)
        }
        29 -> KeystoreCipher(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule))
        // This is the DatabaseMaintenance that VectorStore reaches through its deferred handle.
        // Here the vector store is obtained right away.
        30 -> DatabaseMaintenance(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule), component.providesVectorStoreProvider.get())
        31 -> ContextHolder(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule))
        // PendingEmailManager draws on both mail back ends (Gmail and IMAP), the MIME sender, the
        // draft and sent DAOs, and the event channel. Building it can therefore construct much of
        // the mail layer.
        32 -> PendingEmailManager(component.gmailRepositoryProvider.get(), component.gmailSignInManagerProvider.get(), component.imapRepositoryProvider.get(), component.accountRepositoryProvider.get(), component.sentEmailDaoProvider.get(), component.syncPreferencesProvider.get(), component.draftDaoProvider.get(), component.eventChannelHolderProvider.get(), component.connectivityMonitorProvider.get(), component.mimeEmailSenderProvider.get(), component.generationGuardProvider.get())
        33 -> ImapRepository(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule), component.emailDaoProvider.get(), component.syncPreferencesProvider.get(), component.emailEmbeddingIndexerProvider.get(), component.generationGuardProvider.get(), component.spamRepositoryProvider.get())
        34 -> component.appDatabaseProvider.get().draftDao().also { checkProvidesNotNull(it) }
        35 -> EventChannelHolder()
        36 -> MimeEmailSender(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule), component.gmailSignInManagerProvider.get(), component.syncPreferencesProvider.get())
        37 -> AppLockRepository(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule), component.biometricAvailabilityCheckerProvider.get())
        38 -> BiometricAvailabilityChecker(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule))
        39 -> PurchaseStore()
        40 -> BillingRepository(component.billingApiServiceProvider.get(), component.authStorageProvider.get(), component.purchaseStoreProvider.get())
        41 -> component.provideApiRetrofitProvider.get().create(BillingApiService::class.java)
        42 -> component.appDatabaseProvider.get().contentMaintenanceDao().also { checkProvidesNotNull(it) }
        43 -> BrowserController(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule))
        44 -> UnsubscribeService(component.browserControllerProvider.get())
        // ChatRepository combines the relay service, the local LLM service and ToolRouter.
        // Building it also builds the conversation and context objects listed in cases 48 to 51.
        45 -> ChatRepository(component.relayApiServiceProvider.get(), component.messageDaoProvider.get(), component.deviceInfoCollectorProvider.get(), component.syncPreferencesProvider.get(), component.conversationRepositoryProvider.get(), component.contextBuilderProvider.get(), component.toolRouterProvider.get(), component.localLlmServiceProvider.get(), component.generationGuardProvider.get())
        46 -> component.provideApiRetrofitProvider.get().create(RelayApiService::class.java)
        47 -> component.appDatabaseProvider.get().messageDao().also { checkProvidesNotNull(it) }
        // Unlike VectorStore, ConversationRepository receives DatabaseMaintenance directly through
        // get(), so DatabaseMaintenance is built at this point.
        48 -> ConversationRepository(component.conversationDaoProvider.get(), component.messageDaoProvider.get(), component.databaseMaintenanceProvider.get(), component.providesVectorStoreProvider.get())
        49 -> component.appDatabaseProvider.get().conversationDao().also { checkProvidesNotNull(it) }
        50 -> ContextBuilder(component.mailSyncHelperProvider.get(), component.providesVectorStoreProvider.get(), component.messageDaoProvider.get())
        51 -> ToolRouter(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule), component.appDatabaseProvider.get(), component.syncPreferencesProvider.get(), component.localLlmServiceProvider.get(), component.emailEmbeddingIndexerProvider.get(), component.gmailSignInManagerProvider.get(), component.browserControllerProvider.get(), component.generationGuardProvider.get())
        52 -> EmailDraftingService(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule), component.relayApiServiceProvider.get(), component.syncPreferencesProvider.get(), component.emailDaoProvider.get(), component.localLlmServiceProvider.get(), component.accountRepositoryProvider.get(), component.preGeneratedContentDaoProvider.get())
        53 -> HtmlEmailService(component.relayApiServiceProvider.get(), component.syncPreferencesProvider.get())
        54 -> SensorCollector(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule))
        55 -> LivenessProver(component.relayApiServiceProvider.get(), component.hardwareAttestationProvider.get())
        56 -> HardwareAttestation()
        57 -> RelayStateHolder(component.relayApiServiceProvider.get())
        58 -> NorviNoRepository(component.norviNoDaoProvider.get(), component.emailDaoProvider.get())
        59 -> component.appDatabaseProvider.get().norviNoDao().also { checkProvidesNotNull(it) }
        60 -> component.appDatabaseProvider.get().secondaryEmailDao().also { checkProvidesNotNull(it) }
        61 -> {
            ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule)
            EmailClassifier()
        }
        // The classifier passed in comes from emailClassifierProvider rather than being
        // constructed here.
        62 -> EmailClassificationService(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule), component.emailClassifierProvider.get())
        63 -> EwsDiscoveryClient()
        64 -> ExchangeAutodiscover()
        // VoiceIntentProcessor gets both the relay service and the local LLM service, the same
        // pair used by the drafting and chat cases.
        65 -> VoiceIntentProcessor(component.relayApiServiceProvider.get(), component.localLlmServiceProvider.get())
        else -> throw AssertionError(id)
    }
}
