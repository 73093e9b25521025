/*
 * Turns a raw recipient string into addresses separated by ", ", whatever newlines, semicolons or
 * comma runs it held.
 */
package app.compose

object AddressListNormalizer {
    val separatorRegex = Regex("[\r\n;]+")
    val commaRunRegex = Regex(",\\s*,+")
    val commaNoSpaceRegex = Regex(",(?!\\s)")
    val extraSpaceRegex = Regex(",\\s{2,}")

    fun normalizeRecipients(raw: String): String {
        // Returns early when there is nothing to normalize; "a;;b" would instead become "a, b".
        if (raw.none { it == '\n' || it == '\r' || it == ';' || it == ',' }) return raw
        return raw
            .replace(separatorRegex, ", ")
            .replace(commaRunRegex, ",")
            .replace(commaNoSpaceRegex, ", ")
            .replace(extraSpaceRegex, ", ")
    }
}
