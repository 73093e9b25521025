/*
 * Carries an HTML email body with an optional plain-text version and subject.
 */
package email.html

data class GeneratedHtmlEmail(
    val htmlBody: String,
    val plainTextBody: String?,
    val subject: String?
)
