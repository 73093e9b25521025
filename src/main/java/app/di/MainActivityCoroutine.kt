/*
 * Gathers the activity's startup and lifecycle jobs behind one suspend entry point, with variant
 * choosing the job that run performs. Some branches are one-shot tasks. Others call collect and so
 * suspend until their flow ends or the launching coroutine is cancelled. Variant 1 re-runs variant
 * 0 each time the activity is started, and StateFlowCollector adapts a lambda for the visibility
 * branch.
 */
package app.di

import androidx.compose.runtime.withFrameNanos
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ixrovio.raiemail.MainActivity
import com.ixrovio.raiemail.data.models.AuthState
import app.mail.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class MainActivityCoroutine(
    private val activity: MainActivity,
    private val variant: Int
) {
    suspend fun run() {
        when (variant) {
            0 -> {
                activity.settingsRepository.motionAwareEnabled.collect { enabled ->
                    app.ai.tts.AccessibilityUtils.setAnimationsEnabled(activity, enabled)
                }
            }
            1 -> {
                val currentState = activity.lifecycle.currentState
                if (currentState != Lifecycle.State.DESTROYED) {
                    // repeatOnLifecycle launches the block each time the activity reaches STARTED
                    // and cancels it when the activity falls below that state. It returns once the
                    // lifecycle is destroyed, so the animation setting is only observed while the
                    // activity is started.
                    activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        MainActivityCoroutine(activity, 0).run()
                    }
                }
            }
            2 -> {
                activity.maintenanceManager.runMaintenance(maintenance.MaintenanceReason.APP_STARTUP)
            }
            3 -> {
                if (activity.appLockManager.canUseBiometric()) {
                    activity.appLockManager.isLocked.value = true
                }
            }
            4 -> {
                // Waits for the first auth state that is not Loading; if the flow ends without
                // one, firstOrNull yields null and the refresh still runs.
                activity.authRepository.authState.firstOrNull { it !is AuthState.Loading }
                activity.billingRepository.getSubscription()
                    .onFailure {
                        android.util.Log.e(
                            "MainActivity",
                            "Failed to refresh subscription: ${it.message}"
                        )
                    }
            }
            5 -> {
                // Let two frames pass before marking the content ready.
                withFrameNanos { }
                withFrameNanos { }
                activity.contentReady.value = true
            }
            6 -> {
                activity.settingsRepository.context.dataStore.edit { }
            }
            7 -> {
                activity.authRepository.clearSession()
                activity.appLockManager.isLocked.value = false
            }
            8 -> {
                // This reads whether onboarding for PermissionRationale is already complete; if it
                // is, permissions are requested again and the branch ends.
                val isPermissionStep = activity.onboardingPrefs.isOnboardingCompleteFlow(app.mail.ScreenType.PermissionRationale).first()
                if (isPermissionStep) {
                    MainActivity.requestPermissions(activity)
                    activity.requestNotificationPermission()
                    return
                }
                // Otherwise the step is marked complete and permissions requested only when
                // useLocalLlm is false; when it is true nothing happens.
                val isSyncD = activity.settingsRepository.useLocalLlm.first()
                if (!isSyncD) {
                    activity.onboardingPrefs.setOnboardingComplete(app.mail.ScreenType.PermissionRationale)
                    MainActivity.requestPermissions(activity)
                    activity.requestNotificationPermission()
                }
            }
            9 -> {
                activity.appLockManager.shouldRequireUnlock()
            }
            10 -> {
                var wasVisible = false
                val visibleCheck = StateFlowCollector { visible ->
                    if (visible && !wasVisible) {
                        activity.appOverlay.show()
                    } else if (!visible) {
                        activity.appOverlay.dismiss()
                    }
                    wasVisible = visible
                }
                activity.visible.collect(visibleCheck)
            }
            else -> {
                // If wakeWordDetector is null, this branch returns at once without collecting.
                activity.wakeWordDetector?.events?.collect { event ->
                    when (event) {
                        app.voice2.WakeWordDetector.Event.WAKE -> {
                            activity.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.Main) {
                                // A wake within 2000 ms of the last accepted one is dropped and
                                // does not move lastWakeTime. With an accepted wake at 1000, wakes
                                // at 2500 and 3100 give gaps of 1500 (dropped) and 2100
                                // (triggers).
                                if (System.currentTimeMillis() - activity.lastWakeTime < 2000) {
                                    return@launch
                                }
                                activity.lastWakeTime = System.currentTimeMillis()
                                activity.triggerVoiceCapture(app.voice.VoiceTrigger.Source.DEVICE_WAKE_WORD)
                            }
                        }
                        app.voice2.WakeWordDetector.Event.NEAR_MISS -> {
                            activity.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.Main) {
                                activity.appOverlay.updateText("Did you Raie?")
                            }
                        }
                        app.voice2.WakeWordDetector.Event.ERROR -> { }
                    }
                }
            }
        }
    }
}

/**
 * Forwards each emitted Boolean to the suspend block, so the lambda in variant 10 can be passed to
 * collect.
 */
private class StateFlowCollector(
    private val block: suspend (v: Boolean) -> Unit
) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        block(value)
    }
}
