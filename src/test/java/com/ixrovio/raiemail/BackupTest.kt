/*
 * Robolectric tests that drive the app's settings screen to back up, restore and clear the
 * assistant's memory and conversations. Each test gets a fresh RaiBackend, signs a user in and
 * launches MainActivity, then acts through AppScreen's clicks, typing and waits. The backup helper
 * sends the app's Downloads insert into a local file, and the restore helper hands that same file
 * back through the activity-result picker, so a backup must be made before it can be restored.
 * Stored memory is seeded and checked directly through the activity's vectorDatabase.
 */
package com.ixrovio.raiemail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.datastore.preferences.core.edit
import app.mail.SettingsKeys
import app.mail.dataStore
import backend.RaiBackend
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackupTest {

    /**
     * JUnit makes a new instance for each test, so each test starts its own backend, and stop
     * closes it afterwards.
     */
    private val backend = RaiBackend().start()

    @After
    fun stop() = backend.close()

    /**
     * Makes a backup from the settings' backup row with [password]; the file the app writes to
     * Downloads (MediaStore, under Robolectric the first insert at content://media/external/downloads/1)
     * is kept in [file].
     */
    private fun backup(activity: MainActivity, file: File, password: String) {
        val resolver = shadowOf(activity.application.contentResolver)
        // The id is reset so the backup's insert gets the Downloads URI that is registered on the
        // next line; if an earlier insert shifted the id, the supplier would not match and nothing
        // would reach the file.
        resolver.setNextDatabaseIdForInserts(0)
        // Whatever the app writes to that URI lands in the file, so restore can read the backup
        // back.
        resolver.registerOutputStreamSupplier(Uri.parse("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/1")) { FileOutputStream(file) }
        AppScreen.click(activity, activity.getString(R.string.settings_backup_conversations))
        // The same password goes into the first and then the second text field of the backup
        // dialog.
        AppScreen.type(activity, password, 0)
        AppScreen.type(activity, password, 1)
        AppScreen.click(activity, activity.getString(android.R.string.ok))
        // The assertion after the wait repeats the check with the screen's texts as its message,
        // so a wait that ends without the notice fails with what was shown.
        AppScreen.settleUntil { AppScreen.texts(activity).any { it.startsWith("\u2705 Backup saved to Downloads/rai_backup_") } }
        assertTrue(AppScreen.texts(activity).toString(), AppScreen.texts(activity).any { it.startsWith("\u2705 Backup saved to Downloads/rai_backup_") })
        // single requires exactly one insert into Downloads; a second backup in the same activity
        // would fail here.
        val saved = resolver.insertStatements.single { it.uri == MediaStore.Downloads.EXTERNAL_CONTENT_URI }.contentValues
        // The name must be rai_backup_, then eight digits, an underscore, six digits and .db.enc.
        assertTrue(saved.getAsString("_display_name"), saved.getAsString("_display_name").matches(Regex("rai_backup_\\d{8}_\\d{6}\\.db\\.enc")))
        assertEquals(Environment.DIRECTORY_DOWNLOADS, saved.getAsString("relative_path"))
    }

    /** Picks [file] in the settings' restore row, enters [password] and waits for the [expected] outcome. */
    private fun restore(activity: MainActivity, file: File, password: String, expected: String) {
        AppScreen.click(activity, activity.getString(R.string.settings_restore_conversations))
        // This takes the picker intent that the click started, and receiveResult answers it with
        // the file as though the user had picked it.
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // Settling lets the password dialog appear before the password is typed into it.
        AppScreen.settle()
        AppScreen.type(activity, password)
        AppScreen.click(activity, activity.getString(android.R.string.ok))
        AppScreen.settleUntil { expected in AppScreen.texts(activity) }
        assertTrue(AppScreen.texts(activity).toString(), expected in AppScreen.texts(activity))
    }

    /**
     * The memory backed up from the settings, restored over itself (nothing is stored twice),
     * cleared, and restored from the file the backup wrote: a wrong password is refused and
     * changes nothing; the right one brings it back.
     */
    @Test
    fun backupThenRestoreWithPassword() {
        backend.addUser("kim@example.com")
        backend.signInApp("kim@example.com")
        val activity = AppScreen.launch()
        // The memory is seeded directly: one entry whose vector is four values of 0.5.
        AppScreen.await { activity.vectorDatabase.storeEmbedding(7, "c1", "Where is the March invoice?", "user", 1500, null, FloatArray(4) { 0.5f }) }
        AppScreen.open(activity, "settings")
        AppScreen.click(activity, activity.getString(R.string.settings_private_memory))
        val file = File(activity.cacheDir, "downloaded_backup.db.enc")
        backup(activity, file, "correct horse")
        restore(activity, file, "correct horse", "\u2705 Restored 1 messages from 0 conversations")
        // After the restore over the same data, the count is still 1, which shows the entry was
        // not stored twice.
        assertEquals(1, AppScreen.await { activity.vectorDatabase.getAllEmbeddings() }.size)
        AppScreen.await { activity.vectorDatabase.clearAll() }
        assertEquals(0, AppScreen.await { activity.vectorDatabase.getAllEmbeddings() }.size)

        restore(activity, file, "wrong horse", "Wrong password or damaged backup file")
        // A refused password must leave the cleared store empty, with nothing partly restored.
        assertEquals(0, AppScreen.await { activity.vectorDatabase.getAllEmbeddings() }.size)

        restore(activity, file, "correct horse", "\u2705 Restored 1 messages from 0 conversations")
        assertEquals(listOf("Where is the March invoice?"), AppScreen.await { activity.vectorDatabase.getAllEmbeddings() }.map { it.content })
    }

    /**
     * "Clear all conversations" in the settings, once confirmed, leaves no conversation and
     * none of the assistant's memory of them.
     */
    @Test
    fun clearAllConversations() {
        // The settings store outlives a test, so the local model is switched off here so that the
        // question is answered by the relay.
        runBlocking { RuntimeEnvironment.getApplication().dataStore.edit { it[SettingsKeys.useLocalLlm] = false } }
        backend.addUser("lee@example.com")
        backend.signInApp("lee@example.com")
        val activity = AppScreen.launch()
        AppScreen.navigate(activity, "chat")
        AppScreen.type(activity, "Where is the station?")
        AppScreen.click(activity, activity.getString(R.string.action_send))
        AppScreen.navigate(activity, "conversations")
        AppScreen.settleUntil { "Where is the station" in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), "Where is the station" in AppScreen.texts(activity))
        // An entry is stored directly so that the clear can be seen to remove memory as well as
        // conversations.
        AppScreen.await { activity.vectorDatabase.storeEmbedding(7, "c1", "Where is the station?", "user", 1500, null, FloatArray(4) { 0.5f }) }
        AppScreen.open(activity, "settings")
        AppScreen.click(activity, activity.getString(R.string.settings_private_memory))
        AppScreen.click(activity, activity.getString(R.string.settings_clear_all_conversations))
        // The clear only happens once this confirmation is pressed.
        AppScreen.click(activity, activity.getString(R.string.action_delete))
        AppScreen.navigate(activity, "conversations")
        val empty = activity.getString(R.string.conversation_no_conversations)
        AppScreen.settleUntil { empty in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), empty in AppScreen.texts(activity))
        assertEquals(0, AppScreen.await { activity.vectorDatabase.getAllEmbeddings() }.size)
    }
}
