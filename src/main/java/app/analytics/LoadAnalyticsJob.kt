/*
 * Loads the analytics screen's figures in one coroutine on the view model's scope. It sets a
 * loading flag, reads counts and recent mail through the email and sent-mail DAOs, reads AI
 * counters from the settings repository, and publishes one EmailStats value. Each query uses the
 * active account's email when one is set and the unscoped variant otherwise. Any exception is
 * logged and turned into an error message instead of stats, and the finally block clears the
 * loading flag on both paths.
 */
package app.analytics

import androidx.lifecycle.viewModelScope
import com.ixrovio.raiemail.ui.analytics.AnalyticsViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun AnalyticsViewModel.loadAnalyticsJob() {
    viewModelScope.launch {
        // The previous error is cleared before loading starts, so a retry that succeeds shows no
        // stale message.
        _isLoading.value = true
        _error.value = null
        
        try {
            // Always filter by active account if available
            val accountEmail = account.value?.email
            
            val now = System.currentTimeMillis()
            // The week span is computed in Int and equals 604,800,000 ms. The month span uses a
            // Long literal because 30 days is 2,592,000,000 ms, which is above Int's maximum.
            val oneWeekAgo = now - (7 * 24 * 60 * 60 * 1000)
            val oneMonthAgo = now - (30L * 24 * 60 * 60 * 1000)
            
            // Today start
            val calendar = Calendar.getInstance()
            // Zeroing hour through millisecond in the device's default time zone gives local
            // midnight, which the today counts use as their lower bound.
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            val todayStart = calendar.timeInMillis
            
            // Basic counts - filtered by account
            val total = if (accountEmail != null) {
                // Total, unread and today counts come from count queries over all stored mail, not
                // from the month-long list fetched below.
                emailDao.countByAccountEmail(accountEmail)
            } else {
                emailDao.countAll()
            }
            
            val unread = if (accountEmail != null) {
                emailDao.countUnreadForAccount(accountEmail)
            } else {
                emailDao.countUnread()
            }
            
            val receivedToday = if (accountEmail != null) {
                emailDao.countForAccountSince(accountEmail, todayStart)
            } else {
                emailDao.countSince(todayStart)
            }

            // Get all recent emails for analysis - filtered by account
            val emails = if (accountEmail != null) {
                emailDao.getAccountEmailsSince(accountEmail, oneMonthAgo)
            } else {
                // Without an account, the month's mail is capped at 1000 rows, so the tag
                // breakdown, top ten senders and daily received counts then describe at most that
                // many emails.
                emailDao.getRecentEmails(sinceEpochMillis = oneMonthAgo, limit = 1000)
            }
            
            // Category breakdown from tags
            val allTags = emails.flatMap { it.tags?.split(",") ?: emptyList() }
                .filter { it.isNotBlank() }
                .groupBy { it }
                .mapValues { it.value.size }
                .toSortedMap()
            
            // Top senders
            val topSenders = emails.groupBy { it.fromAddress }
                .entries
                .sortedByDescending { it.value.size }
                .take(10)
                .map { (email, emailList) ->
                    SenderStats(
                        senderEmail = email,
                        emailCount = emailList.size,
                        senderName = extractSenderName(email),
                        unreadCount = emailList.count { it.isUnread }
                    )
                }
            
            // Daily volume for last 7 days
            val dateFormat = SimpleDateFormat("MMM d", Locale.getDefault())
            // yyyyMMdd keys group messages by local calendar day and sort in date order as plain
            // strings. Two messages at different hours of the same day share one key.
            val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            
            val sentEmails = if (accountEmail != null) {
                sentEmailDao.getSentSinceFrom(accountEmail, oneWeekAgo)
            } else {
                sentEmailDao.getSentSince(oneWeekAgo)
            }
            
            // Received mail comes from the month-long list, so only its last seven days are kept
            // here, matching the sent query's week window.
            val receivedByDay = emails.filter { it.dateEpoch >= oneWeekAgo }.groupBy { 
                dayFormat.format(java.util.Date(it.dateEpoch)) 
            }
            
            val sentByDay = sentEmails.groupBy { 
                dayFormat.format(java.util.Date(it.sentAt))
            }
            
            // The union of keys keeps a day that has only sent or only received mail; days with
            // neither are absent.
            val allDays = (receivedByDay?.keys.orEmpty() + sentByDay?.keys.orEmpty()).toSet()
            
            val dailyVolume = allDays
                .sorted()
                .map { day ->
                    val received = receivedByDay?.get(day)?.size ?: 0
                    val sent = sentByDay?.get(day)?.size ?: 0
                    // Parsing the key back gives that day's local midnight, which is used for both
                    // the label and dateEpoch; 0L is used if parsing returns null.
                    val displayDate = dayFormat.parse(day)?.time ?: 0L
                    DailyVolume(
                        date = dateFormat.format(java.util.Date(displayDate)),
                        dateEpoch = displayDate,
                        receivedCount = received,
                        sentCount = sent,
                        maxCount = 1 // Will be updated below
                    )
                }
                .let { volumes ->
                    val maxReceived = volumes.maxOfOrNull { it.receivedCount } ?: 1
                    val maxSent = volumes.maxOfOrNull { it.sentCount } ?: 1
                    // Every entry gets the same maxCount, the largest received or sent count over
                    // all days and never below 1. For example, days with 4 received and 2 sent and
                    // with 1 received and 6 sent both get maxCount 6.
                    val maxCount = maxOf(maxReceived, maxSent, 1) // Use the highest value as max
                    val updated = volumes.map { it.copy(maxCount = maxCount) }
                    updated
                }
                .sortedBy { it.dateEpoch } // Sort by actual timestamp instead of string
            
            // Calculate AI usage stats
            val aiSummaryCount = settingsRepository.aiSummariesCount.first()
            // first() takes the current value of each settings flow, suspending until one is
            // emitted.
            val aiReplyCount = settingsRepository.aiRepliesCount.first()
            val aiCompletionCount = settingsRepository.aiCompletionsCount.first()
            // Time saved below weights summaries at 3, replies at 20 and completions at 5 minutes,
            // so 2, 1 and 3 of them give 41.
            val lastAiDate = settingsRepository.aiUsageStreak.first()
            
            // Calculate time saved (estimated: reading = 3min, AI reply = 20min, AI completion = 5min)
            val estimatedTimeSaved = (aiSummaryCount * 3) + (aiReplyCount * 20) + (aiCompletionCount * 5)
            
            // Calculate emails sent today from local database for active account
            val sentToday = if (accountEmail != null) {
                sentEmailDao.countSentSinceFrom(accountEmail, todayStart)
            } else {
                sentEmailDao.countSentSince(todayStart)
            }
            
            // aiActionsToday is the sum of the three counters as read, converted to Int; stats are
            // replaced only when every step above succeeded.
            _stats.value = EmailStats(
                totalEmails = total,
                unreadCount = unread,
                emailsReceivedToday = receivedToday,
                emailsSentToday = sentToday,
                aiActionsToday = (aiSummaryCount + aiReplyCount + aiCompletionCount).toInt(),
                categoryBreakdown = allTags,
                topSenders = topSenders,
                dailyVolume = dailyVolume,
                timeSavedMinutes = estimatedTimeSaved,
                aiUsageStreak = lastAiDate,
                aiSummariesGenerated = aiSummaryCount,
                aiRepliesSent = aiReplyCount,
                aiCompletionsCount = aiCompletionCount
            )
            
        } catch (e: Exception) {
            android.util.Log.e("AnalyticsViewModel", "Failed to load analytics", e)
            // The exception message, which may be null, goes into the error text, and _stats keeps
            // its previous value.
            _error.value = "Failed to load analytics: ${e.message}"
        } finally {
            _isLoading.value = false
        }
    }
}
