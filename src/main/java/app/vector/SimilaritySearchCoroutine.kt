/*
 * Runs similarity searches for emails against stored embeddings, keeping the database work on
 * Dispatchers.IO. emailEmbeddingIndexer gets a query vector from the indexer's embedding service
 * and passes it to vectorEmailDatabase. That method scores the newest stored embeddings with
 * cosine, keeps those scoring at least 0.3, and returns the best `limit`. vectorStore instead uses
 * a VectorStore's native search and falls back to its manual search when the native one returns
 * null. Exceptions raised inside each search are logged and turned into an empty list.
 */
package app.vector

import app.drafting.EmailEmbeddingIndexer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SimilaritySearchCoroutine {
    // EmailEmbeddingIndexer
    suspend fun emailEmbeddingIndexer(
        indexer: EmailEmbeddingIndexer,
        query: String,
        limit: Int,
    ): List<SimilarEmail> {
        // Any exception, from loading the embedding or from the search, ends here as an empty
        // list, so callers see failure and "no match" the same way.
        return try {
            // This runs on the caller's dispatcher; only the database scan below is moved to IO.
            val queryEmbedding = indexer.embeddingService.loadEmailByKey(query)

            val results =
                withContext(Dispatchers.IO) {
                    vectorEmailDatabase(
                        indexer.vectorEmailDatabase,
                        queryEmbedding,
                        limit,
                    )
                }

            results.size

            results
        } catch (e: Exception) {
            android.util.Log.e("EmailEmbeddingService", "Error searching emails", e)
            emptyList()
        }
    }

    // VectorEmailDatabase
    suspend fun vectorEmailDatabase(
        vectorDb: VectorEmailDatabase,
        queryVector: FloatArray,
        limit: Int,
    ): List<SimilarEmail> {
        // Open the database first if needed
        if (!vectorDb.initialized) {
            // The open step sits outside the try, so an exception here reaches the caller instead
            // of becoming an empty list.
            withContext(Dispatchers.IO) {
                vectorDb.getDatabase()
            }
        }

        // VectorEmailDatabase - compare the query with the most recent stored embeddings
        val results = mutableListOf<SimilarEmail>()

        try {
            // Only the 500 rows with the highest date_epoch are scored, so older emails never
            // appear however similar they are; `limit` is applied only after scoring.
            val sql =
                """
                SELECT email_id, from_address, subject, snippet, date_epoch, embedding
                FROM email_embeddings
                ORDER BY date_epoch DESC
                LIMIT 500
            """
            // If database is null, cursor is null, the loop is skipped and an empty list comes
            // back.
            val cursor = vectorDb.database?.rawQuery(sql, null)

            cursor?.use {
                while (it.moveToNext()) {
                    val emailId = it.getString(0)
                    val fromAddress = it.getString(1)
                    val subject = it.getString(2)
                    val snippet = it.getString(3)
                    val dateEpoch = it.getLong(4)
                    val embeddingBytes = it.getBlob(5)

                    // Convert embedding blob to FloatArray
                    val buffer = java.nio.ByteBuffer.wrap(embeddingBytes)
                    // Each float is 4 little-endian bytes, so a 1536-byte blob gives 384 floats;
                    // trailing bytes past a multiple of 4 are not read.
                    buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN)
                    val embedding = FloatArray(embeddingBytes.size / 4)
                    for (idx in embedding.indices) {
                        embedding[idx] = buffer.getFloat()
                    }

                    // Calculate similarity
                    val distance = vectorDb.cosine(queryVector, embedding)

                    // Higher scores are kept: 0.31 passes, 0.25 is dropped.
                    if (distance >= 0.3f) {
                        results.add(
                            SimilarEmail(
                                emailId = emailId,
                                fromAddress = fromAddress,
                                subject = subject,
                                snippet = snippet,
                                dateEpoch = dateEpoch,
                                distance = distance,
                            ),
                        )
                    }
                }
            }

            // Scores 0.9, 0.4 and 0.7 with limit 2 give 0.9 then 0.7; a limit of 0 gives an empty
            // list, and a negative limit makes take throw, which the catch turns into an empty
            // list.
            val messages = results.sortedByDescending { it.distance }.take(limit)

            messages.size
            results.size

            messages.forEach { msg ->
                msg.subject.take(40)
            }
            return messages
        } catch (e: Exception) {
            android.util.Log.e("VectorEmailDatabase", "Error searching for similar emails", e)
            return emptyList()
        }
    }

    // VectorStore
    suspend fun vectorStore(
        database: VectorStore,
        queryVector: FloatArray,
        limit: Int,
    ): Any? {
        // Initialize the vector store if needed
        if (!database.schemaReady) {
            // Initialization happens outside the try, so its exceptions reach the caller.
            database.initialize()
        }

        return try {
            val results = database.searchNative(queryVector, limit)
            // Only a null result triggers the fallback; an empty list from native search is
            // returned as is.
            if (results != null) {
                results
            } else {
                // Fall back to manual search when native search gives no result
                database.searchFallback(queryVector, limit)
            }
        } catch (e: Exception) {
            android.util.Log.e("VectorDatabase", "Error in similarity search", e)
            // The declared return type is Any?, so callers must cast the result themselves.
            emptyList<Any>()
        }
    }

}
