package com.ixrovio.raiemail

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.room.MultiInstanceInvalidationService
import app.mail.OnboardingPrefs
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
     * Starts MainActivity from the launcher, as a user opens the app, and lets it settle. The
     * device's keystore is not on the JVM, so its stand-in is installed first.
     */
    @OptIn(androidx.room.ExperimentalRoomApi::class)
    fun launch(): MainActivity {
        AndroidKeyStoreStandIn.install()
        // Robolectric binds a service only to a binder it is handed: give it Room's real one.
        val app = RuntimeEnvironment.getApplication()
        val invalidation = Robolectric.buildService(MultiInstanceInvalidationService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MultiInstanceInvalidationService::class.java), invalidation.onBind(Intent())
        )
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), MainActivity::class.java.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle()
        return activity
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

    /** Lets the main looper, Compose frames and background work run for about [millis] ms. */
    fun settle(millis: Long = 3000) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat((millis / 100).toInt()) {
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(100))
        }
    }

    /** Lets the app run until [done] holds, for at most about [millis] ms of real time. */
    fun settleUntil(millis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) settle(100)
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
     * settle.
     */
    fun click(activity: Activity, label: String) {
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

    /** Draws the activity's window into a PNG file. */
    fun png(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun roots(view: View): List<ViewRootForTest> = when {
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The activity's window and the windows it opened over it (dialogs), in the order opened. */
    private fun windows(activity: Activity): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        fun owner(context: Context): Context = if (context is android.content.ContextWrapper && context !is Activity) owner(context.baseContext) else context
        return listOf(activity.window.decorView) +
            views.filterIsInstance<View>().filter { it !== activity.window.decorView && owner(it.context) === activity }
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
