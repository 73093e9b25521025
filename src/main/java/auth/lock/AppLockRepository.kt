package auth.lock

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppLockRepository @Inject constructor(
    @ApplicationContext context: Context,
    private val biometricController: BiometricAvailabilityChecker
) {
    companion object {
        val biometricLockEnabledKey = booleanPreferencesKey("biometric_lock_enabled")
        val lockTimeoutKey = intPreferencesKey("lock_timeout_seconds")
        val firstLaunchDoneKey = booleanPreferencesKey("first_launch_done")

        // Timeout options (seconds to display label)
        val timeoutOptions = listOf(
            0 to "Immediately",
            60 to "1 minute",
            120 to "2 minutes",
            300 to "5 minutes",
            600 to "10 minutes"
        )
    }

    private val lockDataStore = context.lockDataStore

    // Runtime state: is the app locked?
    private val _lockedFlow = MutableStateFlow(false)
    val lockedFlow: StateFlow<Boolean> = _lockedFlow.asStateFlow()
    val isLocked: MutableStateFlow<Boolean> get() = _lockedFlow

    /**
     * Emits once the activity has set its content.
     */
    val composeInitialized = MutableSharedFlow<Unit>(replay = 1)

    // Preference: is biometric lock enabled?
    val biometricEnabledFlow: Flow<Boolean> = lockDataStore.data.map { prefs ->
        prefs[biometricLockEnabledKey] == true
    }

    // Preference: lock timeout in seconds (default 5 minutes)
    val timeoutFlow: Flow<Int> = lockDataStore.data.map { prefs ->
        prefs[lockTimeoutKey] ?: 300
    }

    // Timestamp of last successful unlock (in-memory only)
    var lastUnlockTime: Long = 0L

    fun getAppLockEnabled(): Flow<Boolean> = biometricEnabledFlow

    fun getLockTimeoutInterval(): Flow<Int> = timeoutFlow

    /** The settings switch: turns the lock on start and after the timeout on or off. */
    suspend fun setAppLockEnabled(enabled: Boolean) {
        lockDataStore.edit { it[biometricLockEnabledKey] = enabled }
    }

    /** One of [timeoutOptions], in seconds. */
    suspend fun setLockTimeoutInterval(seconds: Int) {
        lockDataStore.edit { it[lockTimeoutKey] = seconds }
    }

    fun lock() {
        _lockedFlow.value = true
    }

    /**
     * Drops the current lock, for a session that was already unlocked before the activity was
     * created again.
     */
    fun invalidateLock() {
        _lockedFlow.value = false
    }

    /**
     * Checks if unlock is required based on:
     * - Biometric lock enabled
     * - Biometric available on device
     * - Timeout expired since last unlock
     */
    suspend fun shouldRequireUnlock() {
        // The lock is cleared here, so turning the preference off unlocks a locked app on the next
        // check.
        val enabled = biometricEnabledFlow.first()
        if (!enabled) {
            _lockedFlow.value = false
            return
        }

        // Only AVAILABLE allows locking; any other status leaves the app unlocked.
        val availability = biometricController.getAvailability()
        if (availability != BiometricAvailability.AVAILABLE) {
            // If biometric can't be used, don't require unlock
            _lockedFlow.value = false
            return
        }

        val timeoutSeconds = timeoutFlow.first()
        // Zero means "Immediately", which locks without looking at elapsed time.
        if (timeoutSeconds == 0) {
            // "Immediately" - always lock
            _lockedFlow.value = true
            return
        }

        val nowMillis = System.currentTimeMillis()
        // While lastUnlockTime is 0, elapsed equals the current epoch time, so any nonzero timeout
        // has already expired.
        val elapsedMillis = nowMillis - lastUnlockTime

        // The timeout is multiplied as a Long to avoid Int overflow; 300 seconds gives 300000 ms.
        if (elapsedMillis > timeoutSeconds * 1000L) {
            _lockedFlow.value = true
        }
        // Otherwise, don't change the state
    }

    /**
     * Returns true if biometric lock can be enabled.
     */
    suspend fun canUseBiometric(): Boolean {
        // Both the stored preference and current device availability must hold; availability is
        // checked only when the preference is on.
        return biometricEnabledFlow.first() &&
                biometricController.getAvailability() == BiometricAvailability.AVAILABLE
    }
}
