/*
 * Turns a stream of stored-settings snapshots into a stream of single setting values. Each
 * upstream Preferences snapshot is reduced to one entry, chosen by the integer keyName given at
 * construction, and that entry is passed to the wrapped downstream collector. A missing entry is
 * replaced by a fixed fallback for its branch, so every value that reaches downstream is non-null.
 * One branch instead takes a nullable String and reports only whether it is present. No state is
 * kept between emissions, so each upstream value is handled on its own.
 */
package app.flow

import androidx.datastore.preferences.core.Preferences
import app.mail.SettingsKeys
import kotlinx.coroutines.flow.FlowCollector
import maintenance.DatabaseMaintenance

/**
 * Maps each upstream value to the value selected by [keyName] (a stored setting
 * with its default) and forwards it downstream.
 */
class PreferenceKeyMapper(
        val downstream: FlowCollector<Any?>,
        val keyName: Int
) : FlowCollector<Any?> {

        /**
         * Makes exactly one downstream emit per upstream value and suspends until downstream
         * returns, so downstream sees the same number of values as upstream. Nothing is
         * deduplicated: if an unrelated key changes in a new snapshot, the selected value is
         * emitted again unchanged.
         */
        override suspend fun emit(value: Any?) {
            // Each keyName selects one fixed branch, so the constructor value decides what this
            // collector accepts. Any value outside 1 to 28, including negatives, falls through to
            // the else branch; DataStoreStateMapper holds the data-flow branch 0.
            when (keyName) {
                // This is the only branch whose input is not a Preferences snapshot; here upstream
                // must carry a nullable String.
                1 -> {
                    // The value itself is dropped and only its presence is forwarded: "abc"
                    // becomes true, and null becomes false.
                    downstream.emit((value as String?) != null)
                }
                2 -> {
                    // This branch reads a key owned by DatabaseMaintenance rather than
                    // SettingsKeys. In this branch and every branch after it, upstream must be a
                    // Preferences instance: a null or any other type makes the cast throw, and the
                    // exception leaves emit without reaching downstream.
                    val value2 = (value as Preferences).get(DatabaseMaintenance.lastMaintenanceKey) as Long?
                    downstream.emit(value2 ?: 0L)
                }
                3 -> {
                    // Each branch follows the same rule: an absent key yields the branch's
                    // fallback, while a stored value passes through unchanged, even if it equals
                    // that fallback.
                    val value2 = (value as Preferences).get(SettingsKeys.motionAwareEnabled) as Boolean?
                    downstream.emit(value2 ?: true)
                }
                4 -> {
                    val value2 = (value as Preferences).get(SettingsKeys.privateMemoryEnabled) as Boolean?
                    downstream.emit(value2 ?: true)
                }
                5 -> {
                    val value2 = (value as Preferences).get(SettingsKeys.grokVoiceAgentEnabled) as Boolean?
                    downstream.emit(value2 ?: false)
                }
                6 -> {
                    // Worked case with keyName 6: a snapshot with no aiTextProvider entry emits
                    // "openai", and a snapshot storing "x" emits "x".
                    val value2 = (value as Preferences).get(SettingsKeys.aiTextProvider) as String?
                    downstream.emit(value2 ?: "openai")
                }
                7 -> {
                    val value2 = (value as Preferences).get(SettingsKeys.useLocalLlm) as Boolean?
                    downstream.emit(value2 ?: false)
                }
                8 -> {
                    val value2 = (value as Preferences).get(SettingsKeys.cloudRaiEnabled) as Boolean?
                    downstream.emit(value2 ?: true)
                }
                9 -> {
                    val value2 = (value as Preferences).get(SettingsKeys.maxSecureModeEnabled) as Boolean?
                    downstream.emit(value2 ?: false)
                }
                10 -> {
                    // Stored strings are forwarded as they are, with no check against a set of
                    // allowed values; only an absent key produces "OPTIONAL".
                    val value2 = (value as Preferences).get(SettingsKeys.aiSummaryMode) as String?
                    downstream.emit(value2 ?: "OPTIONAL")
                }
                11 -> {
                    val value2 = (value as Preferences).get(SettingsKeys.aiSummaryTone) as String?
                    downstream.emit(value2 ?: "NEUTRAL")
                }
                12 -> {
                    val value2 = (value as Preferences).get(SettingsKeys.aiSummaryPerspective) as String?
                    downstream.emit(value2 ?: "NEUTRAL")
                }
                13 -> {
                    val value2 = (value as Preferences).get(SettingsKeys.aiSummaryLength) as String?
                    downstream.emit(value2 ?: "MEDIUM")
                }
                14 -> {
                    val value2 = (value as Preferences).get(SettingsKeys.batteryAwareEnabled) as Boolean?
                    downstream.emit(value2 ?: true)
                }
                15 -> {
                    val value2 = (value as Preferences).get(SettingsKeys.composeRaiSubjectEnabled) as Boolean?
                    downstream.emit(value2 ?: true)
                }
                16 -> {
                    val value2 = (value as Preferences).get(SettingsKeys.voiceEnhanceEnabled) as Boolean?
                    downstream.emit(value2 ?: true)
                }
                17 -> {
                    val value2 = (value as Preferences).get(SettingsKeys.wakeWordEnabled) as Boolean?
                    downstream.emit(value2 ?: false)
                }
                18 -> {
                    // As in the other string branches, an empty stored string is still present, so
                    // it is forwarded instead of being replaced by "NONE".
                    val value2 = (value as Preferences).get(SettingsKeys.composeRaiTone) as String?
                    downstream.emit(value2 ?: "NONE")
                }
                19 -> {
                    val value2 = (value as Preferences).get(SettingsKeys.composeRaiPerspective) as String?
                    downstream.emit(value2 ?: "NONE")
                }
                20 -> {
                    val value2 = (value as Preferences).get(SettingsKeys.composeRaiLength) as String?
                    downstream.emit(value2 ?: "MEDIUM")
                }
                21 -> {
                    val value2 = (value as Preferences).get(SettingsKeys.aiSummaryUseLocal) as Boolean?
                    downstream.emit(value2 ?: false)
                }
                22 -> {
                    val value2 = (value as Preferences).get(SettingsKeys.aiReplyUseLocal) as Boolean?
                    downstream.emit(value2 ?: false)
                }
                23 -> {
                    val value2 = (value as Preferences).get(SettingsKeys.aiComposeUseLocal) as Boolean?
                    downstream.emit(value2 ?: false)
                }
                24 -> {
                    val value2 = (value as Preferences).get(SettingsKeys.livenessProofEnabled) as Boolean?
                    downstream.emit(value2 ?: false)
                }
                25 -> {
                    val value2 = (value as Preferences).get(SettingsKeys.darkModeEnabled) as Boolean?
                    downstream.emit(value2 ?: false)
                }
                26 -> {
                    val value2 = (value as Preferences).get(SettingsKeys.autoGenerateReplies) as Boolean?
                    downstream.emit(value2 ?: false)
                }
                27 -> {
                    val value2 = (value as Preferences).get(SettingsKeys.smartNotificationsEnabled) as Boolean?
                    downstream.emit(value2 ?: true)
                }
                28 -> {
                    // The threshold is stored and emitted as text; the fallback "0.6" is a String,
                    // and nothing here parses it into a number.
                    val value2 = (value as Preferences).get(SettingsKeys.notificationUrgencyThreshold) as String?
                    downstream.emit(value2 ?: "0.6")
                }
                else -> {
                    // Reached for keyName 0, for any negative value and for anything above 28. For
                    // example, keyName 99 reads lastNotificationCheck and emits 0L when that key
                    // is absent.
                    val value2 = (value as Preferences).get(SettingsKeys.lastNotificationCheck) as Long?
                    downstream.emit(value2 ?: 0L)
                }
            }
        }
    }
