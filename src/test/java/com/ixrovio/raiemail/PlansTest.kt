/*
 * Checks the subscription screen against RaiBackend's plans: prices read from the backend, the
 * offline message, checkout opening the backend's page through a view intent, and a return with an
 * unpaid session that leaves the plan FREE. The browser's return is replayed by calling the
 * activity's onNewIntent directly with a mailapp deep link.
 */
package com.ixrovio.raiemail

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import backend.RaiBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class PlansTest {

    /**
     * One backend per test instance, closed after the test.
     */
    private val backend = RaiBackend().start()

    @After
    fun stop() = backend.close()

    /** The backend's plans, checkout opens its page, and an unpaid return leaves the plan FREE. */
    @Test
    fun checkoutOpensBackendPageAndUnpaidReturnStaysFree() {
        backend.addUser("ivy@example.com")
        backend.signInApp("ivy@example.com")
        val activity = AppScreen.launch()
        AppScreen.open(activity, "subscription")
        // Pro is offered first, at the backend's prices (cents): 9.00 a month, 90.00 a year.
        AppScreen.settleUntil { "$9.00" in AppScreen.texts(activity) }
        assertTrue(AppScreen.texts(activity).toString(), "$90.00" in AppScreen.texts(activity))
        // Switching to Max shows its monthly price.
        AppScreen.click(activity, activity.getString(R.string.plan_max))
        AppScreen.settleUntil { "$29.00" in AppScreen.texts(activity) }
        assertTrue(AppScreen.texts(activity).toString(), "$29.00" in AppScreen.texts(activity))

        // Without a network the upgrade stops at the screen's message.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
        // Giving the active network empty capabilities makes it report no connectivity to the app.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        AppScreen.click(activity, activity.getString(R.string.settings_upgrade_to_max))
        assertTrue(AppScreen.texts(activity).toString(), "No internet connection" in AppScreen.texts(activity))
        // AppScreen.online is called with the backend url before the second attempt.
        AppScreen.online(backend.baseUrl)

        AppScreen.click(activity, activity.getString(R.string.settings_upgrade_to_max))
        // The browser intent started by the click; nextStartedActivity removes it from the
        // shadow's queue.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The checkout url's last path segment is taken as the session id in the deep link below.
        assertTrue(opened.dataString, opened.dataString!!.startsWith("${backend.baseUrl}checkout/"))

        // The payment page sends the browser back to the app with its session.
        val back = Intent(Intent.ACTION_VIEW, Uri.parse("mailapp://subscription/success?session_id=${opened.data!!.lastPathSegment}"))
        // onNewIntent is protected, so it is invoked by reflection to deliver the deep link as the
        // browser's return would.
        ReflectionHelpers.callInstanceMethod<Any>(activity, "onNewIntent", ClassParameter.from(Intent::class.java, back))
        // The backend has no payment for this session, so verification fails and the screen shows
        // its error text.
        AppScreen.settleUntil { activity.getString(R.string.subscription_verify_error_toast) in AppScreen.texts(activity) }
        assertTrue(AppScreen.texts(activity).toString(), activity.getString(R.string.subscription_verify_error_toast) in AppScreen.texts(activity))
        // The plan is read from the repository as well as from the screen.
        assertEquals("FREE", AppScreen.await { activity.subscriptionRepository.getSubscription() }.getOrThrow().plan)
        AppScreen.click(activity, activity.getString(R.string.settings_subscription))
        AppScreen.settleUntil { "FREE" in AppScreen.texts(activity) }
        assertTrue(AppScreen.texts(activity).toString(), "FREE" in AppScreen.texts(activity))
    }
}
