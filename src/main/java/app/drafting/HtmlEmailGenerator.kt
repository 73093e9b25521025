/*
 * Calls the HTML email service up to three times with the same model, prompt and options, and
 * returns the first successful result.
 */
package app.drafting

import android.util.Log
import email.html.GeneratedHtmlEmail
import email.html.HtmlGenerationOptions

class HtmlEmailGenerator(
    private val model: String,
    private val generator: HtmlEmailService,
    private val prompt: String,
    private val settings: HtmlGenerationOptions,
) {
    suspend fun generate(): Result<GeneratedHtmlEmail> {
        repeat(3) { attempt ->
            try {
                val result = generator.generateHtml(model, prompt, settings)
                // Because repeat is inline, this return exits generate itself; a failed result is
                // only logged and is not kept.
                if (result.isSuccess) return result
                Log.w("HtmlEmailService", "Generation attempt ${attempt + 1} failed, retrying...")
            } catch (e: Exception) {
                Log.e("HtmlEmailService", "Generation attempt ${attempt + 1} failed with exception", e)
            }
        }
        // After three attempts, the failures logged above are replaced by this single generic
        // error.
        return Result.failure(Exception("Failed to generate HTML email after 3 attempts"))
    }
}
