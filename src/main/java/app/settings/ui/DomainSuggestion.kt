/*
 * Holds one domain with its email count, blocked and protected flags.
 */
package app.settings.ui

data class DomainSuggestion(
    val domain: String,
    val emailCount: Int,
    val isBlocked: Boolean,
    val isProtected: Boolean
)
