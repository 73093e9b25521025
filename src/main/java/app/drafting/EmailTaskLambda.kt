/*
 * Four independent private suspend helpers that share no state. One stores a manager's cached
 * timestamp through its draft DAO, and one creates and then runs or schedules an embedding job for
 * a message. One drives a ChannelFlow through a producer channel into a collector, and one builds
 * a deduplicated account list for an analytics view model. The embedding and account helpers catch
 * and log any Exception instead of rethrowing it.
 */
package app.drafting

import android.util.Log
import com.ixrovio.raiemail.data.models.MessageEntity
import com.ixrovio.raiemail.ui.analytics.AnalyticsViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import app.data.dao.TimestampUpdateTask
import app.mail.PreGeneratedContentJob
import app.email.CoroutineTask
import app.analytics.AccountItem

class EmailTaskLambda {

    private suspend fun storeTimestamp(scope: ua.f1_2?, holder: TimestampHolder, manager: PendingEmailManager) {
        scope?.k()
        // Nothing is written when no timestamp is cached, but scope?.k() has already run in either
        // case.
        val timestamp = holder.cachedTimestamp ?: return
        val dao = manager.draftDao
        y4.d_2.d(dao.database, TimestampUpdateTask(dao, 0, timestamp))
    }

    private suspend fun storeMessageEmbedding(ctx: ContextBuilder, message: MessageEntity, sched: (suspend (PreGeneratedContentJob) -> Unit)?) {
        try {
            if (message.embedding != null) {
                message.id
                return
            }

            val words = message.content.split("\\s+".toRegex())
            // The whole lowercased, trimmed content is compared against the set, so the skip only
            // applies to single-word content.
            val trivial = ContextBuilder.trivialWords.contains(message.content.lowercase().trim())

            // Skip single-word content that is in the trivial set
            if (words.size < 2 && trivial) {
                message.content
                return
            }

            val dim = ctx.repository.generateEmbedding(message.content)
            val job = PreGeneratedContentJob(ctx, message, dim, null, 6)

            // Without a scheduler the job runs inline in this coroutine; otherwise the scheduler
            // is handed the job.
            if (sched == null) {
                job.invoke()
            } else {
                sched(job)
            }

            message.id

        } catch (e: Exception) {
            Log.e("RAGService", "Failed to store message embedding", e)
        }
    }

    // Produces the flow's values into a channel and emits them all to the collector
    @OptIn(InternalCoroutinesApi::class)
    private suspend fun collectChannel(
		scope: CoroutineScope,
		collector: FlowCollector<Any?>, 
		flow: ChannelFlow<Any?>) {
        val context = flow.context
        // A capacity of -3 is replaced with -2, and every other value is passed through unchanged.
        val cap = if (flow.capacity == -3) -2 else flow.capacity
        val overflow = flow.onBufferOverflow
        val block = CoroutineTask(flow, null, 8)
		
        val channel = q0.b_2.d(cap, 4, overflow)
        val producer = wa.q_2(
			ua.d0_2.w(scope, context), 
			channel)
		
        // With ATOMIC start the producer begins running its block even if it is cancelled before
        // starting. It is started before the collector is attached on the next line.
        producer.e0(CoroutineStart.ATOMIC, producer, block)
        xa.y_2.e(collector, producer, true)
    }

	private suspend fun loadAccounts(model: AnalyticsViewModel) {
        try {
            val accounts = model.emailAccountDao.getActiveAccounts()
            val seen = mutableSetOf<String>()
            val items = mutableListOf<AccountItem>()

            for (acc in accounts) {
                val lower = acc.email.lowercase()
                if (!seen.contains(lower)) {
                    seen.add(lower)
                    items.add(AccountItem(acc.email, acc.displayName, acc.accentGradient, false))
                }
            }

            val last = model.gmailAuthManager
				.context
				.let { GoogleSignIn.getLastSignedInAccount(it) }
				
            // The last Google sign-in is appended after the stored accounts, flagged true, only if
            // its email is not already listed. A null email becomes "", and a null display name
            // falls back to the email.
            if (last != null) {
                val email = last.email ?: ""
                val lower = email.lowercase()
                if (!seen.contains(lower)) {
                    items.add(AccountItem(email, last.displayName ?: email, "gmail_red", true))
                }
            }

            // If an exception is thrown earlier, this assignment is skipped and the previous list
            // stays in place.
            model.itemsState.value = items
            items.size

        } catch (ex: Exception) {
            Log.e("AnalyticsViewModel", "Failed to load accounts", ex)
        }
    }

}
