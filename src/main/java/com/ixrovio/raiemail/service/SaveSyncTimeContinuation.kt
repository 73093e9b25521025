/*
 * Writes a caller-supplied millisecond timestamp into the DataStore preferences under
 * LAST_SYNC_TIME, replacing any value stored before.
 */
package com.ixrovio.raiemail.service

import androidx.datastore.preferences.core.edit
import app.mail.SyncPreferences
import app.mail.dataStore

suspend fun saveSyncTime(settingsRepository: SyncPreferences, timestampMillis: Long) {
    settingsRepository.context.dataStore.edit { preferences ->
        preferences[SyncPreferences.LAST_SYNC_TIME] = timestampMillis
    }
}
