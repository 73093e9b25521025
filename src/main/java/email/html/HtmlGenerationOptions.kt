/*
 * Holds the look, signature, recipient and optional Base64 inline image settings as one immutable
 * value.
 */
package email.html

data class HtmlGenerationOptions(
    val colorTheme: ColorTheme,
    val templateStyle: TemplateStyle,
    val darkMode: Boolean,
    val includeSignature: Boolean,
    val signatureText: String?,
    val recipientName: String?,
    val inlineImageBase64: String?,
    val inlineImageDescription: String?
)
