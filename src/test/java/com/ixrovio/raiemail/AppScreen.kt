package com.ixrovio.raiemail

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import google.GmailApiServer
import google.GoogleSignInStandIn
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.room.MultiInstanceInvalidationService
import app.attachment.ProtocolType
import app.mail.ImapRepository
import app.mail.OnboardingPrefs
import com.ixrovio.raiemail.service.AutoGenerateWorker
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import app.mail.ScreenType
import auth.lock.AuthStorage
import com.ixrovio.raiemail.data.models.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import java.io.File
import java.time.Duration
import keystore.AndroidKeyStoreStandIn
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Reads what the app shows under Robolectric: the Compose semantics tree as text, and a PNG. */
object AppScreen {

    /**
     * Starts MainActivity from the launcher, as a user opens the app (or with [intent], as a
     * notification or a link starts it), and lets it settle. The device's keystore is not on the
     * JVM, so its stand-in is installed first.
     */
    @OptIn(androidx.room.ExperimentalRoomApi::class)
    fun launch(
        intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), MainActivity::class.java.name),
    ): MainActivity {
        AndroidKeyStoreStandIn.install()
        bindRoomInvalidation()
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle()
        return activity
    }

    /**
     * A new start's conversations list opens the conversation [title], which must show a text
     * holding [reply] (under Robolectric the open chat's list can keep its old row count); returns
     * that start.
     */
    fun assertReplyWhereReopened(title: String, reply: String): MainActivity {
        val again = launch()
        navigate(again, "conversations")
        settleUntil { title in texts(again) }
        click(again, title)
        settleUntil { texts(again).any { reply in it } }
        org.junit.Assert.assertTrue(text(again), texts(again).any { reply in it })
        return again
    }

    /**
     * Stores a session as the app does after sign-in, so the next [launch] starts signed in as
     * [email]; with [onboarded] the welcome carousel and permission rationale count as seen.
     */
    fun signIn(email: String = "user@example.com", onboarded: Boolean = true) {
        AndroidKeyStoreStandIn.install()
        val app = RuntimeEnvironment.getApplication()
        AuthStorage(app).setUserSnapshot("test-token", UserInfo("u1", email, "Test User", "user", "FREE"))
        if (onboarded) runBlocking {
            OnboardingPrefs(app).markOnboardingComplete(ScreenType.WelcomeCarousel)
            OnboardingPrefs(app).markOnboardingComplete(ScreenType.PermissionRationale)
        }
    }

    /**
     * Adds the IMAP account [email] on the server at [host]:[port] (IMAP over SSL, login = address)
     * through the app's own AccountRepository, which stores the password as the app does, then
     * runs the app's first sync of that account (ImapRepository.fetchEmailsForAccount) as adding
     * one does; with its mail stored, the start lands on the inbox. Call before [launch].
     */
    fun addImapAccount(email: String, password: String, host: String, port: Int, smtpPort: Int = port) {
        AndroidKeyStoreStandIn.install()
        bindRoomInvalidation()
        val app = RuntimeEnvironment.getApplication()
        val accounts = EntryPointAccessors.fromApplication(app, AutoGenerateWorker.ApplicationEntryPoint::class.java).accountRepository
        runBlocking {
            accounts.sendEmail(email, password, ProtocolType.GENERIC_IMAP, email.substringBefore('@'), host, port, host, smtpPort, null, false).getOrThrow()
            val account = accounts.getAccount(email)!!
            singleton<ImapRepository>().fetchEmailsForAccount(account, password, 50).getOrThrow()
        }
    }

    /**
     * On the add-account screen, adds the Gmail account [email] through Google sign-in (its
     * stand-in), as the user picks it; once [gmail] has been asked for the messages, lays the
     * inbox out afresh.
     */
    fun addGmailAccount(activity: MainActivity, email: String, gmail: GmailApiServer) {
        click(activity, "Gmail")
        click(activity, activity.getString(R.string.add_account_sign_in_google))
        GoogleSignInStandIn.pick(activity, email)
        settleUntil { gmail.calls.any { it.startsWith("GET messages/") } }
        reshowInbox(activity)
    }

    private var boundApp: Any? = null

    /** Robolectric binds a service only to a binder it is handed: give it Room's real one (once per application). */
    @OptIn(androidx.room.ExperimentalRoomApi::class)
    fun bindRoomInvalidation() {
        val app = RuntimeEnvironment.getApplication()
        if (boundApp === app) return
        boundApp = app
        val invalidation = Robolectric.buildService(MultiInstanceInvalidationService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MultiInstanceInvalidationService::class.java), invalidation.onBind(Intent())
        )
    }

    /** The app's singleton of type [T], from the application's Hilt component. */
    private inline fun <reified T> singleton(): T {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent()!!
        val field = component.javaClass.declaredFields.first { it.genericType.typeName.endsWith("Provider<${T::class.java.name}>") }
        field.isAccessible = true
        return (field.get(component) as Provider<*>).get() as T
    }

    /** Long-presses what shows [label] (the nearest node at or above it that takes a long press); then settles. */
    fun longClick(activity: Activity, label: String) {
        val node = nodes(activity).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }
            ?: error("Nothing shows \"$label\":\n${text(activity)}")
        val target = generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnLongClick in it.config }
            ?: error("\"$label\" takes no long press")
        target.config[SemanticsActions.OnLongClick].action!!.invoke()
        settle()
    }

    /**
     * Points the app at the server at [baseUrl] (the setting `api_base_url` that the network module
     * reads) and reports a connected, validated network; call before [launch].
     */
    fun online(baseUrl: String) {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("api_base_url", baseUrl).commit()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Opens [route] through the app's own navigation (MainActivity.navigationRequest); then settles. */
    fun open(activity: MainActivity, route: String) {
        activity.navigationRequest.value = route
        settle()
    }

    /**
     * Under Robolectric the inbox list, grown while the drawer closes, can keep its old row count:
     * going to another screen and back (conversations) lays it out afresh, as a user would see it.
     */
    fun reshowInbox(activity: MainActivity) {
        open(activity, "conversations")
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
    }

    /** Lets the main looper, Compose frames and background work run for about [millis] ms. */
    fun settle(millis: Long = 3000) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat((millis / 100).toInt()) {
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(100))
        }
    }

    /**
     * Lets the app run until [done] holds, for at most about [millis] ms of real time, in steps of
     * [stepMillis] ms of the app's clock (short steps where a timeout of the app must not pass).
     */
    fun settleUntil(millis: Long = 90_000, stepMillis: Long = 100, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        val looper = shadowOf(Looper.getMainLooper())
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(stepMillis))
        }
    }

    /** The first WebView in the activity's window (the e-mail body, the in-app browser's page). */
    fun webView(activity: Activity): WebView? {
        fun find(view: View): WebView? = when (view) {
            is WebView -> view
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(activity.window.decorView)
    }

    /** The Compose semantics tree of every window root below the activity's decor view, as text. */
    fun text(activity: Activity): String {
        val out = StringBuilder()
        windows(activity).flatMap { roots(it) }.forEach { print(it.semanticsOwner.unmergedRootSemanticsNode, 0, out) }
        return out.toString()
    }

    /** Every text that the screen shows (texts, edit fields, content descriptions), flattened. */
    fun texts(activity: Activity): List<String> =
        text(activity).lines().flatMap { line -> Regex("\"([^\"]*)\"").findAll(line).map { it.groupValues[1] }.toList() }

    /**
     * Taps what shows [label] (a text or content description): the nearest clickable node at or
     * above it, as a finger on that text would (a disabled one does nothing); then lets the app
     * settle for [settleMillis] ms.
     */
    fun click(activity: Activity, label: String, settleMillis: Long = 3000) {
        // The topmost window that shows the label takes the tap (a dialog over the screen); a
        // label shown twice is tapped where it can be.
        val shown = windows(activity).reversed().map { window -> nodes(listOf(window)).filter { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true ||
                n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true
        } }.firstOrNull { it.isNotEmpty() } ?: error("Nothing shows \"$label\":\n${text(activity)}")
        val target = shown.firstNotNullOfOrNull { node -> generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } }
            ?: error("\"$label\" is not clickable")
        // A finger on a disabled control does nothing.
        if (SemanticsProperties.Disabled !in target.config) target.config[SemanticsActions.OnClick].action!!.invoke()
        settle(settleMillis)
    }

    /**
     * Turns the pager on screen one page on ([forward]) or back through its own page actions (what
     * the accessibility page gesture does, and a swipe ends in); then settles.
     */
    fun swipe(activity: Activity, forward: Boolean) {
        val action = if (forward) SemanticsActions.PageRight else SemanticsActions.PageLeft
        val pager = nodes(activity).firstOrNull { action in it.config } ?: error("Nothing pages ${if (forward) "on" else "back"}:\n${text(activity)}")
        pager.config[action].action!!.invoke()
        settle()
    }

    /** Types [value] into the [index]-th text field on screen, replacing what it held; then settles. */
    fun type(activity: Activity, value: String, index: Int = 0) {
        val field = nodes(activity).filter { SemanticsActions.SetText in it.config }.getOrNull(index)
            ?: error("No text field $index:\n${text(activity)}")
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        settle()
    }

    /** Runs [block] off the main thread, as the app's own coroutines do, while the app keeps running. */
    fun <T> await(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        while (!result.isCompleted) settle(200)
        return runBlocking { result.await() }
    }

    /**
     * Opens [route] through the app's own NavController (MainScreen's), as the app's buttons do,
     * then settles. The NavController is found among the observers it registers on the activity's
     * lifecycle.
     */
    fun navigate(activity: ComponentActivity, route: String, settleMillis: Long = 3000) {
        navController(activity).navigate(route)
        settle(settleMillis)
    }

    /** The view model of [type] that the route on screen holds (the one its screen's hiltViewModel() got). */
    fun <T : ViewModel> screenModel(activity: ComponentActivity, type: Class<T>): T =
        ViewModelProvider(navController(activity).currentBackStackEntry!!)[type]

    /** The routes on MainScreen's back stack, bottom first. */
    fun backStackRoutes(activity: ComponentActivity): List<String?> =
        navController(activity).currentBackStack.value.map { it.destination.route }

    private fun navController(activity: ComponentActivity): NavController {
        val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
            .get(activity.lifecycle) as Iterable<*>
        return observers.firstNotNullOfOrNull { findNavController((it as Map.Entry<*, *>).key, 0) }
            ?: error("No NavController on the activity")
    }

    private fun findNavController(value: Any?, depth: Int): NavController? {
        if (value is NavController) return value
        if (value == null || depth > 2) return null
        var type: Class<*>? = value.javaClass
        while (type != null && type != Any::class.java) {
            for (field in type.declaredFields) {
                if (java.lang.reflect.Modifier.isStatic(field.modifiers) || field.type.isPrimitive) continue
                field.isAccessible = true
                val inner = field.get(value) ?: continue
                if (inner.javaClass.name.startsWith("androidx.navigation")) findNavController(inner, depth + 1)?.let { return it }
            }
            type = type.superclass
        }
        return null
    }

    /** Draws the activity's window into a PNG file. */
    fun png(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The activity's window, then the windows of the dialogs it shows. */
    private fun windows(activity: Activity): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        val dialogs = views.filterIsInstance<View>().filter { view ->
            view !== activity.window.decorView &&
                generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }
        }
        return listOf(activity.window.decorView) + dialogs
    }

    private fun roots(view: View): List<ViewRootForTest> = when {
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(activity: Activity): List<SemanticsNode> = nodes(windows(activity))

    private fun nodes(windows: List<View>): List<SemanticsNode> =
        windows.flatMap { roots(it) }.flatMap { root ->
            generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten()
        }

    private fun print(node: SemanticsNode, depth: Int, out: StringBuilder) {
        val config = node.config
        val parts = mutableListOf<String>()
        config.getOrNull(SemanticsProperties.Role)?.let { parts += it.toString() }
        config.getOrNull(SemanticsProperties.Text)?.let { texts -> texts.forEach { parts += "\"$it\"" } }
        config.getOrNull(SemanticsProperties.EditableText)?.let { parts += "field \"$it\"" }
        config.getOrNull(SemanticsProperties.ContentDescription)?.let { d -> d.forEach { parts += "desc \"$it\"" } }
        config.getOrNull(SemanticsProperties.TestTag)?.let { parts += "tag=$it" }
        if (config.contains(androidx.compose.ui.semantics.SemanticsActions.OnClick)) parts += "clickable"
        if (config.contains(SemanticsProperties.Disabled)) parts += "disabled"
        if (parts.isNotEmpty() || depth == 0) out.append("  ".repeat(depth)).append(parts.joinToString(" ").ifEmpty { "root" }).append('\n')
        node.children.forEach { print(it, depth + 1, out) }
    }
}
