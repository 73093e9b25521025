package app.analytics

/**
 * Comprehensive email statistics data model.
 */
data class EmailStats(
    val totalEmails: Int,
    val unreadCount: Int,
    val emailsReceivedToday: Int,
    val emailsSentToday: Int,
    val aiActionsToday: Int,
    val categoryBreakdown: Map<String, Int>,
    val topSenders: List<SenderStats>,
    val dailyVolume: List<DailyVolume>,
    val timeSavedMinutes: Long,
    val aiUsageStreak: Int,
    val aiSummariesGenerated: Long,
    val aiRepliesSent: Long,
    val aiCompletionsCount: Long,
)
