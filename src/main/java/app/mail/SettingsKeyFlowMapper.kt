/*
 * Turns a flow of DataStore Preferences or AuthState values into a flow of single settings. On
 * each emit call it reads the one key chosen by the integer mapping, uses a default when that key
 * is absent, and forwards the result to the downstream collector. The mapping also fixes which
 * upstream type is expected, so a wrong pairing throws a ClassCastException on the first value.
 */
package app.mail

import androidx.datastore.preferences.core.Preferences
import com.ixrovio.raiemail.data.models.AuthState
import kotlinx.coroutines.flow.FlowCollector
import auth.lock.AppLockRepository

/**
 * Maps values from a settings or auth flow to the setting selected by [mapping]
 * and passes the result on to [downstream].
 */
class SettingsKeyFlowMapper(
    @JvmField val downstream: FlowCollector<Any?>,
    @JvmField val mapping: Int
) : FlowCollector<Any?> {

    /**
     * Always selects mapping 21, the usage streak; the source argument is neither stored nor read.
     */
    constructor(downstream: FlowCollector<Any?>, source: SyncPreferences) : this(downstream, 21)

    /**
     * Forwards one value downstream for each upstream value, except in the fallback branch, where
     * a null is dropped.
     */
    override suspend fun emit(value: Any?) {
        when (mapping) {
            // A missing key yields the value after the elvis operator, so an unset
            // toolSystemInfoEnabled emits true rather than null.
            0 -> downstream.emit((value as Preferences)[SettingsKeys.toolSystemInfoEnabled] ?: true)
            1 -> downstream.emit((value as Preferences)[SettingsKeys.toolBatteryEnabled] ?: true)
            2 -> downstream.emit((value as Preferences)[SettingsKeys.toolStorageEnabled] ?: true)
            3 -> downstream.emit((value as Preferences)[SettingsKeys.toolNetworkEnabled] ?: true)
            4 -> downstream.emit((value as Preferences)[SettingsKeys.toolContactsEnabled] ?: true)
            5 -> downstream.emit((value as Preferences)[SettingsKeys.toolMessagesEnabled] ?: true)
            6 -> downstream.emit((value as Preferences)[SettingsKeys.reederModeEnabled] ?: false)
            7 -> downstream.emit((value as Preferences)[SettingsKeys.streamingEnabled] ?: true)
            8 -> downstream.emit((value as Preferences)[SettingsKeys.userName] ?: "")
            9 -> downstream.emit((value as Preferences)[SettingsKeys.preferredLanguage] ?: "English")
            10 -> downstream.emit((value as Preferences)[SettingsKeys.emailProvider] ?: "GMAIL")
            11 -> downstream.emit((value as Preferences)[SettingsKeys.ewsServerUrl] ?: "")
            12 -> downstream.emit((value as Preferences)[SettingsKeys.ewsEmailAddress] ?: "")
            13 -> downstream.emit((value as Preferences)[InboxSettingsKeys.showGmailInInbox] ?: true)
            14 -> downstream.emit((value as Preferences)[InboxSettingsKeys.showEwsInInbox] ?: true)
            15 -> downstream.emit((value as Preferences)[SettingsKeys.customColorModeEnabled] ?: false)
            16 -> downstream.emit((value as Preferences)[SettingsKeys.gmailAccentGradient] ?: "rai_ember")
            17 -> downstream.emit((value as Preferences)[SettingsKeys.ewsAccentGradient] ?: "purple_pink")
            // The three counters default to the Long 0L, matching the Long type of their stored
            // values.
            18 -> downstream.emit((value as Preferences)[SettingsKeys.aiSummariesCount] ?: 0L)
            19 -> downstream.emit((value as Preferences)[SettingsKeys.aiRepliesCount] ?: 0L)
            20 -> downstream.emit((value as Preferences)[SettingsKeys.aiCompletionsCount] ?: 0L)
            // The streak comes from SyncPreferences working on the whole Preferences snapshot
            // rather than from a single key read here.
            21 -> downstream.emit(SyncPreferences.usageStreak(value as Preferences))
            22 -> downstream.emit((value as Preferences)[SettingsKeys.customBackgroundColor] ?: 0xFF000000L)
            23 -> downstream.emit((value as Preferences)[SettingsKeys.customTextColor] ?: 0xFF00FF00L)
            24 -> downstream.emit((value as Preferences)[SettingsKeys.selectedTheme] ?: "blue")
            25 -> downstream.emit((value as Preferences)[SettingsKeys.isFirstRun] ?: true)
            26 -> downstream.emit((value as Preferences)[AppLockRepository.biometricLockEnabledKey] ?: true)
            // The default lock timeout is the Int 120.
            27 -> downstream.emit((value as Preferences)[AppLockRepository.lockTimeoutKey] ?: 120)
            28 -> {
                val state = value as AuthState
                // Emits null when the state is not Authenticated or its profile is null, so
                // collectors must accept null for this mapping.
                downstream.emit((state as? AuthState.Authenticated)?.profile?.legal)
            }
            else -> {
                // A mapping below 0 or above 28 passes values through unchanged and silently skips
                // nulls.
                if (value != null) {
                    downstream.emit(value)
                }
            }
        }
    }
}
