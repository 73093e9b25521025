/*
 * Tracks spam domains as rows with an enabled flag. Callers read them as a live Flow or with
 * one-shot suspend queries, and toggle or delete them by domain text.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.ixrovio.raiemail.data.local.entity.SpamDomainEntity
import kotlinx.coroutines.flow.Flow

/** Reads and writes the domains flagged as spam in `spam_domains`. */
@Dao
interface SpamDomainDao {

    /** Enabled spam domains, re-emitted on every change to the table. */
    @Query("SELECT * FROM spam_domains WHERE enabled = 1 ORDER BY createdAt DESC")
    fun observeEnabled(): Flow<List<SpamDomainEntity>>

    @Query("SELECT domain FROM spam_domains WHERE enabled = 1")
    suspend fun getEnabledDomains(): List<String>

    /**
     * Finds a row in either state, so enabling a stored domain can be chosen over inserting it
     * again.
     */
    @Query("SELECT * FROM spam_domains WHERE domain = :domain LIMIT 1")
    suspend fun getByDomain(domain: String): SpamDomainEntity?

    @Insert
    suspend fun insert(entity: SpamDomainEntity): Long

    @Query("UPDATE spam_domains SET enabled = 1 WHERE domain = :domain")
    suspend fun enable(domain: String)

    /**
     * Every row with this domain stays stored but leaves the enabled queries.
     */
    @Query("UPDATE spam_domains SET enabled = 0 WHERE domain = :domain")
    suspend fun disable(domain: String)

    @Query("DELETE FROM spam_domains WHERE domain = :domain")
    suspend fun delete(domain: String)
}
