package app.attachment

/**
 * The kinds of mail account the app can add. [name] is what `email_accounts.provider` stores.
 * Providers with well-known servers carry their IMAP and SMTP hosts; the others leave them null
 * and the user enters the servers (or autodiscover finds them).
 */
enum class ProtocolType(
    val displayName: String,
    val imapHost: String?,
    val smtpHost: String?,
) {
    GMAIL("Gmail", "imap.gmail.com", "smtp.gmail.com"),
    OUTLOOK("Outlook", "outlook.office365.com", "smtp.office365.com"),
    OFFICE365("Office 365", "outlook.office365.com", "smtp.office365.com"),
    YAHOO("Yahoo Mail", "imap.mail.yahoo.com", "smtp.mail.yahoo.com"),
    EXCHANGE("Exchange", null, null),
    EWS("Exchange (EWS)", null, null),
    WORKMAIL("Amazon WorkMail", null, null),
    GENERIC_IMAP("Other (IMAP)", null, null);

    /**
     * True for accounts reached over IMAP/SMTP, whose server fields are taken from the form. Gmail
     * signs in with Google and Exchange goes through autodiscover.
     */
    fun usesImap(): Boolean = this != GMAIL && this != EXCHANGE && this != EWS

    companion object {
        /** The type stored under [name]; the match is exact, and an unknown name gives null. */
        fun fromString(name: String): ProtocolType? = entries.find { it.name == name }
    }
}
