/*
 * Turns a plain subject and body into a designed HTML email by prompting the relay chat API and
 * parsing its JSON reply into a GeneratedHtmlEmail. generateHtml builds a fixed design brief,
 * appends optional directives from HtmlGenerationOptions, sends one user message, then strips code
 * fences, cuts out the outer JSON object, swaps in inline image data and passes the HTML through
 * MiscUtils.constrainHtmlWidths. Problems with the reply come back as Result.failure; an exception
 * from the chat call itself is not caught here. generate makes an escaped plain HTML copy with no
 * network call, and generateHtmlInBackground runs HtmlEmailGenerator on Dispatchers.Default with
 * this service.
 */
package app.drafting

import android.util.Log
import app.mail.SettingsRepository
import app.util2.MiscUtils
import com.ixrovio.raiemail.data.models.ChatRequest
import com.ixrovio.raiemail.data.models.Message
import com.ixrovio.raiemail.data.remote.RelayApiService
import email.html.ColorTheme
import email.html.GeneratedHtmlEmail
import email.html.HtmlGenerationOptions
import email.html.TemplateStyle
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * In-process HTML email generation using the AI proxy API.
 */
@Singleton
class HtmlEmailService @Inject constructor(
    private val relayApi: RelayApiService,
    settingsRepository: SettingsRepository
) {

    /**
     * Generate beautiful HTML email from text.
     * The AI will re-think and redesign the email, not just wrap text in a template.
     *
     * @param subject Original subject line
     * @param body Original plain text body
     * @param options Recipient name, color theme, template style, dark mode, signature and inline image settings
     * @return Result with GeneratedHtmlEmail containing the generated content
     */
    internal suspend fun generateHtml(
        subject: String,
        body: String,
        options: HtmlGenerationOptions
    ): Result<GeneratedHtmlEmail> {
        // AUTO_DETECT for either setting adds no directive, leaving the choice to the mood rules
        // in the base brief.
        val colorTheme = options.colorTheme
        val templateStyle = options.templateStyle

        // Subject and body go in verbatim. A null recipient becomes "unknown", the exact word the
        // PERSONALIZATION rules check for to fall back to a generic greeting.
        val prompt = """
You are a PREMIUM email designer known for creating STUNNING, eye-catching HTML emails. Transform this email into a visually GORGEOUS design.

Current Subject: $subject
Recipient: ${options.recipientName ?: "unknown"}
Message: $body

DESIGN PHILOSOPHY - Make it BEAUTIFUL and MEMORABLE:
- Birthday/celebration → VIBRANT gradients (pink→purple, orange→yellow), confetti emojis 🎉🎂🎈, party vibes, bold colors
- Formal/business → SLEEK modern design, subtle navy/charcoal header, gold or teal accents, elegant dividers
- Thank you → WARM sunset gradients (coral→peach), heart decorations 💝, soft glowing feel
- Invitation → LUXURIOUS look, deep purple/burgundy, sparkle emojis ✨, fancy borders
- Love/romantic → PASSIONATE reds and pinks, gradient hearts, romantic emojis 💕💗
- Congratulations → CELEBRATORY gold and champagne colors, trophy/star emojis 🏆⭐🎊
- General → MODERN and fresh, teal/coral color scheme, clean but striking

VISUAL ELEMENTS TO INCLUDE:
1. HEADER: Bold colored banner with gradient effect (use multiple table rows with slightly different colors)
2. DECORATIVE DIVIDERS: Colored lines, emoji separators (✦ ─── ✦), or patterned borders
3. ACCENT COLORS: Use 2-3 complementary colors, not just one flat color
4. EMOJI FLAIR: Scatter relevant emojis throughout - in headers, as bullet points, as decorations
5. ROUNDED CORNERS: Use border-radius on content areas (15-20px)
6. SHADOWS: Subtle box-shadow on cards for depth
7. TYPOGRAPHY: Large bold headers (24-32px), nice letter-spacing
8. FOOTER: Stylish sign-off area with subtle background color
9. TEXT CONTRAST (CRITICAL): ALWAYS ensure body text is readable against its background. On dark or colored backgrounds, use white (#FFFFFF) or very light text (#F0F0F0). On light backgrounds, use dark text (#333333). NEVER place dark text on a dark background — every text element MUST have an explicit color style that contrasts with its parent background.

COLOR PALETTES TO USE:
- Vibrant: #FF6B6B, #4ECDC4, #FFE66D, #95E1D3
- Elegant: #2C3E50, #E74C3C, #ECF0F1, #F39C12
- Warm: #FF9A9E, #FECFEF, #FEADA6, #F5576C
- Cool: #667EEA, #764BA2, #6B8DD6, #8E54E9
- Nature: #11998E, #38EF7D, #56AB2F, #A8E063

STRICT HTML REQUIREMENTS (MOBILE-ONLY):
1. Use ONLY table-based layouts (for email client compatibility)
2. ALL CSS must be inline (style="...")
3. CRITICAL - The outermost wrapper table MUST have max-width:320px and width:100%. Do NOT use any fixed widths larger than 320px anywhere. This email will be viewed on a mobile phone screen.
4. The HTML document MUST include: <meta name="viewport" content="width=device-width, initial-scale=1.0"> in the <head>
5. Fonts: Arial, Helvetica, sans-serif only
6. Font sizes: 14-16px body, 24-32px headers
7. Structure: wrapper table (max-width:320px, centered) → decorative header → content card → footer

PERSONALIZATION:
- If the recipient name is known (not "unknown"), address the email to them by first name (e.g. "Dear Jeffery," or "Hey Jeffery,")
- If unknown, use a generic greeting appropriate to the tone

SUBJECT LINE:
- Create a compelling, emoji-enhanced subject line
- Keep under 60 characters
- Add 1-2 relevant emojis at the start
""".trimIndent()

        // Build the prompt with optional directives from the generation options
        val extraDirectives = buildString {
            // Color theme directive
            if (colorTheme != ColorTheme.AUTO_DETECT) {
                // Each hex list repeats one of the five palettes in the base brief, so the
                // override points the model at a palette it has already been shown. The else
                // branch adds nothing, which leaves just this heading for any other theme value.
                append("\nCOLOR THEME OVERRIDE: Use the ${colorTheme.label} color palette exclusively. ")
                append(when (colorTheme) {
                    ColorTheme.VIBRANT -> "Use colors: #FF6B6B, #4ECDC4, #FFE66D, #95E1D3. Bright, energetic, eye-catching."
                    ColorTheme.ELEGANT -> "Use colors: #2C3E50, #E74C3C, #ECF0F1, #F39C12. Sophisticated, refined, professional."
                    ColorTheme.WARM -> "Use colors: #FF9A9E, #FECFEF, #FEADA6, #F5576C. Cozy, inviting, soft tones."
                    ColorTheme.COOL -> "Use colors: #667EEA, #764BA2, #6B8DD6, #8E54E9. Calm, modern, tech-forward."
                    ColorTheme.NATURE -> "Use colors: #11998E, #38EF7D, #56AB2F, #A8E063. Fresh, organic, earthy."
                    else -> ""
                })
            }
            // Template style directive
            if (templateStyle != TemplateStyle.AUTO_DETECT) {
                // Same pattern as the theme directive: a labelled heading plus a fixed
                // description, or only the heading for unmatched styles.
                append("\nTEMPLATE STYLE OVERRIDE: Design in a ${templateStyle.label} style. ")
                append(when (templateStyle) {
                    TemplateStyle.MINIMALIST -> "Clean lines, lots of whitespace, simple typography, no emojis, understated elegance."
                    TemplateStyle.BOLD -> "Big fonts, strong contrasts, thick borders, impactful headers, attention-grabbing."
                    TemplateStyle.ELEGANT -> "Serif-inspired spacing, thin dividers, muted colors, luxurious feel, refined details."
                    TemplateStyle.PLAYFUL -> "Rounded shapes, fun emojis, bright colors, casual tone, energetic layout."
                    TemplateStyle.PROFESSIONAL -> "Professional header, structured layout, brand-safe colors, formal dividers, clean footer with contact info."
                    TemplateStyle.CELEBRATORY -> "Celebrations everywhere, confetti emojis, party colors, decorative borders, joyful atmosphere."
                    else -> ""
                })
            }
            // Dark mode directive
            if (options.darkMode) {
                // Appended after any theme and style directives, so a dark-mode request can sit
                // alongside a chosen palette in the same prompt.
                append("\nDARK MODE: Use a dark background (#1a1a2e or #16213e) for the wrapper and content areas. ")
                append("Use light text (#e0e0e0 or #ffffff) for readability. ")
                append("Accent colors should remain vibrant against the dark background. ")
                append("Headers can use slightly brighter variants.")
            }
            // Signature directive
            if (options.includeSignature && !options.signatureText.isNullOrBlank()) {
                // Needs both the flag and non-blank text. The text is inserted inside quotes
                // without escaping.
                append("\nSIGNATURE: Include this signature at the bottom of the email, styled subtly: \"${options.signatureText}\"")
            }
            // Inline image directive
            if (!options.inlineImageBase64.isNullOrBlank()) {
                // The alt text and the description sentence both fall back to a generic phrase
                // when no description is given.
                val desc = options.inlineImageDescription ?: "user-provided image"
                append("\nINLINE IMAGE: The user has attached an image. Place an <img> tag prominently in the email (e.g. header or hero section). ")
                // The model gets only a placeholder token, never the base64 data. The real image
                // is substituted into the reply afterwards, which keeps the image bytes out of the
                // prompt.
                append("Use exactly this src: src=\"%%INLINE_IMAGE%%\" alt=\"$desc\" style=\"max-width:100%;height:auto;\">. ")
                append("The image shows: $desc")
            }
        }

        // The reply contract is a single JSON object with html, plainText and subject keys. The
        // parsing below depends on those exact key names.
        val fullPrompt = """
$prompt
$extraDirectives

Return ONLY valid JSON with no markdown formatting, no code blocks, just raw JSON:
{"html": "complete HTML document starting with <!DOCTYPE html>", "plainText": "plain text version", "subject": "improved subject line with emoji"}
        """.trimIndent()

        // One user message with no system message, at temperature 0.85.
        val response = relayApi.chat(
            request = ChatRequest(
                messages = listOf(
                    Message(
                        role = "user",
                        content = fullPrompt
                    )
                ),
                temperature = 0.85
            )
        )

        // Takes the top-level content first, then the first choice's message. If both are null it
        // becomes an empty string and fails as an empty response.
        val responseText = response.content ?: response.choices?.firstOrNull()?.message?.content ?: ""
        if (responseText.isBlank()) {
            return Result.failure(Exception("Empty response from AI"))
        }

        // Replace image placeholder with the actual base64 data after the AI response
        val processedResponseText = if (!options.inlineImageBase64.isNullOrBlank()) {
            // Replaces every occurrence of the placeholder. If the model leaves it out, the image
            // is silently absent.
            responseText.replace("%%INLINE_IMAGE%%", options.inlineImageBase64)
        } else responseText

        // Parse JSON response - handle cases where there might be extra text
        return try {
            // Clean up response - remove markdown code blocks
            val cleanJson = processedResponseText.trim()
                .let { text ->
                    when {
                        // Only a leading fence is handled. For example "```json\n{...}\n```"
                        // becomes "{...}", and any text after the closing fence is dropped.
                        text.startsWith("```json") -> text.substringAfter("```json").substringBefore("```")
                        text.startsWith("```") -> text.substringAfter("```").substringBefore("```")
                        else -> text
                    }
                }
                .trim()

            // Find JSON object in response
            val jsonStart = cleanJson.indexOf("{")
            // Spans from the first '{' to the last '}', so chatter around the object is cut off.
            // With no '}', lastIndexOf gives -1 and jsonEnd becomes 0, which fails the check
            // below. For "Sure: {\"html\":\"x\"}" the start is 6 and the end is the string length.
            val jsonEnd = cleanJson.lastIndexOf("}") + 1

            // jsonEnd > jsonStart also rejects a '}' that appears only before the first '{'.
            if (jsonStart >= 0 && jsonEnd > jsonStart) {
                val jsonStr = cleanJson.substring(jsonStart, jsonEnd)
                // Malformed JSON throws here and lands in the catch as a failure.
                val json = JSONObject(jsonStr)

                val html = json.optString("html", "")
                // A missing plainText key falls back to the original body, and a blank one is
                // replaced by the body again when the result is built.
                val plainText = json.optString("plainText", body)
                // A blank or missing subject becomes null.
                val newSubject = json.optString("subject", "").takeIf { it.isNotBlank() }

                if (html.isNotBlank()) {
                    // Validate the HTML has basic structure
                    if (!html.contains("<html") && !html.contains("<table")) {
                        // Missing both <html and <table only logs a warning; the HTML is still
                        // accepted.
                        Log.w("HtmlEmailService", "HTML missing basic structure, using anyway")
                    }

                    // The returned HTML is the output of constrainHtmlWidths, not the raw model
                    // text.
                    val safeHtml = MiscUtils.constrainHtmlWidths(html)

                    Result.success(
                        GeneratedHtmlEmail(
                            htmlBody = safeHtml,
                            plainTextBody = plainText.ifBlank { body },
                            subject = newSubject
                        )
                    )
                } else {
                    // Valid JSON with a blank or missing html value counts as a failure.
                    Result.failure(Exception("Empty HTML in response"))
                }
            } else {
                // Logs only the first 200 characters of the cleaned reply.
                Log.e("HtmlEmailService", "No JSON found in response: ${cleanJson.take(200)}")
                Result.failure(Exception("Invalid response format - no JSON found"))
            }
        } catch (e: Exception) {
            // Catches the JSON parse errors above and returns the exception itself as the failure.
            Log.e("HtmlEmailService", "Failed to parse AI response: ${e.message}")
            Result.failure(e)
        }
    }

    /**
     * The message as it is sent: the plain [body] and the same text as HTML (escaped, line breaks
     * kept). No AI runs here; the designed HTML comes from [generateHtmlInBackground].
     */
    fun generate(body: String, options: HtmlGenerationOptions): GeneratedHtmlEmail =
        GeneratedHtmlEmail(android.text.TextUtils.htmlEncode(body).replace("\n", "<br>"), body, null)

    /**
     * Generate HTML for an email on a background dispatcher.
     *
     * @return Result with GeneratedHtmlEmail, or a failure with the error
     */
    suspend fun generateHtmlInBackground(
        subject: String,
        body: String,
        options: HtmlGenerationOptions
    ): Result<GeneratedHtmlEmail> = withContext(Dispatchers.Default) {
        // Runs on Dispatchers.Default and hands this service, the subject, the body and the
        // options to HtmlEmailGenerator, returning its Result unchanged.
        HtmlEmailGenerator(subject, this@HtmlEmailService, body, options).generate()
    }
}
