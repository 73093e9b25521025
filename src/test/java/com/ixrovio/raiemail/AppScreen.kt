package com.ixrovio.raiemail

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.room.MultiInstanceInvalidationService
import app.mail.OnboardingPrefs
import app.mail.ScreenType
import auth.lock.AuthStorage
import com.ixrovio.raiemail.data.models.UserInfo
import kotlinx.coroutines.runBlocking
import java.io.File
import java.time.Duration
import keystore.AndroidKeyStoreStandIn
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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

    /** Lets the main looper, Compose frames and background work run for about [millis] ms. */
    fun settle(millis: Long = 3000) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat((millis / 100).toInt()) {
            Thread.sleep(20)
            looper.idleFor(Duration.ofMillis(100))
        }
    }

    /** The Compose semantics tree of every window root below the activity's decor view, as text. */
    fun text(activity: Activity): String {
        val out = StringBuilder()
        roots(activity.window.decorView).forEach { print(it.semanticsOwner.unmergedRootSemanticsNode, 0, out) }
        return out.toString()
    }

    /** Every text that the screen shows (texts, edit fields, content descriptions), flattened. */
    fun texts(activity: Activity): List<String> =
        text(activity).lines().flatMap { line -> Regex("\"([^\"]*)\"").findAll(line).map { it.groupValues[1] }.toList() }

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
