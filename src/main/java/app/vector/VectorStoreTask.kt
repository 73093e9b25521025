/*
 * Deletes and reads stored message embeddings through one of two backends. The native vector table
 * is used, by handle and under the store's native lock, when the extension is loaded and the
 * handle is nonzero; otherwise the platform database table is used. Both methods first initialize
 * the store if its schema is not ready. Reading turns rows from either backend into seven nullable
 * strings, so one loop parses them into EmbeddingData, decoding the embedding column from Base64
 * and shrinking blobs of one specific length to 384 floats.
 */
package app.vector

import android.util.Log
import com.ixrovio.raiemail.data.local.SQLiteVec

object VectorStoreTask {
    /**
     * Clears all embeddings from the database.
     */
    suspend fun clearAll(store: VectorStore): Int {
        if (!store.schemaReady) {
            store.initialize()
        }

        // Failures are logged and rethrown, so callers see the error; when the native path is
        // unavailable and the database is null, nothing is deleted.
        return try {
            if (store.nativeVecLoaded && store.nativeDb != 0L) {
                synchronized(store.nativeLock) {
                    SQLiteVec.execute(
                        store.nativeDb,
                        "DELETE FROM vec_embeddings",
                    )
                }
            } else {
                val db = store.database
                db?.execSQL("DELETE FROM message_embeddings")
            }
            Log.d("VectorDatabase", "Cleared all embeddings from database")
        } catch (e: Exception) {
            Log.e("VectorDatabase", "Error clearing embeddings", e)
            throw e
        }
    }

    /**
     * Gets all stored embeddings. Blobs read through the cursor are carried as Base64 text.
     */
    suspend fun getAll(store: VectorStore): List<EmbeddingData> {
        if (!store.schemaReady) {
            store.initialize()
        }

        val embeddings = mutableListOf<EmbeddingData>()

        try {
            // Each row holds seven columns in SELECT order: id, conversation, content, role,
            // timestamp, motion state and embedding; the native path holds its lock only for the
            // query itself.
            val rowsAsStrings: Array<out Array<out String?>>? =
                if (store.nativeVecLoaded && store.nativeDb != 0L) {
                    synchronized(store.nativeLock) {
                        SQLiteVec.query(
                            store.nativeDb,
                            """
                SELECT message_id, conversation_id, content, role, timestamp, motion_state, embedding
                FROM vec_embeddings
                ORDER BY timestamp ASC
            """,
                        )
                    }
                } else {
                    val db = store.database
                    val c = db?.rawQuery(
                    """
                SELECT message_id, conversation_id, content, role, timestamp, motion_state, embedding
                FROM message_embeddings
                ORDER BY timestamp ASC
            """,
                    null,
                )
                    val list = mutableListOf<Array<String?>>()
                    c?.use { cur ->
                        while (cur.moveToNext()) {
                            list.add(
                                arrayOfNulls<String>(7).apply {
                                    for (i in 0..6) {
                                        this[i] = when {
                                            // The blob column becomes Base64 text so cursor rows
                                            // match the all-string form that the shared parsing
                                            // loop below expects.
                                            i == 6 && !cur.isNull(i) -> android.util.Base64.encodeToString(cur.getBlob(i), android.util.Base64.NO_WRAP)
                                            !cur.isNull(i) -> cur.getString(i)
                                            else -> null
                                        }
                                    }
                                },
                            )
                        }
                    }
                    list.toTypedArray()
                }

            for (r in rowsAsStrings.orEmpty()) {
                try {
                    val embeddingBytes = r[6]
                        ?.let { b64 ->
                            try {
                                android.util.Base64.decode(b64, android.util.Base64.NO_WRAP)
                            } catch (e: Exception) {
                                // Text that is not valid Base64 is kept as its UTF-8 bytes instead
                                // of failing the row.
                                b64.toByteArray()
                            }
                        }
                        ?: ByteArray(0)

                    // Example: a 2304-byte blob (384 × 6) is read as 384 floats from bytes 0 to
                    // 1535 and rewritten as a 1536-byte array; any other length, including empty,
                    // passes through unchanged.
                    val normalizedEmbedding =
                        if (embeddingBytes.size == 384 * 6) {
                            // A blob of this size keeps only its first 384 little-endian floats.
                            val floats = FloatArray(384)
                            val buf = java.nio.ByteBuffer
                                .wrap(embeddingBytes)
                                .order(java.nio.ByteOrder.LITTLE_ENDIAN)
                            for (i in 0 until 384) {
                                floats[i] = buf.getFloat(i * 4)
                            }
                            java.nio.ByteBuffer
                                .allocate(384 * 4)
                                .order(java.nio.ByteOrder.LITTLE_ENDIAN)
                                .also { out -> floats.forEach { out.putFloat(it) } }
                                .array()
                        } else {
                            embeddingBytes
                        }

                    // Unparsable or null ids and timestamps become 0, null text columns become
                    // empty strings, and motion state stays nullable.
                    embeddings.add(
                        EmbeddingData(
                            messageId = r[0]?.toLongOrNull() ?: 0L,
                            conversationId = r[1] ?: "",
                            content = r[2] ?: "",
                            role = r[3] ?: "",
                            timestamp = r[4]?.toLongOrNull() ?: 0L,
                            motionState = r[5],
                            embeddingBlob = normalizedEmbedding,
                        ),
                    )
                } catch (e: Exception) {
                    // A bad row is logged and skipped, so the remaining rows still load.
                    Log.e("VectorDatabase", "Error parsing embedding row", e)
                }
            }
        } catch (e: Exception) {
            // A failed query is logged and not rethrown; the caller gets whatever rows were parsed
            // before the failure, often none.
            Log.e("VectorDatabase", "Error getting all embeddings", e)
        }

        return embeddings
    }
}
