package app.mail

/**
 * Where an AI feature runs, as resolved from the local and cloud switches by
 * [SyncPreferences.resolveSyncMode].
 */
enum class AiMode {
    LOCAL,
    CLOUD,
    OFF
}
