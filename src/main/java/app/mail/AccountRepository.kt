/*
 * Keeps mail account rows through the account and email DAOs, and keeps passwords and a set of
 * deleted addresses in encrypted shared preferences built when the singleton is created. Google
 * accounts are added by saveCredentials, which also clears any earlier deleted mark for the
 * address. The removeAccount extension reverses that: it drops the stored password, marks the
 * address deleted, signs out of or removes the Google account, then deletes message and account
 * rows. testImapConnection opens a short-lived IMAP store only to check that a server accepts a
 * login.
 */
package app.mail

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.attachment.ProtocolType
import app.data.dao.EmailAccountDao
import app.data.dao.EmailDao
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import java.util.Properties
import javax.mail.Session
import javax.mail.Store
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One instance serves the app, so every caller shares the same encrypted preferences and DAO
 * handles.
 */
@Singleton
class AccountRepository @Inject constructor(
    @ApplicationContext context: Context,
    val accountDao: EmailAccountDao,
    val emailDao: EmailDao,
    val gmailAuthManager: GmailSignInManager
) {
    /**
     * Used as the name of the encrypted preferences file, not as a key inside it.
     */
    private val accountKey = "email_credentials"
    /**
     * Preference key for a string set of lowercased addresses that markDeleted, undeleteAccount
     * and isDeleted all read and rewrite.
     */
    private val deletedAccountsKey = "deleted_accounts"
    val prefs: SharedPreferences

    init {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        // Preference names are encrypted with AES256-SIV and values with AES256-GCM, both under
        // the master key built just above; reads and writes go through this object like plain
        // SharedPreferences.
        prefs = EncryptedSharedPreferences.create(
            context,
            accountKey,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        // Runs in the background so construction does not wait on the database; a failure is only
        // logged and the repository stays usable.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                accountDao.fixSmtpSslSettings()
            } catch (e: Exception) {
                Log.e("EmailAccountRepository", "Failed to fix SSL settings", e)
            }
        }
    }

    // All accounts, oldest first
    val accounts: Flow<List<EmailAccountEntity>> = accountDao.getAllAccountsFlow()

    // Active accounts only, oldest first
    val activeAccounts: Flow<List<EmailAccountEntity>> = accountDao.getActiveAccountsFlow()

    suspend fun sendEmail(
        email: String,
        password: String,
        provider: ProtocolType,
        displayName: String,
        imapHost: String,
        imapPort: Int,
        smtpHost: String,
        smtpPort: Int,
        signature: String?,
        useIdle: Boolean
    ): Result<String> = withContext(Dispatchers.IO) {
        // Builds an AddAccountAction from the given fields plus this repository and returns its
        // Result; the whole call runs on the IO dispatcher.
        AddAccountAction(
            imapHost,
            provider,
            smtpHost,
            this@AccountRepository,
            email,
            useIdle,
            imapPort,
            password,
            displayName,
            smtpPort,
            signature
        ).invoke()
    }

    /**
     * Adds the signed-in Google account [email] as a GMAIL account with display [name] and accent
     * [templateId]; an address already stored fails without writing anything.
     */
    suspend fun saveCredentials(
        email: String,
        name: String,
        templateId: String
    ): Result<String> = withContext(Dispatchers.IO) {
        try {
            // The duplicate check runs before insert, so an existing address returns a failure and
            // nothing is written.
            if (accountDao.getByEmail(email) != null) {
                return@withContext Result.failure(IllegalArgumentException("Account with email $email already exists"))
            }
            // Empty hosts, zero ports and a null credentialId mean this row has no IMAP or SMTP
            // settings and no stored password, so getPassword returns null for it.
            val account = EmailAccountEntity(
                email = email,
                displayName = name,
                provider = ProtocolType.GMAIL.name,
                imapHost = "",
                imapPort = 0,
                smtpHost = "",
                smtpPort = 0,
                smtpUseSsl = false,
                credentialId = null,
                accentGradient = templateId
            )
            accountDao.insert(account)
            // Clears any deleted mark left by an earlier removal, so isDeleted reports false for
            // the re-added address.
            undeleteAccount(email)
            Result.success(account.id)
        } catch (e: Exception) {
            Log.e("EmailAccountRepository", "Failed to add Gmail account: $email", e)
            Result.failure(e)
        }
    }

    /**
     * Mark an account email as deleted.
     */
    fun markDeleted(email: String) {
        // The set returned by getStringSet must not be changed in place, so it is copied into a
        // new mutable set before editing. The same copy-then-put pattern appears in
        // undeleteAccount.
        val set = prefs.getStringSet(deletedAccountsKey, emptySet())?.toMutableSet() ?: mutableSetOf()
        set.add(email.lowercase())
        prefs.edit().putStringSet(deletedAccountsKey, set).apply()
    }

    /**
     * Remove an account email from the deleted list.
     */
    fun undeleteAccount(email: String) {
        val set = prefs.getStringSet(deletedAccountsKey, emptySet())?.toMutableSet() ?: mutableSetOf()
        set.remove(email.lowercase())
        prefs.edit().putStringSet(deletedAccountsKey, set).apply()
    }

    /**
     * Check if an account was deleted.
     */
    fun isDeleted(email: String): Boolean {
        val set = prefs.getStringSet(deletedAccountsKey, emptySet()) ?: emptySet<String>()
        // Both sides are lowercased, so entries are matched case-insensitively even if one was
        // stored with capitals.
        return set.map { it.lowercase() }.contains(email.lowercase())
    }

    /**
     * Get a single account entity by email address.
     */
    suspend fun getAccount(email: String): EmailAccountEntity? = accountDao.getByEmail(email)

    suspend fun getAllAccounts(): List<EmailAccountEntity> = accountDao.getAll()

    /**
     * Get the stored password for an account.
     */
    fun getPassword(account: EmailAccountEntity): String? {
        val credentialKey = account.credentialId ?: return null
        // Passwords live under "pwd_" plus the credentialId; the same key form is removed in
        // removeAccount.
        return prefs.getString("pwd_$credentialKey", null)
    }

    suspend fun resolveSenderAddress(
        accountId: String
    ): String? {
        // Returns the account's signature field if it is not blank. Otherwise it falls back to the
        // first active account's signature, and returns null when neither is set.
        val sender = accountDao.getById(accountId)?.signature
        if (!sender.isNullOrBlank()) return sender

        val fallback = accountDao.getActiveAccounts().firstOrNull()?.signature
        if (!fallback.isNullOrBlank()) return fallback
        return null
    }

    /**
     * Resolve the sender address for the account with the given email.
     */
    suspend fun findAddressForAccount(username: String): String? {
        val account = accountDao.getByEmail(username)
        // A known address uses that account's own lookup. An unknown address skips straight to the
        // first active account's signature.
        if (account != null) return resolveSenderAddress(account.id)

        // Fallback: find any active account
        val fallback = accountDao.getActiveAccounts().firstOrNull()?.signature
        if (!fallback.isNullOrBlank()) return fallback
        return null
    }

    suspend fun syncMailboxes(accountId: String): Result<Unit> = withContext(Dispatchers.IO) {
        removeAccount(accountId)
    }

    suspend fun updateMessageFlags(
        host: String,
        port: Int,
        username: String,
        password: String
    ): Result<Unit> = withContext(Dispatchers.IO) {
        testImapConnection(host, port, username, password)
    }

    /**
     * Update account display name, accent gradient and signature.
     */
    suspend fun updateAccountSettings(
        accountId: String,
        displayName: String,
        accentGradient: String,
        signature: String?
    ) {
        val existing = accountDao.getById(accountId) ?: return
        val updated = existing.copy(
            displayName = displayName,
            accentGradient = accentGradient,
            signature = signature
        )
        accountDao.update(updated)
    }

    suspend fun touchLastSync(accountId: String) {
        // Wall-clock milliseconds, so last-sync values are comparable only with other
        // System.currentTimeMillis readings.
        val timestamp = System.currentTimeMillis()
        accountDao.updateLastSync(accountId, timestamp)
    }

    /** Records [name], the last sync's error message (null clears it), on the account [accountId]. */
    suspend fun updateDisplayName(accountId: String, name: String?) {
        accountDao.setSyncError(accountId, name)
    }
}

