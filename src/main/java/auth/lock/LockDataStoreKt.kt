package auth.lock

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// DataStore instance for lock preferences
val Context.lockDataStore: DataStore<Preferences> by preferencesDataStore(name = "app_lock_settings")
