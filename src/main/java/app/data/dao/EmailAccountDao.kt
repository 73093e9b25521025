package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import kotlinx.coroutines.flow.Flow

/** Reads and writes the configured mail accounts in `email_accounts`. */
@Dao
interface EmailAccountDao {

    @Query("SELECT * FROM email_accounts WHERE email = :email")
    suspend fun getByEmail(email: String): EmailAccountEntity?

    @Query("SELECT * FROM email_accounts WHERE id = :id")
    suspend fun getById(id: String): EmailAccountEntity?

    /** Active accounts, oldest first. */
    @Query("SELECT * FROM email_accounts WHERE isActive = 1 ORDER BY createdAt ASC")
    suspend fun getActiveAccounts(): List<EmailAccountEntity>

    /** All accounts, oldest first. */
    @Query("SELECT * FROM email_accounts ORDER BY createdAt ASC")
    suspend fun getAll(): List<EmailAccountEntity>

    /** All accounts, oldest first, re-emitted on every change to the table. */
    @Query("SELECT * FROM email_accounts ORDER BY createdAt ASC")
    fun getAllAccountsFlow(): Flow<List<EmailAccountEntity>>

    /** Active accounts, oldest first, re-emitted on every change to the table. */
    @Query("SELECT * FROM email_accounts WHERE isActive = 1 ORDER BY createdAt ASC")
    fun getActiveAccountsFlow(): Flow<List<EmailAccountEntity>>

    /** The oldest active account, or null while there is none. */
    @Query("SELECT * FROM email_accounts WHERE isActive = 1 ORDER BY createdAt ASC LIMIT 1")
    fun getActiveAccount(): Flow<EmailAccountEntity?>

    @Insert
    suspend fun insert(account: EmailAccountEntity)

    /** Writes [account], replacing a stored row with the same id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(account: EmailAccountEntity)

    @Update
    suspend fun update(account: EmailAccountEntity)

    @Delete
    suspend fun delete(account: EmailAccountEntity)

    @Query("DELETE FROM email_accounts WHERE id = :id")
    suspend fun deleteById(id: String)

    @Query("DELETE FROM email_accounts")
    suspend fun deleteAll()

    /** Records a successful sync at [timestamp] and clears any earlier error. */
    @Query("UPDATE email_accounts SET lastSyncAt = :timestamp, lastSyncError = NULL WHERE id = :id")
    suspend fun updateLastSync(id: String, timestamp: Long)

    @Query("UPDATE email_accounts SET lastSyncError = :error WHERE id = :id")
    suspend fun setSyncError(id: String, error: String?)

    @Query("UPDATE email_accounts SET isActive = :isActive WHERE id = :id")
    suspend fun setActive(id: String, isActive: Boolean)

    @Query("UPDATE email_accounts SET signature = :signature WHERE id = :id")
    suspend fun updateSignature(id: String, signature: String?)

    /** Turns on implicit TLS for every account on SMTP port 465 that has it off. */
    @Query("UPDATE email_accounts SET smtpUseSsl = 1 WHERE smtpPort = 465 AND smtpUseSsl = 0")
    suspend fun fixSmtpSslSettings()
}
