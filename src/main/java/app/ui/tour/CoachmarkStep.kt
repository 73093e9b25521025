/*
 * Holds one tour step's target key, string resources, highlight shape and padding.
 */
package app.ui.tour

data class CoachmarkStep(
    val targetKey: String,
    val titleRes: Int,
    val bodyRes: Int,
    val shape: HighlightShape = HighlightShape.Rounded,
    val paddingDp: Int = 8,
)
