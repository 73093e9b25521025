package app.vector

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import app.util2.MiscUtils
import com.ixrovio.raiemail.data.local.SQLiteVec
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Work on VectorStore's database (vector_store.db): opening, integrity check, recovery and deletes.
// The bodies come from the merged coroutine classes that ran them (app.inbox.SuspendTasks,
// app.storage.BackgroundTask, app.ui.compose.EmailTaskContinuation, app.core.RagSuspendLambda),
// which now call these.

/**
 * Opens vector_store.db for [database]: the native sqlite-vec store when it loads, otherwise the
 * platform database with the plain `message_embeddings` schema.
 */
internal suspend fun initVectorDatabase(database: VectorStore) {
    // The check is done twice: a fast check without the lock here, then again under dbLock
    // so that only one caller opens the file.
    if (database.schemaReady) {
        return
    }
    synchronized(database.dbLock) {
        if (database.schemaReady) {
            return
        }
        // Waits at most 50 × 100 ms = 5 s on dbLock, which releases it while waiting, then
        // rechecks initialized. If it is still false, this call goes on to initialize by
        // itself.
        if (database.initializing) {
            // Wait up to five seconds for another initialization to finish.
            var attempts = 0
            while (database.initializing && attempts < 50) {
                (database.dbLock as java.lang.Object).wait(100L)
                attempts++
            }
            if (database.schemaReady) {
                return
            }
        }
        // Set before leaving the lock so that later callers wait in the loop above instead of
        // opening the file a second time.
        database.initializing = true
    }
    try {
        val file = File(database.context.filesDir, "vector_store.db")
        // The integrity check runs on IO only when the file already exists. Recovery runs
        // before the file is opened.
        if (file.exists()) {
            val intact = withContext(Dispatchers.IO) { checkVectorDatabaseIntegrity(file) }
            if (!intact) {
                Log.w("VectorDatabase", "Database integrity check failed, attempting recovery")
                withContext(Dispatchers.IO) { recoverCorruptVectorDatabase(database, file) }
            }
        }
        if (database.nativeVecLoaded) {
            try {
                // A zero handle, a missing vec extension or failed table creation all fall
                // through to the platform database below.
                database.nativeDb = MiscUtils.openVecDatabase(file)
                val handle = database.nativeDb
                if (handle != 0L && SQLiteVec.isVecAvailable(handle) &&
                    MiscUtils.ensureVecTable(database.nativeDb)
                ) {
                    database.schemaReady = true
                    return
                }
                if (handle != 0L) {
                    SQLiteVec.closeDatabase(handle)
                    database.nativeDb = 0L
                }
            } catch (e: Exception) {
                // The handle is closed and zeroed so that later calls, which test nativeDb
                // != 0, take the platform SQLite path.
                Log.e("VectorDatabase", "Failed to use custom SQLite, falling back", e)
                val handle = database.nativeDb
                if (handle != 0L) {
                    SQLiteVec.closeDatabase(handle)
                    database.nativeDb = 0L
                }
            }
        }
        database.nativeVecLoaded = false
        database.database = SQLiteDatabase.openOrCreateDatabase(file, null)
        try {
            val db = database.database
            if (db != null) {
                try {
                    // If the extension fails to load, standard tables are created in its
                    // place.
                    db.execSQL("SELECT load_extension('libsqlite_vec.so', 'sqlite3_vec_init')")
                    database.createSchema()
                } catch (e: Exception) {
                    Log.w("VectorDatabase", "sqlite-vec extension not available, falling back to standard SQLite", e)
                    database.createBaseSchema()
                }
            }
        } catch (e: Exception) {
            Log.w("VectorDatabase", "Could not enable extensions, using standard SQLite", e)
            database.createBaseSchema()
        }
        database.schemaReady = true
        return
    } catch (e: Exception) {
        Log.e("VectorDatabase", "Failed to initialize vector database", e)
        // initialized stays false after a failure, so the next call tries the whole sequence
        // again.
        throw e
    } finally {
        // initializing is cleared under the lock on every exit, including the early return
        // after the native tables are created and the rethrow below.
        synchronized(database.dbLock) {
            database.initializing = false
        }
    }
}

/** Checks the file with PRAGMA integrity_check; true when it is healthy or missing. */
internal fun checkVectorDatabaseIntegrity(dbPath: File): Boolean {
    // A missing file counts as healthy.
    if (!dbPath.exists()) return true;

    return try {

        // Opened read-only so the check cannot modify the file.
        val tempDb = SQLiteDatabase.openDatabase(
            dbPath.absolutePath,
            null,
            SQLiteDatabase.OPEN_READONLY
        );
        val healthy = try {
        val cursor = tempDb.rawQuery("PRAGMA integrity_check", null);
        cursor.use {
            // Healthy only if the first row is exactly ok. An empty result counts as
            // unhealthy.
            if (it.moveToFirst()) {
                val result = it.getString(0)
                val isHealthy = result == "ok";
                if (!isHealthy) Log.e(
                    "VectorDatabase",
                    "Database integrity check failed: $result"
                )
                isHealthy
            } else {
                false
            }
        }
        } finally {
            tempDb.close();
        }
        healthy;
    } catch (e: Exception) {
        // Any error while opening or querying reports unhealthy.
        Log.e("VectorDatabase", "Error checking database integrity", e)
        false
    }
}

