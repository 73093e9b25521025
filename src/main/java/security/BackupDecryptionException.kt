package security

/** A backup that the given password does not open (BackupCrypto.decrypt). */
class BackupDecryptionException(message: String) : Exception(message)
