package app.analytics

/**
 * Daily email volume data.
 */
data class DailyVolume(
    val date: String,
    val dateEpoch: Long,
    val receivedCount: Int,
    val sentCount: Int,
    val maxCount: Int,
)
