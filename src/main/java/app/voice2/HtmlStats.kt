package app.voice2

/**
 * HTML statistics.
 */
data class HtmlStats(
    val imageCount: Int = 0,
    val linkCount: Int = 0,
    val scriptCount: Int = 0,
    val styleCount: Int = 0,
    val elementCount: Int = 0,
    val text: String
)
