/*
 * Pairs a domain string with an integer count as a value.
 */
package app.mail

data class DomainCount(
    val domain: String,
    val count: Int
)
