/*
 * Drives the settings screen against a RaiBackend started for each test instance and closed after
 * it. The first test changes the theme, AI mode and language, then restarts the activity and
 * checks each choice. It reads the theme from drawn pixels, the language from the visible text and
 * the AI mode from a fresh SyncPreferences. Other tests check the About card's legal entries and
 * that signing out keeps the database passphrase.
 */
package com.ixrovio.raiemail

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import app.mail.AiMode
import app.mail.SyncPreferences
import auth.lock.AuthStorage
import backend.RaiBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode makes view.draw produce real pixels, which the brightness comparison
 * depends on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {

    private val backend = RaiBackend().start()

    @After
    fun stop() = backend.close()

    /**
     * Launches the app first, because AppScreen.open needs the running activity to move to the
     * "settings" route.
     */
    private fun openSettings(): MainActivity {
        val activity = AppScreen.launch()
        AppScreen.open(activity, "settings")
        return activity
    }

    /** Mean brightness (0..255) of what the activity draws. */
    private fun brightness(activity: MainActivity): Int {
        // Samples every 8th pixel on both axes and averages each sample's red, green and blue with
        // integer division. For example, (10, 11, 12) counts as 11. A zero-sized decor view makes
        // createBitmap throw before n could stay 0.
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        var sum = 0L
        var n = 0
        for (x in 0 until bitmap.width step 8) for (y in 0 until bitmap.height step 8) {
            val c = bitmap.getPixel(x, y)
            sum += (Color.red(c) + Color.green(c) + Color.blue(c)) / 3
            n++
        }
        return (sum / n).toInt()
    }

    /** The dark theme, the language and the summary's AI mode, each still in force after a restart. */
    @Test
    fun threeSettingsSurviveRestart() {
        // The account must exist and be signed in before launch, or the app does not start on the
        // signed-in screens.
        backend.addUser("gil@example.com")
        backend.signInApp("gil@example.com")
        var activity = openSettings()
        AppScreen.click(activity, activity.getString(R.string.settings_appearance))
        AppScreen.click(activity, activity.getString(R.string.theme_light))
        // The light reading is the baseline for the dark check after restart.
        val light = brightness(activity)
        AppScreen.click(activity, activity.getString(R.string.theme_dark))
        AppScreen.click(activity, activity.getString(R.string.settings_ai_management))
        // Local RAI loads the downloaded model (any content will do for the engine's stand-in).
        java.io.File(RuntimeEnvironment.getApplication().filesDir, "models").apply { mkdirs() }.resolve("qwen2.5-0.5b-instruct-q8_0.gguf").writeText("gguf")
        // The model file must already be in filesDir/models when Local RAI is tapped, since the
        // test then waits for the enabled description naming the model.
        AppScreen.click(activity, activity.getString(R.string.settings_local_rai))
        AppScreen.settleUntil { activity.getString(R.string.settings_local_ai_desc_enabled, "Qwen 2.5 0.5B") in AppScreen.texts(activity) }
        // The later assertions expect the summary on LOCAL but replies on CLOUD, so this switch is
        // per feature and not global.
        AppScreen.click(activity, activity.getString(R.string.settings_ai_summary_title))
        // Opens the language picker from its current value, then picks German.
        AppScreen.click(activity, "English")
        AppScreen.click(activity, "Deutsch")

        // Finishing and relaunching makes the new activity read every setting from storage rather
        // than from the old activity's state.
        activity.finish()
        activity = openSettings()
        // Dark theme drawn, German strings, and the summary set to run on the device.
        assertTrue("light $light", brightness(activity) < light - 60)
        assertTrue(AppScreen.texts(activity).toString(), "Einstellungen" in AppScreen.texts(activity))
        // A new SyncPreferences over the application reads what was persisted, independent of the
        // activity's instances.
        val settings = SyncPreferences(RuntimeEnvironment.getApplication(), AuthStorage(RuntimeEnvironment.getApplication()))
        assertEquals(AiMode.LOCAL, AppScreen.await { settings.resolveSyncMode(settings.aiSummaryUseLocal) })
        assertEquals(AiMode.CLOUD, AppScreen.await { settings.resolveSyncMode(settings.aiReplyUseLocal) })
    }

    /** About: the About card lists each legal document with the version the account accepted. */
    @Test
    fun aboutShowsAcceptedLegalVersions() {
        backend.addUser("ida@example.com")
        backend.signInApp("ida@example.com")
        val activity = openSettings()
        // The acceptance line arrives from the backend asynchronously, so the test waits for it
        // before reading the texts once.
        AppScreen.settleUntil { AppScreen.texts(activity).any { it.startsWith("Accepted 2025-06-01 on ") } }
        val texts = AppScreen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Terms of Service", "Privacy Policy")) && texts.any { it.startsWith("Accepted 2025-06-01 on ") })
    }

    /** Signing out from the settings returns to the sign-in screen; the database keeps its key. */
    @Test
    fun signOutReturnsToSignIn() {
        backend.addUser("hal@example.com")
        backend.signInApp("hal@example.com")
        val activity = openSettings()
        // Each call builds a new AuthStorage and reads the stored passphrase, so the before and
        // after values come from storage.
        val databaseKey = { AuthStorage(RuntimeEnvironment.getApplication()).preferences.getString("db_passphrase", null) }
        val keyBefore = databaseKey()
        AppScreen.click(activity, activity.getString(R.string.settings_sign_out))
        // The confirmation dialog's button carries the same text.
        assertTrue(activity.getString(R.string.settings_sign_out_confirm_title) in AppScreen.texts(activity))
        // The same text now matches the dialog's confirm button.
        AppScreen.click(activity, activity.getString(R.string.settings_sign_out))
        AppScreen.settleUntil { activity.getString(R.string.settings_title) !in AppScreen.texts(activity) }
        assertTrue(AppScreen.texts(activity).toString(), activity.getString(R.string.settings_title) !in AppScreen.texts(activity))
        assertTrue(activity.authRepository.authState.value !is com.ixrovio.raiemail.data.models.AuthState.Authenticated)
        // A null key before sign-out would also make the values equal, so non-null is checked
        // first.
        assertTrue(keyBefore != null && keyBefore == databaseKey())
    }
}
