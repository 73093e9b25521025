package com.ixrovio.raiemail

import android.hardware.biometrics.BiometricManager
import androidx.datastore.preferences.core.edit
import auth.lock.lockDataStore
import backend.RaiBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

@RunWith(RobolectricTestRunner::class)
class AppLockTest {

    private val backend = RaiBackend().start()

    /** The lock setting lives in a DataStore kept for the whole test JVM: later tests start unlocked. */
    @After
    fun stop() {
        backend.close()
        runBlocking { RuntimeEnvironment.getApplication().lockDataStore.edit { it.clear() } }
    }

    /** The lock turned on in the settings shows on the next start. */
    @Test
    fun lockOnShowsLockAfterRestart() {
        // The device has a fingerprint enrolled.
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        backend.addUser("jo@example.com")
        backend.signInApp("jo@example.com")
        var activity = AppScreen.launch()
        val unlock = activity.getString(R.string.unlock_button)
        assertFalse(unlock in AppScreen.texts(activity))
        AppScreen.open(activity, "settings")
        AppScreen.click(activity, activity.getString(R.string.settings_security))
        AppScreen.click(activity, activity.getString(R.string.unlock_prompt))

        activity.finish()
        activity = AppScreen.launch()
        AppScreen.settleUntil { unlock in AppScreen.texts(activity) }
        assertTrue(AppScreen.texts(activity).toString(), unlock in AppScreen.texts(activity))
    }
}
