/*
 * Holds one summary section as an immutable title and content pair.
 */
package app.inbox

data class SummarySection(
    val title: String,
    val content: String
)
