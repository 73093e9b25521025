package app.drafting

import android.util.Log
import app.session.UserSessionManager
import app.vector.VectorEmailDatabase
import com.ixrovio.raiemail.data.local.RAIDatabase
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class EmailEmbeddingIndexer @Inject constructor(
    private val embeddingService: EmbeddingService,
    private val vectorEmailDatabase: VectorEmailDatabase,
    database: RAIDatabase,
    private val userSession: UserSessionManager,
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
            EmbeddingService.serverComputeGate.runEpochChecked(epoch, null, userSession) {
                try {
                    val text = buildEmbeddingText(email)
                    val vector = embeddingService.embed(text)

                    // Fallback vectors are neither indexed nor announced through EmbeddingEvents.
                    if (vector.vectorType().startsWith("FALLBACK_")) {
                        // Fallback vectors are not indexed
                        return@runEpochChecked
                    }

                    vectorEmailDatabase.indexEmail(email.localId, email.userId, email.folder, vector, epoch)
                    EmbeddingEvents.emit(email.localId)      // this email's own cross-screen signal
                    EmbeddingEvents.emitGeneric()          // generic "something was indexed" signal
                } catch (e: Exception) {
                    Log.w(
                        "EmbeddingIndexer",
                        "Embed failed for ${email.localId}: ${e.message}"
                    )
                }
            }
        }
    }
}
