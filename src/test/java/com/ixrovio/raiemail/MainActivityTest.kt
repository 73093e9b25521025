package com.ixrovio.raiemail

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** A new user (no session) who opens the app lands on the sign-in screen's e-mail step. */
    @Test
    fun newUserLandsOnSignIn() {
        val activity = AppScreen.launch()
        val texts = AppScreen.texts(activity)
        assertTrue(texts.toString(), activity.getString(R.string.auth_email) in texts)
        assertTrue(texts.toString(), activity.getString(R.string.auth_continue_google) in texts)
    }
}
