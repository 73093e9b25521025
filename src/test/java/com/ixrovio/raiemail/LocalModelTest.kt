/*
 * Drives the settings' local-model feature end to end against two in-process servers. A RaiBackend
 * signs the user in and records chat requests, and a ModelHost serves a byte array as the model
 * file and logs the request paths. Each test writes model_url into the "settings" shared
 * preferences before the activity launches, so the app downloads from the host, then walks the
 * settings screens through AppScreen. The first test checks the downloaded bytes, a chat answer
 * with no relay request, and deletion. The second checks that a 404 leaves the models directory
 * empty and local mode off.
 */
package com.ixrovio.raiemail

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.mail.SettingsKeys
import app.mail.dataStore
import backend.RaiBackend
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.ModelHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LocalModelTest {

    private val backend = RaiBackend().start()
    /**
     * Model content the host serves: 300,000 bytes of a repeating, non-uniform pattern, so the
     * contentEquals check after download catches truncated or shifted data; for example, index 251
     * holds 0 again.
     */
    private val model = ByteArray(300_000) { (it % 251).toByte() }
    /**
     * The host starts serving these bytes at construction, and its url ends in model.gguf, which
     * the request-log assertion and the 404 test's replace both rely on.
     */
    private val host = ModelHost(model).start()

    @After
    fun stop() {
        // Runs after every test, even one whose assertions failed, so each test instance's two
        // servers are closed.
        host.close()
        backend.close()
    }

    /**
     * Local RAI in the settings offers the download; the model comes from the model host into
     * filesDir/models with its progress shown, is loaded and turns local mode on; the chat's answer
     * then comes from it (the relay gets nothing); Delete model removes the file and local mode.
     */
    @Test
    fun downloadLoadAnswerAndDelete() {
        val app = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the host url is stored before the activity is
        // launched.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("model_url", host.url).commit()
        // runBlocking waits for the DataStore write, so streaming is already off when the app
        // starts.
        runBlocking { app.dataStore.edit { it[SettingsKeys.streamingEnabled] = false } }
        backend.addUser("kim@example.com")
        backend.signInApp("kim@example.com")
        // Where the download is expected to land; it is compared byte for byte after loading and
        // checked for absence after deletion.
        val file = File(app.filesDir, "models/qwen2.5-0.5b-instruct-q8_0.gguf")
        var activity = AppScreen.launch()
        AppScreen.open(activity, "settings")
        AppScreen.click(activity, activity.getString(R.string.settings_ai_management))
        AppScreen.click(activity, activity.getString(R.string.settings_local_rai))
        // No model yet: the switch opens the download dialog.
        AppScreen.click(activity, activity.getString(R.string.settings_download_model), settleMillis = 100)
        // The settings description shown once a model is loaded and in use, formatted with the
        // model's display name.
        val inUse = activity.getString(R.string.settings_local_ai_desc_enabled, "Qwen 2.5 0.5B")
        var progressShown = false
        // Each poll records whether the downloading title was ever visible, since it may be gone
        // by the time the loop ends; the loop stops when the in-use text appears.
        AppScreen.settleUntil {
            progressShown = progressShown || activity.getString(R.string.settings_model_downloading_title) in AppScreen.texts(activity)
            inUse in AppScreen.texts(activity)
        }
        assertTrue(AppScreen.text(activity), inUse in AppScreen.texts(activity))
        assertTrue("progress never shown", progressShown)
        // Exactly one request reached the host, for the model path.
        assertEquals(listOf("/model.gguf"), host.requests)
        assertTrue(model.contentEquals(file.readBytes()))
        // The delete button appears only once a model is present; the failed-download test asserts
        // its absence.
        assertTrue(AppScreen.text(activity), activity.getString(R.string.settings_delete_model_btn) in AppScreen.texts(activity))

        // The chat answers on the loaded model: the engine's stand-in gives the first two sentences.
        AppScreen.navigate(activity, "chat")
        // The prompt's first two sentences are the expected answer, so the reply can be matched by
        // its text.
        AppScreen.type(activity, "The sky is blue. Grass is green. Why is that?")
        AppScreen.click(activity, activity.getString(R.string.action_send))
        // A longer, 15-second limit covers loading and answering on the local model.
        AppScreen.settleUntil(15_000) { "The sky is blue. Grass is green." in AppScreen.texts(activity) }
        // Reassigned because the helper hands back the activity in which it checked the reply; the
        // later steps must use that one.
        activity = AppScreen.assertReplyWhereReopened("Why is that", "The sky is blue. Grass is green.")
        // No chat request reached the backend, so the answer came from the local model.
        assertEquals(emptyList<Any>(), backend.chatRequests)

        // Delete model, confirmed: the file goes and local mode is off.
        AppScreen.open(activity, "settings")
        val delete = activity.getString(R.string.settings_delete_model_btn)
        // The AI management section is clicked only when the delete button isn't already in view.
        if (delete !in AppScreen.texts(activity)) AppScreen.click(activity, activity.getString(R.string.settings_ai_management))
        AppScreen.click(activity, delete)
        // The second click confirms the deletion.
        AppScreen.click(activity, activity.getString(R.string.action_delete))
        AppScreen.settleUntil { !file.exists() && activity.getString(R.string.settings_local_ai_desc_disabled) in AppScreen.texts(activity) }
        assertFalse(file.exists())
        assertTrue(AppScreen.text(activity), activity.getString(R.string.settings_local_ai_desc_disabled) in AppScreen.texts(activity))
        // A missing key counts as off, so both a removed key and false pass.
        assertFalse(runBlocking { app.dataStore.data.first()[SettingsKeys.useLocalLlm] } ?: false)
    }

    /** A model host that answers 404 leaves no model file behind, shows why, and local mode stays off. */
    @Test
    fun failedDownloadLeavesNoModel() {
        val app = RuntimeEnvironment.getApplication()
        // Same host, but the path is swapped for one the host answers with 404.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("model_url", host.url.replace("model.gguf", "gone.gguf")).commit()
        backend.addUser("lee@example.com")
        backend.signInApp("lee@example.com")
        val activity = AppScreen.launch()
        AppScreen.open(activity, "settings")
        AppScreen.click(activity, activity.getString(R.string.settings_ai_management))
        AppScreen.click(activity, activity.getString(R.string.settings_local_rai))
        AppScreen.click(activity, activity.getString(R.string.settings_download_model))
        // getTextOfLatestToast is null until a toast is shown, so the safe call and the == true
        // comparison keep the loop polling.
        AppScreen.settleUntil { ShadowToast.getTextOfLatestToast()?.contains("HTTP") == true }
        assertEquals("Server returned HTTP 404: Not Found", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("/gone.gguf"), host.requests)
        // list() is non-null only if the models directory exists, so this asserts that the
        // directory exists and is empty.
        assertEquals(emptyList<String>(), File(app.filesDir, "models").list()!!.toList())
        assertTrue(AppScreen.text(activity), activity.getString(R.string.settings_local_ai_desc_disabled) in AppScreen.texts(activity))
        // No delete button, since no model file was kept.
        assertFalse(AppScreen.text(activity), activity.getString(R.string.settings_delete_model_btn) in AppScreen.texts(activity))
    }
}
