/*
 * Fetches the full form of the message named by metadata.id and returns transform(metadata, full),
 * or null. The semaphore limits how many fetches holding it run at once, and its permit is
 * released on return or throw. Other errors are logged with tag and become null.
 */
package app.mail

import android.util.Log
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.google.api.services.gmail.Gmail
import com.google.api.services.gmail.model.Message
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class FetchEmail(
    private val semaphore: Semaphore,
    private val gmail: Gmail,
    private val metadata: Message,
    private val transform: suspend (Message, Message) -> EmailEntity?,
    private val tag: String,
) {
    suspend fun fetch(): EmailEntity? {
        semaphore.withPermit {
            try {
                val full = gmail.users().messages().get("me", metadata.id)
                    .setFormat("full").execute()
                return transform(metadata, full)
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation propagates instead of turning into null.
                throw e
            } catch (e: Exception) {
                Log.e("GmailRepository", "Failed to fetch $tag ${metadata.id}", e)
                return null
            }
        }
    }
}
