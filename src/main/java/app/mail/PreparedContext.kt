package app.mail

/**
 * What ChatRepository gathers in parallel before a reply: the device snapshot, the recent RAG
 * context and whether the battery level may be shared.
 */
data class PreparedContext<D, R>(
    val deviceInfo: D,
    val ragResult: R,
    val includeBatteryLevel: Boolean
)
