/*
 * Runs as background work that turns pending pre-generated content rows into email summaries or
 * tone-specific replies using a local LLM, and records each row's outcome. doWork gets its
 * singletons through a Hilt entry point, takes the guard's current generation, and hands a lambda
 * to runIfCurrent. processPendingEmails checks the setting and model readiness, then marks each
 * row in progress, builds a draft, and stores it inside guard.commitIfCurrent. After the loop,
 * rows older than a week are deleted, and stop cancels all work carrying TAG.
 */
package com.ixrovio.raiemail.service

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import app.data.dao.EmailDao
import app.data.dao.PreGeneratedContentDao
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import app.flow.tracker.GenerationGuard
import app.voice2.HtmlProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.drafting.LocalLlmService
import app.mail.AccountRepository
import repository.SettingsRepository

class AutoGenerateWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val appContext = applicationContext
        val entryPoint = EntryPointAccessors.fromApplication(
            appContext,
            ApplicationEntryPoint::class.java
        )
        val generationGuard = entryPoint.generationGuard
        // The generation is read once, before any work starts, so every later runIfCurrent and
        // commitIfCurrent call compares against this same value.
        val generation = generationGuard.generation

        // A null from runIfCurrent is reported as success, so WorkManager does not retry a run the
        // guard declined.
        return generationGuard.runIfCurrent(
            generation,
            AutoGenerateLambda(this, entryPoint, generationGuard, generation),
        ) ?: Result.success()
    }

    internal suspend fun processPendingEmails(
        entryPoint: ApplicationEntryPoint,
        guard: GenerationGuard,
        generation: Long
    ): Result {
        val preGeneratedContentDao = entryPoint.preGeneratedContentDao
        val emailDao = entryPoint.emailDao
        val localLlmService = entryPoint.localLlmService
        val settingsRepository = entryPoint.settingsRepository
        val accountRepository = entryPoint.accountRepository

        // A disabled setting returns success rather than failure, so no retry is scheduled.
        if (!settingsRepository.autoGenerateSetting.first()) {
            return Result.success()
        }

        // Retry asks WorkManager to run this work again later, so emails wait until the model
        // reports ready.
        if (!localLlmService.isReady) {
            return Result.retry()
        }

        // At most 50 rows are handled per run; any further rows stay pending for a later run.
        val pending = preGeneratedContentDao.getPendingContent(50)
        if (pending.isEmpty()) {
            return Result.success()
        }

        val summarySystemPrompt = "You are an email assistant in a mobile inbox app. Summarize emails clearly and concisely. Focus on the key message, any action items, and who sent it."
        val replySystemPrompt = "You are an email assistant. Write natural, concise email replies. Match the requested tone. Output only the reply body."

        for (content in pending) {
            try {
                // The row is marked before the email lookup, so every path below ends with
                // completed, failed or, after a break, in progress.
                preGeneratedContentDao.markInProgress(content.id)

                val email = emailDao.getEmailById(content.emailId)
                // A deleted email fails only its own row; the loop moves on to the next one.
                if (email == null) {
                    preGeneratedContentDao.markFailed(content.id)
                    continue
                }

                // Only the exact tone "summary" takes the summary path; every other value,
                // including unknown ones, is treated as a reply type.
                val draft = if (content.tone == "summary") {
                    generateSummary(email, localLlmService, summarySystemPrompt)
                } else {
                    generateReply(email, content.tone, localLlmService, settingsRepository, accountRepository, replySystemPrompt)
                }

                if (draft != null) {
                    // A newer generation has taken over: stop processing this batch.
                    guard.commitIfCurrent(generation) {
                        preGeneratedContentDao.markCompleted(content.id, draft)
                    } ?: break
                    // When commitIfCurrent returns null, the elvis break ends the loop, so later
                    // rows in this batch are left as they were.
                    Log.d("AutoGenerateWorker", "Generated ${content.tone} for email ${content.emailId}")
                } else {
                    preGeneratedContentDao.markFailed(content.id)
                    Log.w("AutoGenerateWorker", "Failed to generate ${content.tone} for email ${content.emailId}")
                }
            } catch (e: Exception) {
                // Any exception fails only this row, and the loop continues with the next one.
                Log.e("AutoGenerateWorker", "Error generating ${content.tone} for ${content.emailId}", e)
                preGeneratedContentDao.markFailed(content.id)
            }
        }

        // 7 * 24 * 60 * 60 * 1000 is 604,800,000, which fits in an Int. The cleanup also runs
        // after a break.
        val oneWeekAgo = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000
        preGeneratedContentDao.deleteOlderThan(oneWeekAgo)
        return Result.success()
    }

    suspend fun generateReply(
        email: EmailEntity,
        replyType: String,
        localLlmService: LocalLlmService,
        preferences: SettingsRepository,
        accountRepository: AccountRepository,
        systemPrompt: String
    ): String? {
        // Unrecognised reply types fall back to the neutral wording.
        val tone = when (replyType) {
            "POSITIVE" -> "positive tone. Reply agreeably, helpfully, and enthusiastically."
            "SUPER_POSITIVE" -> "super positive tone. Reply with extreme enthusiasm, excitement, and over-the-top agreement."
            "NEGATIVE" -> "negative tone. Politely decline or say no in your reply."
            "SUPER_NASTY" -> "super nasty tone. Reply harshly, dismissively, and brutally honestly."
            else -> "neutral tone. Reply professionally, balanced, and clear."
        }

        val fromField = email.fromAddress
        val plainBody = email.snippet
        // "Sam <s@host>" gives "Sam". A bare "s@host" has no "<", so the whole address is kept.
        // Only a value that starts with "<" hits the ifEmpty fallback.
        val senderName = fromField.substringBefore("<").trim().ifEmpty { email.fromAddress }

        // A null or empty body falls back to the snippet.
        val safeBody = (email.body?.ifEmpty { plainBody } ?: plainBody)
        // The first regex removes format, control, private-use and nonspacing-mark characters,
        // which includes newlines and tabs. The second collapses any run of three or more
        // whitespace characters into one space.
        val sanitizedBody = HtmlProcessor.extractStats(safeBody).text
            .replace(Regex("[\\p{Cf}\\p{Cc}\\p{Co}\\p{Mn}]"), "")
            .replace(Regex("\\s{3,}"), " ")
        // The prompt carries at most 500 characters of body text.
        val bodySnippet = sanitizedBody.trim().take(500)

        val prompt = buildString {
            append("Write a reply to this email in a ")
            append(tone)
            append("\nFrom: ")
            append(senderName)
            append("\nSubject: ")
            append(email.subject)
            append("\nBody: ")
            append(bodySnippet)
        }

        // A failed Result or a null value returns null, which makes processPendingEmails mark the
        // row failed.
        val generated = localLlmService.complete(
            prompt,
            150,
            systemPrompt
        ).getOrNull() ?: return null

        if (generated.isEmpty()) {
            return null
        }

        // The signature name comes from the account display name, then the saved user name, then
        // the part of the account email before "@" (e.g. "me@host" gives "me").
        val accountName = accountRepository.getAccount(email.accountEmail)?.displayName
        val saved = preferences.userName.first()
        val fallbackName = email.accountEmail.substringBefore("@")
        val signatureName = if (accountName.isNullOrBlank()) {
            if (saved.isNotBlank()) saved else fallbackName
        } else {
            accountName
        }

        // A blank name leaves the reply without a sign-off.
        return if (signatureName.isNotBlank()) {
            "$generated\n\nBest regards,\n$signatureName"
        } else {
            generated
        }
    }

    suspend fun generateSummary(
        email: EmailEntity,
        localLlmService: LocalLlmService,
        systemPrompt: String
    ): String? {
        val plainBody = email.snippet
        val safeBody = (email.body?.ifEmpty { plainBody } ?: plainBody)
        val sanitizedBody = HtmlProcessor.extractStats(safeBody).text
            .replace(Regex("[\\p{Cf}\\p{Cc}\\p{Co}\\p{Mn}]"), "")
            .replace(Regex("\\s{3,}"), " ")
        val bodySnippet = sanitizedBody.trim().take(500)

        val fromField = email.fromAddress
        val senderName = fromField.substringBefore("<").trim().ifEmpty { email.fromAddress }
        // A null subject is replaced so the prompt never shows "null".
        val subject = email.subject ?: "No Subject"

        val prompt = "Summarize this email in 2 sentences.\nFrom: $senderName\nSubject: $subject\nBody: $bodySnippet"

        val result = localLlmService.complete(
            prompt,
            50,
            systemPrompt
        ).getOrNull() ?: return null

        val trimmed = result.trim()
        // Text over 120 characters is cut after the first '.' at index 40 or later, if that dot is
        // before index 150. For example, a dot at index 90 yields 91 characters. Otherwise the
        // text is cut to 120 characters and "..." is added; a missing dot gives -1 and takes that
        // branch.
        return if (trimmed.length <= 120) {
            trimmed
        } else {
            val dot = trimmed.indexOf('.', 40)
            if (dot > 0 && dot < 150) {
                trimmed.substring(0, dot + 1)
            } else {
                trimmed.take(120) + "..."
            }
        }
    }

    /**
     * The worker is not built by Hilt, so doWork reads these singletons through this entry point
     * instead.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ApplicationEntryPoint {
        val generationGuard: GenerationGuard
        val preGeneratedContentDao: PreGeneratedContentDao
        val emailDao: EmailDao
        val localLlmService: LocalLlmService
        val settingsRepository: SettingsRepository
        val accountRepository: AccountRepository
    }

    companion object {
        /** The tag every auto-generate request carries; logout and [stop] cancel by it. */
        const val TAG = "auto_responder_generation"

        /** Cancels queued and running auto-generate work; a failure is only logged. */
        suspend fun stop(context: Context) {
            val failure = runCatching {
                // runCatching catches any throwable here, including cancellation of the calling
                // coroutine, and reports it only as a warning.
                withContext(Dispatchers.IO) { WorkManager.getInstance(context).cancelAllWorkByTag(TAG) }
            }.exceptionOrNull()
            if (failure != null) {
                Log.w("AutoGenerateWorker", "Failed to cancel reply generation work", failure)
            }
        }
    }
}