/** Backs up a corrupt vector_store.db, rebuilds it and restores the rows that can still be read. */
internal fun recoverCorruptVectorDatabase(vectorStore: VectorStore, file: File) {
    try {
        Log.w("VectorDatabase", "Attempting to recover corrupt database")
        // The timestamp in the name keeps repeated recoveries from overwriting an
        // earlier backup. copyTo throws if the target already exists.
        val backupFile = File(
            vectorStore.context.filesDir,
            "vector_store_corrupt_" + System.currentTimeMillis() + ".db"
        )
        // If the file is missing, no backup is made, but recovery still runs.
        if (file.exists()) {
            file.copyTo(backupFile)
            backupFile.name
        }
        // Rows are read before the file is deleted, because the delete makes them
        // unrecoverable.
        val rows = vectorStore.recoverRows(file)
        file.delete()
        // The table and indexes are recreated on an empty file, so the schema here
        // must match what the normal open path creates.
        val sQLiteDatabase = SQLiteDatabase.openOrCreateDatabase(file, null)
        sQLiteDatabase.execSQL(
            "\n                CREATE TABLE IF NOT EXISTS message_embeddings (\n                    id INTEGER PRIMARY KEY AUTOINCREMENT,\n                    message_id INTEGER NOT NULL UNIQUE,\n                    conversation_id TEXT NOT NULL,\n                    content TEXT NOT NULL,\n                    role TEXT NOT NULL,\n                    timestamp INTEGER NOT NULL,\n                    motion_state TEXT,\n                    embedding BLOB NOT NULL\n                )\n            "
        )
        sQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS idx_conversation_id ON message_embeddings(conversation_id)")
        sQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS idx_timestamp ON message_embeddings(timestamp DESC)")
        sQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS idx_message_id ON message_embeddings(message_id)")
        if (!rows.isEmpty()) {
            rows.size
            // Each row must be a seven-value array in the column order of the INSERT.
            // A row that fails is logged and skipped, so one bad record does not stop
            // the rest.
            for (row in rows) {
                try {
                    sQLiteDatabase.execSQL(
                        "\n                            INSERT INTO message_embeddings\n                            (message_id, conversation_id, content, role, timestamp, motion_state, embedding)\n                            VALUES (?, ?, ?, ?, ?, ?, ?)\n                        ",
                        row as Array<Any?>
                    )
                } catch (e2: java.lang.Exception) {
                    Log.e("VectorDatabase", "Failed to restore record", e2)
                }
            }
        }
        sQLiteDatabase.close()
        Log.d("VectorDatabase", "Database recovery completed")
    } catch (e3: java.lang.Exception) {
        Log.e(
            "VectorDatabase", "Failed to handle corrupt database, creating new one", e3
        )
        file.delete()
    }
}

/** Deletes the stored embeddings of one conversation. */
internal suspend fun deleteConversationEmbeddings(database: VectorStore, conversationId: String): Int {
    if (!database.schemaReady) {
        database.initialize()
    }
    val result: Int = try {
        // The native store is used only when custom SQLite is on and a handle is open.
        // Otherwise the platform database handles the delete.
        if (database.nativeVecLoaded && database.nativeDb != 0L) {
            val sql = "DELETE FROM vec_embeddings WHERE conversation_id = '" +
                conversationId.replace("'", "''") + "'"
            // Every native call on this handle is serialized on nativeLock.
            synchronized(database.nativeLock) {
                SQLiteVec.execute(database.nativeDb, sql)
            }
            Log.d("VectorDatabase", "Deleted embeddings for conversation $conversationId from vec_embeddings")
        } else {
            // When database is null, nothing is deleted.
            database.database?.delete("message_embeddings", "conversation_id = ?", arrayOf(conversationId))
            Log.d("VectorDatabase", "Deleted embeddings for conversation $conversationId from message_embeddings")
        }
    } catch (e: Exception) {
        Log.e("VectorDatabase", "Failed to delete embeddings for conversation $conversationId", e)
    }
    return result
}

/** Deletes the stored embedding of one message. */
internal suspend fun deleteMessageEmbedding(store: VectorStore, messageId: Long) {
    if (!store.schemaReady) store.initialize()
    try {
        // The native table is used only when the extension is loaded and the handle is
        // non-zero. Otherwise the plain table is used.
        if (store.nativeVecLoaded && store.nativeDb != 0L) {
            val sql = "DELETE FROM vec_embeddings WHERE message_id = $messageId"
            synchronized(store.nativeLock) {
                SQLiteVec.execute(store.nativeDb, sql)
            }
            Log.d("VectorDatabase", "Deleted embedding for message $messageId from vec_embeddings")
        } else {
            // A null database deletes nothing.
            store.database?.delete(
                "message_embeddings", "message_id = ?", arrayOf(messageId.toString())
            )
            Log.d("VectorDatabase", "Deleted embedding for message $messageId from message_embeddings")
        }
    } catch (e: Exception) {
        Log.e("VectorDatabase", "Failed to delete embedding for message $messageId", e)
    }
}
