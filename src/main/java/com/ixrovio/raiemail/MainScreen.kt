package com.ixrovio.raiemail

import com.ixrovio.raiemail.ui.sent.SentScreen
import com.ixrovio.raiemail.ui.drafts.DraftsScreen
import app.compose.ComposeScreen
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.settings.ui.SettingsScreen
import app.subscription.PlanSelectionRoute
import app.billing.PurchaseStore
import app.common.AppIcons
import app.di.NavConfigurator
import app.di.NavigationActions
import app.di.NotificationNavigation
import app.di.StartupCoroutine
import app.email.detail.EmailDetailScreen
import app.emailui.ConversationListScreen
import app.ui.screens.ChatScreen
import app.drafting.PendingEmailManager
import app.mail.AuthRepository
import app.mail.OnboardingPrefs
import app.mail.ScreenType
import app.mail.SyncPreferences
import app.prefs.LockHelper
import app.theme.colorSchemeFor
import app.ui.compose2.SettingsScreen as AddAccountScreen
import auth.AuthScreen
import inbox.InboxRoute
import android.net.Uri
import auth.lock.AppLockRepository
import auth.lock.BiometricAvailabilityChecker
import com.ixrovio.raiemail.data.models.AuthState
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import onboarding.PermissionRationale
import onboarding.WelcomeCarousel
import ui.screens.NorviNoScreen
import ui.screens.UnsubscribeScreen
import ui.screens.RulesScreen
import ui.screens.SpamListScreen
import ui.screens.SpamManageScreen
import app.analytics.AnalyticsScreen
import app.pending.PendingActionsScreen
import app.web.WebViewScreen
import app.di.CommandDispatcher
import app.voice.VoiceEmailCollectJob
import app.voice.VoiceEmailScreen
import app.voice.VoiceEmailState
import com.ixrovio.raiemail.ui.voice.VoiceEmailViewModel
import voice.PendingVoiceEmail

/**
 * The app's root content: the theme the settings choose, the navigation graph (start destination
 * `loading`), the start routing by sign-in state, and the lock dialog over everything. Written
 * from the decompiled setContent block (app/di/MainScreenContent.java) and its scaffold
 * (app/lambdas/ScreenContent kind 5); the routes are those of AppScreenLambda kind 1 whose
 * screens are in the build.
 */
