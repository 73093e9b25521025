package app.flow

import androidx.datastore.preferences.protobuf.e1_2
import app.mail.SettingsKeys
import app.flow.a0_2
import app.flow.b0_2
import app.flow.c_2
import app.flow.g_2
import app.flow.h_2
import g4.b_2
import kotlinx.coroutines.flow.FlowCollector
import maintenance.DatabaseMaintenance

/**
 * Maps each upstream value to the value selected by [keyName] (a stored setting
 * with its default, or the data of a store state) and forwards it downstream.
 */
class PreferenceKeyMapper(
        val downstream: FlowCollector<Any?>,
        val keyName: Int
) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // Each keyName selects one fixed branch, so the constructor value decides what this
            // collector accepts. Any value outside 0 to 28, including negatives, falls through to
            // the else branch.
            when (keyName) {
                0 -> {
                    // The cast throws ClassCastException if the upstream value is not an a0_2, so
                    // keyName 0 must only be paired with a flow of a0_2 values.
                    val state = value as a0_2<*>
                    // The h_2 and g_2 checks come before the c_2 check, so an instance of either
                    // rethrows its a and never reaches downstream.
                    if (state is h_2) {
                        throw state.a
                    }
                    if (state is g_2) {
                        throw state.a
                    }
                    // Only a c_2 gets through; every other state ends in an exception.
                    if (state !is c_2) {
                        // A b0_2 gets its own IllegalStateException, and anything else gets e1_2.
                        if (state is b0_2) {
                            throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                        }
                        throw e1_2()
                    }
                    downstream.emit(state.a)
                }
                1 -> {
                    // Emits only whether the string is present, never the string itself. For
                    // example, "" gives true and null gives false.
                    downstream.emit((value as String?) != null)
                }
                2 -> {
                    // In the branches below, a null result means the key is unset and is replaced
                    // by a fixed per-key default. A stored value of the wrong type makes the cast
                    // throw instead.
                    val value2 = (value as b_2).a(DatabaseMaintenance.lastMaintenanceKey) as Long?
                    downstream.emit(value2 ?: 0L)
                }
                3 -> {
                    val value2 = (value as b_2).a(SettingsKeys.motionAwareEnabled) as Boolean?
                    downstream.emit(value2 ?: true)
                }
                4 -> {
                    val value2 = (value as b_2).a(SettingsKeys.privateMemoryEnabled) as Boolean?
                    downstream.emit(value2 ?: true)
                }
                5 -> {
                    val value2 = (value as b_2).a(SettingsKeys.grokVoiceAgentEnabled) as Boolean?
                    downstream.emit(value2 ?: false)
                }
                6 -> {
                    // Text settings default to fixed literals, for example "openai" here when
                    // nothing is stored.
                    val value2 = (value as b_2).a(SettingsKeys.aiTextProvider) as String?
                    downstream.emit(value2 ?: "openai")
                }
                7 -> {
                    val value2 = (value as b_2).a(SettingsKeys.useLocalLlm) as Boolean?
                    downstream.emit(value2 ?: false)
                }
                8 -> {
                    val value2 = (value as b_2).a(SettingsKeys.cloudRaiEnabled) as Boolean?
                    downstream.emit(value2 ?: true)
                }
                9 -> {
                    val value2 = (value as b_2).a(SettingsKeys.maxSecureModeEnabled) as Boolean?
                    downstream.emit(value2 ?: false)
                }
                10 -> {
                    val value2 = (value as b_2).a(SettingsKeys.aiSummaryMode) as String?
                    downstream.emit(value2 ?: "OPTIONAL")
                }
                11 -> {
                    val value2 = (value as b_2).a(SettingsKeys.aiSummaryTone) as String?
                    downstream.emit(value2 ?: "NEUTRAL")
                }
                12 -> {
                    val value2 = (value as b_2).a(SettingsKeys.aiSummaryPerspective) as String?
                    downstream.emit(value2 ?: "NEUTRAL")
                }
                13 -> {
                    val value2 = (value as b_2).a(SettingsKeys.aiSummaryLength) as String?
                    downstream.emit(value2 ?: "MEDIUM")
                }
                14 -> {
                    val value2 = (value as b_2).a(SettingsKeys.batteryAwareEnabled) as Boolean?
                    downstream.emit(value2 ?: true)
                }
                15 -> {
                    val value2 = (value as b_2).a(SettingsKeys.composeRaiSubjectEnabled) as Boolean?
                    downstream.emit(value2 ?: true)
                }
                16 -> {
                    val value2 = (value as b_2).a(SettingsKeys.voiceEnhanceEnabled) as Boolean?
                    downstream.emit(value2 ?: true)
                }
                17 -> {
                    val value2 = (value as b_2).a(SettingsKeys.wakeWordEnabled) as Boolean?
                    downstream.emit(value2 ?: false)
                }
                18 -> {
                    val value2 = (value as b_2).a(SettingsKeys.composeRaiTone) as String?
                    downstream.emit(value2 ?: "NONE")
                }
                19 -> {
                    val value2 = (value as b_2).a(SettingsKeys.composeRaiPerspective) as String?
                    downstream.emit(value2 ?: "NONE")
                }
                20 -> {
                    val value2 = (value as b_2).a(SettingsKeys.composeRaiLength) as String?
                    downstream.emit(value2 ?: "MEDIUM")
                }
                21 -> {
                    val value2 = (value as b_2).a(SettingsKeys.aiSummaryUseLocal) as Boolean?
                    downstream.emit(value2 ?: false)
                }
                22 -> {
                    val value2 = (value as b_2).a(SettingsKeys.aiReplyUseLocal) as Boolean?
                    downstream.emit(value2 ?: false)
                }
                23 -> {
                    val value2 = (value as b_2).a(SettingsKeys.aiComposeUseLocal) as Boolean?
                    downstream.emit(value2 ?: false)
                }
                24 -> {
                    val value2 = (value as b_2).a(SettingsKeys.livenessProofEnabled) as Boolean?
                    downstream.emit(value2 ?: false)
                }
                25 -> {
                    val value2 = (value as b_2).a(SettingsKeys.darkModeEnabled) as Boolean?
                    downstream.emit(value2 ?: false)
                }
                26 -> {
                    val value2 = (value as b_2).a(SettingsKeys.autoGenerateReplies) as Boolean?
                    downstream.emit(value2 ?: false)
                }
                27 -> {
                    val value2 = (value as b_2).a(SettingsKeys.notificationsEnabled) as Boolean?
                    downstream.emit(value2 ?: true)
                }
                28 -> {
                    // The threshold is read and defaulted as a String, so "0.6" is passed on
                    // unparsed.
                    val value2 = (value as b_2).a(SettingsKeys.notificationUrgencyThreshold) as String?
                    downstream.emit(value2 ?: "0.6")
                }
                else -> {
                    // A missing timestamp becomes 0L, matching the default of the maintenance key
                    // in branch 2.
                    val value2 = (value as b_2).a(SettingsKeys.lastNotificationCheck) as Long?
                    downstream.emit(value2 ?: 0L)
                }
            }
        }
    }
