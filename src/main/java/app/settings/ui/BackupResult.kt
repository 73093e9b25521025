/*
 * Carries a backup's output file, which may be null, plus its embedding and conversation counts.
 */
package app.settings.ui

import java.io.File

data class BackupResult(
    val file: File?,
    val embeddingCount: Int,
    val conversationCount: Int,
)
