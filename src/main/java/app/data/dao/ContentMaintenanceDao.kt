package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixrovio.raiemail.data.local.entity.SavedLoginAccountEntity
import kotlinx.coroutines.flow.Flow

/** Reads and writes the addresses remembered on the sign-in screen (`saved_login_accounts`). */
@Dao
interface ContentMaintenanceDao {

    /** Saved addresses, last signed in first, re-emitted on every change to the table. */
    @Query("SELECT * FROM saved_login_accounts ORDER BY lastLoginTimestamp DESC")
    fun getSavedAccounts(): Flow<List<SavedLoginAccountEntity>>

    /** Saves an address, replacing the stored login time when it is already saved. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(account: SavedLoginAccountEntity)

    @Query("DELETE FROM saved_login_accounts WHERE email = :email")
    suspend fun delete(email: String)

    @Query("DELETE FROM saved_login_accounts")
    suspend fun deleteAll()
}
