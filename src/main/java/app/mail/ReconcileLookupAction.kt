package app.mail

import android.util.Log
import app.data.dao.InboxReconcileRow
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.services.gmail.Gmail
import kotlinx.coroutines.sync.Semaphore

class ReconcileLookupAction(
    private val limiter: Semaphore,
    private val gmail: Gmail,
    private val message: InboxReconcileRow
) {
    suspend operator fun invoke(): Pair<String, Boolean>? {
        limiter.acquire()
        try {
            val msg = gmail.users().messages()
                .get("me", message.rowId).setFormat("minimal").execute()
            val labels = msg.labelIds.orEmpty()

            if (labels.contains("INBOX")) {
                return null
            }

            return when {
                labels.contains("TRASH") ||
                    labels.contains("SPAM") ->
                    Pair(message.rowId, true)

                else -> Pair(message.rowId, false)
            }
        } catch (e: GoogleJsonResponseException) {
            if (e.statusCode == 404) {
                return Pair(message.rowId, true)
            }
            return null
        } catch (e: Exception) {
            Log.w("GmailRepository", "Reconcile lookup failed for ${message.rowId}", e)
            return null
        } finally {
            limiter.release()
        }
    }
}
