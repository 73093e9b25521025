package app.data.dao

/**
 * One address row from the sender and recipient searches: [fromAddress] holds the raw header
 * value ("Name <address>" or a bare address) and [lastDate] the newest dateEpoch seen for it.
 */
data class SenderSuggestion(
    val fromAddress: String,
    val lastDate: Long,
) {
    /** The display name before "<", without quotes, or null for a bare address. */
    fun extractName(): String? {
        val open = fromAddress.indexOf('<')
        if (open <= 0) return null
        return fromAddress.substring(0, open).trim().trim('"').takeIf { it.isNotBlank() }
    }

    /** The address between "<" and ">", or the whole trimmed value when there are no brackets. */
    fun extractAddress(): String {
        val open = fromAddress.indexOf('<')
        val close = fromAddress.indexOf('>', open + 1)
        return if (open >= 0 && close > open) fromAddress.substring(open + 1, close).trim() else fromAddress.trim()
    }
}
