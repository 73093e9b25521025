/*
 * Exposes the app's settings as Flows over one DataStore, each mapping a missing entry to its
 * default, plus suspend setters that write single entries. AI use is tracked two ways: counters
 * bumped in place, and a comma-separated list of ISO dates that recordAiUsage appends to and
 * usageStreak turns into a run of consecutive days. resolveSyncMode combines the local-LLM and
 * cloud switches with a caller-chosen preference flow into an AiMode. The Exchange password comes
 * from AuthStorage instead of the DataStore, so clearing settings leaves it alone.
 */
package app.mail

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import auth.lock.AuthStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.time.LocalDate
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Both constructor values are supplied by Hilt injection, and being a singleton, one instance is
 * shared across the app.
 */
@Singleton
class SyncPreferences @Inject constructor(
    @ApplicationContext val context: Context,
    val authTokenManager: AuthStorage
) {

    companion object {
        /** Time of the last important-mail check; the same entry as [SettingsKeys.lastNotificationCheck]. */
        @JvmField
        val LAST_SYNC_TIME: Preferences.Key<Long> = SettingsKeys.lastNotificationCheck

        /**
         * Days in a row, up to today or yesterday, on which AI was used.
         */
        @JvmStatic
        fun usageStreak(preferences: Preferences): Int {
                // Empty pieces are dropped and unparseable entries are skipped rather than failing
                // the read, then the dates are sorted newest first for the walk below.
                val dates = (preferences[SettingsKeys.aiUsageDates] ?: "")
                    .split(",")
                    .filter { it.isNotEmpty() }
                    .mapNotNull { runCatching { LocalDate.parse(it) }.getOrNull() }
                    .sortedDescending()
                // Counts the streak of consecutive AI usage days, newest first, starting from today
                val streak = if (dates.isNotEmpty()) {
                    // expected starts at today and moves back one day per counted date.
                    var count = 0
                    var expected = LocalDate.now()
                    for (date in dates) {
                        // A date counts if it matches the expected day, or, for the latest use
                        // only, the day before it, so a streak whose latest use was yesterday
                        // still counts. With today and yesterday stored, the streak is 2.
                        if (date == expected || (count == 0 && date == previousDay(expected))) {
                            // After a match, the next date must be the day before this one; with
                            // yesterday and two days ago stored, yesterday matches through the
                            // first-use rule (count 1), then two days ago matches (count 2).
                            count++
                            expected = previousDay(date)
                            continue
                        }
                        // Dates later than the expected day, such as a duplicate of a day already
                        // counted or a future date, pass both checks and are skipped.
                        if (date < previousDay(expected)) {
                            // The list is newest first, so every remaining date is older still;
                            // with today and four days ago stored, the walk stops here and the
                            // streak is 1.
                            break
                        }
                    }
                    count
                } else {
                    // No stored or parseable dates gives a streak of 0.
                    0
                }
                return streak
        }

        private fun previousDay(date: LocalDate): LocalDate = date.minusDays(1)
    }

    /**
     * Every flow here reads the app's settings DataStore ([dataStore], file "settings") and
     * falls back to the setting's default while nothing is stored.
     */
    val aiSummaryTone: Flow<String> = context.dataStore.data.map { it[SettingsKeys.aiSummaryTone] ?: "NEUTRAL" }
    /**
     * Keys such as this one come from SettingsKeys, the same objects the setters and setValue
     * write with.
     */
    val aiReplyUseLocal: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.aiReplyUseLocal] ?: false }
    val toolNetworkEnabled: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.toolNetworkEnabled] ?: true }
    val ewsEmailAddress: Flow<String> = context.dataStore.data.map { it[SettingsKeys.ewsEmailAddress] ?: "" }
    val aiSummariesCount: Flow<Long> = context.dataStore.data.map { it[SettingsKeys.aiSummariesCount] ?: 0L }
    val aiRepliesCount: Flow<Long> = context.dataStore.data.map { it[SettingsKeys.aiRepliesCount] ?: 0L }
    val aiCompletionsCount: Flow<Long> = context.dataStore.data.map { it[SettingsKeys.aiCompletionsCount] ?: 0L }
    val aiUsageStreak: Flow<Int> = context.dataStore.data.map { usageStreak(it) }
    /**
     * The two colour settings are stored as Long values, so setters must write Longs to these
     * keys.
     */
    val customBackgroundColor: Flow<Long> = context.dataStore.data.map { it[SettingsKeys.customBackgroundColor] ?: 0xFF000000L }
    val customTextColor: Flow<Long> = context.dataStore.data.map { it[SettingsKeys.customTextColor] ?: 0xFF00FF00L }
    val selectedTheme: Flow<String> = context.dataStore.data.map { it[SettingsKeys.selectedTheme] ?: "blue" }
    val motionAwareEnabled: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.motionAwareEnabled] ?: true }
    val privateMemoryEnabled: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.privateMemoryEnabled] ?: true }
    val grokVoiceAgentEnabled: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.grokVoiceAgentEnabled] ?: false }
    val aiTextProvider: Flow<String> = context.dataStore.data.map { it[SettingsKeys.aiTextProvider] ?: "openai" }
    val useLocalLlm: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.useLocalLlm] ?: false }
    val cloudRaiEnabled: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.cloudRaiEnabled] ?: true }
    val maxSecureModeEnabled: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.maxSecureModeEnabled] ?: false }
    val aiSummaryMode: Flow<String> = context.dataStore.data.map { it[SettingsKeys.aiSummaryMode] ?: "OPTIONAL" }
    val aiSummaryPerspective: Flow<String> = context.dataStore.data.map { it[SettingsKeys.aiSummaryPerspective] ?: "NEUTRAL" }
    val aiSummaryLength: Flow<String> = context.dataStore.data.map { it[SettingsKeys.aiSummaryLength] ?: "MEDIUM" }
    val batteryAwareEnabled: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.batteryAwareEnabled] ?: true }
    val composeRaiSubjectEnabled: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.composeRaiSubjectEnabled] ?: true }
    val voiceEnhanceEnabled: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.voiceEnhanceEnabled] ?: true }
    /**
     * This key is built from its name here, not taken from SettingsKeys; DataStore keys compare by
     * name, so any key built from the same name reads and writes this entry.
     */
    val aiSignatureEnabled: Flow<Boolean> = context.dataStore.data.map { it[booleanPreferencesKey("ai_signature_enabled")] ?: true }
    val wakeWordEnabled: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.wakeWordEnabled] ?: false }
    val composeRaiTone: Flow<String> = context.dataStore.data.map { it[SettingsKeys.composeRaiTone] ?: "NONE" }
    val composeRaiPerspective: Flow<String> = context.dataStore.data.map { it[SettingsKeys.composeRaiPerspective] ?: "NONE" }
    val composeRaiLength: Flow<String> = context.dataStore.data.map { it[SettingsKeys.composeRaiLength] ?: "MEDIUM" }
    val aiSummaryUseLocal: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.aiSummaryUseLocal] ?: false }
    /** Summaries in the e-mail detail (on unless switched off). */
    val summariesEnabled: Flow<Boolean> = context.dataStore.data.map { it[booleanPreferencesKey("summaries_enabled")] ?: true }
    /**
     * No setter for this entry is defined here; it changes only through setValue with an equal
     * key, or is cleared by resetToDefaults.
     */
    val debugMode: Flow<Boolean> = context.dataStore.data.map { it[booleanPreferencesKey("debug_mode")] ?: false }

    /** Counts one AI summary shown in the e-mail detail. */
    suspend fun recordAiSummary() {
        // The read and the increment happen inside one edit, which DataStore applies as a single
        // transaction, so concurrent calls are not lost; a missing count starts from 0 and becomes
        // 1.
        context.dataStore.edit { it[SettingsKeys.aiSummariesCount] = (it[SettingsKeys.aiSummariesCount] ?: 0L) + 1 }
    }
    val aiComposeUseLocal: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.aiComposeUseLocal] ?: false }
    val livenessProofEnabled: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.livenessProofEnabled] ?: false }
    val darkModeEnabled: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.darkModeEnabled] ?: false }
    val autoGenerateSetting: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.autoGenerateReplies] ?: false }
    val smartNotificationsEnabled: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.smartNotificationsEnabled] ?: true }
    /**
     * The threshold is stored as text, so readers must parse it into a number themselves.
     */
    val notificationUrgencyThreshold: Flow<String> = context.dataStore.data.map { it[SettingsKeys.notificationUrgencyThreshold] ?: "0.6" }
    /**
     * This is the same entry as LAST_SYNC_TIME, so setLastSyncTime updates this flow too.
     */
    val lastNotificationCheck: Flow<Long> = context.dataStore.data.map { it[SettingsKeys.lastNotificationCheck] ?: 0L }
    val toolSystemInfoEnabled: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.toolSystemInfoEnabled] ?: true }
    val toolBatteryEnabled: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.toolBatteryEnabled] ?: true }
    val toolStorageEnabled: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.toolStorageEnabled] ?: true }
    val toolContactsEnabled: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.toolContactsEnabled] ?: true }
    val toolMessagesEnabled: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.toolMessagesEnabled] ?: true }
    val reederModeEnabled: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.reederModeEnabled] ?: false }
    val streamingEnabled: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.streamingEnabled] ?: true }
    val userName: Flow<String> = context.dataStore.data.map { it[SettingsKeys.userName] ?: "" }
    val preferredLanguage: Flow<String> = context.dataStore.data.map { it[SettingsKeys.preferredLanguage] ?: "English" }

    val emailProvider: Flow<String> = context.dataStore.data.map { it[SettingsKeys.emailProvider] ?: "GMAIL" }
    val ewsServerUrl: Flow<String> = context.dataStore.data.map { it[SettingsKeys.ewsServerUrl] ?: "" }
    /**
     * The Exchange (EWS) password, kept in the secure auth store as "ews_password". It is read once
     * while the object is built, and a missing entry becomes an empty string.
     */
    val ewsPassword = MutableStateFlow(authTokenManager.preferences.getString("ews_password", null) ?: "")
    /**
     * The key is kept as a property so the flow below and setSyncReadStateEnabled use one
     * definition.
     */
    val autoSyncReadStateKey = booleanPreferencesKey("gmail_auto_sync_read_state")
    /**
     * Whether Gmail read/unread changes are synced back; on while nothing is stored.
     */
    val syncReadStateEnabled: Flow<Boolean> = context.dataStore.data.map { it[autoSyncReadStateKey] ?: true }
    /**
     * These two switches take their keys from InboxSettingsKeys rather than SettingsKeys.
     */
    val showGmailInInbox: Flow<Boolean> = context.dataStore.data.map { it[InboxSettingsKeys.showGmailInInbox] ?: true }
    val showEwsInInbox: Flow<Boolean> = context.dataStore.data.map { it[InboxSettingsKeys.showEwsInInbox] ?: true }
    val customColorModeEnabled: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.customColorModeEnabled] ?: false }
    val gmailAccentGradient: Flow<String> = context.dataStore.data.map { it[SettingsKeys.gmailAccentGradient] ?: "rai_ember" }
    val ewsAccentGradient: Flow<String> = context.dataStore.data.map { it[SettingsKeys.ewsAccentGradient] ?: "purple_pink" }
    /**
     * Reads true until something stores false, and becomes true again after resetToDefaults.
     */
    val isFirstRun: Flow<Boolean> = context.dataStore.data.map { it[SettingsKeys.isFirstRun] ?: true }

    suspend fun setUserName(name: String) {
        context.dataStore.edit { it[SettingsKeys.userName] = name }
    }

    /** The sender account last picked on the compose screen. */
    suspend fun setLastSenderId(senderId: String) {
        // Nothing in this class reads this entry back as a flow.
        context.dataStore.edit { it[SettingsKeys.lastSenderId] = senderId }
    }

    /**
     * Counts one AI completion and adds today to the usage dates that [aiUsageStreak] is built from.
     */
    suspend fun recordAiUsage() {
        // The counter and the date list are written in two separate edits, each atomic on its own.
        context.dataStore.edit { it[SettingsKeys.aiCompletionsCount] = (it[SettingsKeys.aiCompletionsCount] ?: 0L) + 1 }
        // LocalDate.toString gives the ISO year-month-day form that LocalDate.parse in usageStreak
        // reads back.
        val today = LocalDate.now().toString()
        context.dataStore.edit { prefs ->
            val dates = (prefs[SettingsKeys.aiUsageDates] ?: "").split(",").filter { it.isNotEmpty() }
            // Today is appended only when absent, so many uses in a day add one date; apart from
            // resetToDefaults, nothing here removes old dates.
            if (today !in dates) prefs[SettingsKeys.aiUsageDates] = (dates + today).joinToString(",")
        }
    }

    suspend fun setLastSyncTime(timestampMillis: Long) {
        // LAST_SYNC_TIME is the lastNotificationCheck key, so this also drives the
        // lastNotificationCheck flow.
        context.dataStore.edit { it[LAST_SYNC_TIME] = timestampMillis }
    }

    /**
     * Clears every stored setting, so each flow falls back to its default.
     */
    suspend fun resetToDefaults() {
        // This also wipes the AI counters, the usage dates and isFirstRun, but not the EWS
        // password in AuthStorage.
        context.dataStore.edit { it.clear() }
    }

    suspend fun setSyncReadStateEnabled(enabled: Boolean) {
        // Writes through the same autoSyncReadStateKey that syncReadStateEnabled reads.
        context.dataStore.edit { it[autoSyncReadStateKey] = enabled }
    }

    /**
     * first() takes one current value and stops collecting, for callers that cannot observe the
     * flow.
     */
    suspend fun isWakeWordEnabledImmediate(): Boolean = wakeWordEnabled.first()

    /**
     * With both switches on, the caller's preference flow decides between LOCAL and CLOUD; with
     * one on, that one wins; with neither, OFF. For example, useLocalLlm true, cloudRaiEnabled at
     * its default true and a preference flow reading false give CLOUD.
     */
    suspend fun resolveSyncMode(preferLocal: Flow<Boolean>): AiMode {
        // Each first() is a separate read, and preferLocal is only read when both switches are on.
        val localEnabled = useLocalLlm.first()
        val cloudEnabled = cloudRaiEnabled.first()
        return if (localEnabled) {
            if (cloudEnabled) {
                if (preferLocal.first()) AiMode.LOCAL else AiMode.CLOUD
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

    suspend fun disableCustomColorMode() {
        // Only turns the mode off; turning it on goes through setValue.
        context.dataStore.edit { it[SettingsKeys.customColorModeEnabled] = false }
    }

    suspend fun setDarkModeEnabled(value: Boolean) {
        context.dataStore.edit { it[SettingsKeys.darkModeEnabled] = value }
    }

    suspend fun setMaxSecureModeEnabled(value: Boolean) {
        context.dataStore.edit { it[SettingsKeys.maxSecureModeEnabled] = value }
    }

    suspend fun setUseLocalLlm(value: Boolean) {
        context.dataStore.edit { it[SettingsKeys.useLocalLlm] = value }
    }

    /** Stores one setting under its SettingsKeys key (the settings screen's switches and pickers). */
    suspend fun <T> setValue(key: Preferences.Key<T>, value: T) {
        // Any typed key works here, including name-built ones such as the ai_signature_enabled
        // key, since equal names address the same entry.
        context.dataStore.edit { it[key] = value }
    }

}
