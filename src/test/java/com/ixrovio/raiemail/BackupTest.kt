package com.ixrovio.raiemail

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import backend.RaiBackend
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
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

    private val backend = RaiBackend().start()

    @After
    fun stop() = backend.close()

    /**
     * A backup file as EmailCoordinator.backupDatabaseWithPassword leaves in Downloads: the tables
     * of createBackupWithData, encrypted (salt, IV, AES-GCM under a PBKDF2 key).
     */
    private fun backupFile(password: String): File {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val plain = File(dir, "plain.db").apply { delete() }
        SQLiteDatabase.openOrCreateDatabase(plain, null).use { db ->
            db.execSQL("CREATE TABLE conversations (id TEXT PRIMARY KEY NOT NULL, title TEXT NOT NULL, createdAt INTEGER NOT NULL, updatedAt INTEGER NOT NULL, messageCount INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, role TEXT NOT NULL, content TEXT NOT NULL, timestamp INTEGER NOT NULL, conversationId TEXT, embedding BLOB, motionState TEXT)")
            db.execSQL("CREATE TABLE vec_embeddings (id INTEGER PRIMARY KEY AUTOINCREMENT, message_id INTEGER NOT NULL, conversation_id TEXT NOT NULL, content TEXT NOT NULL, role TEXT NOT NULL, timestamp INTEGER NOT NULL, motion_state TEXT, embedding BLOB NOT NULL)")
            db.execSQL("INSERT INTO conversations VALUES ('c1', 'Invoices', 1000, 2000, 1)")
            db.execSQL("INSERT INTO messages VALUES (7, 'user', 'Where is the March invoice?', 1500, 'c1', NULL, NULL)")
            val vector = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).apply { repeat(4) { putFloat(0.5f) } }.array()
            db.execSQL("INSERT INTO vec_embeddings (message_id, conversation_id, content, role, timestamp, embedding) VALUES (7, 'c1', 'Where is the March invoice?', 'user', 1500, ?)", arrayOf(vector))
        }
        val salt = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(PBEKeySpec(password.toCharArray(), salt, 100000, 256)).encoded
        val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv)) }
        return File(dir, "rai_backup_test.db.enc").apply { writeBytes(salt + iv + cipher.doFinal(plain.readBytes())) }
    }

    /** Picks [file] in the settings' restore row and enters [password]. */
    private fun restore(activity: MainActivity, file: File, password: String) {
        AppScreen.click(activity, activity.getString(R.string.settings_restore_conversations))
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        AppScreen.settle()
        AppScreen.type(activity, password)
        AppScreen.click(activity, activity.getString(android.R.string.ok))
        AppScreen.settleUntil { activity.getString(R.string.settings_restore_conversations) in AppScreen.texts(activity) && "Restoring..." !in AppScreen.texts(activity) }
    }

    /** J30: a wrong password is refused and changes nothing; the right one brings the memory back. */
    @Test
    fun restoreWithPassword() {
        backend.addUser("kim@example.com")
        backend.signInApp("kim@example.com")
        val activity = AppScreen.launch()
        AppScreen.open(activity, "settings")
        AppScreen.click(activity, activity.getString(R.string.settings_private_memory))
        val file = backupFile("correct horse")

        restore(activity, file, "wrong horse")
        assertTrue(AppScreen.texts(activity).toString(), "Wrong password or damaged backup file" in AppScreen.texts(activity))
        assertEquals(0, AppScreen.await { activity.vectorDatabase.getAllEmbeddings() }.size)

        restore(activity, file, "correct horse")
        assertTrue(AppScreen.texts(activity).toString(), "\u2705 Restored 1 messages from 1 conversations" in AppScreen.texts(activity))
        assertEquals(listOf("Where is the March invoice?"), AppScreen.await { activity.vectorDatabase.getAllEmbeddings() }.map { it.content })
    }
}
