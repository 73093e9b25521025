/*
 * Records the current time as the last sync time in DataStore preferences.
 */
package com.ixrovio.raiemail.service

import androidx.datastore.preferences.core.edit
import app.mail.SyncPreferences
import app.mail.dataStore

suspend fun updateSyncTime(settingsRepository: SyncPreferences) {
    // The time is read once, before the edit starts, so it marks when the update was requested.
    val timestampMillis = System.currentTimeMillis()
    settingsRepository.context.dataStore.edit { preferences ->
        preferences[SyncPreferences.LAST_SYNC_TIME] = timestampMillis
    }
}
