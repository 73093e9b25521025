/*
 * Checks that an account's spent monthly tokens make the backend refuse the subscription call. The
 * refusal carries a limit message and switches off the conversation flag in conversationStore.
 * Before spending, the same calls succeed and the flag is on.
 */
package com.ixrovio.raiemail

import backend.RaiBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TokenLimitTest {

    private val backend = RaiBackend().start()

    @After
    fun stop() = backend.close()

    /** Once the month's tokens are spent, the backend's 402 turns the assistant off. */
    @Test
    fun paymentRequiredSignalsTokenLimit() {
        backend.addUser("fay@example.com")
        backend.signInApp("fay@example.com")
        val activity = AppScreen.launch()
        // Baseline: the call succeeds and the assistant is enabled.
        assertTrue(AppScreen.await { activity.subscriptionRepository.getSubscription() }.isSuccess)
        assertTrue(activity.conversationStore.conversationEnabled.value)

        backend.spendTokens("fay@example.com")
        val result = AppScreen.await { activity.subscriptionRepository.getSubscription() }
        // The 402 response reaches the caller as a failed Result carrying this message.
        assertEquals("Token limit exceeded. Please upgrade your plan.", result.exceptionOrNull()?.message)
        // The flag is switched off after the call returns, so the test waits 500 ms before reading
        // it.
        AppScreen.settle(500)
        assertEquals(false, activity.conversationStore.conversationEnabled.value)
    }
}
