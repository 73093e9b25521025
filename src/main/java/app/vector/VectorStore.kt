/*
 * Keeps message embeddings in a SQLite table and finds the stored messages whose vectors lie
 * closest to a query vector. A write tries a native insert on nativeDb when the sqlitevec library
 * loaded and the handle is non-zero. Otherwise it writes a little-endian float blob with INSERT OR
 * REPLACE. Each successful write then runs maintenance with MESSAGE_ADDED. searchNative returns
 * null when the native path is unavailable or fails, and searchFallback scores recent rows by
 * cosine similarity in Kotlin. The connection, nativeDb and schemaReady are shared state:
 * getDatabase and storeEmbedding call initialize first whenever schemaReady is false.
 */
package app.vector

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import app.util2.MiscUtils
import auth.lock.KeystoreCipher
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import maintenance.DatabaseMaintenance
import maintenance.MaintenanceReason

/**
 * Vector store — stores message embeddings in a local SQLite database
 * and does cosine-similarity search over them.
 */
@Singleton
class VectorStore @Inject constructor(
    @ApplicationContext val context: Context,
    private val config: KeystoreCipher,
    private val listenerHolder: Lazy<DatabaseMaintenance>
) {
    // Native database handles
    internal var nativeDb: Long = 0
    /**
     * Connection used by searchFallback, createSchema and the standard write path; every SQL call
     * in this class goes through ?. so a null handle makes them do nothing and searchFallback
     * returns an empty list.
     */
    internal var database: SQLiteDatabase? = null
    /**
     * While false, getDatabase and storeEmbedding run initialize before touching the database;
     * storeEmbedding sets it back to false whenever it must reopen a closed or corrupt database.
     */
    internal var schemaReady = false

    @Volatile private var dirty = false

    /** Set while one caller opens the database, so others wait for it (see initVectorDatabase). */
    @Volatile internal var initializing = false
    
    // Whether the native sqlitevec library could be loaded
    internal var nativeVecLoaded = true
    
    /**
     * Runs once per instance at construction, so nativeVecLoaded reflects whether the library
     * could be linked before any store or search call is made.
     */
    init {
        try {
            System.loadLibrary("sqlitevec")
            nativeVecLoaded = true
        } catch (e: UnsatisfiedLinkError) {
            // Only UnsatisfiedLinkError is caught here; since it is an Error rather than an
            // Exception, any other failure from loadLibrary propagates out of the constructor.
            Log.w("VectorDatabase", "Failed to load custom SQLiteVec library, will use standard SQLite", e)
            nativeVecLoaded = false
        }
    }
    
    internal val dbLock = Any()
    /**
     * Held around every MiscUtils call on nativeDb in this class (insertEmbedding and
     * searchVectors), so native inserts and searches on the handle never run at the same time from
     * these methods.
     */
    internal val nativeLock = Any()
    
    /**
     * Structure to represent a similar message
     */
    data class SimilarMessage(
        val similarity: Float,
        val messageId: Long,
        val timestamp: Long,
        val conversationId: String,
        val content: String,
        val role: String,
        val metadata: String?
    )
    
    /**
     * Get or create database connection
     */
    suspend fun getDatabase(): SQLiteDatabase? {
        // Can still return null if initialize leaves database unassigned; callers must handle
        // that.
        if (!schemaReady) initialize()
        return database
    }
    
    /**
     * Initialize the vector database structure
     */
    suspend fun initialize() {
        // Suspends the caller until the open work finishes on the IO dispatcher, so code after
        // initialize() sees its effects.
        withContext(Dispatchers.IO) {
            initVectorDatabase(this@VectorStore)
        }
    }
    
    /**
     * Create the database schema with embedding storage
     */
    internal fun createSchema() {
        // The UNIQUE constraint on message_id is what lets storeEmbedding's INSERT OR REPLACE
        // overwrite the earlier row for a message instead of adding a second one.
        database?.execSQL("""
            CREATE TABLE IF NOT EXISTS message_embeddings (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                message_id INTEGER NOT NULL UNIQUE,
                conversation_id TEXT NOT NULL,
                content TEXT NOT NULL,
                role TEXT NOT NULL,
                timestamp INTEGER NOT NULL,
                motion_state TEXT,
                embedding BLOB NOT NULL
            )
        """)
        
        database?.execSQL("""
            CREATE INDEX IF NOT EXISTS idx_conversation_id
            ON message_embeddings(conversation_id)
        """)
        
        database?.execSQL("""
            CREATE INDEX IF NOT EXISTS idx_timestamp
            ON message_embeddings(timestamp DESC)
        """)
        
        // This message_id index is the only difference from createBaseSchema.
        database?.execSQL("""
            CREATE INDEX IF NOT EXISTS idx_message_id
            ON message_embeddings(message_id)
        """)
    }
    
    /**
     * Create base schema without optimization indexes
     */
    internal fun createBaseSchema() {
        // Same table definition as createSchema, and IF NOT EXISTS throughout means running either
        // function after the other leaves the existing table and rows untouched.
        database?.execSQL("""
            CREATE TABLE IF NOT EXISTS message_embeddings (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                message_id INTEGER NOT NULL UNIQUE,
                conversation_id TEXT NOT NULL,
                content TEXT NOT NULL,
                role TEXT NOT NULL,
                timestamp INTEGER NOT NULL,
                motion_state TEXT,
                embedding BLOB NOT NULL
            )
        """)
        
        // Create basic indexes
        database?.execSQL("""
            CREATE INDEX IF NOT EXISTS idx_conversation_id
            ON message_embeddings(conversation_id)
        """)
        
        database?.execSQL("""
            CREATE INDEX IF NOT EXISTS idx_timestamp
            ON message_embeddings(timestamp DESC)
        """)
    }
    
    /**
     * Search by computing cosine similarity over the most recent stored embeddings
     */
    internal fun searchFallback(
        queryEmbedding: FloatArray,
        limit: Int
    ): List<SimilarMessage> {
        val conditions = mutableListOf<String>()
        // Only the 500 newest rows by timestamp are scored, so older embeddings can never appear
        // in fallback results however similar they are.
        val query = """
            SELECT
                message_id,
                conversation_id,
                content,
                role,
                timestamp,
                motion_state,
                embedding
            FROM message_embeddings
            ${if (conditions.isNotEmpty()) "WHERE " + conditions.joinToString(" AND ") else ""}
            ORDER BY timestamp DESC
            LIMIT 500
        """
        val args = mutableListOf<String>()
        val selectionArgs = if (args.isNotEmpty()) args.toTypedArray() else null
        val cursor = database?.rawQuery(query, selectionArgs)
        
        val scored = mutableListOf<Pair<SimilarMessage, Float>>()
        cursor?.use {
            while (it.moveToNext()) {
                // Decode the stored little-endian float blob
                val blob = it.getBlob(6)!!
                val buffer = ByteBuffer.wrap(blob)
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                // One float per 4 bytes, matching the layout storeEmbedding writes; for example a
                // 1536-byte blob decodes to 384 floats, and any trailing bytes beyond a multiple
                // of 4 are ignored.
                val stored = FloatArray(blob.size / 4)
                for (index in stored.indices) {
                    stored[index] = buffer.float
                }
                
                // Cosine similarity between the query and the stored embedding
                var dot = 0f
                var normQuery = 0f
                var normStored = 0f
                // Iterates over the query's length, so it expects every stored vector to hold at
                // least as many floats as the query.
                for (index in queryEmbedding.indices) {
                    val a = queryEmbedding[index]
                    val b = stored[index]
                    dot += a * b
                    normQuery += a * a
                    normStored += b * b
                }
                // A zero vector on either side gives a denominator of 0, so similarity is set to 0
                // and the row fails the threshold below.
                val denominator = sqrt(normQuery) * sqrt(normStored)
                val similarity = if (denominator != 0f) dot / denominator else 0f
                
                // Keeps only rows with cosine similarity above 0.2; for example 0.8 becomes
                // distance 0.2 and is kept, while 0.15 is dropped. The similarity field receives
                // the distance, so smaller values mean closer.
                if (similarity > 0.2f) {
                    val distance = 1f - similarity
                    val message = SimilarMessage(
                        similarity = distance,
                        messageId = it.getLong(0),
                        conversationId = it.getString(1),
                        content = it.getString(2),
                        role = it.getString(3),
                        timestamp = it.getLong(4),
                        metadata = it.getString(5)
                    )
                    scored.add(Pair(message, distance))
                }
            }
        }
        
        // Ascending distance puts the nearest first; take(limit) returns an empty list for limit 0
        // and throws IllegalArgumentException for a negative limit.
        return scored.sortedBy { it.second }.take(limit).map { it.first }
    }
    
    /**
     * Recover data from a corrupt database
     */
    internal fun recoverRows(file: File): List<Array<Any>> {
        // Each recovered row is a 7-element array in the SELECT's column order: message_id,
        // conversation_id, content, role, timestamp, motion_state, embedding.
        val recoveredRows = mutableListOf<Array<Any>>()
        
        try {
            // Open the database in read-only mode
            val readOnlyDb = SQLiteDatabase.openDatabase(
                file.absolutePath,
                null,
                SQLiteDatabase.OPEN_READONLY or SQLiteDatabase.NO_LOCALIZED_COLLATORS
            )
            
            try {
            // Caps recovery at 10000 rows.
            val cursor = readOnlyDb.rawQuery("""
                SELECT message_id, conversation_id, content, role, timestamp, motion_state, embedding
                FROM message_embeddings
                LIMIT 10000
            """, null)
            
            cursor.use {
                while (it.moveToNext()) {
                    // Per-row try, so a row whose columns cannot be read is logged and skipped
                    // without ending the scan.
                    try {
                        val row = arrayOf<Any>(
                            it.getLong(0),    // message_id
                            it.getString(1),  // conversation_id
                            it.getString(2),  // content
                            it.getString(3),  // role
                            it.getLong(4),    // timestamp
                            it.getString(5),  // motion_state
                            it.getBlob(6)     // embedding blob
                        )
                        recoveredRows.add(row)
                    } catch (e: Exception) {
                        Log.w("VectorDatabase", "Skipping corrupted row: ${e.message}")
                        // Continue with next row
                    }
                }
            }
            } finally {
                // Closes the read-only handle even if the query or cursor throws.
                readOnlyDb.close()
            }
            
        } catch (e: Exception) {
            // A failure to open or query lands here; the rows collected so far (possibly none) are
            // still returned.
            Log.e("VectorDatabase", "Could not recover any data from corrupt database", e)
        }
        
        return recoveredRows
    }
    
    /**
     * Store an embedding in the database
     */
    suspend fun storeEmbedding(
        messageId: Long,
        conversationId: String,
        content: String,
        role: String,
        timestamp: Long,
        motionState: String?,
        embedding: FloatArray
    ) {
        withContext(Dispatchers.IO) {
            if (!schemaReady) initialize()
            
            // At most 3 attempts; each thrown exception counts as one attempt, and a successful
            // native or SQL write returns at once.
            var retryCount = 0
            val maxRetries = 3
            
            while (retryCount < maxRetries) {
                try {
                    // Try native insertion first if available
                    if (nativeVecLoaded && nativeDb != 0L) {
                        val nativeResult = synchronized(nativeLock) {
                            MiscUtils.insertEmbedding(
                                nativeDb,
                                messageId,
                                conversationId,
                                content,
                                role,
                                timestamp,
                                motionState,
                                embedding,
                                config
                            )
                        }
                        
                        if (nativeResult) {
                            // Success with native storage, trigger maintenance
                            val maintenance = listenerHolder.get()
                            maintenance.runMaintenance(MaintenanceReason.MESSAGE_ADDED)
                            // Leaves the whole withContext block, so the SQL write below is
                            // skipped after a native success.
                            return@withContext
                        }
                    }
                    
                    // Standard storage as fallback or if native fails
                    // Convert embedding to byte array
                    val blob = ByteBuffer.allocate(embedding.size * 4).apply {
                        order(ByteOrder.LITTLE_ENDIAN)
                        embedding.forEach { putFloat(it) }
                    }.array()
                    
                    // Check database health
                    if (database == null || !database!!.isOpen) {
                        Log.w("VectorDatabase", "Database closed, reinitializing")
                        schemaReady = false
                        initialize()
                    }
                    
                    // Insert or replace embedding
                    database?.execSQL("""
                    INSERT OR REPLACE INTO message_embeddings
                    (message_id, conversation_id, content, role, timestamp, motion_state, embedding)
                    VALUES (?, ?, ?, ?, ?, ?, ?)
                """, arrayOf(messageId, conversationId, content, role, timestamp, motionState ?: "", blob))
                    
                    // Trigger maintenance
                    val maintenance = listenerHolder.get()
                    // An exception thrown by maintenance lands in the catch below and counts as a
                    // failed attempt, so the insert is repeated on the next pass.
                    maintenance.runMaintenance(MaintenanceReason.MESSAGE_ADDED)
                    
                    return@withContext // Success
                    
                } catch (e: Exception) {
                    // Between ordinary failures the wait grows linearly: 100 ms after the first
                    // failure and 200 ms after the second. The loop ends after the third, so there
                    // is no wait then.
                    retryCount++
                    Log.e("VectorDatabase", "Failed to store embedding (attempt $retryCount/$maxRetries)", e)
                    
                    // Check for database corruption
                    if (e.message?.contains("corrupt", ignoreCase = true) == true || 
                        e.message?.contains("malformed", ignoreCase = true) == true) {
                        
                        // Corruption is detected only by the words corrupt or malformed in the
                        // exception message; this branch skips the delay and goes straight to
                        // recovery and reopening.
                        Log.w("VectorDatabase", "Database corruption detected, attempting recovery")
                        
                        // Try to recover data
                        val dbFile = File(context.filesDir, "vector_store.db")
                        withContext(Dispatchers.IO) {
                            recoverRows(dbFile)
                        }
                        
                        // Reinitialize database
                        schemaReady = false
                        // Reopens with schemaReady cleared, and the loop then retries the store on
                        // the new connection if attempts remain.
                        initialize()
                    } else if (retryCount < maxRetries) {
                        // Wait before retry (linear backoff)
                        delay(100L * retryCount)
                    }
                }
            }
            
            // All retries failed
            Log.e("VectorDatabase", "Failed to store embedding after $maxRetries attempts")
        }
    }
    
    /**
     * Search using native sqlite-vec extension if available
     */
    internal fun searchNative(
        queryEmbedding: FloatArray,
        limit: Int
    ): List<SimilarMessage>? {
        // Returns null when the library did not load or no native handle exists, which lets a
        // caller tell "no native path" apart from an empty result.
        if (nativeVecLoaded && nativeDb != 0L) {
            try {
                val resultArray = synchronized(nativeLock) {
                    // Each result row is an array of nullable strings in the order message_id,
                    // conversation_id, content, role, timestamp, metadata, score.
                    MiscUtils.searchVectors(nativeDb, queryEmbedding, limit, config)
                }
                
                if (resultArray != null) {
                    val results = mutableListOf<SimilarMessage>()
                    
                    for (row in resultArray) {
                        try {
                            // Rows with fewer than 7 columns are logged and skipped; a non-numeric
                            // id or timestamp makes toLong throw, and the catch below skips that
                            // row too.
                            if (row.size >= 7) {
                                results.add(
                                    SimilarMessage(
                                        similarity = row[6]?.toFloatOrNull() ?: 0.5f,
                                        messageId = row[0].toLong(),
                                        conversationId = row[1],
                                        content = row[2],
                                        role = row[3],
                                        timestamp = row[4].toLong(),
                                        metadata = row[5] ?: ""
                                    )
                                )
                            } else {
                                Log.w("VectorDatabase", "Invalid row format: ${row.size} columns")
                            }
                        } catch (e: Exception) {
                            Log.e("VectorDatabase", "Error parsing result row: ${e.message}")
                        }
                    }
                    
                    // A non-null result array always yields a list, even an empty one; null comes
                    // only from the unavailable, null-result or exception cases.
                    return results
                }
            } catch (e: Exception) {
                // Any exception from the native call or result handling outside the per-row catch
                // ends here and the method returns null.
                Log.e("VectorDatabase", "Native vec search failed, using fallback", e)
            }
        }
        
        return null
    }
    

    /**
     * Stored messages closest to [queryEmbedding], nearest first, with their cosine distance;
     * an error gives an empty list.
     */
    suspend fun searchSimilar(queryEmbedding: FloatArray, limit: Int): List<app.vector.SimilarMessage> {
        // Each element is cast to the nested SimilarMessage; an element of any other type throws
        // ClassCastException.
        val found = SimilaritySearchCoroutine().vectorStore(this, queryEmbedding, limit) as List<*>
        return found.map { row ->
            val message = row as SimilarMessage
            // Converts to the package-level type: the nested similarity field, which
            // searchFallback fills with cosine distance, becomes distance, and metadata becomes
            // motionState.
            app.vector.SimilarMessage(
                messageId = message.messageId,
                conversationId = message.conversationId,
                content = message.content,
                role = message.role,
                timestamp = message.timestamp,
                distance = message.similarity,
                motionState = message.metadata
            )
        }
    }

    /** Every stored embedding, oldest first. */
    suspend fun getAllEmbeddings(): List<EmbeddingData> = VectorStoreTask.getAll(this)

    /** Deletes every stored embedding. */
    suspend fun clearAll(): Int = VectorStoreTask.clearAll(this)

    /** Deletes the embeddings stored for one conversation. */
    suspend fun deleteConversationHistory(conversationId: String): Int =
        deleteConversationEmbeddings(this, conversationId)

    /** Deletes the embedding stored for one message. */
    suspend fun deleteEmbedding(messageId: Long) = deleteMessageEmbedding(this, messageId)
}
