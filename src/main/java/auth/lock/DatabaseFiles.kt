package auth.lock

import java.io.File

/**
 * Utilities for managing SQLite database files and sidecar files
 */
object DatabaseFiles {
    
    /**
     * SQLite database file header
     */
    val SQLITE_HEADER = "SQLite format 3".toByteArray() + byteArrayOf(0)
    
    /**
     * Delete WAL (Write-Ahead Logging), SHM (Shared Memory) and journal sidecar files
     */
    fun deleteSidecarFiles(baseFile: File) {
        // Sidecar names follow SQLite's convention of the database path plus a suffix.
        val walFile = File("${baseFile.absolutePath}-wal")
        val shmFile = File("${baseFile.absolutePath}-shm")
        val journalFile = File("${baseFile.absolutePath}-journal")
        
        // delete() results are ignored, so files that don't exist cause no error.
        walFile.delete()
        shmFile.delete()
        journalFile.delete()
    }
}
