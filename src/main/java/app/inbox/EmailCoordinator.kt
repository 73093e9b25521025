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

    /**
     * Resolves provider and account of an email, first from the undo snapshot,
     * then from the emails currently shown.
     */
    fun findAccountInfo(action: UndoAction, viewModel: InboxViewModel, emailId: String): EmailAccountInfo? {
        // The undo snapshot takes precedence. The visible list is only a fallback, and null means
        // neither source has the email.
        val info = action.accountsById[emailId]
        if (info == null) {
            val item = viewModel.currentEmails.firstOrNull { it.id == emailId }
            if (item != null) {
                return EmailAccountInfo(item.provider, item.accountEmail)
            }
            return null
        }
        return info
    }

    /** Writes conversations, messages and embeddings into a temporary SQLite file. */
    suspend fun createBackupWithData(viewModel: SettingsViewModel): BackupResult {
        return try {
            // The millisecond timestamp keeps each temp file new. The CREATE TABLE statements
            // below have no IF NOT EXISTS and would fail on a file that already holds them.
            val tempFile = File(viewModel.context.cacheDir, "temp_backup_" + System.currentTimeMillis() + ".db")
            val embeddings = viewModel.vectorStore.getAllEmbeddings()
            // This counts distinct conversation ids among the embeddings, not rows in the
            // conversations table.
            val conversationCount = embeddings.map { it.conversationId }.toSet().size
            val conversations = viewModel.conversationDao.getAllConversations().first()
            val messages = viewModel.messageDao.getAllMessages().first()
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
                database.execSQL("CREATE INDEX idx_conversation_id ON vec_embeddings(conversation_id)")
                database.execSQL("CREATE INDEX idx_timestamp ON vec_embeddings(timestamp DESC)")
                database.execSQL("CREATE INDEX idx_message_id ON vec_embeddings(message_id)")
                database.execSQL("CREATE INDEX idx_messages_conversation ON messages(conversationId)")
                // All inserts commit together. If any insert throws, endTransaction rolls back,
                // and the outer catch returns a result with a null file.
                database.beginTransaction()
                try {
                    val conversationStatement = database.compileStatement("""
                        INSERT INTO conversations (id, title, createdAt, updatedAt, messageCount)
                        VALUES (?, ?, ?, ?, ?)
                    """)
                    for (entity in conversations) {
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
                        // Message ids are copied as they are, so vec_embeddings.message_id still
                        // points at the right messages row.
                        messageStatement.bindLong(1, entity.id)
                        messageStatement.bindString(2, entity.role)
                        messageStatement.bindString(3, entity.content)
                        messageStatement.bindLong(4, entity.timestamp)
                        val conversationId = entity.conversationId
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
                        // The embedding column is NOT NULL, so every vector row must have an
                        // embedding.
                        embeddingStatement.bindBlob(7, data.embedding)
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
                database.close()
            }
            // embeddings.size is reported as the message count in the status text.
            BackupResult(tempFile, embeddings.size, conversationCount)
        } catch (e: Exception) {
            Log.e("SettingsViewModel", "Failed to create backup with data", e)
            BackupResult(null, 0, 0)
        }
    }

    /** Creates a backup, encrypts it with the password and saves it to Downloads. */
    suspend fun backupDatabaseWithPassword(viewModel: SettingsViewModel, password: String) {
        val context = viewModel.context
        val uiState = viewModel.uiState
        // Reading the DAOs and writing SQLite happen on the IO dispatcher.
        val result = withContext(Dispatchers.IO) { createBackupWithData(viewModel) }
        val backupFile = result.file
        if (backupFile == null) {
            uiState.update { it.copy(isBackingUp = false, backupStatus = "Error: Failed to create backup") }
            return
        }
        val embeddingCount = result.embeddingCount
        val conversationCount = result.conversationCount
        // The whole backup is read into memory before it is encrypted.
        val data = backupFile.readBytes()
        val encrypted = try {
            // Output layout: 32-byte salt, 12-byte IV, then the AES-GCM ciphertext
            val salt = ByteArray(32)
            SecureRandom().nextBytes(salt)
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            // The key comes from PBKDF2-HMAC-SHA256 with 100,000 iterations and a 256-bit length,
            // so the cipher is AES-256. Restoring needs the same password, the stored salt and the
            // same iteration count and key length.
            val keyBytes = factory.generateSecret(PBEKeySpec(password.toCharArray(), salt, 100000, 256)).encoded
            val key = SecretKeySpec(keyBytes, "AES")
            val iv = ByteArray(12)
            // A new random salt and IV are made for every backup, so the key and IV pair is never
            // reused across backups.
            SecureRandom().nextBytes(iv)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // A 128-bit tag makes decryption fail if any byte of the salt-stripped ciphertext was
            // altered.
            cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
            val ciphertext = cipher.doFinal(data)
            // The output is 44 bytes longer than the ciphertext: 32 bytes of salt plus 12 bytes of
            // IV. doFinal already adds the 16-byte GCM tag, so a 1,000-byte database becomes 1,016
            // bytes of ciphertext and 1,060 bytes in the file.
            val output = ByteArray(ciphertext.size + 44)
            System.arraycopy(salt, 0, output, 0, 32)
            System.arraycopy(iv, 0, output, 32, 12)
            System.arraycopy(ciphertext, 0, output, 44, ciphertext.size)
            output
        } catch (e: Exception) {
            Log.e("BackupEncryption", "Password encryption failed", e)
            // An encryption failure goes up to the caller as BackupEncryptionException, and
            // uiState is not updated here.
            throw BackupEncryptionException("Failed to encrypt backup: " + e.message, e)
        }
        val encryptedFile = File(context.cacheDir, "encrypted_backup_" + System.currentTimeMillis() + ".db.enc")
        encryptedFile.writeBytes(encrypted)
        // The plain database is deleted once the encrypted copy is on disk. The encrypted copy is
        // deleted after publishing.
        backupFile.delete()
        // The file name has a resolution of seconds, so two backups within one second get the same
        // name.
        val fileName = "rai_backup_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + ".db.enc"
        // API 29 and up publish through MediaStore Downloads. Older versions write directly to the
        // public Downloads directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val resolver = context.contentResolver
            val values = ContentValues()
            // These keys are the MediaStore column names for display name, MIME type and relative
            // path.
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
                // Integer division rounds down, so 1,536 bytes shows as 1KB.
                val sizeKb = encryptedFile.length() / 1024
                uiState.update {
                    it.copy(
                        isBackingUp = false,
                        backupStatus = "\u2705 Backup saved to Downloads/$fileName (${sizeKb}KB) - $embeddingCount messages"
                    )
                }
                // Callbacks to the view model run on the main thread.
                withContext(Dispatchers.Main) {
                    viewModel.onBackupSaved(fileName, embeddingCount, conversationCount)
                }
                Log.d("SettingsViewModel", "Database backed up successfully to Downloads/$fileName with $embeddingCount embeddings")
                encryptedFile.delete()
                // This path deletes the temp file itself and returns, so the shared delete at the
                // end is not reached.
                return
            }
            uiState.update { it.copy(isBackingUp = false, backupStatus = "Error: Failed to create backup file") }
            withContext(Dispatchers.Main) {
                viewModel.onBackupFailed()
            }
        } else {
            val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            // copyTo does not overwrite by default and throws if a file with that name already
            // exists.
            encryptedFile.copyTo(File(downloads, fileName))
            uiState.update { it.copy(isBackingUp = false, backupStatus = "Backup saved to Downloads/$fileName") }
            withContext(Dispatchers.Main) {
                viewModel.onBackupSaved(fileName)
            }
        }
        encryptedFile.delete()
    }

    /** Reverts the last inbox action locally and, for Gmail accounts, on the server. */
    suspend fun undoAction(action: UndoAction, viewModel: InboxViewModel) {
        val gmailRepository = viewModel.gmailRepository
        val emailDao = viewModel.emailDao
        try {
            val ids = action.emailIds
            when (action.type) {
                UndoActionType.ARCHIVE -> {
                    for (emailId in ids) {
                        try {
                            emailDao.unarchive(emailId)
                            val account = findAccountInfo(action, viewModel, emailId)
                            // Only the exact provider string "GMAIL" is synced to a server. Other
                            // providers are reverted locally only.
                            if (account != null && account.provider == "GMAIL") {
                                val result = gmailRepository.moveToInbox(emailId, account.accountEmail)
                                if (result.isFailure) {
                                    Log.w(
                                        "InboxViewModel",
                                        "Failed to sync unarchive to Gmail for $emailId: ${result.exceptionOrNull()?.message}"
                                    )
                                    // The email is archived locally again when Gmail rejects the
                                    // move, so the local state matches the server.
                                    emailDao.archive(emailId)
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("InboxViewModel", "Failed to unarchive email $emailId", e)
                        }
                    }
                }
                UndoActionType.TRASH -> {
                    for (email in action.trashedEmails) {
                        try {
                            if (email.provider == "GMAIL") {
                                val untrashResult = gmailRepository.untrash(email.id, email.accountEmail)
                                if (untrashResult.isFailure) {
                                    Log.w(
                                        "InboxViewModel",
                                        "Failed to untrash ${email.id}: ${untrashResult.exceptionOrNull()?.message}"
                                    )
                                    // If the server untrash fails, the local restore is skipped,
                                    // so the email stays trashed in both places.
                                    continue
                                }
                            }
                            emailDao.restore(email)
                            // Archived or spam emails are only untrashed and not moved to the
                            // inbox, so each one goes back where it was before the trash.
                            if (email.provider == "GMAIL" && !email.isArchived && !email.isSpam) {
                                val inboxResult = gmailRepository.moveToInbox(email.id, email.accountEmail)
                                if (inboxResult.isFailure) {
                                    Log.w(
                                        "InboxViewModel",
                                        "Untrashed ${email.id} but could not return it to the inbox: ${inboxResult.exceptionOrNull()?.message}"
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("InboxViewModel", "Failed to untrash email ${email.id}", e)
                        }
                    }
                }
                UndoActionType.MARK_READ, UndoActionType.MARK_UNREAD -> {
                    val wasMarkedRead = action.type == UndoActionType.MARK_READ
                    for (emailId in ids) {
                        try {
                            // The second argument is the new unread flag. Undoing MARK_READ sets
                            // it to true, and undoing MARK_UNREAD sets it to false.
                            emailDao.setUnread(emailId, wasMarkedRead)
                            val account = findAccountInfo(action, viewModel, emailId)
                            if (account != null && account.provider == "GMAIL") {
                                val result = if (wasMarkedRead) {
                                    gmailRepository.markAsUnread(emailId, account.accountEmail)
                                } else {
                                    gmailRepository.markAsRead(emailId, account.accountEmail)
                                }
                                if (result.isFailure) {
                                    Log.w(
                                        "InboxViewModel",
                                        "Failed to sync read state to Gmail for $emailId: ${result.exceptionOrNull()?.message}"
                                    )
                                    // Revert the local change when the server could not be updated
                                    emailDao.setUnread(emailId, !wasMarkedRead)
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("InboxViewModel", "Failed to undo read state for email $emailId", e)
                        }
                    }
                }
                UndoActionType.SPAM -> {
                    for (emailId in ids) {
                        try {
                            // Every id is restored under the single account stored on the action.
                            viewModel.spamRepository.restoreFromSpam(emailId, action.accountEmail)
                        } catch (e: Exception) {
                            Log.e("InboxViewModel", "Failed to undo spam for email $emailId", e)
                        }
                    }
                }
            }
            // Each email's failure is caught inside its loop, so the pending undo is still cleared
            // after a partial failure. Only an error outside the loops reaches showError.
            viewModel.pendingUndo = null
            viewModel.undoTimeoutJob?.cancel()
            viewModel.undoState.value = null
        } catch (e: Exception) {
            Log.e("InboxViewModel", "Failed to undo action", e)
            viewModel.showError("Failed to undo: " + e.message, null)
        }
    }

    /** Deletes the selected sent items and reports how many were processed. */
    suspend fun deleteSelected(viewModel: SentViewModel, selectedIds: Set<String>) {
        val statusMessage = viewModel.statusMessage
        try {
            // The selected ids are matched against the current sent list, and ids that are no
            // longer listed are ignored.
            val selected = viewModel.sentItems.filter { selectedIds.contains(it.id) }
            var deleted = 0
            for (item in selected) {
                if (item.isFromServer) {
                    // The local row is removed first. A server error does not bring it back or
                    // stop the loop.
                    viewModel.emailDao.deleteById(item.id)
                    try {
                        viewModel.gmailRepository.deleteMessage(item.id, null)
                    } catch (e: Exception) {
                        // Failure to delete on the server is ignored
                    }
                } else {
                    val localId = item.localId
                    if (localId != null) {
                        viewModel.sentEmailDao.deleteById(localId)
                    }
                }
                // Every selected item is counted, including a local item that has no localId.
                deleted++
            }
            statusMessage.value = "$deleted deleted"
            viewModel.clearSelection()
        } catch (e: Exception) {
            Log.e("SentViewModel", "Failed to delete selected", e)
            statusMessage.value = "Delete failed"
        }
    }

    /** Collects system memories and similar past messages for the query (see ContextBuilder). */
    suspend fun retrieveContext(service: ContextBuilder, query: String): RagContext =
        service.retrieveContext(query)
}