/**
 * Remove an account and all its associated data.
 * Cancelling running sync jobs is not handled here (ViewModel layer).
 */
suspend fun AccountRepository.removeAccount(accountId: String): Result<Unit> {
    // Steps run in order and are not rolled back. An exception partway, for example in the DAO
    // deletes, leaves the earlier steps done: the password is gone and the address is marked
    // deleted while rows may remain.
    return try {
        val entity = accountDao.getById(accountId)
        if (entity == null) {
            Log.e("EmailAccountRepository", "Account not found for id: $accountId")
            return Result.failure(IllegalArgumentException("Account not found"))
        }

        val email = entity.email

        // Remove stored password credential for IMAP accounts
        entity.credentialId?.let { prefs.edit().remove("pwd_$it").apply() }

        // Mark deleted before DB deletion
        markDeleted(email)

        // Gmail-specific sign-out if this is the currently signed-in Google account
        val currentGoogleEmail = GoogleSignIn.getLastSignedInAccount(gmailAuthManager.appContext)?.email
        // The signed-in Google address is compared ignoring case. A match signs out of Google,
        // while any other GMAIL-provider row only has its address removed through the sign-in
        // manager.
        if (currentGoogleEmail != null && email.equals(currentGoogleEmail, ignoreCase = true)) {
            withContext(Dispatchers.IO) { gmailAuthManager.signOut() }
        } else if (entity.provider == "GMAIL") {
            withContext(Dispatchers.IO) { gmailAuthManager.removeAccount(email) }
        }

        // Remove from local DB
        emailDao.deleteByAccount(email)
        // Both email DAO calls are keyed by address, not by account id, and run before the account
        // row is deleted.
        emailDao.clearForAccount(email)
        accountDao.deleteById(accountId)
        Result.success(Unit)
    } catch (e: Exception) {
        Log.e("EmailAccountRepository", "Failed to remove account: $accountId", e)
        Result.failure(e)
    }
}

