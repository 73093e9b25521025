/*
 * Builds chat prompts for drafting, replying and rewriting email, sends them to the relay chat
 * service, and turns the answers into plain text or a fixed template. generateDraft with a subject
 * and generateReply run on the IO dispatcher inside runCatching. The cloud helpers catch their own
 * exceptions and return an empty string, so callers test for emptiness rather than failure. The
 * prompt builders are pure string functions: tone keys match without regard to case and fall back
 * to neutral wording, and reply prompts cut the email content before sending. Signature names come
 * from the display name, then the relay, then the address's local part.
 */
package app.drafting

import android.content.Context
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import app.data.dao.EmailDao
import app.data.dao.PreGeneratedContentDao
import app.email.detail.EmailTone
import app.mail.AccountRepository
import app.mail.SyncPreferences
import app.voice2.HtmlProcessor
import app.voice2.ReplyCleaner
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.data.models.ChatRequest
import com.ixrovio.raiemail.data.models.Message
import com.ixrovio.raiemail.data.remote.RelayApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * One shared instance. Its only fields are injected vals. The non-private properties can be
 * reached by DraftReplyGenerator, which receives this instance.
 */
@Singleton
class EmailDraftingService @Inject constructor(
    @ApplicationContext val context: Context,
    private val relayApiService: RelayApiService,
    val settingsRepository: SyncPreferences,
    emailDao: EmailDao,
    val localLlmService: LocalLlmService,
    val emailAccountRepository: AccountRepository,
    val preGeneratedContentDao: PreGeneratedContentDao
) {

    /**
     * A failed or empty cloud call still yields a successful Result holding an empty string,
     * because completeEmailWithCloud swallows its own exceptions.
     */
    suspend fun generateDraft(
        subject: String,
        draft: String,
        tone: String,
        recipientName: String?,
        language: String?
    ): Result<String> = withContext(Dispatchers.IO) {
        runCatching {
            // The prompt is built first and then sent as the single user message.
            completeEmailWithCloud(buildCompletionPrompt(subject, draft, tone, language))
        }
    }

    suspend fun generateReply(
        email: EmailEntity,
        tone: EmailTone,
        customContext: String?
    ): Result<String> = withContext(Dispatchers.IO) {
        runCatching {
            // Passes an empty sender name, so the prompt tells the model to leave out any closing
            // phrase and signature.
            val reply = generateCloudReply(buildReplyPrompt(email, tone, customContext, ""))
            // An empty answer falls back to the fixed template for the tone, also without a
            // signature. This includes the case where generateCloudReply caught a network error.
            reply.ifEmpty { buildTemplateReply(tone, "") }
        }
    }

    /**
     * A reply draft for [email] in [tone]: pre-generated content when there is any, else the local
     * or cloud model as the AI mode says, else a template.
     */
    suspend fun generateDraft(email: EmailEntity, tone: EmailTone, customContext: String?): Result<ReplyDraft> =
        DraftReplyGenerator(customContext, email, tone, this).generate()

    private fun buildCompletionPrompt(subject: String, draft: String, tone: String, language: String?): String {
        // Upper-casing with Locale.ROOT keeps matching stable in locales with special casing
        // rules, such as Turkish dotted i. Each branch ends a sentence that begins "in a", so an
        // unknown key such as "FORMAL" reads as a neutral tone.
        val toneInstruction = when (tone.uppercase(Locale.ROOT)) {
            "SUPER_POSITIVE" -> "super positive tone. Be extremely enthusiastic, excited, and over-the-top agreeable."
            "POSITIVE" -> "positive tone. Be agreeable, helpful, and enthusiastic."
            "NEGATIVE" -> "negative tone. Politely decline or say no."
            "SUPER_NASTY" -> "super nasty tone. Be extremely harsh, dismissive, and brutally honest."
            "CYNICAL" -> "cynical tone. Be dry, skeptical and wry, but civil."
            "NEUTRAL" -> "neutral tone. Be professional and balanced."
            else -> "neutral tone. Be professional and balanced."
        }

        // The leading space separates it from "spelling."; a null or blank language adds no
        // language instruction at all.
        val langInstruction = if (language.isNullOrBlank()) "" else " Write the email in $language."
        
        // Ensure we don't pass extremely long content, keep the last 500 chars of draft
        val previewDraft = draft.takeLast(500)

        // Example: subject "Lunch", tone "negative" and language "French" give "Rewrite and
        // complete this email in a negative tone. Politely decline or say no. Fix grammar and
        // spelling. Write the email in French. Output only the email body." It is followed by the
        // Subject and Draft lines.
        return "Rewrite and complete this email in a $toneInstruction Fix grammar and spelling.$langInstruction Output only the email body.\n" +
               "Subject: $subject\n" +
               "Draft: $previewDraft"
    }

    /**
     * Sends one completion prompt under a fixed system message and returns the trimmed text. Any
     * Exception is logged as a warning and turned into an empty string.
     */
    private suspend fun completeEmailWithCloud(draft: String): String {
        return try {
            val request = ChatRequest(
                messages = listOf(
                    Message("system", "You are a helpful AI email assistant. Complete email drafts naturally and concisely. Output only the text of the email itself, exactly as it will be sent. Do not add notes, explanations, warnings, options, headings, separators or quotation marks for the user. If the sender is a no-reply address, still write the reply as asked."),
                    Message("user", draft)
                ),
                temperature = 0.7
            )
            val response = relayApiService.chat(request)
            // Prefers the top-level content field, then the first choice's message content. If
            // both are missing the result is an empty string and the empty-response branch runs.
            val content = response.content 
                ?: response.choices?.firstOrNull()?.message?.content 
                ?: ""
            if (content.isNotEmpty()) {
                // Completions are only trimmed here; replies go through ReplyCleaner instead.
                content.trim()
            } else {
                Log.w("EmailDraftingService", "Cloud AI returned empty response for completion")
                ""
            }
        } catch (e: Exception) {
            Log.w("EmailDraftingService", "Cloud AI completion failed: ${e.message}")
            ""
        }
    }

    /**
     * Uses the same request shape and temperature as completeEmailWithCloud, with a reply-oriented
     * system message. It has internal visibility, so other code in the module can reuse it.
     */
    internal suspend fun generateCloudReply(instruction: String): String {
        return try {
            val request = ChatRequest(
                messages = listOf(
                    Message("system", "You are a helpful AI email assistant. Generate concise, professional email replies. Output only the text of the email itself, exactly as it will be sent. Do not add notes, explanations, warnings, options, headings, separators or quotation marks for the user. If the sender is a no-reply address, still write the reply as asked."),
                    Message("user", instruction)
                ),
                temperature = 0.7
            )
            val response = relayApiService.chat(request)
            val content = response.content 
                ?: response.choices?.firstOrNull()?.message?.content 
                ?: ""
            if (content.isNotEmpty()) {
                // generateReply checks emptiness after cleaning, so if cleaning leaves nothing,
                // the template is used.
                ReplyCleaner.cleanReply(content)
            } else {
                Log.w("EmailDraftingService", "Cloud AI returned empty response")
                ""
            }
        } catch (e: Exception) {
            Log.w("EmailDraftingService", "Cloud AI generation failed: ${e.message}")
            ""
        }
    }

    /**
     * The name that signs a mail from [senderEmail] (SignatureUpdater). A usable [senderName] is
     * taken as it is; else the relay picks one when AI signatures are on; else the address's
     * local part, in words, stands for it.
     */
    suspend fun generateSignature(senderEmail: String, senderName: String?, recipients: String?): String {
        return try {
            val fallbackName = senderEmail.substringBefore("@")
                .replace(".", " ")
                .replace("_", " ")
                .replace("-", " ")
                .split(" ")
                .joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }
                .trim()
            // A display name counts as usable only when all of these hold: it is non-blank,
            // differs from the address, has no "@", is longer than two characters and contains a
            // letter. "JD" or "12345" fall through to the later steps.
            if (senderName != null && !senderName.isBlank() && senderName != senderEmail &&
                !senderName.contains("@") && senderName.length > 2 &&
                senderName.any { it.isLetter() }
            ) {
                return senderName
            }
            // Reads the current flag once with first(). When AI signatures are off, no network
            // call is made.
            if (!settingsRepository.aiSignatureEnabled.first()) {
                return fallbackName
            }
            val prompt = buildString {
                append("Extract the best first name or nickname to use as an email signature.\n\n")
                append("Email address: $senderEmail\n")
                if (senderName != null && !senderName.isBlank()) {
                    append("Display name: $senderName\n")
                }
                if (recipients != null && !recipients.isBlank()) {
                    append("This account receives emails addressed to: $recipients\n")
                }
                append("\nRespond with ONLY the name to use (single word or short name, no explanation).\n")
                // Putting fallbackName in the prompt lets the model return it when it cannot pick
                // a better name.
                append("If you can't determine a good name, respond with: $fallbackName")
            }
            val content = try {
                // The low temperature of 0.3, against 0.7 for drafting, is used for a single name.
                // Any request exception becomes null, which leads to fallbackName.
                val response = relayApiService.chat(ChatRequest(listOf(Message("user", prompt)), temperature = 0.3))
                response.content ?: response.choices?.firstOrNull()?.message?.content
            } catch (e: Exception) {
                Log.w("EmailDraftingService", "AI signature name generation failed: ${e.message}")
                null
            }
            // Keeps only the first line, trimmed and cut to 30 characters: "Jane\nThanks!" gives
            // "Jane". A reply that starts with an empty line yields a blank first line and so
            // falls back.
            val name = content?.trim()?.lines()?.firstOrNull()?.trim()?.take(30)
            // An answer with no letters, such as "—" or "42", is rejected in favour of
            // fallbackName.
            if (name != null && !name.isBlank() && name.any { it.isLetter() }) name else fallbackName
        } catch (e: Exception) {
            // Reached when something outside the inner request throws, such as reading the
            // preference flow. This path returns the raw local part without title-casing.
            Log.e("EmailDraftingService", "Failed to generate signature name", e)
            senderEmail.substringBefore("@")
        }
    }

    /**
     * Assembles the rewrite prompt: subject, the whole draft between "---" lines, tone,
     * perspective and length, then a numbered instruction list. With includeSubject the model is
     * asked for "SUBJECT:" and "BODY:" sections; otherwise it is asked for the body only. Unlike
     * the completion prompt, the draft is not truncated.
     */
    private fun buildRewritePrompt(
        subject: String,
        draft: String,
        tone: String,
        senderName: String,
        recipientName: String?,
        perspective: String,
        length: String,
        includeSubject: Boolean,
        language: String?
    ): String {
        val toneInstruction = when (tone.uppercase(Locale.ROOT)) {
            "SUPER_POSITIVE" -> "Be EXTREMELY enthusiastic and positive. Use exclamation points."
            "POSITIVE" -> "Be warm, friendly, and agreeable. Show enthusiasm."
            "NEUTRAL" -> "Be professional and balanced. Keep it clear and direct."
            "NEGATIVE" -> "Be polite but firm. Express reservations or decline respectfully."
            "SUPER_NASTY" -> "Be blunt and direct. Don't sugarcoat anything."
            "CYNICAL" -> "Be dry and skeptical. Use understated, wry phrasing, but stay civil."
            else -> "Be professional and balanced."
        }

        // An unknown perspective maps to an empty string. That drops both Perspective lines and
        // the perspective step below.
        val perspectiveInstruction = when (perspective.uppercase(Locale.ROOT)) {
            "LIBERAL" -> "Use progressive, inclusive language. Be open-minded and forward-thinking in tone."
            "CONSERVATIVE" -> "Use traditional, conventional language. Favor established norms and respectful formality."
            "NEUTRAL" -> "Use balanced, objective language without political or ideological lean."
            else -> ""
        }

        // Anything other than SHORT or LONG, including a blank value, gets the balanced 2-4
        // paragraph instruction.
        val lengthInstruction = when (length.uppercase(Locale.ROOT)) {
            "SHORT" -> "Keep the email concise (1-2 short paragraphs max)"
            "LONG" -> "Write a detailed email (4-6 paragraphs, be thorough)"
            else -> "Keep the email balanced (2-4 paragraphs)"
        }

        val systemPromptBuilder = StringBuilder()
        systemPromptBuilder.append("You are an AI email assistant helping to REWRITE and COMPLETE an email draft.\n\n")
        
        if (!language.isNullOrBlank()) {
            // Language is stated here at the top and again as step 1, before any other
            // instruction.
            systemPromptBuilder.append("Write the ENTIRE email (subject and body) in $language, regardless of the language of the draft below.\n\n")
        }
        
        systemPromptBuilder.append("Subject: $subject\n\n")
        systemPromptBuilder.append("The user has written this draft email:\n---\n")
        systemPromptBuilder.append(draft)
        systemPromptBuilder.append("\n---\n\n")
        
        systemPromptBuilder.append("Tone: $tone\n")
        systemPromptBuilder.append("Tone instructions: $toneInstruction\n")
        if (perspectiveInstruction.isNotBlank()) {
            systemPromptBuilder.append("Perspective: $perspective\n")
            systemPromptBuilder.append("Perspective instructions: $perspectiveInstruction\n")
        }
        systemPromptBuilder.append("Length: $length\n")
        systemPromptBuilder.append("Length instructions: $lengthInstruction\n\n")
        
        systemPromptBuilder.append("IMPORTANT INSTRUCTIONS:\n")
        
        // Every optional item increments step only when it is appended, so the numbers stay
        // contiguous. Example: language "German", unknown perspective, no recipient, sender "Ana"
        // and no subject give 1 language, 2 rewrite, 3 preserve, 4 complete, 5 tone, 6 greeting, 7
        // placeholders, 8 sign-off, 9 length, 10 body only.
        var step = 1
        if (!language.isNullOrBlank()) {
            systemPromptBuilder.append("$step. Write the entire response in $language\n")
            step++
        }
        
        systemPromptBuilder.append("$step. REWRITE the entire email, cleaning up grammar, spelling, and flow\n")
        step++
        systemPromptBuilder.append("$step. PRESERVE the user's core message and intent\n")
        step++
        systemPromptBuilder.append("$step. COMPLETE any unfinished thoughts or sentences\n")
        step++
        systemPromptBuilder.append("$step. Apply the requested tone consistently throughout\n")
        step++
        
        if (perspectiveInstruction.isNotBlank()) {
            systemPromptBuilder.append("$step. Apply the requested perspective in your word choice\n")
            step++
        }
        
        systemPromptBuilder.append("$step. Add an appropriate greeting and sign-off if missing\n")
        step++
        
        if (!recipientName.isNullOrBlank()) {
            // The first name is the text before the first space: "Mary Ann Lee" gives "Hi Mary,".
            val firstName = recipientName.split(" ").first()
            systemPromptBuilder.append("$step. Address the email to \"$recipientName\" by first name (e.g. \"Hi $firstName,\")\n")
            step++
        }
        
        systemPromptBuilder.append("$step. NEVER use placeholders like [Recipient's Name] or [Your Name] — use actual names or omit\n")
        step++
        
        if (senderName.isNotBlank()) {
            systemPromptBuilder.append("$step. Sign off with \"$senderName\" as the name\n")
            step++
        }
        
        systemPromptBuilder.append("$step. $lengthInstruction\n")
        step++
        
        if (includeSubject) {
            systemPromptBuilder.append("$step. Generate a concise, relevant subject line based on the email content\n")
            step++
            systemPromptBuilder.append("$step. Return your response in this EXACT format:\n")
            systemPromptBuilder.append("SUBJECT: [your generated subject line]\n")
            systemPromptBuilder.append("BODY:\n")
            systemPromptBuilder.append("[the complete email body]\n\n")
        } else {
            systemPromptBuilder.append("$step. Return ONLY the email body (no subject line)\n\n")
        }

        systemPromptBuilder.append("Response:")
        return systemPromptBuilder.toString()
    }

    /**
     * Builds the detailed reply prompt from bullet-list tone guidelines and numbered requirements.
     * The numbering is stitched by hand. When customContext is present, contextRequirement itself
     * ends with "\n5. ", which splits item 4 in two and moves the signature requirement to 6.
     */
    internal fun buildReplyPrompt(
        email: EmailEntity,
        tone: EmailTone,
        customContext: String?,
        senderName: String
    ): String {
        val toneInstructions = when (tone) {
            EmailTone.SUPER_POSITIVE -> """
                |- Use an EXTREMELY enthusiastic, over-the-top positive tone
                |- Show maximum excitement and eagerness
                |- Use exclamation points and superlatives
                |- Express overwhelming willingness to help and collaborate
                |- Be exceptionally agreeable and upbeat
                |- Show boundless optimism and appreciation
            """.trimMargin()
            EmailTone.POSITIVE -> """
                |- Use a positive, affirmative, and enthusiastic tone
                |- Be agreeable and helpful
                |- Express willingness to assist or collaborate
                |- Show appreciation and optimism
            """.trimMargin()
            EmailTone.NEUTRAL -> """
                |- Use a neutral, professional, and balanced tone
                |- Be objective and matter-of-fact
                |- Maintain professionalism without being overly enthusiastic or negative
                |- Stay informative and clear
            """.trimMargin()
            EmailTone.NEGATIVE -> """
                |- Use a polite but declining tone
                |- Be respectful while saying no or expressing disagreement
                |- Provide clear reasons for the decline
                |- Suggest alternatives if appropriate, but make the negative response clear
            """.trimMargin()
            EmailTone.SUPER_NASTY -> """
                |- Use an EXTREMELY harsh, dismissive, and brutally honest tone
                |- Be direct and blunt to the point of being rude
                |- Show clear annoyance or frustration
                |- Don't sugarcoat anything or be polite
                |- Make it abundantly clear this is unwelcome or unacceptable
                |- Be confrontational and sharply critical
            """.trimMargin()
        }

        // Uses the body unless it is null or empty, and then the snippet. HtmlProcessor reduces it
        // to text, which is cut to 1500 characters.
        val emailContent = HtmlProcessor.extractStats(email.body?.ifEmpty { email.snippet } ?: email.snippet).text.take(1500)

        // Only null is checked. An empty customContext still adds this section and the extra
        // requirement.
        val contextSection = customContext?.let {
            "\n\nUser-Provided Context:\n" +
            "The user has provided the following additional information to include in the reply:\n" +
            "\"$it\"\n\n" +
            "IMPORTANT: You MUST incorporate this user-provided context naturally into your reply. " +
            "This is specific information the user wants to communicate.\n"
        } ?: ""

        val contextRequirement = customContext?.let { "MUST include the user-provided context naturally in the response\n5. " } ?: ""
        val signatureStep = if (customContext != null) 6 else 5
        // A blank senderName, as generateReply passes, turns the last requirement into a ban on
        // any closing phrase.
        val signatureRequirement = if (senderName.isNotBlank()) {
            "$signatureStep. Ends with \"Best regards,\" followed by \"${senderName}\" on the next line"
        } else {
            "$signatureStep. Do NOT include any closing phrase or signature - end the email after the last paragraph of content"
        }

        // The template lines start at column 0, so trimIndent strips no indent and only drops the
        // blank first and last lines. The trimMargin-ed toneInstructions is inserted flush left
        // under item 3.
        val prompt = """
You are an AI email assistant helping to draft a professional reply.

Original Email:
From: ${email.fromAddress}
Subject: ${email.subject}
Content: $emailContent

Tone: ${tone.label}$contextSection

Please draft a professional, concise reply that:
1. Acknowledges the email
2. Addresses the main points
3. Uses the following tone guidelines:
$toneInstructions
4. ${contextRequirement}Is brief (2-3 paragraphs maximum)
$signatureRequirement

Do not include greetings like "Dear", just the body text with an appropriate sign-off. Never use placeholder text like "[Your Name]" or "[Name]" - if no name is provided, omit it entirely.

Output only the text of the email itself, exactly as it will be sent. Do not add notes, explanations, warnings, options, headings, separators or quotation marks for the user. If the sender is a no-reply address, still write the reply as asked.

Draft Reply:
        """.trimIndent()

        return prompt
    }

    /**
     * Builds a short one-message prompt: a tone sentence, a derived sender name, the subject, a
     * cleaned body of at most 500 characters, and an optional mention capped at 100 characters.
     */
    internal fun buildReplyDraftPrompt(
        email: EmailEntity,
        tone: EmailTone,
        userMention: String?
    ): String {
        val toneInstruction = when (tone) {
            EmailTone.SUPER_POSITIVE -> "super positive tone. Reply with extreme enthusiasm, excitement, and over-the-top agreement."
            EmailTone.POSITIVE -> "positive tone. Reply agreeably, helpfully, and enthusiastically."
            EmailTone.NEUTRAL -> "neutral tone. Reply professionally, balanced, and clear."
            EmailTone.NEGATIVE -> "negative tone. Politely decline or say no in your reply."
            EmailTone.SUPER_NASTY -> "super nasty tone. Reply harshly, dismissively, and brutally honestly."
        }

        // Derive a display name for the sender
        val senderName = email.fromAddress?.takeIf { it.isNotBlank() }?.let { from ->
            // If it looks like "Name <email>", try to get just the name part
            val displayName = Regex("^([^<]+)\\s*<").find(from)?.groupValues?.get(1)?.trim()?.trim('"')
            if (displayName != null && displayName.isNotBlank()) {
                displayName
            } else {
                // Takes the text inside angle brackets if there is any, else the whole string. An
                // empty pair "<>" falls back to the full trimmed text.
                val address = from.substringAfter("<", from).substringBefore(">").trim()
                    .ifBlank { from.trim() }
                // Try to build a name from the local part of the address
                val local = address.substringBefore("@")
                // If local equals address, the address had no "@", so no name is built from it.
                val nameParts = if (local.isNotBlank() && local != address) {
                    local.split(Regex("[._-]"))
                        .filter { it.isNotBlank() && !it.all { c -> c.isDigit() } }
                        .map { it.replaceFirstChar { ch -> ch.uppercaseChar() } }
                } else {
                    emptyList()
                }
                when {
                    nameParts.isNotEmpty() -> nameParts.joinToString(" ")
                    // With no usable parts, the bare address stands as the name. A null or blank
                    // From gives "From: there".
                    address.isNotBlank() -> address
                    else -> "there"
                }
            }
        } ?: "there"

        val emailBody = email.body?.ifEmpty { email.snippet }
            ?: email.snippet
        // Line feeds are excluded from the control-character class, so a paragraph break of two
        // newlines survives. Runs of three or more whitespace characters, newlines included,
        // become one space. Cleaning runs before the 500-character cut, so the limit counts only
        // the kept text.
        val cleanedContent = HtmlProcessor.extractStats(emailBody).text
            .replace(Regex("[\\p{Cf}\\p{Co}\\p{Mn}[\\p{Cc}&&[^\\n]]]"), "") // Strip format, control and private-use chars and non-spacing marks
            .replace(Regex("\\s{3,}"), " ") // Collapse runs of excessive whitespace
            .trim()
            .take(500)

        // Any non-null mention, even an empty one, adds the line.
        val mentionLine = if (userMention != null) "\nUser wants to mention: ${userMention.take(100)}" else ""

        return "Write a reply to this email in a $toneInstruction\nFrom: $senderName\nSubject: ${email.subject}\nBody: $cleanedContent$mentionLine"
    }

    /**
     * Returns fixed text for each tone, used when the model gives nothing. The signature block is
     * built only for a non-blank signatureText, and SUPER_NASTY never includes it.
     */
    internal fun buildTemplateReply(tone: EmailTone, signatureText: String): String {
        val sig = if (signatureText.isNotBlank()) "\n\nBest regards,\n$signatureText" else ""
        
        return when (tone) {
            // Here sig follows "appreciation!" directly, so a signature sits after a single blank
            // line.
            EmailTone.SUPER_POSITIVE -> """
WOW! This is ABSOLUTELY AMAZING!! Thank you SO MUCH for reaching out - I am THRILLED beyond words to hear from you!!!

I'm INCREDIBLY EXCITED about this opportunity! This is EXACTLY what I've been hoping for! I've reviewed your message and I am 1000% on board with moving forward! I can't wait to get started on this - it's going to be FANTASTIC!

Whatever you need, WHENEVER you need it - I'm ALL IN! This is going to be the BEST collaboration EVER! I'm literally buzzing with excitement right now!

Can't wait to make this happen together!!!

With ENORMOUS enthusiasm and appreciation!${sig}
            """.trimIndent()
            // sig sits on its own line after a blank one. With a blank signature the text ends in
            // two line breaks. With a signature, sig's own leading breaks add to that blank line,
            // leaving three empty lines before "Best regards,". NEUTRAL and NEGATIVE behave the
            // same way.
            EmailTone.POSITIVE -> """
Thank you so much for reaching out! I really appreciate you taking the time to contact me.

I'd be happy to help with this. I've reviewed your message and I'm on board with moving forward. Let me know what the next steps are and I'll make sure to get everything done promptly.

Looking forward to working together on this!

${sig}
            """.trimIndent()
            EmailTone.NEUTRAL -> """
Thank you for your email. I've received your message and reviewed the details.

I'll look into this and get back to you with a response shortly.

${sig}
            """.trimIndent()
            EmailTone.NEGATIVE -> """
Thank you for reaching out and for considering me for this.

Unfortunately, I won't be able to move forward with this at this time. After reviewing the details, I don't think this aligns with my current priorities and commitments.

I appreciate your understanding, and I hope we can collaborate on something in the future.

${sig}
            """.trimIndent()
            // The literal starts right after the opening quotes and is not trimmed; sig is not
            // used in this branch.
            EmailTone.SUPER_NASTY -> """Are you serious right now? I can't believe you're actually asking me this.

This is a complete waste of my time. I have absolutely zero interest in whatever it is you're proposing, and frankly, I'm annoyed that you thought this was worth sending to me in the first place.

Do NOT contact me about this again. This is ridiculous and I'm done entertaining this nonsense.

Don't bother responding."""
        }
    }
}
