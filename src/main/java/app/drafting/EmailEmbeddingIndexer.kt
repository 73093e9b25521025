package app.drafting

import android.util.Log
import app.flow.tracker.GenerationGuard
import app.vector.SimilarEmail
import app.vector.SimilaritySearchCoroutine
import app.vector.VectorEmailDatabase
import com.ixrovio.raiemail.data.local.RAIDatabase
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class EmailEmbeddingIndexer @Inject constructor(
    val embeddingService: MailSyncHelper,
    val vectorEmailDatabase: VectorEmailDatabase,
    database: RAIDatabase,
    private val userSession: GenerationGuard,
) {

    /**
     * The whole text is cut to 500 characters after building. With 480 characters of header and
     * snippet, only 20 summary characters survive, prefix included. A null or blank summary is
     * skipped.
     */
    private fun buildEmbeddingText(email: EmailEntity): String = buildString {
        append("From: ").append(email.fromAddress).append("\n")
        append("Subject: ").append(email.subject).append("\n")
        append(email.snippet)
        email.summary?.takeIf { !it.isBlank() }?.let { append("\nSummary: $it") }
    }.take(500)

    /**
     * Embed + index ONE email with a caller-owned epoch. The email is dropped when the
     * epoch is stale or the embedding fails.
     */
    suspend fun indexEmail(email: EmailEntity, epoch: Long) {
        withContext(Dispatchers.IO) {
            // The block runs under the shared gate only while the epoch is current. A stale epoch
            // drops the email.
            userSession.runIfCurrent(epoch) {
                try {
                    val text = buildEmbeddingText(email)
                    val vector = embeddingService.loadEmailByKey(text)

                    if (vector.all { it == 0f }) {
                        // Fallback vectors are not indexed
                        return@runIfCurrent
                    }

                    vectorEmailDatabase.storeEmbedding(vector, email)
                } catch (e: Exception) {
                    Log.w(
                        "EmbeddingIndexer",
                        "Embed failed for ${email.id}: ${e.message}"
                    )
                }
            }
        }
    }

    /** Indexed e-mails closest in meaning to [query], best first; an error gives an empty list. */
    suspend fun searchSimilar(query: String, limit: Int): List<SimilarEmail> =
        SimilaritySearchCoroutine().emailEmbeddingIndexer(this, query, limit)
}
