package com.ixrovio.raiemail

import backend.RaiBackend
import androidx.lifecycle.ViewModelProvider
import com.ixrovio.raiemail.data.models.AuthState
import com.ixrovio.raiemail.ui.legal.LegalGateViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LegalTermsTest {

    private val backend = RaiBackend().start()

    @After
    fun stop() = backend.close()

    /** A new address verifies its code, accepts the agreements, and its account is made. */
    @Test
    fun newAddressAcceptsTermsAndSignsUp() {
        AppScreen.online(backend.baseUrl)
        val activity = AppScreen.launch()
        AppScreen.type(activity, "new@example.com")
        AppScreen.click(activity, activity.getString(R.string.dialog_continue))
        AppScreen.type(activity, backend.signInCode("new@example.com")!!)
        val texts = AppScreen.texts(activity)
        assertTrue(texts.toString(), "Before you start" in texts && "Terms of Service" in texts)
        assertFalse(backend.hasUser("new@example.com"))

        AppScreen.click(activity, "I agree to the Terms of Service, EULA and Usage Policy and have read the Privacy Policy.")
        AppScreen.click(activity, "Accept")
        AppScreen.settleUntil { activity.authRepository.authState.value is AuthState.Authenticated }
        assertTrue(activity.authRepository.authState.value is AuthState.Authenticated)
        assertEquals("2025-06-01", backend.acceptedVersion("new@example.com", "TERMS"))
    }

    /**
     * The gate over the app follows the profile: an updated document is pending, shown with what
     * changed, until its acceptance is recorded. (Checked on the gate's view model: the start
     * routing underneath needs the add_account route, which another part of the app registers.)
     */
    @Test
    fun updatedTermsPendingUntilAccepted() {
        backend.addUser("eve@example.com")
        backend.publishLegal("TERMS", "2026-01-01", "Refunds are now possible.")
        backend.signInApp("eve@example.com")
        val activity = AppScreen.launch()
        val gate = ViewModelProvider(activity)[LegalGateViewModel::class.java]
        AppScreen.settleUntil { gate.docState.value.displayDoc != null }
        assertEquals(listOf("TERMS"), gate.docState.value.pendingDocs.map { it.kind })
        assertEquals("Refunds are now possible.", gate.docState.value.displayDoc?.summary)

        assertTrue(AppScreen.await { gate.submitAcceptance("TERMS") }.isSuccess)
        assertEquals("2026-01-01", backend.acceptedVersion("eve@example.com", "TERMS"))
        assertEquals(emptyList<Any>(), activity.authRepository.legalNeedsAcceptance.value)
    }
}
