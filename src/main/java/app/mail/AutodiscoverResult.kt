/*
 * Holds mail server hosts, ports and a TLS flag.
 */
package app.mail

data class AutodiscoverResult(
    val imapHost: String,
    val imapPort: Int,
    val smtpHost: String,
    val smtpPort: Int,
    val useTls: Boolean
)