@Composable
fun MainScreen(
    activity: MainActivity,
    settingsRepository: SyncPreferences,
    authRepository: AuthRepository,
    profileRepository: PendingEmailManager,
    appLockManager: AppLockRepository,
    sessionManager: BiometricAvailabilityChecker,
    conversationStore: PurchaseStore,
    onboardingRepository: OnboardingPrefs,
    pendingAction: State<Any?>,
    pendingSubscription: State<Pair<String, String>?>,
    subscriptionResult: String?,
    onResetSubscriptionResult: () -> Unit,
    onSubscriptionDeepLinkResolved: () -> Unit,
    pendingEmailRequest: State<NotificationNavigation?>,
    onConsumePendingEmailRequest: () -> Unit,
    showStartupLoader: Boolean,
) {
    // Each stream has a start value that is used until its first emission.
    val authState by authRepository.authState.collectAsStateWithLifecycle()
    val isLocked by appLockManager.isLocked.collectAsStateWithLifecycle()
    val darkMode by settingsRepository.darkModeEnabled.collectAsStateWithLifecycle(false)
    val reederMode by settingsRepository.reederModeEnabled.collectAsStateWithLifecycle(false)
    val customColors by settingsRepository.customColorModeEnabled.collectAsStateWithLifecycle(false)
    val backgroundArgb by settingsRepository.customBackgroundColor.collectAsStateWithLifecycle(0xFF000000L)
    val textArgb by settingsRepository.customTextColor.collectAsStateWithLifecycle(0xFF00FF00L)
    val themeName by settingsRepository.selectedTheme.collectAsStateWithLifecycle("light")

    colorSchemeFor(
        isDark = darkMode,
        isSystemDefault = reederMode,
        useAccentSeed = customColors,
        accentColor = Color(backgroundArgb),
        seedColor = Color(textArgb),
        themeName = themeName,
        useDynamicColor = false,
    ) {
        val navController = rememberNavController()
        val scope = rememberCoroutineScope()
        // The lock is shown only to a signed-in user.
        val locked = isLocked && authState is AuthState.Authenticated
        var launchHandled by rememberSaveable { mutableStateOf(false) }

        // A notification asked to open an e-mail: once signed in and unlocked, open it; on a cold
        // start it takes the place of the start routing (run before it, and marking it done).
        val emailRequest = pendingEmailRequest.value
        LaunchedEffect(emailRequest, authState, locked) {
            if (emailRequest != null && authState is AuthState.Authenticated && !locked) {
                // The lock the start reads from the settings comes first: with it on, the e-mail
                // opens only once unlocked.
                launchHandled = true
                activity.lockCheck?.join()
                if (appLockManager.isLocked.value) return@LaunchedEffect
                navController.navigate(
                    "email/${Uri.encode(emailRequest.emailId)}?forward=false&reply=${emailRequest.openReply}" +
                        "&aidraft=${emailRequest.requestAiDraft}"
                )
                onConsumePendingEmailRequest()
            }
        }

        // The return from the payment page (mailapp://subscription/...): the settings screen
        // verifies the session; a cancelled checkout just opens the settings. Like an e-mail
        // request, it takes the place of the start routing on a cold start.
        LaunchedEffect(subscriptionResult, authState, locked) {
            val result = subscriptionResult
            if (result != null && authState is AuthState.Authenticated && !locked) {
                val sessionId = result.removePrefix("SUCCESS:").takeIf { result.startsWith("SUCCESS:") && it.isNotEmpty() }
                navController.navigate(if (sessionId != null) "settings?verifySessionId=$sessionId" else "settings")
                launchHandled = true
                onResetSubscriptionResult()
                onSubscriptionDeepLinkResolved()
            }
        }

        // Start routing: a signed-out user goes to sign-in; a signed-in one is routed once per
        // launch by StartupCoroutine (welcome carousel, inbox or add_account).
        LaunchedEffect(authState) {
            when (val state = authState) {
                is AuthState.Authenticated -> if (!launchHandled) {
                    launchHandled = true
                    // In the screen's scope: a later Authenticated value (the user's details
                    // refreshed) restarts this effect, which must not cancel the routing it started.
                    scope.launch { StartupCoroutine(activity, state.user.email, navController).invoke(this) }
                }
                is AuthState.Unauthenticated, is AuthState.Error -> {
                    launchHandled = false
                    // On the sign-in screen already (a Google second factor, a refused sign-up) it
                    // keeps its step; starting it afresh would drop the step's ticket or message.
                    if (navController.currentDestination?.route != "auth") {
                        navController.navigate("auth") {
                            popUpTo(navController.graph.id) { inclusive = true }
                        }
                    }
                }
                else -> Unit
            }
        }

        // A route asked for from outside the graph (voice commands, tests): followed once signed
        // in and unlocked.
        val navigationRequest by activity.navigationRequest.collectAsStateWithLifecycle()
        LaunchedEffect(navigationRequest, authState, locked) {
            val route = navigationRequest
            if (route != null && authState is AuthState.Authenticated && !locked) {
                navController.navigate(route)
                activity.navigationRequest.value = null
            }
        }

        // The wake word was heard (MainActivity.startWakeWordDetection puts what followed it into
        // pendingAction): the voice screen opens once signed in and unlocked.
        val wake = pendingAction.value
        LaunchedEffect(wake, authState, locked) {
            if (wake is String && authState is AuthState.Authenticated && !locked) {
                activity.pendingAction.value = null
                navController.navigate("voice_commands")
            }
        }

        val legalPending by authRepository.legalNeedsAcceptance.collectAsStateWithLifecycle()

        Scaffold { padding ->
            NavHost(
                navController = navController,
                startDestination = "loading",
                modifier = Modifier.padding(padding),
            ) {
                composable("loading") {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
                composable(
                    "settings?verifySessionId={verifySessionId}&highlight={highlight}&apply={apply}",
                    arguments = listOf(
                        navArgument("verifySessionId") { type = NavType.StringType; nullable = true },
                        navArgument("highlight") { type = NavType.StringType; nullable = true },
                        navArgument("apply") { type = NavType.StringType; nullable = true },
                    ),
                ) { entry ->
                    SettingsScreen(
                        highlight = entry.arguments?.getString("highlight"),
                        verifySessionId = entry.arguments?.getString("verifySessionId"),
                        onBack = { navController.popBackStack() },
                        onUpgradeClick = { navController.navigate("subscription") },
                        appLockRepository = appLockManager,
                        biometricChecker = sessionManager,
                        onboardingPrefs = onboardingRepository,
                        onLogout = { scope.launch { authRepository.clearSession() } },
                        onNavigate = { navController.navigate(it) },
                    )
                }
                composable("subscription") {
                    PlanSelectionRoute(onBack = { navController.popBackStack() }, onContinue = { navController.popBackStack() })
                }
                composable("auth") {
                    AuthScreen.show(null) { email ->
                        scope.launch {
                            // The start routing runs once: the Authenticated state above may have
                            // started it already.
                            if (!launchHandled) {
                                launchHandled = true
                                StartupCoroutine(activity, email, navController).invoke(this)
                            }
                        }
                    }
                }
                // The assistant (EmailRoutes kinds 2 to 4): the conversations open into
                // chat/{conversationId}; the chat's settings icon opens settings and its draft card
                // the saved draft.
                composable("conversations") {
                    ConversationListScreen(
                        onBack = { navController.popBackStack() },
                        onConversationClick = { navController.navigate("chat/${it.id}") },
                        onNewConversation = { navController.navigate("chat") },
                    )
                }
                composable("chat") {
                    ChatScreen(
                        onNavigateUp = { navController.navigate("settings") },
                        onBack = { navController.popBackStack() },
                        onAction = { navController.navigate("compose_draft/$it") },
                    )
                }
                composable("chat/{conversationId}") {
                    ChatScreen(
                        onNavigateUp = { navController.navigate("settings") },
                        onBack = { navController.popBackStack() },
                        onAction = { navController.navigate("compose_draft/$it") },
                    )
                }
                composable("welcome?pending={pending}", arguments = listOf(navArgument("pending") { defaultValue = "" })) { entry ->
                    val pending = pendingArgument(entry)
                    WelcomeCarousel.show { name -> scope.launch { finishWelcome(activity, navController, name, pending) } }
                }
                composable("permissions?pending={pending}", arguments = listOf(navArgument("pending") { defaultValue = "" })) { entry ->
                    val pending = pendingArgument(entry)
                    PermissionRationale { scope.launch { StartupCoroutine(activity, navController, pending).invoke(this) } }
                }
                // An e-mail (EmailRoutes kind 0): forward, reply (all) and aidraft open the reply card.
                composable(
                    "email/{emailId}?forward={forward}&reply={reply}&aidraft={aidraft}",
                    arguments = listOf(
                        navArgument("forward") { defaultValue = "false" },
                        navArgument("reply") { defaultValue = "false" },
                        navArgument("aidraft") { defaultValue = "false" },
                    ),
                ) { entry ->
                    val args = entry.arguments
                    val emailId = args?.getString("emailId")
                    if (emailId != null) {
                        EmailDetailScreen(
                            emailId = emailId,
                            openReply = args.getString("aidraft").toBoolean(),
                            openReplyAll = args.getString("reply").toBoolean(),
                            openForward = args.getString("forward").toBoolean(),
                            onNavigateBack = { navController.popBackStack() },
                            onOpenDrafts = { navController.navigate("drafts") },
                            onWebViewCreated = {},
                            onOpenEmail = { navController.navigate("email/${Uri.encode(it)}") },
                            // The menu's unsubscribe opens the link in the browser with the automation on.
                            onUnsubscribe = NavigationActions(navController, 1),
                        )
                    }
                }
                // Writing (EmailRoutes kinds 5 to 7): a new e-mail, the one being edited, or a saved draft.
                composable("compose") {
                    ComposeScreen(onNavigateBack = { navController.popBackStack() }, onNavigateToSettings = { navController.navigate("settings") })
                }
                composable("compose_with_draft") {
                    ComposeScreen(onNavigateBack = { navController.popBackStack() }, onNavigateToSettings = { navController.navigate("settings") }, isEditing = true)
                }
                composable("compose_draft/{draftId}") { entry ->
                    ComposeScreen(
                        onNavigateBack = { navController.popBackStack() },
                        onNavigateToSettings = { navController.navigate("settings") },
                        draftId = entry.arguments?.getString("draftId")?.toLongOrNull(),
                    )
                }
                composable("drafts") {
                    DraftsScreen(onBack = { navController.popBackStack() }, onOpenDraft = { navController.navigate("compose_draft/$it") })
                }
                composable("sent?search={search}", arguments = listOf(navArgument("search") { type = NavType.StringType; nullable = true })) { entry ->
                    SentScreen(
                        search = entry.arguments?.getString("search"),
                        onBack = { navController.popBackStack() },
                        onOpenEmail = { navController.navigate("email/${Uri.encode(it)}") },
                    )
                }
                // A smart box (MiscRoutes kind 7): "new" or an id that is not a number opens an
                // empty form.
                composable("smart_box_edit/{boxId}") { entry ->
                    val boxId = entry.arguments?.getString("boxId")
                    NorviNoScreen(
                        boxId = if (boxId == "new" || boxId == null) null else boxId.toLongOrNull(),
                        onBack = { navController.popBackStack() },
                    )
                }
                // The newsletters (EmailRoutes kind 1): a link that needs the user opens in the
                // browser with the unsubscribe automation on.
                composable("unsubscribe") {
                    UnsubscribeScreen(
                        onNavigateBack = { navController.popBackStack() },
                        onNavigateToBrowser = { url ->
                            navController.navigate("browser?url=${Uri.encode(url)}&autoUnsubscribe=true")
                        },
                    )
                }
                // The in-app browser (MiscRoutes kind 6): no url opens the default page.
                composable("browser?url={url}&autoUnsubscribe={autoUnsubscribe}") { entry ->
                    val encodedUrl = entry.arguments?.getString("url") ?: ""
                    WebViewScreen(
                        url = if (encodedUrl.isNotEmpty()) encodedUrl else "https://google.com",
                        autoUnsubscribe = entry.arguments?.getString("autoUnsubscribe")?.toBoolean() ?: false,
                        onBack = { navController.popBackStack() },
                    )
                }
                // Voice (MiscRoutes kind 3, reached from the inbox's Voice tab): the voice e-mail
                // screen; a command it recognises runs through CommandDispatcher kind 0.
                composable("voice_commands") {
                    val voiceViewModel: VoiceEmailViewModel = hiltViewModel()
                    LaunchedEffect(voiceViewModel) {
                        // Back from the screen a command opened: the session that ran it is over.
                        if (voiceViewModel.uiState.value is VoiceEmailState.CommandExecuted) voiceViewModel.stopListening()
                        VoiceEmailCollectJob(voiceViewModel, CommandDispatcher(activity, navController, 0), {}, 0).run()
                    }
                    VoiceEmailScreen(
                        voiceContext = null,
                        onClose = { navController.popBackStack() },
                        onEditAndSend = { recipient, subject, body ->
                            PendingVoiceEmail.recipient = recipient
                            PendingVoiceEmail.subject = subject
                            PendingVoiceEmail.body = body
                            navController.navigate("compose")
                        },
                        viewModel = voiceViewModel,
                    )
                }
                // Rules, analytics and the two spam screens (MiscRoutes kinds 0, 2, 4 and 5), opened
                // from the settings.
                composable("rules") { RulesScreen(onBack = { navController.popBackStack() }) }
                composable("analytics") { AnalyticsScreen(onBack = { navController.popBackStack() }) }
                composable("spam_list") { SpamListScreen(onBack = { navController.popBackStack() }) }
                composable("spam_manage") { SpamManageScreen(onBack = { navController.popBackStack() }) }
                // The pending actions (MiscRoutes kind 1), from the inbox drawer.
                composable("pending") { PendingActionsScreen(onBack = { navController.popBackStack() }) }
                composable("add_account") {
                    AddAccountScreen(onOpen = { navController.navigate("inbox") { NavConfigurator(22).invoke(this) } })
                }
                // The inbox (NavComposableRoute kind 3): e-mails open at "email/<id>"; the drawer,
                // menu and bottom bar go to their routes by the route strings the app uses.
                composable("inbox") {
                    InboxRoute.show(
                        onOpenEmail = { navController.navigate("email/${Uri.encode(it)}") },
                        onNavigate = { navController.navigate(it) },
                    )
                }
            }
            // A signed-in user with terms still to accept sees them over whatever route is open.
            if (authState is AuthState.Authenticated && legalPending.isNotEmpty()) {
                Surface(Modifier.fillMaxSize().padding(padding)) { AppIcons.LegalGate(hiltViewModel()) }
            }
        }

        // The lock dialog is drawn last, over the navigation host.
        if (locked) {
            Dialog(
                onDismissRequest = {},
                properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false),
            ) {
                UnlockContent(
                    onUnlock = {
                        LockHelper.authenticate(activity, activity.getString(R.string.unlock_prompt)) {
                            appLockManager.invalidateLock()
                            appLockManager.lastUnlockTime = System.currentTimeMillis()
                        }
                    },
                    onSignOut = { scope.launch { authRepository.clearSession() } },
                )
            }
        }
    }
}

