package app.mail

import android.util.Log
import app.attachment.ProtocolType
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import java.util.UUID

class AddAccountAction(
    private val imapHost: String?,
    private val provider: ProtocolType,
    private val smtpHost: String?,
    private val repository: AccountRepository,
    private val email: String,
    private val validateConnection: Boolean,
    private val imapPort: Int,
    private val password: String,
    private val displayName: String,
    private val smtpPort: Int,
    private val signature: String?
) {
    suspend operator fun invoke(): Result<String> {
        return try {
            val imapServer = imapHost ?: provider.imapHost
            ?: return Result.failure(
                IllegalArgumentException("IMAP host is required for ${provider.displayName}")
            )
            val smtpServer = smtpHost ?: provider.smtpHost
            ?: return Result.failure(
                IllegalArgumentException("SMTP host is required for ${provider.displayName}")
            )

            // Check if email already exists
            val existingAccount = repository.accountDao.getByEmail(email)
            if (existingAccount != null) {
                return Result.failure(
                    IllegalArgumentException("Account with email $email already exists")
                )
            }

            // Validate connection if requested
            if (validateConnection) {
                val testResult = repository.updateMessageFlags(
                    host = imapServer,
                    port = imapPort,
                    username = email,
                    password = password
                )

                if (testResult.isFailure) {
                    return Result.failure(
                        Exception("Connection test failed: ${testResult.exceptionOrNull()?.message}")
                    )
                }
            }

            // Generate credential ID and store the password under it
            val credentialId = UUID.randomUUID().toString()
            repository.prefs.edit()
                .putString("pwd_$credentialId", password)
                .apply()

            // Create account
            val account = EmailAccountEntity(
                email = email,
                displayName = displayName,
                signature = signature,
                provider = provider.name,
                imapHost = imapServer,
                imapPort = imapPort,
                smtpHost = smtpServer,
                smtpPort = smtpPort,
                smtpUseSsl = smtpPort == 465,
                credentialId = credentialId
            )

            // Save account
            repository.accountDao.upsert(account)

            repository.undeleteAccount(email)

            Result.success(account.id)
        } catch (e: Exception) {
            Log.e("EmailAccountRepository", "Failed to add account: $email", e)
            Result.failure(e)
        }
    }
}
