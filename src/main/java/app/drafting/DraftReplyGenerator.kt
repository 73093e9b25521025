/*
 * Builds a reply draft for one email in a chosen tone and returns it inside a Result. generate
 * stops early when the resolved AI mode is OFF. It returns a stored pre-generated reply for this
 * email and tone when one exists and no custom context was given. Otherwise it tries the on-device
 * model and the online service, in an order set by the mode, falls back to the other, and finally
 * to a template. A signature is appended only to on-device output, and the reasoning text names
 * the source that produced the body.
 */
package app.drafting

import android.util.Log
import com.ixrovio.raiemail.R
import app.email.detail.EmailTone
import app.mail.AiMode
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import kotlinx.coroutines.flow.first

/**
 * Holds one draft request; a non-null customContext skips the pre-generated lookup and is quoted
 * in the reasoning.
 */
class DraftReplyGenerator(
        private val customContext: String?,
        private val email: EmailEntity,
        private val tone: EmailTone,
        private val composer: EmailDraftingService
    ) {
        suspend fun generate(): Result<ReplyDraft> {
            return try {
                val llmService = composer.localLlmService
                val settingsRepo = composer.settingsRepository

                // Use RAI Online for drafts unless user turned off all AI
                val SYSTEM_PROMPT =
            """You are an email assistant. Write natural, concise email replies. Match the requested tone. Output only the reply body."""

        // The mode is resolved from the aiReplyUseLocal setting; OFF returns a failure carrying a
        // localized message before any lookup or model call.
        val aiMode = settingsRepo.resolveSyncMode(settingsRepo.aiReplyUseLocal)
        if (aiMode == AiMode.OFF) {
            return Result.failure(
                Exception(composer.context.getString(R.string.composefix_ai_turned_off))
            )
        }

        // 1. Check for pre-generated content (instant if available)
        if (customContext == null) { // Only use pre-generated if no custom context
            val preGenDao = composer.preGeneratedContentDao

            // The lookup is keyed by email id and tone name, so asking for another tone misses any
            // entry stored for this one.
            val preGenerated = preGenDao.findCompleted(email.id, tone.name)

            if (preGenerated != null) {
                return Result.success(
                    ReplyDraft(
                        originalEmailId = email.id,
                        subject = "Re: ${email.subject}",
                        body = preGenerated.content,
                        reasoning = "RAI Secure AI (pre-generated) ${tone.label.lowercase()} reply"
                    )
                )
            }
        }
        
        // 2. Prefer the on-device model when the AI mode is local
        val preferLocal = aiMode == AiMode.LOCAL

        // 3. Fallback to on-the-fly generation if no pre-generated content
        // Check AI availability
        val hasLocalAI = composer.settingsRepository.useLocalLlm.first()
        val hasOnlineAI = composer.settingsRepository.cloudRaiEnabled.first()
        val allowLocalFallback = composer.settingsRepository.aiReplyUseLocal.first()

        // Get user's name for signature (from account or email)
        val accountRepo = composer.emailAccountRepository
        val accountDisplayName = accountRepo.findAddressForAccount(email.accountEmail)
        val signatureName = composer.settingsRepository.userName.first()
        val fallbackName = signatureName.ifBlank { email.accountEmail.substringBefore("@") }
        // A non-blank account lookup result wins over the fallback; either value is cut to its
        // first 30 characters.
        val userName = (if (!accountDisplayName.isNullOrBlank()) accountDisplayName else fallbackName).take(30)

        // The cloud prompt receives userName, while the local prompt does not; local output
        // instead gets a signature appended below.
        val prompt = composer.buildReplyPrompt(email, tone, customContext, userName)
        val localPrompt = composer.buildReplyDraftPrompt(email, tone, customContext)

        var generatedReply = ""
        // modelUsed is the tag read by the when below; any value other than "local" or "cloud" is
        // reported as "Template".
        var modelUsed = "template"

        try {
            if (preferLocal) {
                // A failed Result and an empty string from the local model are both treated as no
                // reply.
                val localResult = llmService.complete(localPrompt, 150, SYSTEM_PROMPT)
                val localReply = localResult.getOrNull()
                if (localReply != null && localReply.isNotEmpty()) {
                    generatedReply = localReply
                    // Append signature
                if (userName.isNotBlank()) {
                    generatedReply = "$generatedReply\n\nBest regards,\n$userName"
                }
                modelUsed = "local"
                } else {
                    // In local mode the cloud is tried only when cloudRaiEnabled is true;
                    // otherwise aiReply is empty and the template is used.
                    val aiReply = if (hasOnlineAI) composer.generateCloudReply(prompt) else ""
                    if (aiReply.isNotEmpty()) {
                        generatedReply = aiReply
                        modelUsed = "cloud"
                    } else {
                        Log.w("EmailDraftingService", "Both local and cloud AI failed, using template")
                        generatedReply = composer.buildTemplateReply(tone, userName)
                        modelUsed = "template"
                    }
                }
            } else {
                // Outside local mode the cloud is called without checking cloudRaiEnabled; an
                // empty answer leads to the local fallback.
                val aiReply = composer.generateCloudReply(prompt)
                if (aiReply.isNotEmpty()) {
                    generatedReply = aiReply
                    modelUsed = "cloud"
                } else {
                    // The local fallback runs only when useLocalLlm is true; otherwise a failure
                    // Result carries the message that is logged below.
                    val localResult = if (hasLocalAI) {
                        llmService.complete(localPrompt, 150, SYSTEM_PROMPT)
                    } else {
                        // No local fallback allowed, use template
                        Result.failure(Exception("Local RAI is turned off"))
                    }
                    val localReply = localResult.getOrNull()
                    if (localReply != null && localReply.isNotEmpty()) {
                        generatedReply = localReply
                        // Append signature
                        if (userName.isNotBlank()) {
                            generatedReply = "$generatedReply\n\nBest regards,\n$userName"
                        }
                        modelUsed = "local"
                    } else {
                        val error = localResult.exceptionOrNull()?.message
                        Log.w("EmailDraftingService", "Both cloud and local LLM failed, using template: $error")
                        generatedReply = composer.buildTemplateReply(tone, userName)
                        modelUsed = "template"
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown by either service land here rather than in the outer catch, so
            // generate still succeeds with the template body.
            Log.w("EmailDraftingService", "Error calling AI, using template: ${e.message}")
            generatedReply = composer.buildTemplateReply(tone, userName)
            modelUsed = "template"
        }

        // Build reasoning message based on model used
        val modelName =
            when (modelUsed) {
                "local" -> "RAI Secure AI"
                "cloud" -> "RAI Online"
                else -> "Template"
            }

        // For example, modelUsed "cloud" with a tone label "Formal" gives "RAI Online generated
        // formal reply". Custom context is cut to 100 characters, and "..." is added only when it
        // was longer, so 120 characters become the first 100 plus "...".
        val baseReasoning = "$modelName generated ${tone.label.lowercase()} reply"
        val reasoning =
            if (customContext != null) {
                "$baseReasoning with custom context: \"${customContext.take(100)}${if (customContext.length > 100) "..." else ""}\""
            } else {
                "$baseReasoning based on email content"
            }

        // Only exceptions raised outside the inner try, such as from the settings reads, the cache
        // lookup or the prompt builders, reach the outer catch and become a failed Result.
        return Result.success(
            ReplyDraft(
                originalEmailId = email.id,
                subject = "Re: ${email.subject}",
                body = generatedReply,
                reasoning = reasoning,
            )
        )
    } catch (e: Exception) { Log.e("EmailDraftingService", "Failed to generate draft reply", e); Result.failure(e) }
            }
    }
