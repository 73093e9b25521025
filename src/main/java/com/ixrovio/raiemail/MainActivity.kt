/*
 * Hosts the single Compose screen and turns Android entry points into state that MainScreen reads
 * and clears. onCreate and onNewIntent both pass the intent through the notification and
 * subscription handlers, which fill flows or Compose state instead of navigating themselves. The
 * app lock is checked at launch in onCreate and again in onStart, against the time onStop records,
 * with a companion flag skipping one check after a configuration change. Runtime permissions are
 * requested as a chain in which each launcher's grant callback asks for the next, and wake-word
 * detections are fed into pendingAction.
 */
package com.ixrovio.raiemail

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import app.data.dao.EmailDao
import app.di.NotificationNavigation
import app.drafting.MailSyncHelper
import app.drafting.PendingEmailManager
import app.mail.AuthRepository
import app.mail.BillingRepository
import app.mail.LocalePrefs
import app.mail.OnboardingPrefs
import app.mail.SyncPreferences
import app.util2.MiscUtils
import app.vector.VectorStore
import app.voice2.LanguageNames
import app.voice2.WakeWordDetector
import auth.lock.AppLockRepository
import auth.lock.BiometricAvailabilityChecker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import maintenance.DatabaseMaintenance
import motion.MotionSettings
import app.billing.PurchaseStore

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {


    @Inject
    lateinit var emailDao: EmailDao

    @Inject
    lateinit var settingsRepository: SyncPreferences

    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var profileRepository: PendingEmailManager

    @Inject
    lateinit var memoryStore: DatabaseMaintenance

    @Inject
    lateinit var vectorDatabase: VectorStore

    @Inject
    lateinit var embeddingService: MailSyncHelper

    @Inject
    lateinit var appLockManager: AppLockRepository

    @Inject
    lateinit var sessionManager: BiometricAvailabilityChecker

    @Inject
    lateinit var conversationStore: PurchaseStore

    @Inject
    lateinit var onboardingRepository: OnboardingPrefs

    @Inject
    lateinit var subscriptionRepository: BillingRepository


    /**
     * The splash screen stays up while this is false; the first coroutine launched in onCreate
     * sets it true.
     */
    @JvmField internal val startupFlag = MutableStateFlow<Boolean>(false)
    // A wake word heard, or a voice command (CommandDispatcher) for the inbox to apply.
    @JvmField val pendingAction = MutableStateFlow<Any?>(null)
    private val pendingSubscription = MutableStateFlow<Pair<String, String>?>(null)
    /**
     * Holds only the latest notification target: a second intent arriving before MainScreen
     * consumes the first replaces it.
     */
    private val pendingEmailRequest = MutableStateFlow<NotificationNavigation?>(null)
    /** A route for MainScreen to open once signed in and unlocked; it clears it when followed. */
    val navigationRequest = MutableStateFlow<String?>(null)
    /** The lock check of onCreate; a notification's e-mail waits for it before it opens. */
    internal var lockCheck: Job? = null
    /**
     * Compose state, so MainScreen recomposes when it changes; it holds "CANCEL", "SUCCESS:<id>"
     * or "SUCCESS:", and MainScreen sets it back to null through onResetSubscriptionResult.
     */
    private var subscriptionResult by mutableStateOf<String?>(null)


    /**
     * Built on demand by startWakeWordDetection, stopped in onPause and onDestroy, and set to null
     * only in onDestroy.
     */
    @JvmField internal var wakeWordDetector: WakeWordDetector? = null

    /**
     * First step of the permission chain. A denial ends the chain, so SMS, audio and notification
     * permissions are not asked again until requestPermissions runs on a later launch.
     */
    val contactsPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            smsPermissionLauncher.launch(Manifest.permission.READ_SMS)
        }
    }
    /**
     * Second step: a granted READ_SMS moves on to the microphone request.
     */
    val smsPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    /**
     * Third step: a granted RECORD_AUDIO moves on to the notification request, which ends the
     * chain.
     */
    private val audioPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            requestNotificationPermission()
        }
    }

    /**
     * The result is ignored, because nothing later in the chain depends on notifications.
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
    }

    private var showStartupLoader by mutableStateOf(false)

    /**
     * Extract the email intent and update the StateFlow.
     */
    private fun handleEmailIntent(intent: Intent?) {
        if (intent == null) return
        val id = intent.getStringExtra("email_id")
        // A missing or blank id drops the whole intent, and open_reply and request_ai_draft then
        // default to false.
        if (id.isNullOrBlank()) return
        val openReply = intent.getBooleanExtra("open_reply", false)
        val requestAiDraft = intent.getBooleanExtra("request_ai_draft", false)
        pendingEmailRequest.value = NotificationNavigation(id, openReply, requestAiDraft)
        // Stripping the extras means a later call with this same Intent object stops at the
        // blank-id check and does not post the same e-mail twice.
        intent.removeExtra("email_id")
        intent.removeExtra("open_reply")
        intent.removeExtra("request_ai_draft")
    }

    /**
     * Extracts subscription deep link result from a `mailapp://subscription/success`
     * or `.../cancel` intent and posts it to the UI layer.
     *
     * - CANCEL:           the checkout was cancelled.
     * - SUCCESS:<id>:     the checkout succeeded with a well-formed session id.
     * - SUCCESS without id (malformed redirect): the checkout succeeded, but the
     *                     session id was missing or rejected.
     */
    private fun handleSubscriptionDeepLink(intent: Intent?) {
        if (intent == null) return
        val uri = intent.data ?: return
        // Any other URI is ignored, so an intent carrying only e-mail extras passes through here
        // unchanged.
        if (uri.scheme != "mailapp" || uri.host != "subscription") return
        when (val lastSegment = uri.pathSegments.lastOrNull()) {
            "success" -> {
                val sessionId = uri.getQueryParameter("session_id")
                // The id must be 1 to 256 letters, digits or underscores; "cs-1" fails on the
                // hyphen and leads to the bare "SUCCESS:" below.
                if (!sessionId.isNullOrBlank() && safeIdPattern.matches(sessionId)) {
                    postSubscriptionResult("SUCCESS:$sessionId")
                } else {
                    Log.w("MainActivity", "Stripe success redirect missing or malformed session_id")
                    // The empty suffix still reports success, so the UI can react without a
                    // session id.
                    postSubscriptionResult("SUCCESS:")
                }
            }
            "cancel" -> postSubscriptionResult("CANCEL")
            else -> Log.w("MainActivity", "Unknown subscription deep link path: $lastSegment")
        }
    }

    /**
     * Posts a deep-link-derived subscription event result to the UI layer.
     */
    private fun postSubscriptionResult(result: String?) {
        // Writing the mutableStateOf-backed property is what makes MainScreen pick up the new
        // value.
        subscriptionResult = result
    }

    fun requestNotificationPermission() {
        // Before Android 13, POST_NOTIFICATIONS is not a runtime permission, so there is nothing
        // to ask for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        if (MiscUtils.checkNotificationPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            == PackageManager.PERMISSION_GRANTED
        ) return
        notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    override fun attachBaseContext(newBase: Context) {
        // The activity's base context is swapped for one localized to the stored language
        // preference, before any resources are loaded through it.
        super.attachBaseContext(
            LanguageNames.createLocalizedContext(newBase, LocalePrefs.getLanguagePreference(newBase))
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen is called before super.onCreate, as the splash screen library
        // requires.
        val splashScreen = installSplashScreen()
        // An animator duration scale of exactly 0 in system settings turns app animations off; 1.0
        // is used when the setting is absent.
        MotionSettings.animationsDisabled =
        android.provider.Settings.Global.getFloat(
            contentResolver,
            android.provider.Settings.Global.ANIMATOR_DURATION_SCALE,
            1.0f
        ) == 0.0f

        // The splash library checks this condition repeatedly and dismisses the splash once
        // startupFlag turns true.
        splashScreen.setKeepOnScreenCondition { !startupFlag.value }
        // The splash view is removed at once, with no custom exit animation.
        splashScreen.setOnExitAnimationListener { provider -> provider.remove() }

        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // Touches are dropped while another window covers this one.
        window.decorView.filterTouchesWhenObscured = true

        lifecycleScope.launch {
            startupFlag.value = true
        }

        // Runs only on a fresh start, not on recreation with saved state; with an active session
        // it invalidates the lock and stamps lastUnlockTime, and any failure is swallowed by
        // runCatching.
        if (savedInstanceState == null) {
            lifecycleScope.launch {
                if (sessionManager.isSessionActive()) {
                    runCatching {
                        appLockManager.invalidateLock()
                        appLockManager.lastUnlockTime = System.currentTimeMillis()
                    }
                }
            }
        }

        // Reads only the first emitted value of the lock setting, and locks only when the lock is
        // enabled and a session is active.
        lockCheck = lifecycleScope.launch {
            val appLockEnabled = appLockManager.getAppLockEnabled().first()
            if (appLockEnabled && sessionManager.isSessionActive()) {
                appLockManager.lock()
            }
        }

        // Handle incoming email notification intent
        handleEmailIntent(intent)

        // Handle Stripe subscription deep link (cold-start case)
        handleSubscriptionDeepLink(intent)

        // Each flow reaches MainScreen as Compose State through collectAsState, so the UI sees
        // every new value while the composition is alive.
        setContent {
            MainScreen(
                activity = this@MainActivity,
                settingsRepository = settingsRepository,
                authRepository = authRepository,
                profileRepository = profileRepository,
                appLockManager = appLockManager,
                sessionManager = sessionManager,
                conversationStore = conversationStore,
                onboardingRepository = onboardingRepository,
                pendingAction = pendingAction.collectAsState(),
                pendingSubscription = pendingSubscription.collectAsState(),
                subscriptionResult = subscriptionResult,
                onResetSubscriptionResult = { subscriptionResult = null },
                onSubscriptionDeepLinkResolved = {
                    lifecycleScope.launch {
                        runCatching { subscriptionRepository.getSubscription() }
                    }
                },
                pendingEmailRequest = pendingEmailRequest.collectAsState(),
                onConsumePendingEmailRequest = { pendingEmailRequest.value = null },
                showStartupLoader = showStartupLoader,
            )
        }

        // Signals on composeInitialized once setContent has been called.
        lifecycleScope.launch {
            appLockManager.composeInitialized.emit(Unit)
        }


        lifecycleScope.launch {

            // Starts at most one permission prompt and returns without waiting for it, so the
            // wake-word check below does not depend on the answer.
            requestPermissions(this@MainActivity)

            if (settingsRepository.isWakeWordEnabledImmediate()) {
                withContext(Dispatchers.Main) {
                    startWakeWordDetection(this@MainActivity)
                }
            }
        }

        // A blank or missing name skips storeUserName, so no name facts are written.
        lifecycleScope.launch {
            val userName = onboardingRepository.getUserName()
            if (!userName.isNullOrBlank()) {
                storeUserName(this@MainActivity, userName)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Listening stops and the reference is dropped, so a new activity instance builds a fresh
        // detector.
        wakeWordDetector?.stopListening()
        wakeWordDetector = null

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return this intent instead of the one the activity
        // was created with.
        intent?.let { setIntent(it) }
        handleEmailIntent(intent)
        handleSubscriptionDeepLink(intent)
    }

    override fun onPause() {
        super.onPause()
        // Listening stops on every pause; the detector and its enabled flag are kept.
        wakeWordDetector?.stopListening()
    }

    override fun onStart() {
        super.onStart()
        // onStop sets this flag during a configuration change, so a rotation does not count as
        // leaving the app; the lock check is skipped once.
        if (skipNextStart) {
            skipNextStart = false
            return
        }

        lifecycleScope.launch {
            val appLockEnabled = appLockManager.getAppLockEnabled().first()
            if (appLockEnabled) {
                val intervalSeconds = appLockManager.getLockTimeoutInterval().first()
                // The interval is in seconds; with 30 s and a last unlock 40 000 ms ago, 40 000 >
                // 30 000 and the app locks.
                val timeoutPassed =
                    (System.currentTimeMillis() - appLockManager.lastUnlockTime) > intervalSeconds * 1000
                if (timeoutPassed && sessionManager.isSessionActive()) {
                    appLockManager.lock()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // During a configuration change, lastUnlockTime keeps its value and only the skip flag is
        // set.
        if (isChangingConfigurations) {
            skipNextStart = true
            return
        }
        // Records when the user left, which the next onStart measures the timeout from.
        appLockManager.lastUnlockTime = System.currentTimeMillis()
    }

    companion object {
        /**
         * Lives in the companion object, so the flag outlives the destroyed activity instance and
         * is seen by the recreated one.
         */
        private var skipNextStart = false

        /**
         * Syncs and initializes the stores, then embeds four phrasings of the name and stores them
         * under "system_memory"; the first exception is logged and the remaining facts are
         * skipped.
         */
        private suspend fun storeUserName(activity: MainActivity, userName: String) {
            try {
                activity.embeddingService.syncMailbox()
                activity.vectorDatabase.initialize()
                val timestamp = System.currentTimeMillis()
                val userNameFacts = listOf(
                    "the users name is $userName",
                    "$userName is my name",
                    "my name is $userName",
                    "$userName is the users name"
                )
                userNameFacts.forEachIndexed { index, fact ->
                    val embedding = activity.embeddingService.loadEmailByKey(fact)
                    // messageId -1L - index gives the four facts the ids -1, -2, -3 and -4.
                    activity.vectorDatabase.storeEmbedding(
                        messageId = -1L - index,
                        conversationId = "system_memory",
                        content = fact,
                        role = "assistant",
                        timestamp = timestamp,
                        motionState = null,
                        embedding = embedding
                    )
                }
            } catch (e: Exception) {
                Log.e("MainActivity", "Failed to store user name in vector database", e)
            }
        }

        /**
         * Anchored at both ends, so the whole session id must match, not just part of it.
         */
        val safeIdPattern = Regex("^[A-Za-z0-9_]{1,256}$")

        @JvmStatic
        suspend fun navigateToStart(
            activity: MainActivity,
            navController: NavController,
            userName: String?
        ) {
            // A null name goes straight to the inbox; otherwise an empty e-mail table leads to
            // add_account. Every branch pops the whole graph inclusively, so Back does not return
            // to earlier screens.
            val savedState = userName == null
            if (savedState) {
                navController.navigate("inbox") {
                    popUpTo(navController.graph.id) {
                        inclusive = true
                    }
                }
            } else {
                val emailCount = activity.emailDao.countAll()
                if (emailCount == 0) {
                    navController.navigate("add_account") {
                        popUpTo(navController.graph.id) {
                            inclusive = true
                        }
                    }
                } else {
                    navController.navigate("inbox") {
                        popUpTo(navController.graph.id) {
                            inclusive = true
                        }
                    }
                }
            }
        }

        /**
         * Asks only for the first missing permission in the order contacts, SMS, audio; the
         * launcher callbacks continue the chain, and with all three granted it goes straight to
         * the notification request.
         */
        @JvmStatic
        fun requestPermissions(activity: MainActivity) {
            val hasContacts = MiscUtils.checkNotificationPermission(
                activity,
                Manifest.permission.READ_CONTACTS
            )
            if (hasContacts != PackageManager.PERMISSION_GRANTED) {
                activity.contactsPermissionLauncher.launch(Manifest.permission.READ_CONTACTS)
                return
            }

            val hasSms = MiscUtils.checkNotificationPermission(
                activity,
                Manifest.permission.READ_SMS
            )
            if (hasSms != PackageManager.PERMISSION_GRANTED) {
                activity.smsPermissionLauncher.launch(Manifest.permission.READ_SMS)
                return
            }

            val hasAudio = MiscUtils.checkNotificationPermission(
                activity,
                Manifest.permission.RECORD_AUDIO
            )
            if (hasAudio != PackageManager.PERMISSION_GRANTED) {
                activity.audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                return
            }

            activity.requestNotificationPermission()
        }

        @JvmStatic
        fun startWakeWordDetection(activity: MainActivity) {
            // The detector and its collector are created only once per activity instance; later
            // calls reuse them.
            if (activity.wakeWordDetector == null) {
                activity.wakeWordDetector = WakeWordDetector(
                    activity = activity,
                    scope = activity.lifecycleScope
                )
                // The collector is tied to lifecycleScope, so it stops when the activity is
                // destroyed.
                activity.lifecycleScope.launch {
                    activity.wakeWordDetector?.wakeWordDetected?.collect {
                        activity.pendingAction.value = it
                    }
                }
            }

            val detector = activity.wakeWordDetector ?: return
            // Listening starts only when the detector is not yet enabled, so repeated calls do not
            // start it twice.
            if (!detector.enabled) {
                // When speech recognition is unavailable, enabled stays false, so a later call
                // checks again.
                if (!android.speech.SpeechRecognizer.isRecognitionAvailable(detector.activity)) {
                    Log.w("WakeWordDetector", "Speech recognition not available")
                    return
                }

                detector.enabled = true
                detector.listeningState.value = true
                detector.startListening()
            }
        }
    }
}
