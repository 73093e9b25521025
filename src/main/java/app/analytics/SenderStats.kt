package app.analytics

/**
 * Sender statistics for top senders.
 */
data class SenderStats(
    val senderEmail: String,
    val emailCount: Int,
    val senderName: String,
    val unreadCount: Int,
) {
    // Hash and text follow the field order email, name, count, unread rather than the constructor order.
    override fun hashCode(): Int {
        // Every field that the data-class equals compares goes into the hash, so equal instances
        // still hash alike.
        var result = senderEmail.hashCode()
        result = 31 * result + senderName.hashCode()
        result = 31 * result + emailCount
        result = 31 * result + unreadCount
        return result
    }

    override fun toString(): String =
        "SenderStats(senderEmail=$senderEmail, senderName=$senderName, emailCount=$emailCount, unreadCount=$unreadCount)"
}
