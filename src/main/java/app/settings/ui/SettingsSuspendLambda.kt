/*
 * Turns one settings toggle, identified by an integer variant, into a single DataStore write of a
 * boolean. invoke chooses the DataStore and the parameter object from the variant, and only its
 * default branch asks taskCode for the code to pass.
 */
package app.settings.ui

import app.email.detail.ReadStateCoroutine
import app.mail.LocalePrefs
import app.mail.SettingsTaskParams
import app.mail.SyncPreferences
import app.util2.MiscUtils
import auth.lock.AppLockRepository
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend body behind the settings toggles.
 *
 * Each [variant] writes [enabled] into the settings DataStore through a
 * [SettingsTaskParams] carrying its own task code; variant 11 uses a
 * [ReadStateCoroutine] instead, and variant 18 writes into the DataStore of an
 * [AppLockRepository].
 */

class SettingsSuspendLambda(
    val variant: Int,
    val target: Any,
    val enabled: Boolean
) : suspend (CoroutineScope) -> Unit {
    // Task code handed to SettingsTaskParams for the given variant.
    private fun taskCode(): Int {
        // Variants 11 and 18 have no entry because invoke handles them before this is reached. Any
        // other unlisted variant falls to 0, so it writes with the same code as variant 0. For
        // example, variant 5 gives code 16.
        return when (variant) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 6
            5 -> 16
            6 -> 18
            7 -> 19
            8 -> 4
            9 -> 5
            10 -> 7
            12 -> 9
            13 -> 10
            14 -> 12
            15 -> 13
            16 -> 14
            17 -> 17
            else -> 0
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            11 -> {
                // Uses its own coroutine rather than a SettingsTaskParams task code.
                val syncPrefs = (target as SettingsViewModel).settingsRepository as SyncPreferences
                MiscUtils.requestWithDispatcher(
                    LocalePrefs.getDataStore2(syncPrefs.context),
                    ReadStateCoroutine(syncPrefs, enabled)
                )
            }
            18 -> {
                // The unchecked cast throws ClassCastException when target is not an
                // AppLockRepository, and the code 20 used here is fixed rather than taken from
                // taskCode.
                val repo = target as AppLockRepository
                MiscUtils.requestWithDispatcher(
                    repo.lockDataStore,
                    SettingsTaskParams(enabled, null, 20)
                )
            }
            else -> {
                // Both casts must hold: target has to be a SettingsViewModel whose
                // settingsRepository is a SyncPreferences, and its context selects the DataStore.
                val syncPrefs = (target as SettingsViewModel).settingsRepository as SyncPreferences
                MiscUtils.requestWithDispatcher(
                    LocalePrefs.getDataStore2(syncPrefs.context),
                    SettingsTaskParams(enabled, null, taskCode())
                )
            }
        }
    }
}
