package dao

/**
 * A recipient offered while typing an address: the [email] address and, when the header had one,
 * its display [name].
 */
data class ContactSuggestion(
    val email: String,
    val name: String?,
)
