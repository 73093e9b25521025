/*
 * Checks in the background for new important unread mail and posts one notification per email,
 * with mark-read, AI-reply and reply actions. doWork takes its dependencies from a Hilt entry
 * point, stores the guard's current generation in userSession and userId, and runs the sync under
 * runIfCurrent. runSync and resolveSummary read those two fields, so doWork must set them first.
 * runSync checks the setting and the foreground state, refreshes mail, queries the database,
 * builds summaries from the cache, the local model or the snippet, then saves the check time.
 */
package com.ixrovio.raiemail.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.Html
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.data.dao.EmailDao
import app.data.dao.PreGeneratedContentDao
import app.drafting.LocalLlmService
import app.drafting.SyncCanceller
import app.flow.tracker.GenerationGuard
import app.mail.GmailRepository
import com.ixrovio.raiemail.data.local.entity.PreGeneratedContentEntity
import app.mail.SyncPreferences
import app.voice2.EmailUtils
import app.voice2.ForegroundTracker
import app.voice2.HtmlProcessor
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.receiver.NotificationActionReceiver
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first

class EmailSyncWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    /**
     * WorkManager creates this worker from only a context and parameters, so its dependencies come
     * from the singleton Hilt graph through this interface.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WorkerEntryPoint {
        fun syncPreferences(): SyncPreferences
        fun gmailRepository(): GmailRepository
        fun generationGuard(): GenerationGuard
        fun emailDao(): EmailDao
        fun localLlmService(): LocalLlmService
        fun preGeneratedContentDao(): PreGeneratedContentDao
    }

    private lateinit var userSession: GenerationGuard
    /**
     * Generation captured in doWork and passed to every runCounted call and to the per-email
     * isCurrentGeneration check.
     */
    private var userId: Long = 0L

    override suspend fun doWork(): Result {
        val appContext = applicationContext
        val entryPoint = EntryPointAccessors.fromApplication(
            appContext, 
            WorkerEntryPoint::class.java
        )
        userSession = entryPoint.generationGuard()
        userId = userSession.currentGeneration()

        // A null from runIfCurrent is reported as success, so WorkManager does not retry.
        return userSession.runIfCurrent(userId) {
            syncEmail(this@EmailSyncWorker, entryPoint)
        } ?: Result.success()
    }

    internal suspend fun runSync(
        worker: EmailSyncWorker,
        entryPoint: WorkerEntryPoint
    ): Result {
        val appContext = worker.applicationContext
        val prefs = entryPoint.syncPreferences()

        // With smart notifications off, the run returns success rather than retry, so WorkManager
        // does not back off and run again early.
        val autosyncEnabled = prefs.smartNotificationsEnabled.first()
        if (!autosyncEnabled) {
            return Result.success()
        }

        // While the app is in the foreground, nothing is posted and the check time is left
        // unchanged.
        if (ForegroundTracker.foregroundState.value) {
            return Result.success()
        }

        val gmail = entryPoint.gmailRepository()
        // A thrown exception and a failed Result both end in retry, and the database is not
        // queried in this run.
        val fetchResult = try {
            gmail.fetchRecentEmails(limit = 20)
        } catch (e: Exception) {
            Log.e("EmailSyncWorker", "Sync failed", e)
            return Result.retry()
        }

        if (fetchResult.isFailure) {
            Log.w("EmailSyncWorker", "Sync failed: ${fetchResult.exceptionOrNull()?.message}")
            return Result.retry()
        }

        val thresholdPref = prefs.notificationUrgencyThreshold.first()
        // The stored threshold is a string: "0.75" parses to 0.75, and a value that is not a
        // number falls back to 0.6.
        val threshold = thresholdPref.toDoubleOrNull() ?: 0.6
        var lastProcessedTimestamp = prefs.lastNotificationCheck.first()

        val emailDao = entryPoint.emailDao()
        val newImportantEmails = emailDao.getNewImportantUnread(threshold, lastProcessedTimestamp, 10)

        // With nothing new, updateSyncTime is still called under runCounted before success.
        if (newImportantEmails.isEmpty()) {
            userSession.runCounted(userId) {
                updateSyncTime(prefs)
            }
            return Result.success()
        }

        val summaryDao = entryPoint.preGeneratedContentDao()
        val localLlm = entryPoint.localLlmService()
        // Readiness is sampled once, so a model that becomes ready mid-loop is not used until the
        // next run.
        val generateFreshSummary = localLlm.isReady
        val notifiedEmails = mutableListOf<EmailEntity>()

        // Takes the five oldest results, then walks them newest first. Dates 1 to 7 give 1..5,
        // posted as 5, 4, 3, 2, 1, and emails 6 and 7 wait for a later run.
        for (email in newImportantEmails.sortedBy { it.dateEpoch }.take(5).asReversed()) {
            val summary = resolveSummary(email, summaryDao, localLlm, generateFreshSummary)
            // Summary generation can suspend for a while. If the generation changed meanwhile, the
            // run stops without posting or saving a check time.
            if (!userSession.isCurrentGeneration(userId)) return Result.success()

            // The notification id comes from the email id, so notifying the same email again
            // replaces its earlier notification. It is also put in the mark-read intent as
            // notification_id.
            val perEmailId = email.id.hashCode()
            val pendingIntent = EmailUtils.createEmailPendingIntent(appContext, email.id)
            // Keeps the display name before "<". When fromAddress starts with "<", nothing remains
            // and the full fromAddress is used.
            val sender = email.fromAddress.substringBefore("<").trim().ifEmpty { email.fromAddress }
            val subject = email.subject.ifBlank { appContext.getString(R.string.notification_no_subject) }

            val notification = NotificationCompat.Builder(appContext, "email_important")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(sender)
                .setContentText(subject)
                .setStyle(NotificationCompat.BigTextStyle().bigText(summary))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_EMAIL)
                .setGroup("email_group")
                .setColor(appContext.getColor(R.color.purple_500))

            val markReadLabel = appContext.getString(R.string.notification_action_mark_read)
            val markReadIntent = Intent(appContext, NotificationActionReceiver::class.java).apply {
                action = "com.ixrovio.raiemail.action.MARK_AS_READ"
                putExtra("email_id", email.id)
                putExtra("notification_id", perEmailId)
            }
            // The request code is derived from the email id hash and masked to be non-negative.
            // Emails with different hashes therefore get separate broadcast PendingIntents, and
            // FLAG_UPDATE_CURRENT does not overwrite one email's extras with another's.
            val markReadPI = PendingIntent.getBroadcast(
                appContext,
                (email.id.hashCode() * 31 - 1368346196) and 0x7fffffff,
                markReadIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            notification.addAction(NotificationCompat.Action(android.R.drawable.ic_menu_delete, markReadLabel, markReadPI))

            val aiLabel = appContext.getString(R.string.notification_action_ai_reply)
            val aiIntent = EmailUtils.createEmailPendingIntent(appContext, email.id, true, true)
            notification.addAction(NotificationCompat.Action(android.R.drawable.ic_menu_send, aiLabel, aiIntent))

            val replyLabel = appContext.getString(R.string.notification_action_reply)
            val replyIntent = EmailUtils.createEmailPendingIntent(appContext, email.id, openReply = true)
            notification.addAction(NotificationCompat.Action(android.R.drawable.ic_menu_edit, replyLabel, replyIntent))

            NotificationManagerCompat.from(appContext).notify(perEmailId, notification.build())

            notifiedEmails += email
            lastProcessedTimestamp = maxOf(lastProcessedTimestamp, email.dateEpoch)
        }

        // A group summary is posted only when three or more emails were notified in this run.
        // notifiedEmails never holds more than five, so take(5) keeps them all.
        if (notifiedEmails.size >= 3) {
            val summaryText = appContext.resources.getQuantityString(R.plurals.notification_group_summary_text, notifiedEmails.size, notifiedEmails.size)
            val inboxStyle = NotificationCompat.InboxStyle().setBigContentTitle(appContext.getString(R.string.notification_group_summary_title)).setSummaryText(summaryText)
            for (email in notifiedEmails.take(5)) {
                val sender = email.fromAddress.substringBefore("<").trim().ifEmpty { email.fromAddress }
                val line = "$sender: ${email.subject}"
                inboxStyle.addLine(line)
            }

            // The list was filled newest first, so last() is the oldest notified email, and
            // tapping the summary opens it.
            val summaryIntent = EmailUtils.createEmailPendingIntent(appContext, notifiedEmails.last().id)
            val summaryNotification = NotificationCompat.Builder(appContext, "email_important")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(appContext.getString(R.string.notification_group_summary_title))
                .setContentText(summaryText)
                .setStyle(inboxStyle)
                .setContentIntent(summaryIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_EMAIL)
                .setGroup("email_group")
                .setGroupSummary(true)
                .setColor(appContext.getColor(R.color.purple_500))

            // The fixed id 10000 makes each run's summary replace the previous one.
            NotificationManagerCompat.from(appContext).notify(10000, summaryNotification.build())
        }

        // If more emails matched than were notified, say 7 against 5, the saved time is the newest
        // notified email's date, so the rest can be found next run. Otherwise the saved time is at
        // least the current time.
        val effectiveLastSync = if (newImportantEmails.size > notifiedEmails.size) lastProcessedTimestamp else maxOf(lastProcessedTimestamp, System.currentTimeMillis())
        userSession.runCounted(userId) { saveSyncTime(prefs, effectiveLastSync) }
        return Result.success()
    }

    private suspend fun resolveSummary(
        email: EmailEntity,
        summaryDao: PreGeneratedContentDao,
        localLlm: LocalLlmService,
        generateFresh: Boolean
    ): String {
        // A completed, non-blank cached summary is returned at once; a blank one falls through.
        summaryDao.findCompleted(email.id, "summary")?.content?.takeIf { it.isNotBlank() }?.let { return it }
        // Generation is tried only if the model was ready at run start. A null or blank result
        // drops to the snippet fallback, and only a usable summary is saved under runCounted.
        if (generateFresh) {
            val generated = generateSummary(email, localLlm)
            if (!generated.isNullOrBlank()) {
                userSession.runCounted(userId) { saveSummary(summaryDao, email, generated) }
                return generated
            }
        }
        return fallbackSummary(email)
    }

    private suspend fun generateSummary(email: EmailEntity, localLlm: LocalLlmService): String? {
        val raw = email.body?.ifEmpty { email.snippet } ?: email.snippet
        val stats = HtmlProcessor.extractStats(raw).text
        // Strips format, control, private-use and nonspacing-mark characters. Newlines and tabs
        // are control characters, so they go too, before whitespace is collapsed.
        val safe = Regex("[\\p{Cf}\\p{Cc}\\p{Co}\\p{Mn}]").replace(stats, "")
        // Runs of three or more whitespace characters become one space, and the body is cut to 500
        // characters.
        val body = Regex("\\s{3,}").replace(safe, " ").trim().take(500)
        val sender = email.fromAddress.substringBefore("<").trim().ifEmpty { email.fromAddress }
        val prompt = "Summarize this email in 2 concise sentences.\nFrom: " + sender + "\nSubject: " + email.subject + "\nBody: " + body
        val result = localLlm.complete(prompt, maxTokens = 60, systemPrompt = "You summarize mobile email clearly, highlighting key actions.")
        // Output longer than 160 characters is cut to 157 plus "...", exactly 160. A failed
        // completion gives null.
        return if (result.isSuccess) result.getOrThrow().trim().let { if (it.length > 160) it.take(157) + "..." else it } else null
    }

    private fun fallbackSummary(email: EmailEntity): String {
        // Snippet HTML becomes plain text with whitespace runs collapsed: "<b>Hi</b>\n there"
        // under subject "Meeting" gives "Meeting: Hi there". An empty result leaves only the
        // subject.
        val plain = Regex("\\s+").replace(Html.fromHtml(email.snippet.trim(), Html.FROM_HTML_MODE_LEGACY).toString(), " ").trim()
        return plain.takeIf { it.isNotEmpty() }?.let { "${email.subject}: $it" } ?: email.subject
    }

    /**
     * Stores [summary] as the email's completed summary row; the row is keyed by email and tone,
     * and an existing one is updated in place.
     */
    private suspend fun saveSummary(
        dao: PreGeneratedContentDao,
        email: EmailEntity,
        summary: String,
    ) {
        val existing = dao.getByEmailIdAndTone(email.id, "summary")
        if (existing == null) {
            // The new row uses the "summary" tone that resolveSummary's findCompleted lookup
            // passes.
            val entity = PreGeneratedContentEntity(
                emailId = email.id,
                tone = "summary",
                content = summary,
                status = "completed",
                aiSource = "remote",
                completedAt = System.currentTimeMillis(),
            )
            dao.insert(entity)
        } else {
            updateSyncTime(dao, existing, summary)
        }
    }

    companion object {
        /** Unique name of the periodic important-mail check. */
        const val WORK_NAME = "email_sync_worker"

        /** Unique name of a one-off check, cancelled together with the periodic one. */
        const val IMMEDIATE_WORK_NAME = "email_sync_worker_immediate"

        /** The tag logout cancels the sync work by. */
        const val TAG = "sync_worker"

        /**
         * Schedules the periodic check at WorkManager's shortest interval (no setting holds
         * another); a check already scheduled is kept.
         */
        fun schedule(context: Context) {
            val request = PeriodicWorkRequestBuilder<EmailSyncWorker>(
                PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS
            )
                .addTag(TAG)
                .build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }

        /** Cancels the periodic and the one-off check; failures are only logged. */
        suspend fun cancelSync(context: Context) = SyncCanceller().cancelAll(context)
    }

}
