package app.vector

import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import app.drafting.EmailEmbeddingIndexer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class SimilaritySearchCoroutine {
    // EmailEmbeddingIndexer
    suspend fun emailEmbeddingIndexer(
        indexer: EmailEmbeddingIndexer,
        query: String,
        limit: Int,
    ): List<SimilarMessage> {
        // Any failure in embedding or searching is logged and returned as an empty list, so
        // callers see an error the same as no matches.
        return try {
            val queryEmbedding = indexer.embeddingService.embed(query)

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
    ): List<SimilarMessage> {
        // Open the database first if needed
        if (!vectorDb.nativeVecLoaded) {
            withContext(Dispatchers.IO) {
                vectorDb.getDatabase()
            }
        }

        // VectorEmailDatabase - compare the query with the most recent stored embeddings
        val results = mutableListOf<SimilarMessage>()

        try {
            // Only the 500 newest rows by date_epoch are scored, so an older email can never
            // match, whatever its score.
            val sql =
                """
                SELECT email_id, from_address, subject, snippet, date_epoch, embedding
                FROM email_embeddings
                ORDER BY date_epoch DESC
                LIMIT 500
            """
            // When database is null, no rows are read and the result is empty.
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
                    // Blobs are read as little-endian 32-bit floats. A 1536-byte blob gives 384
                    // floats, and trailing bytes beyond a multiple of 4 are ignored.
                    buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN)
                    val embedding = FloatArray(embeddingBytes.size / 4)
                    for (idx in embedding.indices) {
                        embedding[idx] = buffer.getFloat()
                    }

                    // Calculate similarity
                    val distance = vectorDb.cosine(queryVector, embedding)

                    // Rows whose cosine value is below 0.3 are dropped, so fewer than limit
                    // results can come back even when more rows were scanned.
                    if (distance >= 0.3f) {
                        results.add(
                            SimilarMessage(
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

            // All passing rows are ranked highest value first before cutting to limit. A limit of
            // 0 returns an empty list, and a negative limit makes take throw, which the catch
            // below turns into an empty list.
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

    // SettingsViewModel
    suspend fun settingsViewModel(model: SettingsViewModel) {
        val uiState = model.mutableUiState
        val app = model.application
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Scope("https://www.googleapis.com/auth/gmail.modify"))
                .build()

        val gsoWithIdToken =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .requestProfile()
                .build()

        val client = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(app, gso)
        val idTokenClient = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(app, gsoWithIdToken)

        // Check if user is already signed in
        val account = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(app)

        // Being connected needs both a signed-in account and a granted gmail.modify scope; an
        // account without that scope counts as not connected.
        val isSignedIn =
            account != null &&
                account.grantedScopes.contains(
                    Scope("https://www.googleapis.com/auth/gmail.modify"),
                )

        account?.email

        // Update state with sign-in status and email
        val currentAccount = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(app)
        // The email is shown even when the scope is missing, since it comes from the account
        // alone.
        uiState.update {
            it.copy(
                isExchangeConnected = isSignedIn,
                userEmail = currentAccount?.email,
            )
        }

        // Load counts from the local database for signed-in users
        if (isSignedIn) {
            // Counts are loaded only for connected users, and otherwise the existing counts in the
            // state are left as they were.
            val emailDao = model.database.emailDao()
            val contactCount = emailDao.countContacts()
            val totalMessages = emailDao.countMessages()

            uiState.update {
                it.copy(
                    contactCount = contactCount,
                    totalMessages = totalMessages,
                )
            }
        }
    }

    // SettingsViewModel
    suspend fun settingsViewModel(
        model: SettingsViewModel,
        message: String,
        messageCount: Int,
        conversationCount: Int,
    ) {
        val app = model.application
        android.widget.Toast.makeText(
            app,
            "Backup saved to Downloads/${message}\n${messageCount} messages from ${conversationCount} conversations",
            android.widget.Toast.LENGTH_LONG,
        ).show()
    }

    // VectorStore
    suspend fun vectorStore(
        database: VectorDatabase,
        queryVector: FloatArray,
        limit: Int,
    ): Any? {
        // Initialize the vector store if needed
        if (!database.initialized) {
            // initialize runs outside the try, so its exceptions reach the caller instead of
            // giving an empty list.
            database.initialize()
        }

        return try {
            val results = database.searchNative(queryVector, limit)
            // A null from native search triggers the fallback, while an exception from either
            // search gives an empty list.
            if (results != null) {
                results
            } else {
                // Fall back to manual search when native search gives no result
                database.searchFallback(queryVector, limit)
            }
        } catch (e: Exception) {
            android.util.Log.e("VectorDatabase", "Error in similarity search", e)
            emptyList<Any>()
        }
    }

}
