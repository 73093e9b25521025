package app.mail

import android.content.Context
import android.content.SharedPreferences
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.attachment.ProtocolType
import app.coroutines.CoroutineWorker2
import app.data.dao.EmailAccountDao
import app.data.dao.EmailAccountQuery
import app.data.dao.EmailAccountWriter
import app.data.dao.EmailDao
import app.data.dao.StringPairExecutor
import app.inbox.ActionContinuation2
import app.voice.TaskCoroutine
import app.vector.LongStringWriteCallable
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountRepository(
    context: Context,
    val store: EmailAccountDao,
    val remote: EmailDao,
    val settings: GmailAuthManager
) {
    private val accountKey = "email_credentials"
    private val deletedAccountsKey = "deleted_accounts"
    val prefs: SharedPreferences

    init {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        // The file is named by accountKey. Key names are encrypted deterministically (AES256_SIV),
        // so a given name always maps to the same stored entry. Values use AES256_GCM.
        prefs = EncryptedSharedPreferences.create(
            context,
            accountKey,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        // This runs on every construction. Launched in GlobalScope, it is never cancelled along
        // with the repository or any caller.
        GlobalScope.launch(Dispatchers.IO, block = TaskCoroutine(this, 11))
    }

    // All accounts, oldest first
    val accounts: Flow<List<EmailAccountEntity>> = CoroutinesRoom.createFlow(
        store.database,
        false,
        arrayOf("email_accounts"),
        EmailAccountQuery(
            store,
            RoomSQLiteQuery.acquire("SELECT * FROM email_accounts ORDER BY createdAt ASC", 0),
            0
        )
    )

    // Active accounts only, oldest first
    val activeAccounts: Flow<List<EmailAccountEntity>> = CoroutinesRoom.createFlow(
        store.database,
        false,
        arrayOf("email_accounts"),
        EmailAccountQuery(
            store,
            RoomSQLiteQuery.acquire("SELECT * FROM email_accounts WHERE isActive = 1 ORDER BY createdAt ASC", 0),
            1
        )
    )

    suspend fun sendEmail(
        email: String,
        password: String,
        provider: ProtocolType,
        displayName: String,
        imapHost: String,
        imapPort: Int,
        smtpHost: String,
        smtpPort: Int,
        accessToken: String?,
        useIdle: Boolean
    ): Result<Unit> = withContext(
        Dispatchers.IO,
        AddAccountAction(
            imapHost,
            provider,
            smtpHost,
            this,
            email,
            useIdle,
            imapPort,
            displayName,
            password,
            smtpPort,
            accessToken
        )
    )

    suspend fun saveCredentials(
        email: String,
        hexPassword: String,
        imapHost: String
    ): Result<Unit> = withContext(
        Dispatchers.IO,
        CoroutineWorker2(this, email, hexPassword, imapHost, 16)
    )

    /**
     * Mark an account email as deleted.
     */
    private fun markDeleted(email: String) {
        // The set returned by getStringSet must not be modified in place, so it is copied before
        // adding. Emails are stored lowercased, so marking is case-insensitive.
        val set = prefs.getStringSet(deletedAccountsKey, emptySet())?.toMutableSet() ?: mutableSetOf()
        set.add(email.lowercase())
        prefs.edit().putStringSet(deletedAccountsKey, set).apply()
    }

    /**
     * Remove an account email from the deleted list.
     */
    fun undeleteAccount(email: String) {
        // Removal uses the lowercased email, matching how markDeleted stores entries. Removing an
        // absent email still rewrites the set unchanged.
        val set = prefs.getStringSet(deletedAccountsKey, emptySet())?.toMutableSet() ?: mutableSetOf()
        set.remove(email.lowercase())
        prefs.edit().putStringSet(deletedAccountsKey, set).apply()
    }

    /**
     * Check if an account was deleted.
     */
    fun isDeleted(email: String): Boolean {
        // Stored entries are lowercased again, so entries written in any case still match.
        val set = prefs.getStringSet(deletedAccountsKey, emptySet()) ?: emptySet<String>()
        return set.map { it.lowercase() }.contains(email.lowercase())
    }

    /**
     * Get a single account entity by email address.
     */
    suspend fun getAccount(email: String): EmailAccountEntity? = store.getByEmail(email)

    /**
     * Get the stored password for an account.
     */
    fun getPassword(account: EmailAccountEntity): String? {
        // An account without a credentialId has no stored password. Passwords live under "pwd_"
        // plus the credentialId, e.g. "pwd_42".
        val credentialKey = account.credentialId ?: return null
        return prefs.getString("pwd_$credentialKey", null)
    }

    suspend fun resolveSenderAddress(
        accountId: String
    ): String? {
        // The account's signature serves as the sender address. Null or blank counts as missing
        // and falls through to the first active account.
        val sender = store.getById(accountId)?.signature
        if (!sender.isNullOrBlank()) return sender

        val fallback = store.getActiveAccounts().firstOrNull()?.signature
        if (!fallback.isNullOrBlank()) return fallback
        // Returns null only when neither the account nor any active account has a non-blank
        // signature.
        return null
    }

    /**
     * Resolve the sender address for the account with the given email.
     */
    suspend fun findAddressForAccount(username: String): String? {
        val account = store.getByEmail(username)
        // A known account still falls back to an active account inside resolveSenderAddress. Only
        // an unknown username takes the fallback below.
        if (account != null) return resolveSenderAddress(account.id)

        // Fallback: find any active account
        val fallback = store.getActiveAccounts().firstOrNull()?.signature
        if (!fallback.isNullOrBlank()) return fallback
        return null
    }

    suspend fun syncMailboxes(accountId: String): Result<Unit> = withContext(
        Dispatchers.IO,
        ActionContinuation2(accountId, this, 10)
    )

    suspend fun updateMessageFlags(
        remoteUid: String,
        flags: Int,
        sourceMailbox: String,
        destination: String
    ): Result<Unit> = withContext(
        Dispatchers.IO,
        ActionContinuation2(remoteUid, flags, sourceMailbox, destination)
    )

    /**
     * Update account display name, accent gradient and signature.
     */
    suspend fun updateAccountSettings(
        accountId: String,
        displayName: String,
        accentGradient: String,
        signature: String?
    ) {
        // An unknown accountId is ignored without error.
        val existing = store.getById(accountId) ?: return
        val updated = existing.copy(
            displayName = displayName,
            accentGradient = accentGradient,
            signature = signature
        )
        // A null signature is written as null and clears any existing one.
        CoroutinesRoom.execute(store.database, true, EmailAccountWriter(store, updated, 1))
    }

    suspend fun touchLastSync(email: String) {
        // Wall-clock milliseconds, so the value can move backwards if the device clock changes.
        val timestamp = System.currentTimeMillis()
        CoroutinesRoom.execute(store.database, true, LongStringWriteCallable(store, timestamp, email, 2))
    }

    suspend fun updateDisplayName(email: String, name: String) {
        CoroutinesRoom.execute(store.database, true, StringPairExecutor(store, name, email, 0))
    }
}
