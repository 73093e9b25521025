/*
 * Runs the newsletter-subscription screen against real mail. A GreenMail server with SMTP and
 * IMAPS on dynamic loopback ports holds four messages for one user. A JDK HttpServer serves one
 * unsubscribe page for any path and logs each requested URI. openNewsletters delivers the mail,
 * registers the IMAP account, signs in with onboarding done, waits for the sync and goes from the
 * inbox drawer to manage subscriptions. The tests then unsubscribe from the sender whose messages
 * carry a link. One blocks the sender, so its mail moves to spam; the other keeps its mail in the
 * inbox. Both check the page server's log.
 */
package com.ixrovio.raiemail

import app.mail.OnboardingPrefs
import app.mail.ScreenType
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.GreenMailUtil
import com.icegreen.greenmail.util.ServerSetupTest
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import web.ShadowPageLoadingWebView
import java.net.InetSocketAddress
import java.security.cert.X509Certificate
import java.util.Collections
import java.util.Date
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/**
 * The newsletters screen over an IMAP account's mail on GreenMail, unsubscribing by the
 * link in a newsletter, which opens in the in-app browser; the pages are served by the test on
 * 127.0.0.1.
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h800dp", shadows = [ShadowPageLoadingWebView::class])
@RunWith(RobolectricTestRunner::class)
class NewslettersTest {

    private val mail = GreenMail(arrayOf(ServerSetupTest.SMTP.createCopy("127.0.0.1").dynamicPort(), ServerSetupTest.IMAPS.createCopy("127.0.0.1").dynamicPort()))
    private val address = "ann@example.test"
    /**
     * The login is the address itself and the password is "secret", the same pair passed to
     * addImapAccount.
     */
    private val user = mail.setUser(address, address, "secret")
    /**
     * Port 0 lets the system pick a free port, which link reads back from pages.address.
     */
    private val pages = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    /**
     * Synchronized because the handler appends from the HttpServer's threads while the test reads
     * the list.
     */
    private val requested: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /**
     * Runs during construction, before any test method: the default SSL context is replaced first,
     * then the mail server starts, then the page server.
     */
    init {
        val trustAll = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) = Unit
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) = Unit
            override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
        }
        SSLContext.setDefault(SSLContext.getInstance("TLS").apply { init(null, arrayOf<TrustManager>(trustAll), null) })
        mail.start()
        // Every path gets the same page, whose title the tests wait for; the full URI with its
        // query is logged before the response.
        pages.createContext("/") { exchange ->
            requested += exchange.requestURI.toString()
            val body = "<html><head><title>Unsubscribe from Deals</title></head><body><button>Unsubscribe</button></body></html>".toByteArray()
            // The content length is the byte count of the encoded body.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        pages.start()
    }

    @After
    fun stop() {
        // A delay of 0 stops the page server at once instead of waiting for open exchanges.
        pages.stop(0)
        mail.stop()
    }

    private val link get() = "http://127.0.0.1:${pages.address.port}/unsubscribe?list=deals&user=ann"

    /**
     * The sent date is moved back by hoursAgo, so 3 gives now minus 10,800,000 ms and the messages
     * differ in age; saveChanges updates the headers, and deliver puts the message straight into
     * the user's mailbox.
     */
    private fun deliver(from: String, subject: String, body: String, hoursAgo: Int) {
        val message = GreenMailUtil.createTextEmail(address, from, subject, body, mail.smtp.serverSetup)
        message.sentDate = Date(System.currentTimeMillis() - hoursAgo * 3_600_000L)
        message.saveChanges()
        user.deliver(message)
    }

    private fun openNewsletters(): MainActivity {
        // Deals Weekly sends two messages carrying the unsubscribe link and Bob sends one without
        // it; Tom's domain deals.testing differs from deals.test, and his mail must stay out of
        // spam after the block.
        deliver("Deals Weekly <news@deals.test>", "This week's deals", "Big sale! <a href=\"$link\">Unsubscribe</a>", 3)
        deliver("Deals Weekly <news@deals.test>", "Last chance", "Ends today. <a href=\"$link\">Unsubscribe</a>", 2)
        deliver("Bob Stone <bob@example.test>", "Lunch?", "Are you free?", 1)
        deliver("Tom Reed <tom@deals.testing>", "Weekend?", "Hiking on Saturday?", 4)
        AppScreen.addImapAccount(address, "secret", "127.0.0.1", mail.imaps.port)
        AppScreen.signIn(onboarded = true)
        // runBlocking waits until the inbox onboarding is stored as complete, before launch.
        runBlocking { OnboardingPrefs(RuntimeEnvironment.getApplication()).markOnboardingComplete(ScreenType.Inbox) }
        val activity = AppScreen.launch()
        // Up to 30 s for the first IMAP sync to bring all four subjects before navigating.
        AppScreen.settleUntil(30_000) { AppScreen.texts(activity).containsAll(listOf("This week's deals", "Last chance", "Lunch?", "Weekend?")) }
        AppScreen.click(activity, activity.getString(R.string.inbox_tour_drawer_title))
        AppScreen.click(activity, activity.getString(R.string.drawer_manage_subscriptions))
        AppScreen.settleUntil { "Deals Weekly" in AppScreen.texts(activity) }
        return activity
    }

    /**
     * The senders of the mail are listed with their counts; unsubscribing from one opens its link
     * in the browser (the page server sees it), and blocking the sender moves its mail to spam.
     */
    @Test
    fun unsubscribeByLinkThenBlock() {
        val activity = openNewsletters()
        val texts = AppScreen.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Deals Weekly", "Last chance", "Bob Stone", "Lunch?")))
        // Deals Weekly's line counts 2 unread and Bob's counts 1; the text after "Last: " varies,
        // so only the prefix is matched.
        assertTrue(texts.toString(), texts.any { it.startsWith("2 unread • 0 read • Last: ") } && texts.any { it.startsWith("1 unread • 0 read • Last: ") })
        // The no-link text is shown for a sender whose mail carries no unsubscribe link, as Bob's
        // does.
        assertTrue(texts.toString(), activity.getString(R.string.unsubscribe_no_link) in texts)

        // Unsubscribe by link, choose to block afterwards, then confirm.
        AppScreen.click(activity, activity.getString(R.string.unsubscribe_link))
        AppScreen.click(activity, activity.getString(R.string.unsubscribe_then_block))
        AppScreen.click(activity, activity.getString(R.string.unsubscribe_confirm_yes))
        AppScreen.settleUntil { "Unsubscribe from Deals" in AppScreen.texts(activity) }
        // The page server received the link's path and query unchanged.
        assertTrue(requested.toString(), "/unsubscribe?list=deals&user=ann" in requested)
        assertTrue(AppScreen.texts(activity).toString(), "Unsubscribe from Deals" in AppScreen.texts(activity))
        // The loaded page got the automation script (assets/rai-browser.js) that BrowserController drives.
        val script = activity.assets.open("rai-browser.js").bufferedReader().use { it.readText() }
        // The WebView's last evaluated script must be the whole asset text, read the same way.
        assertEquals(script, shadowOf(AppScreen.webView(activity)).lastEvaluatedJavascript)

        // Back on the newsletters, the blocked sender's mail is in spam: only Bob is listed.
        AppScreen.click(activity, activity.getString(R.string.nav_back))
        // Waits for the blocked sender to leave the list.
        AppScreen.settleUntil { "Deals Weekly" !in AppScreen.texts(activity) }
        assertTrue(AppScreen.texts(activity).toString(), "Bob Stone" in AppScreen.texts(activity) && "Deals Weekly" !in AppScreen.texts(activity))
        AppScreen.click(activity, activity.getString(R.string.nav_back))
        AppScreen.click(activity, activity.getString(R.string.inbox_tour_drawer_title))
        AppScreen.click(activity, "Spam")
        // If the spam list lacks the two subjects after 30 s, reshowInbox redisplays it before the
        // assertion.
        AppScreen.settleUntil(30_000) { AppScreen.texts(activity).containsAll(listOf("This week's deals", "Last chance")) }
        if (!AppScreen.texts(activity).containsAll(listOf("This week's deals", "Last chance"))) AppScreen.reshowInbox(activity)
        val spam = AppScreen.texts(activity)
        // Only the blocked sender's two messages are in spam; Bob's mail and Tom's deals.testing
        // mail are not.
        assertTrue(spam.toString(), spam.containsAll(listOf("This week's deals", "Last chance")) && "Lunch?" !in spam && "Weekend?" !in spam)
    }

    /** With "none" the sender's mail stays in the inbox. */
    @Test
    fun unsubscribeKeepingMail() {
        val activity = openNewsletters()
        AppScreen.click(activity, activity.getString(R.string.unsubscribe_link))
        AppScreen.click(activity, activity.getString(R.string.unsubscribe_then_none))
        AppScreen.click(activity, activity.getString(R.string.unsubscribe_confirm_yes))
        // This test waits on the page server's log instead of the page title.
        AppScreen.settleUntil { "/unsubscribe?list=deals&user=ann" in requested }
        AppScreen.click(activity, activity.getString(R.string.nav_back))
        AppScreen.settleUntil { "Deals Weekly" in AppScreen.texts(activity) }
        // Exactly one Deals Weekly entry: the sender is still listed after unsubscribing, since
        // its mail stayed, and is not duplicated.
        assertEquals(listOf("Deals Weekly"), AppScreen.texts(activity).filter { it == "Deals Weekly" })
    }
}
