package app.mail

import android.content.Context
import android.javax.sip.p_2
import auth.lock.AuthStorage
import flows.ValueStream
import flows.firstValue
import keyfactory.keyNamed
import prefs.PreferenceFlow
import storage.editPreferences
import store.StoreImpl
import streams.StateStream
import updates.PreferencesUpdate
import java.time.LocalDate

class SyncPreferences(
    val context: Context,
    val authTokenManager: AuthStorage
) {

    /**
     * Every flow here wraps the data of the same store and differs only by the integer passed. If
     * the store is not a p_2 or its g is not a StoreImpl, the cast throws and construction fails.
     */
    val preferenceFlow11 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 11)
    val preferenceFlow22 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 22)
    val settingFlow3 = SettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 3)
    val settingFlow12 = SettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 12)
    val settingFlow18 = SettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 18)
    val settingFlow19 = SettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 19)
    val settingFlow20 = SettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 20)
    val settingFlow21 = SettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 21)
    val settingFlow22 = SettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 22)
    val preferenceFlow1 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 1)
    val preferenceFlow2 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 2)
    val preferenceFlow3 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 3)
    val localModeEnabled = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 4)
    val syncModeStore = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 5)
    val preferenceFlow6 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 6)
    val preferenceFlow7 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 7)
    val preferenceFlow8 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 8)
    val preferenceFlow9 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 9)
    val preferenceFlow10 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 10)
    val preferenceFlow12 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 12)
    val preferenceFlow13 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 13)
    val preferenceFlow14 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 14)
    val preferenceFlow15 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 15)
    val preferenceFlow16 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 16)
    val preferenceFlow17 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 17)
    val preferenceFlow18 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 18)
    val preferenceFlow19 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 19)
    val preferenceFlow20 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 20)
    val preferenceFlow21 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 21)
    val preferenceFlow23 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 23)
    val preferenceFlow24 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 24)
    val preferenceFlow25 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 25)
    val preferenceFlow26 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 26)
    val preferenceFlow27 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 27)
    val preferenceFlow28 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 28)
    val preferenceFlow29 = PreferenceFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 29)
    val settingFlow0 = SettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 0)
    val settingFlow1 = SettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 1)
    val settingFlow2 = SettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 2)
    val settingFlow4 = SettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 4)
    val settingFlow5 = SettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 5)
    val settingFlow6 = SettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 6)
    val settingFlow7 = SettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 7)
    val settingFlow8 = SettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 8)
    val settingFlow9 = SettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 9)

    /**
     * This is read once while the object is built, and a missing entry becomes an empty string
     * rather than null.
     */
    val ewsPasswordFlow = StateStream(authTokenManager.preferences.getString("ews_password", null) ?: "", 2)

    init {
        // The store is fetched once more before the remaining flows are built.
        settingsStore(context)
    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so everything from here
     * on is built after the init block.
     */
    val settingFlow10 = SettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 10)
    val settingFlow11 = SettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 11)
    val autoSyncReadStateKey = keyNamed("gmail_auto_sync_read_state")
    /**
     * This receives this while construction is still running, so the properties declared below it
     * are not yet assigned at that moment.
     */
    val linkedSettingFlow0 = LinkedSettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, this, 0)
    val settingFlow13 = SettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 13)
    val settingFlow14 = SettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 14)
    val settingFlow15 = SettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 15)
    val settingFlow16 = SettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 16)
    val settingFlow17 = SettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, 17)
    val linkedSettingFlow1 = LinkedSettingFlow(((settingsStore(context) as p_2).g as StoreImpl).data, this, 1)

    suspend fun storeEwsPassword(password: String) {
        editPreferences(settingsStore(context), StringUpdate(password, null, 15))
    }

    suspend fun refreshDailyState() {
        // These are two separate edits, so if the first one throws, today's date is not written.
        editPreferences(settingsStore(context), PreferencesUpdate(2, null, 5))
        // LocalDate.toString gives the ISO year-month-day form, taken from the system clock in the
        // default time zone.
        val today = LocalDate.now().toString()
        editPreferences(settingsStore(context), StringUpdate(today, null, 0))
    }

    /**
     * When both settings are enabled, preferLocal decides. When only one is enabled, that one
     * wins, and when neither is, the result is OFF. For example, local on, cloud on and
     * preferLocal false returns CLOUD. preferLocal is read only in the both-enabled case.
     */
    suspend fun resolveSyncMode(preferLocal: ValueStream): AiMode {
        // Each first value must be a Boolean, otherwise the cast throws.
        val localEnabled = firstValue(localModeEnabled) as Boolean
        val cloudEnabled = firstValue(syncModeStore) as Boolean
        return if (localEnabled) {
            if (cloudEnabled) {
                if (firstValue(preferLocal) as Boolean) AiMode.LOCAL else AiMode.CLOUD
            } else {
                AiMode.LOCAL
            }
        } else {
            if (cloudEnabled) {
                AiMode.CLOUD
            } else {
                AiMode.OFF
            }
        }
    }

    suspend fun resetSyncState() {
        editPreferences(settingsStore(context), PreferencesUpdate(2, null, 8))
    }

    suspend fun setSyncFlag(value: Boolean) {
        editPreferences(settingsStore(context), BooleanUpdate(value, null, 8))
    }

    suspend fun setSyncEnabled(value: Boolean) {
        editPreferences(settingsStore(context), BooleanUpdate(value, null, 11))
    }

    suspend fun setSyncEnabledSuspend(value: Boolean) {
        editPreferences(settingsStore(context), BooleanUpdate(value, null, 15))
    }

}
