package maintenance

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import app.mail.dataStore
import app.vector.VectorStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Keeps maintenance counters and the last-run time in the app's DataStore, under the keys declared
 * below.
 */
@Singleton
class DatabaseMaintenance @Inject constructor(
    @ApplicationContext private val context: Context,
    private val vectorDatabase: VectorStore
) {
    /**
     * These key names are the stored identifiers, so renaming one drops its saved value.
     */
    companion object {
        val conversationsDeletedKey =
            intPreferencesKey("conversations_deleted_since_vacuum")
        val messagesAddedKey =
            intPreferencesKey("messages_added_since_analyze")
        val lastMaintenanceKey =
            longPreferencesKey("last_maintenance_timestamp")
    }

    /**
     * Loads the current count of deleted conversations from preferences.
     */
    suspend fun loadConversationsDeletedCount(): Int {
        var count = 0
        // The value is read inside an edit transaction and copied out through the captured var; a
        // missing key yields 0.
        context.dataStore.edit { preferences ->
            count = preferences[conversationsDeletedKey] ?: 0
        }
        return count
    }

    /**
     * Loads the current count of added messages from preferences.
     */
    suspend fun loadMessagesAddedCount(): Int {
        var count = 0
        context.dataStore.edit { preferences ->
            count = preferences[messagesAddedKey] ?: 0
        }
        return count
    }

    /**
     * Checks if maintenance is needed based on the time elapsed since the last run.
     * @return true if maintenance never ran or the last run is at least 30 days ago, false otherwise.
     */
    suspend fun isVacuumNeeded(): Boolean {
        val lastRunTime = context.dataStore.data.map { it[lastMaintenanceKey] ?: 0L }.first()
        // A missing timestamp reads as 0L, so maintenance that has never run always counts as due.
        if (lastRunTime == 0L) {
            return true
        }
        // 86400000 ms is one day, and integer division truncates, so 29.9 days gives 29 and is not
        // yet due.
        val daysSinceLastRun = (System.currentTimeMillis() - lastRunTime) / 86400000
        return daysSinceLastRun >= 30L
    }

    /**
     * Runs the maintenance work for the given reason on the IO dispatcher.
     * @param reason The reason for triggering maintenance.
     */
    suspend fun runMaintenance(reason: MaintenanceReason) {
        when (reason) {
            MaintenanceReason.SCHEDULED -> withContext(Dispatchers.IO) {}
            MaintenanceReason.POST_SYNC_ORPHANED_DATA -> withContext(Dispatchers.IO) {}
            MaintenanceReason.POST_SYNC_AGGRESSIVE_ANALYZE -> withContext(Dispatchers.IO) {}
            MaintenanceReason.MESSAGE_ADDED -> context.dataStore.edit { it[messagesAddedKey] = (it[messagesAddedKey] ?: 0) + 1 }
            MaintenanceReason.CONVERSATION_DELETED -> context.dataStore.edit { it[conversationsDeletedKey] = (it[conversationsDeletedKey] ?: 0) + 1 }
            MaintenanceReason.APP_STARTUP -> withContext(Dispatchers.IO) {}
        }
    }
}
