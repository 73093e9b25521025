/*
 * Stores domains as text rows with an enabled flag, so a domain can be switched off without
 * deleting it. Callers either observe enabled rows as a Flow or run one-shot suspend queries, and
 * they write by whole entity, by domain or by id.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.ixrovio.raiemail.data.local.entity.SpamBlockedDomainEntity
import kotlinx.coroutines.flow.Flow

/** Reads and writes the blocked sender domains in `spam_blocked_domains`. */
@Dao
interface SpamBlockedDomainDao {

    /** Enabled blocked domains, re-emitted on every change to the table. */
    @Query("SELECT * FROM spam_blocked_domains WHERE enabled = 1 ORDER BY createdAt DESC")
    fun observeEnabled(): Flow<List<SpamBlockedDomainEntity>>

    @Query("SELECT domain FROM spam_blocked_domains WHERE enabled = 1")
    suspend fun getEnabledDomains(): List<String>

    /**
     * Matches regardless of the enabled flag, so a disabled entry can be told apart from an absent
     * one.
     */
    @Query("SELECT * FROM spam_blocked_domains WHERE domain = :domain LIMIT 1")
    suspend fun getByDomain(domain: String): SpamBlockedDomainEntity?

    /** Whether [domain] is stored and enabled. */
    @Query("SELECT EXISTS(SELECT 1 FROM spam_blocked_domains WHERE domain = :domain AND enabled = 1)")
    suspend fun isEnabled(domain: String): Boolean

    /**
     * With Room's default ABORT strategy, an insert that breaks a table constraint throws instead
     * of replacing the row.
     */
    @Insert
    suspend fun insert(entity: SpamBlockedDomainEntity): Long

    @Delete
    suspend fun deleteEntity(entity: SpamBlockedDomainEntity)

    /**
     * Changes every row with this domain, and does nothing when none matches.
     */
    @Query("UPDATE spam_blocked_domains SET enabled = 1 WHERE domain = :domain")
    suspend fun enable(domain: String)

    @Query("UPDATE spam_blocked_domains SET enabled = 0 WHERE domain = :domain")
    suspend fun disable(domain: String)

    /**
     * Removes matching rows whether they are enabled or not.
     */
    @Query("DELETE FROM spam_blocked_domains WHERE domain = :domain")
    suspend fun delete(domain: String)

    @Query("DELETE FROM spam_blocked_domains WHERE id = :id")
    suspend fun deleteById(id: Long)
}