/** The `pending` argument of the onboarding routes, decoded; empty becomes null. */
private fun pendingArgument(entry: NavBackStackEntry): String? {
    val encoded = entry.arguments?.getString("pending").orEmpty()
    return if (encoded.isNotEmpty()) URLDecoder.decode(encoded, StandardCharsets.UTF_8.toString()) else null
}

/**
 * The welcome carousel is done (decompiled in app/coroutines/SuspendBlock kind 10): the name given
 * is kept, the carousel is marked seen, then the permission rationale follows unless it was seen,
 * in which case the start routing goes on.
 */
private suspend fun finishWelcome(activity: MainActivity, navController: NavController, name: String?, pending: String?) {
    if (!name.isNullOrBlank()) activity.settingsRepository.setUserName(name)
    activity.onboardingRepository.markOnboardingComplete(ScreenType.WelcomeCarousel)
    if (!activity.onboardingRepository.observeOnboardingStep(ScreenType.PermissionRationale).first()) {
        navController.navigate("permissions?pending=" + URLEncoder.encode(pending ?: "", StandardCharsets.UTF_8.toString())) {
            NavConfigurator(24).invoke(this)
        }
    } else {
        MainActivity.navigateToStart(activity, navController, pending)
    }
}

/** The lock screen (decompiled in app/lambdas/ScreenContent kind 7). */
@Composable
private fun UnlockContent(onUnlock: () -> Unit, onSignOut: () -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(Icons.Default.Lock, contentDescription = stringResource(R.string.unlock_prompt), modifier = Modifier.size(80.dp))
        Spacer(Modifier.height(24.dp))
        Text(
            stringResource(R.string.app_display_name),
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(8.dp))
        Text(stringResource(R.string.unlock_prompt), color = MaterialTheme.colorScheme.onSurfaceVariant)
        Spacer(Modifier.height(48.dp))
        Button(onClick = onUnlock, modifier = Modifier.padding(horizontal = 32.dp)) {
            Text(stringResource(R.string.unlock_button))
        }
        Spacer(Modifier.height(24.dp))
        TextButton(onClick = onSignOut) { Text(stringResource(R.string.settings_sign_out)) }
        Spacer(Modifier.height(48.dp))
        Text(
            stringResource(R.string.unlock_protected),
            modifier = Modifier.padding(horizontal = 32.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
    }
}
