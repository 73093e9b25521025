/*
 * Holds a personal-or-not verdict with a confidence score and a text reasoning.
 */
package app.drafting

data class EmailClassification(
    val isPersonal: Boolean,
    val confidence: Float,
    val reasoning: String
)
