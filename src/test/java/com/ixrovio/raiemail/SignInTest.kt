package com.ixrovio.raiemail

import backend.RaiBackend
import com.google.android.gms.auth.api.signin.internal.Storage
import com.ixrovio.raiemail.data.models.AuthState
import google.GoogleSignInStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private val backend = RaiBackend().start()

    @After
    fun stop() = backend.close()

    /** Opens the app online and asks for a code for [email]; returns on the code step. */
    private fun requestCode(email: String): MainActivity {
        AppScreen.online(backend.baseUrl)
        val activity = AppScreen.launch()
        AppScreen.type(activity, email)
        AppScreen.click(activity, activity.getString(R.string.dialog_continue))
        AppScreen.settleUntil { activity.getString(R.string.auth_verify) in AppScreen.texts(activity) }
        assertTrue(AppScreen.texts(activity).toString(), activity.getString(R.string.auth_verify) in AppScreen.texts(activity))
        return activity
    }

    /** A user enters the address, then the code mailed to it, and is signed in; the start routing follows once. */
    @Test
    fun signInWithMailedCode() {
        backend.addUser("ann@example.com")
        val activity = requestCode("ann@example.com")
        AppScreen.type(activity, backend.signInCode("ann@example.com")!!)
        val state = activity.authRepository.authState.value
        assertTrue(state.toString(), state is AuthState.Authenticated && state.user.email == "ann@example.com")
        // The stored token is one the backend accepts: the profile loads with it.
        assertTrue(AppScreen.await { activity.authRepository.loadProfile() }.isSuccess)
        // The start routing ran once: the next screen stands once on the back stack.
        AppScreen.settle()
        val routes = AppScreen.backStackRoutes(activity)
        assertEquals(routes.toString(), routes.distinct(), routes)
    }

    /** A wrong code and a resend within 30 s both leave the user on the code step. */
    @Test
    fun wrongCodeAndEarlyResendStayOnCodeStep() {
        backend.addUser("bob@example.com")
        val activity = requestCode("bob@example.com")
        val wrong = if (backend.signInCode("bob@example.com") == "000000") "111111" else "000000"
        AppScreen.type(activity, wrong)
        val texts = AppScreen.texts(activity)
        assertTrue(texts.toString(), "Invalid code. Please try again." in texts && activity.getString(R.string.auth_verify) in texts)
        assertFalse(activity.authRepository.authState.value is AuthState.Authenticated)

        AppScreen.click(activity, activity.getString(R.string.auth_resend_prompt))
        AppScreen.settleUntil { AppScreen.texts(activity).any { it.matches(Regex("Please wait \\d+s before requesting a new code")) } }
        assertTrue(AppScreen.texts(activity).any { it.matches(Regex("Please wait \\d+s before requesting a new code")) })
        assertEquals(1, backend.signInCodesSent("bob@example.com"))
    }

    /** An account with an authenticator asks for its code after the mailed one. */
    @Test
    fun secondFactorAfterMailedCode() {
        backend.addUser("cy@example.com", secondFactor = true)
        val activity = requestCode("cy@example.com")
        AppScreen.type(activity, backend.signInCode("cy@example.com")!!)
        assertFalse(activity.authRepository.authState.value is AuthState.Authenticated)
        // The authenticator step has no resend.
        assertFalse(activity.getString(R.string.auth_resend_prompt) in AppScreen.texts(activity))
        AppScreen.type(activity, backend.authenticatorCode("cy@example.com"))
        AppScreen.click(activity, activity.getString(R.string.auth_verify))
        AppScreen.settleUntil { activity.authRepository.authState.value is AuthState.Authenticated }
        assertTrue(activity.authRepository.authState.value is AuthState.Authenticated)
    }

    /** Google: a Google account with an authenticator asks for its code, then is signed in. */
    @Test
    fun googleSignInWithSecondFactor() {
        backend.addUser("gus@example.com", secondFactor = true)
        AppScreen.online(backend.baseUrl)
        val activity = AppScreen.launch()
        try {
            AppScreen.click(activity, activity.getString(R.string.auth_continue_google))
            GoogleSignInStandIn.pick(activity, "gus@example.com")
            AppScreen.settleUntil { activity.getString(R.string.auth_verify) in AppScreen.texts(activity) }
            AppScreen.type(activity, backend.authenticatorCode("gus@example.com"))
            AppScreen.click(activity, activity.getString(R.string.auth_verify))
            AppScreen.settleUntil { activity.authRepository.authState.value is AuthState.Authenticated }
            val state = activity.authRepository.authState.value
            assertTrue(state.toString(), state is AuthState.Authenticated && state.user.email == "gus@example.com")
        } finally {
            // The Google sign-in store outlives the test's application: leave it as found.
            Storage.getInstance(RuntimeEnvironment.getApplication()).clear()
        }
    }

    /** Deleting the account takes the code mailed for it; a wrong one deletes nothing. */
    @Test
    fun deleteAccountWithMailedCode() {
        backend.addUser("dee@example.com")
        backend.signInApp("dee@example.com")
        val activity = AppScreen.launch()
        val auth = activity.authRepository
        assertTrue(AppScreen.await { auth.requestDeleteAccount("leaving") }.isSuccess)
        assertTrue(AppScreen.await { auth.confirmDeleteAccount("x" + backend.deleteCode("dee@example.com")) }.isFailure)
        assertTrue(backend.hasUser("dee@example.com"))

        assertTrue(AppScreen.await { auth.confirmDeleteAccount(backend.deleteCode("dee@example.com")!!) }.isSuccess)
        assertFalse(backend.hasUser("dee@example.com"))
        assertEquals(AuthState.Unauthenticated, auth.authState.value)
    }
}
