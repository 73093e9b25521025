package auth.lock

/** Encrypting a backup failed (EmailCoordinator.backupDatabaseWithPassword). */
class BackupEncryptionException(message: String, cause: Throwable?) : Exception(message, cause)
