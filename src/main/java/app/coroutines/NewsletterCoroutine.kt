/*
 * Builds the list of newsletter senders for an unsubscribe view model, publishes filtered inbox
 * items for an inbox view model, and runs a pointer gesture loop. The view model methods write
 * their results into observable fields on the given model and do not return them. loadNewsletters
 * groups promotional emails by sender, then turns each group into one NewsletterSender summary
 * taken from its most recent email. switchCaseRun reports a GestureCancelled event when gesture
 * tracking is cancelled.
 */
package app.coroutines

import android.util.Log
import app.gestures.awaitGestures
import app.inbox.EmailListItemData
import app.input.PointerScope
import app.newsletters.ItemComparator
import app.newsletters.NewsletterSender
import app.voice2.UnsubscribeLinks
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import com.ixrovio.raiemail.ui.unsubscribe.UnsubscribeViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.util.Locale

class NewsletterCoroutine {
    /**
     * Sets loading and clears any old error before the work starts, and the finally block clears
     * loading again on success, failure and cancellation.
     */
    suspend fun loadNewsletters(viewModel: UnsubscribeViewModel) {
        viewModel.loading.value = true
        viewModel.errorState.value = null
        try {
            val emails = viewModel.emailDao.getAllEmails()
            // Promotional emails grouped by lower-cased sender address
            val bySender = LinkedHashMap<String, MutableList<EmailEntity>>()
            for (email in emails) {
                if (UnsubscribeLinks.isPromotional(email)) {
                    val sender = email.fromAddress.lowercase(Locale.ROOT)
                    val list = bySender.getOrPut(sender) { ArrayList() }
                    list.add(email)
                }
            }
            val senders = ArrayList<NewsletterSender>(bySender.size)
            for ((key, emailsOfSender) in bySender) {
                // The non-null assertion holds because each group is created together with its
                // first email.
                val mostRecent = emailsOfSender.maxByOrNull { it.dateEpoch }!!
                // Falls back to the stored email when the body is missing
                val body = mostRecent.body ?: viewModel.emailDao.getEmailById(mostRecent.id)?.body
                val unsubLink = UnsubscribeLinks.extractUnsubscribeLink(body)
                val senderName = viewModel.extractSenderName(mostRecent.fromAddress)
                val unreadCount = emailsOfSender.count { it.isUnread }
                // For example, a group of 5 emails with 2 unread gives messageCount 5 and
                // readCount 3.
                val readCount = emailsOfSender.size - unreadCount
                val messageCount = emailsOfSender.size
                senders.add(NewsletterSender(key, senderName, messageCount, readCount, unreadCount, mostRecent.dateEpoch, unsubLink, mostRecent.subject))
            }
            viewModel.senders.value = senders.sortedWith(ItemComparator())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("UnsubscribeViewModel", "Failed to load newsletters", e)
            viewModel.errorState.value = "Failed to load newsletters: " + e.message
        } finally {
            viewModel.loading.value = false
        }
    }

    /**
     * Keeps only the items that pass matchesBoxes, in their original order. When search is
     * inactive or the query is blank, the result is published without leaving the current
     * dispatcher.
     */
    suspend fun refreshInbox(model: InboxViewModel, emails: List<EmailListItemData>, filter_ses_smart_boxes: Long) {
        val filtered = ArrayList<EmailListItemData>()
        for (email in emails) {
            if (model.norviNoRepository.matchesBoxes(email, filter_ses_smart_boxes)) {
                filtered.add(email)
            }
        }
        val target = model.filterState
        if (!model.isSearchActive.value || model.searchQuery.value.isBlank()) {
            target.value = filtered
            return
        }
        // The query is read once, so the background filter works on a single snapshot of it.
        val query = model.searchQuery.value
        // Search filtering runs off the main thread
        target.value = withContext(Dispatchers.Default) { model.applySearchFilter(filtered, query) }
    }

    suspend fun switchCaseRun(
        scope: CoroutineScope,
        node: GestureNode,
        pointerScope: PointerScope,
        onStart: StartCallback,
        onEnd: EndCallback,
        onStop: GestureCallback,
        onCancel: GestureCallback,
        onMove: MoveCallback,
    ) {
        try {
            val state = node.gestureState
            pointerScope.awaitGestures { trackGesture(onCancel, state, onStart, onMove, onStop, onEnd) }
        } catch (e: CancellationException) {
            // trySend does not suspend, so it can still run after cancellation, and the call is
            // skipped when eventChannel is null.
            node.eventChannel?.trySend(GestureCancelled)
            // Only rethrow when the surrounding scope itself was cancelled
            if (!scope.isActive) throw e
        }
    }
}