/**
 * Checks that an IMAP server accepts the given credentials over SSL.
 */
suspend fun AccountRepository.testImapConnection(
    host: String,
    port: Int,
    username: String,
    password: String
): Result<Unit> {
    var store: Store? = null
    // Returns success only when connect completes without throwing. Nothing is read from the
    // server.
    return try {
        val properties = Properties()
        properties.put("mail.imap.host", host)
        properties.put("mail.imap.port", port.toString())
        properties.put("mail.imap.ssl.enable", "true")
        properties.put("mail.imap.auth", "true")
        properties.put("mail.store.protocol", "imap")
        // Connect and read timeouts of 10000 ms (10 seconds) keep a dead host from holding the
        // coroutine indefinitely.
        properties.put("mail.imap.connectiontimeout", "10000")
        properties.put("mail.imap.timeout", "10000")
        store = Session.getInstance(properties).getStore("imap")
        store.connect(host, port, username, password)
        Result.success(Unit)
    } catch (e: Exception) {
        Log.e("EmailAccountRepository", "IMAP connection test failed: $host", e)
        Result.failure(e)
    } finally {
        try {
            // Runs on both success and failure, so the check never leaves a connection open. An
            // error while closing is dropped so it cannot replace the Result.
            store?.close()
        } catch (e: Exception) {
            // The test connection is discarded either way
        }
    }
}
