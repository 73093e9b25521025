/*
 * Builds a password-encrypted backup of the app's chat data and saves it to the device's Downloads
 * folder. createBackupWithData copies current snapshots of conversations, messages and vector
 * embeddings from the SettingsViewModel into a new SQLite file in the cache directory and returns
 * a BackupResult; a null file in that result signals failure. backupDatabaseWithPassword runs that
 * step on the IO dispatcher, encrypts the file's bytes with a key derived from the password,
 * publishes the result through MediaStore or the public Downloads directory depending on API
 * level, and reports the outcome through uiState and the view model's callbacks on the main
 * thread. retrieveContext passes a query straight to ContextBuilder.
 */
package app.inbox

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import com.ixrovio.raiemail.ui.sent.SentViewModel
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import java.io.File
import java.io.FileInputStream
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import auth.lock.BackupEncryptionException
import app.settings.ui.BackupResult
import app.drafting.ContextBuilder
import app.drafting.RagContext

/**
 * Coroutine work for inbox undo, deleting sent items, encrypted database backups,
 * local LLM generation and RAG context retrieval.
 */
object EmailCoordinator {

    /** Writes conversations, messages and embeddings into a temporary SQLite file. */
    suspend fun createBackupWithData(viewModel: SettingsViewModel): BackupResult {
        return try {
            // The millisecond timestamp keeps each run's temporary file name distinct inside the
            // app's cache directory.
            val tempFile = File(viewModel.context.cacheDir, "temp_backup_" + System.currentTimeMillis() + ".db")
            val embeddings = viewModel.vectorStore.getAllEmbeddings()
            // Counts distinct conversation ids among the embeddings, so embeddings from
            // conversations A, A and B give 2; this figure is returned as the conversation count,
            // not the size of the conversations table.
            val conversationCount = embeddings.map { it.conversationId }.toSet().size
            // first() takes the current emission of each Flow as a one-time snapshot rather than
            // continuing to collect.
            val conversations = viewModel.conversationDao.getAllConversations().first()
            val messages = viewModel.messageDao.getAllMessages().first()
            // Creates a standalone SQLite file that is independent of the app's live database; the
            // null argument means the default cursor factory.
            val database = SQLiteDatabase.openOrCreateDatabase(tempFile, null)
            try {
                database.execSQL("""
                    CREATE TABLE conversations (
                        id TEXT PRIMARY KEY NOT NULL,
                        title TEXT NOT NULL,
                        createdAt INTEGER NOT NULL,
                        updatedAt INTEGER NOT NULL,
                        messageCount INTEGER NOT NULL
                    )
                """)
                database.execSQL("""
                    CREATE TABLE messages (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        role TEXT NOT NULL,
                        content TEXT NOT NULL,
                        timestamp INTEGER NOT NULL,
                        conversationId TEXT,
                        embedding BLOB,
                        motionState TEXT
                    )
                """)
                database.execSQL("""
                    CREATE TABLE vec_embeddings (
                        id INTEGER PRIMARY KEY AUTOINCREMENT,
                        message_id INTEGER NOT NULL,
                        conversation_id TEXT NOT NULL,
                        content TEXT NOT NULL,
                        role TEXT NOT NULL,
                        timestamp INTEGER NOT NULL,
                        motion_state TEXT,
                        embedding BLOB NOT NULL
                    )
                """)
                // The indexes are created before any rows are inserted, so they are filled in as
                // the data goes in.
                database.execSQL("CREATE INDEX idx_conversation_id ON vec_embeddings(conversation_id)")
                database.execSQL("CREATE INDEX idx_timestamp ON vec_embeddings(timestamp DESC)")
                database.execSQL("CREATE INDEX idx_message_id ON vec_embeddings(message_id)")
                database.execSQL("CREATE INDEX idx_messages_conversation ON messages(conversationId)")
                // All inserts run in one transaction: if any insert throws, endTransaction runs
                // without setTransactionSuccessful and the rows are rolled back, while the outer
                // catch turns the failure into an empty BackupResult.
                database.beginTransaction()
                try {
                    val conversationStatement = database.compileStatement("""
                        INSERT INTO conversations (id, title, createdAt, updatedAt, messageCount)
                        VALUES (?, ?, ?, ?, ?)
                    """)
                    for (entity in conversations) {
                        // Each compiled statement is reused for every row, so the previous row's
                        // bindings are cleared first.
                        conversationStatement.clearBindings()
                        conversationStatement.bindString(1, entity.id)
                        conversationStatement.bindString(2, entity.title)
                        conversationStatement.bindLong(3, entity.createdAt)
                        conversationStatement.bindLong(4, entity.updatedAt)
                        conversationStatement.bindLong(5, entity.messageCount.toLong())
                        conversationStatement.executeInsert()
                    }
                    val messageStatement = database.compileStatement("""
                        INSERT INTO messages (id, role, content, timestamp, conversationId, embedding, motionState)
                        VALUES (?, ?, ?, ?, ?, ?, ?)
                    """)
                    for (entity in messages) {
                        messageStatement.clearBindings()
                        // The message's own id is bound explicitly so backed-up messages keep
                        // their original ids instead of getting new AUTOINCREMENT values.
                        messageStatement.bindLong(1, entity.id)
                        messageStatement.bindString(2, entity.role)
                        messageStatement.bindString(3, entity.content)
                        messageStatement.bindLong(4, entity.timestamp)
                        val conversationId = entity.conversationId
                        // Nullable columns get an explicit bindNull; the same pattern follows for
                        // embedding and motionState.
                        if (conversationId != null) {
                            messageStatement.bindString(5, conversationId)
                        } else {
                            messageStatement.bindNull(5)
                        }
                        val embedding = entity.embedding
                        if (embedding != null) {
                            messageStatement.bindBlob(6, embedding)
                        } else {
                            messageStatement.bindNull(6)
                        }
                        val motionState = entity.motionState
                        if (motionState != null) {
                            messageStatement.bindString(7, motionState)
                        } else {
                            messageStatement.bindNull(7)
                        }
                        messageStatement.executeInsert()
                    }
                    val embeddingStatement = database.compileStatement("""
                    INSERT INTO vec_embeddings
                    (message_id, conversation_id, content, role, timestamp, motion_state, embedding)
                    VALUES (?, ?, ?, ?, ?, ?, ?)
                """)
                    for (data in embeddings) {
                        embeddingStatement.clearBindings()
                        // No id is bound here, so vec_embeddings rows get fresh AUTOINCREMENT ids,
                        // and each row refers back to its message only through message_id.
                        embeddingStatement.bindLong(1, data.messageId)
                        embeddingStatement.bindString(2, data.conversationId)
                        embeddingStatement.bindString(3, data.content)
                        embeddingStatement.bindString(4, data.role)
                        embeddingStatement.bindLong(5, data.timestamp)
                        val motionState = data.motionState
                        if (motionState != null) {
                            embeddingStatement.bindString(6, motionState)
                        } else {
                            embeddingStatement.bindNull(6)
                        }
                        embeddingStatement.bindBlob(7, data.embeddingBlob)
                        embeddingStatement.executeInsert()
                    }
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                database.rawQuery("SELECT COUNT(*) FROM vec_embeddings", null).use { cursor ->
                    if (cursor.moveToFirst()) {
                        cursor.getInt(0)
                    }
                }
            } finally {
                // The database is closed before the file is returned, so the caller reads a
                // complete file from disk.
                database.close()
            }
            // embeddingCount is the number of embedding rows, which the caller reports as the
            // number of messages backed up.
            BackupResult(tempFile, embeddings.size, conversationCount)
        } catch (e: Exception) {
            Log.e("SettingsViewModel", "Failed to create backup with data", e)
            // Any exception, including one thrown while reading the DAOs, ends up here, and a null
            // file tells the caller that the backup failed.
            BackupResult(null, 0, 0)
        }
    }

    /** Creates a backup, encrypts it with the password and saves it to Downloads. */
    suspend fun backupDatabaseWithPassword(viewModel: SettingsViewModel, password: String) {
        val context = viewModel.context
        val uiState = viewModel.uiState
        // Only the backup creation is moved to Dispatchers.IO; reading the file, encrypting it and
        // writing it out below run on the caller's dispatcher.
        val result = withContext(Dispatchers.IO) { createBackupWithData(viewModel) }
        val backupFile = result.file
        if (backupFile == null) {
            uiState.update { it.copy(isBackupInProgress = false, backupMessage = "Error: Failed to create backup") }
            return
        }
        val embeddingCount = result.embeddingCount
        val conversationCount = result.conversationCount
        // The whole backup is loaded into memory because it is encrypted in a single doFinal call.
        val data = backupFile.readBytes()
        val encrypted = try {
            // Output layout: 32-byte salt, 12-byte IV, then the AES-GCM ciphertext
            val salt = ByteArray(32)
            SecureRandom().nextBytes(salt)
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            // PBKDF2-HMAC-SHA256 with 100000 iterations derives a 256-bit AES key, and the random
            // salt makes the key different for each backup, even with the same password.
            val keyBytes = factory.generateSecret(PBEKeySpec(password.toCharArray(), salt, 100000, 256)).encoded
            val key = SecretKeySpec(keyBytes, "AES")
            val iv = ByteArray(12)
            SecureRandom().nextBytes(iv)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // A 12-byte IV with a 128-bit tag length means doFinal returns the ciphertext with a
            // 16-byte authentication tag appended.
            cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
            val ciphertext = cipher.doFinal(data)
            // 44 is the 32-byte salt plus the 12-byte IV; for example, a 1000-byte database gives
            // 1016 bytes from GCM and a 1060-byte output.
            val output = ByteArray(ciphertext.size + 44)
            System.arraycopy(salt, 0, output, 0, 32)
            System.arraycopy(iv, 0, output, 32, 12)
            System.arraycopy(ciphertext, 0, output, 44, ciphertext.size)
            output
        } catch (e: Exception) {
            Log.e("BackupEncryption", "Password encryption failed", e)
            // Any failure in key derivation or encryption is rethrown as BackupEncryptionException
            // with the original cause, so the caller must handle it and no uiState update happens
            // here.
            throw BackupEncryptionException("Failed to encrypt backup: " + e.message, e)
        }
        val encryptedFile = File(context.cacheDir, "encrypted_backup_" + System.currentTimeMillis() + ".db.enc")
        encryptedFile.writeBytes(encrypted)
        // The plain backup is deleted once its encrypted copy is on disk.
        backupFile.delete()
        // The visible file name uses a yyyyMMdd_HHmmss local timestamp, so two backups made in the
        // same second get the same name.
        val fileName = "rai_backup_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + ".db.enc"
        // From Android Q the file is published through the MediaStore Downloads collection; older
        // versions write straight into the public Downloads directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = context.contentResolver
            val values = ContentValues()
            // These keys are the string values of MediaStore's display name, MIME type and
            // relative path columns.
            values.put("_display_name", fileName)
            values.put("mime_type", "application/octet-stream")
            values.put("relative_path", Environment.DIRECTORY_DOWNLOADS)
            val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
            if (uri != null) {
                resolver.openOutputStream(uri)?.use { output ->
                    FileInputStream(encryptedFile).use { input ->
                        input.copyTo(output)
                    }
                }
                // Integer division rounds down, so a file of 1536 bytes is reported as 1KB.
                val sizeKb = encryptedFile.length() / 1024
                uiState.update {
                    it.copy(
                        isBackupInProgress = false,
                        backupMessage = "\u2705 Backup saved to Downloads/$fileName (${sizeKb}KB) - $embeddingCount messages"
                    )
                }
                // The view model's callbacks are invoked on the main thread, and this path passes
                // both embedding and conversation counts.
                withContext(Dispatchers.Main) {
                    viewModel.onBackupSaved(fileName, embeddingCount, conversationCount)
                }
                Log.d("SettingsViewModel", "Database backed up successfully to Downloads/$fileName with $embeddingCount embeddings")
                encryptedFile.delete()
                // Returning here skips the shared cleanup at the end, which is why the encrypted
                // file is deleted just above.
                return
            }
            // Reached when the MediaStore insert returns no URI; the encrypted temporary file is
            // then removed at the end of the method.
            uiState.update { it.copy(isBackupInProgress = false, backupMessage = "Error: Failed to create backup file") }
            withContext(Dispatchers.Main) {
                viewModel.onBackupFailed()
            }
        } else {
            val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            // Kotlin's copyTo does not overwrite by default and throws if a file of that name
            // already exists.
            encryptedFile.copyTo(File(downloads, fileName))
            uiState.update { it.copy(isBackupInProgress = false, backupMessage = "Backup saved to Downloads/$fileName") }
            withContext(Dispatchers.Main) {
                viewModel.onBackupSaved(fileName)
            }
        }
        // Removes the encrypted temporary file on the MediaStore-failure and pre-Q paths.
        encryptedFile.delete()
    }

    /** Collects system memories and similar past messages for the query (see ContextBuilder). */
    suspend fun retrieveContext(service: ContextBuilder, query: String): RagContext =
        service.retrieveContext(query)
}
