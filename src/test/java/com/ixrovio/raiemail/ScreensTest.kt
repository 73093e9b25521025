/*
 * Exercises the settings screens (blacklist, spam domains, rules, analytics), smart-box tagging
 * and the pending actions list against a GreenMail server on 127.0.0.1. The server holds three
 * messages from two senders, plus a fourth in the blacklist test. The constructor replaces the
 * default SSL context and starts the server. openInbox delivers the mail, registers the IMAPS
 * account, signs in with onboarding done and waits until all three subjects show; openSettings
 * goes on from there through the drawer. Each test drives the UI through AppScreen and asserts on
 * the visible texts, with reshowInbox as a fallback when a mail list has not refreshed within its
 * wait.
 */
package com.ixrovio.raiemail

import androidx.datastore.preferences.core.edit
import app.mail.OnboardingPrefs
import app.mail.ScreenType
import app.mail.SettingsKeys
import app.mail.dataStore
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.GreenMailUtil
import com.icegreen.greenmail.util.ServerSetupTest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import java.security.cert.X509Certificate
import java.time.LocalDate
import java.util.Date
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/**
 * Spam, rules, analytics (the screens the settings open), tagging an e-mail into a
 * smart box from its detail screen and pending actions (from the inbox drawer), over an IMAP
 * account's mail on GreenMail (127.0.0.1).
 */
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    /**
     * Both servers bind to loopback on dynamic ports; the IMAPS port is read back from
     * mail.imaps.port when the account is added.
     */
    private val mail = GreenMail(arrayOf(ServerSetupTest.SMTP.createCopy("127.0.0.1").dynamicPort(), ServerSetupTest.IMAPS.createCopy("127.0.0.1").dynamicPort()))
    private val address = "ann@example.test"
    /**
     * The login equals the address and the password is "secret", the same pair given to
     * addImapAccount.
     */
    private val user = mail.setUser(address, address, "secret")
    /**
     * The three subjects openInbox waits for before any test step runs.
     */
    private val subjects = listOf("Sale today", "Last chance", "Team lunch")

    /**
     * Runs in the constructor, so the SSL context is replaced and the server is running before the
     * app connects.
     */
    init {
        val trustAll = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) = Unit
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) = Unit
            override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
        }
        SSLContext.setDefault(SSLContext.getInstance("TLS").apply { init(null, arrayOf<TrustManager>(trustAll), null) })
        mail.start()
    }

    @After
    fun stop() = mail.stop()

    /**
     * The sent date is moved back by minutesAgo, so 3 gives now minus 180,000 ms and the messages
     * differ in age; deliver puts the message straight into the user's mailbox.
     */
    private fun deliver(from: String, subject: String, minutesAgo: Int) {
        val message = GreenMailUtil.createTextEmail(address, from, subject, "Hello.", mail.smtp.serverSetup)
        message.sentDate = Date(System.currentTimeMillis() - minutesAgo * 60_000L)
        message.saveChanges()
        user.deliver(message)
    }

    /** Starts the app on the inbox with the mail on the server. */
    private fun openInbox(): MainActivity {
        deliver("Promo Shop <deals@promo.test>", "Sale today", 3)
        deliver("Promo Shop <deals@promo.test>", "Last chance", 2)
        deliver("Eve Work <eve@work.test>", "Team lunch", 1)
        AppScreen.addImapAccount(address, "secret", "127.0.0.1", mail.imaps.port)
        AppScreen.signIn(onboarded = true)
        runBlocking { OnboardingPrefs(RuntimeEnvironment.getApplication()).markOnboardingComplete(ScreenType.Inbox) }
        val activity = AppScreen.launch()
        // Up to 30 s for the first sync to show every subject.
        AppScreen.settleUntil(30_000) { AppScreen.texts(activity).containsAll(subjects) }
        return activity
    }

    /** Starts the app on the inbox, then opens the settings from the drawer. */
    private fun openSettings(): MainActivity {
        val activity = openInbox()
        AppScreen.click(activity, activity.getString(R.string.inbox_tour_drawer_title))
        AppScreen.click(activity, activity.getString(R.string.drawer_settings))
        // The blacklist entry's text marks the settings screen as shown.
        AppScreen.settleUntil { activity.getString(R.string.settings_manage_blacklist) in AppScreen.texts(activity) }
        return activity
    }

    /** The value shown right after [label]. */
    private fun valueAfter(activity: MainActivity, label: String): String? {
        val texts = AppScreen.texts(activity)
        // takeIf is needed because indexOf gives -1 for a missing label, and getOrNull(0) would
        // then return the first text; for example, texts [Total, 3] with label Total give "3", and
        // a label that is the last text gives null.
        return texts.getOrNull(texts.indexOf(label) + 1).takeIf { label in texts }
    }

    /**
     * Blacklisting a sender's domain picked from the suggestions (a subdomain here) lists its
     * registrable domain and moves all that domain's mail out of the inbox into spam; unblocking
     * takes it off the list.
     */
    @Test
    fun blacklistDomainThenUnblock() {
        // A message from the subdomain mail.promo.test, delivered before openSettings, so it is
        // among the synced mail.
        deliver("Promo Shop <deals@mail.promo.test>", "Flash deal", 4)
        val activity = openSettings()
        AppScreen.click(activity, activity.getString(R.string.settings_manage_blacklist))
        AppScreen.settleUntil { activity.getString(R.string.blacklist_no_domains) in AppScreen.texts(activity) }

        // The first add opens the suggestions, which list sender domains as written, the subdomain
        // included.
        AppScreen.click(activity, activity.getString(R.string.blacklist_add))
        AppScreen.settleUntil { "mail.promo.test" in AppScreen.texts(activity) }
        assertTrue(AppScreen.texts(activity).toString(), "work.test" in AppScreen.texts(activity))
        // Pick the subdomain, add it, then confirm.
        AppScreen.click(activity, "mail.promo.test")
        AppScreen.click(activity, activity.getString(R.string.blacklist_add))
        AppScreen.click(activity, activity.getString(R.string.blacklist_confirm_yes))
        AppScreen.settleUntil { activity.getString(R.string.blacklist_unblock) in AppScreen.texts(activity) }
        val listed = AppScreen.texts(activity)
        // The list shows the registrable domain promo.test rather than the picked subdomain, and
        // the empty-list text is gone.
        assertTrue(listed.toString(), "promo.test" in listed && "mail.promo.test" !in listed && activity.getString(R.string.blacklist_no_domains) !in listed)

        // The inbox keeps only the other sender's mail; the blocked domain's is in spam.
        AppScreen.click(activity, activity.getString(R.string.nav_back))
        activity.onBackPressedDispatcher.onBackPressed()
        AppScreen.settle()
        AppScreen.settleUntil(30_000) { "Sale today" !in AppScreen.texts(activity) }
        // If the remaining message is not shown after the wait, reshowInbox redisplays the inbox
        // before the check.
        if ("Team lunch" !in AppScreen.texts(activity)) AppScreen.reshowInbox(activity)
        val inbox = AppScreen.texts(activity)
        // All of promo.test's mail, the subdomain's included, has left the inbox.
        assertTrue(inbox.toString(), "Team lunch" in inbox && "Sale today" !in inbox && "Last chance" !in inbox && "Flash deal" !in inbox)
        AppScreen.click(activity, activity.getString(R.string.inbox_tour_drawer_title))
        AppScreen.click(activity, "Spam")
        AppScreen.settleUntil(30_000) { AppScreen.texts(activity).containsAll(listOf("Sale today", "Last chance")) }
        if (!AppScreen.texts(activity).containsAll(listOf("Sale today", "Last chance"))) AppScreen.reshowInbox(activity)
        assertTrue(AppScreen.texts(activity).toString(), AppScreen.texts(activity).containsAll(listOf("Sale today", "Last chance")))

        // Goes straight to the spam_list route, where the blocked domain and its unblock button
        // are shown.
        AppScreen.open(activity, "spam_list")
        AppScreen.settleUntil { activity.getString(R.string.blacklist_unblock) in AppScreen.texts(activity) }
        AppScreen.click(activity, activity.getString(R.string.blacklist_unblock))
        // The second click on the same label confirms the unblock.
        AppScreen.click(activity, activity.getString(R.string.blacklist_unblock))
        AppScreen.settleUntil { activity.getString(R.string.blacklist_no_domains) in AppScreen.texts(activity) }
        assertTrue(AppScreen.texts(activity).toString(), "promo.test" !in AppScreen.texts(activity))
    }

    /** A typed domain goes on the spam list; a free mail provider is refused; removing takes it off. */
    @Test
    fun spamDomainAddThenRemove() {
        val activity = openSettings()
        AppScreen.click(activity, activity.getString(R.string.settings_manage_spam))
        AppScreen.settleUntil { activity.getString(R.string.spam_no_domains) in AppScreen.texts(activity) }

        AppScreen.click(activity, activity.getString(R.string.spam_add))
        // gmail.com is refused with a message, and the list stays empty.
        AppScreen.type(activity, "gmail.com")
        AppScreen.click(activity, activity.getString(R.string.spam_add))
        AppScreen.settleUntil { "Cannot add gmail.com (protected email provider)" in AppScreen.texts(activity) }
        assertTrue(AppScreen.texts(activity).toString(), activity.getString(R.string.spam_no_domains) in AppScreen.texts(activity))

        // Leading and trailing spaces and capitals are accepted; the confirmation names the domain
        // trimmed and in lower case.
        AppScreen.type(activity, " Work.TEST ")
        AppScreen.click(activity, activity.getString(R.string.spam_add))
        AppScreen.settleUntil { "Added work.test to spam" in AppScreen.texts(activity) }
        val listed = AppScreen.texts(activity)
        assertTrue(listed.toString(), "Added work.test to spam" in listed && activity.getString(R.string.remove) in listed)

        AppScreen.click(activity, activity.getString(R.string.remove))
        // The second click on the same label confirms the removal.
        AppScreen.click(activity, activity.getString(R.string.remove))
        AppScreen.settleUntil { activity.getString(R.string.spam_no_domains) in AppScreen.texts(activity) }
        assertTrue(AppScreen.texts(activity).toString(), "Removed work.test from spam list" in AppScreen.texts(activity))
    }

    /** The rules screen lists the view model's rules with their descriptions; a category narrows them. */
    @Test
    fun rulesListedAndFiltered() {
        val activity = openSettings()
        AppScreen.click(activity, activity.getString(R.string.settings_configure_rules))
        AppScreen.settleUntil { "Smart Categorize" in AppScreen.texts(activity) }
        val texts = AppScreen.texts(activity)
        assertTrue(texts.toString(), activity.getString(R.string.rule_smart_categorize) in texts && "Auto Archive" in texts)
        // Choosing the Drafting category hides Smart Categorize and Auto Archive but keeps Auto
        // Draft Replies.
        AppScreen.click(activity, "Drafting")
        AppScreen.settleUntil { "Smart Categorize" !in AppScreen.texts(activity) }
        val drafting = AppScreen.texts(activity)
        assertTrue(drafting.toString(), "Auto Draft Replies" in drafting && "Auto Archive" !in drafting)
    }

    /** Analytics counts the mail in the database: the total, today's and the top senders. */
    @Test
    fun analyticsCountsTheMail() {
        // AI used today and two days ago: the day between breaks the streak, which is 1. (Taking
        // the dates out of the shared settings store again, after the app ran, left the next
        // tests' starts blank; only the analytics streak reads them.)
        val today = LocalDate.now()
        // Written before launch; runBlocking waits for the DataStore edit, and the two dates are
        // joined by a comma.
        runBlocking { RuntimeEnvironment.getApplication().dataStore.edit { it[SettingsKeys.aiUsageDates] = "$today,${today.minusDays(2)}" } }
        val activity = openSettings()
        AppScreen.click(activity, activity.getString(R.string.nav_analytics))
        // Waits until the total reads 3, the three delivered messages once synced.
        AppScreen.settleUntil { valueAfter(activity, activity.getString(R.string.analytics_total_emails)) == "3" }
        assertEquals(AppScreen.texts(activity).toString(), "3", valueAfter(activity, activity.getString(R.string.analytics_total_emails)))
        // All three messages are unread, and none was sent from the app.
        assertEquals("3", valueAfter(activity, activity.getString(R.string.analytics_unread)))
        assertEquals("0", valueAfter(activity, activity.getString(R.string.analytics_emails_sent)))
        val senders = AppScreen.texts(activity)
        val promo = senders.indexOfFirst { "deals@promo.test" in it }
        assertTrue(senders.toString(), promo >= 0 && senders[promo + 1] == "2" && senders.any { "eve@work.test" in it })
        // The streak text formatted with 1.
        assertTrue(senders.toString(), activity.getString(R.string.analytics_days, 1) in senders)
    }

    /**
     * An e-mail tagged into a smart box from its detail screen shows in that box, though the box's
     * rule does not match it.
     */
    @Test
    fun tagEmailIntoBoxFromDetail() {
        val activity = openInbox()
        AppScreen.click(activity, activity.getString(R.string.inbox_tour_drawer_title))
        // Creates a smart box named Picked whose rule matches mail from the domain promo.test.
        AppScreen.click(activity, activity.getString(R.string.drawer_create_smart_box))
        AppScreen.type(activity, "Picked")
        AppScreen.click(activity, activity.getString(R.string.smart_box_add_rule))
        AppScreen.settleUntil { activity.getString(R.string.smart_box_rule_type) in AppScreen.texts(activity) }
        AppScreen.click(activity, activity.getString(R.string.smart_box_type_from_domain))
        // The second argument, 1, picks a different field from the name typed above.
        AppScreen.type(activity, "promo.test", 1)
        AppScreen.click(activity, activity.getString(R.string.action_add))
        AppScreen.settleUntil { "promo.test" in AppScreen.texts(activity) && activity.getString(R.string.smart_box_rule_type) !in AppScreen.texts(activity) }
        AppScreen.click(activity, activity.getString(R.string.smart_box_save))
        // Saving returns to the inbox, where Team lunch is shown.
        AppScreen.settleUntil { "Team lunch" in AppScreen.texts(activity) }

        AppScreen.click(activity, "Team lunch")
        // The detail screen is ready once its smart-boxes text appears.
        AppScreen.settleUntil { activity.getString(R.string.drawer_smart_boxes) in AppScreen.text(activity) }
        AppScreen.click(activity, activity.getString(R.string.drawer_smart_boxes))
        // Tags the message into Picked, then goes back to the inbox.
        AppScreen.click(activity, "Picked")
        activity.onBackPressedDispatcher.onBackPressed()
        AppScreen.settle()

        AppScreen.click(activity, activity.getString(R.string.inbox_tour_drawer_title))
        AppScreen.click(activity, "Picked")
        // The rule's two promo.test messages plus the tagged Team lunch, which the rule does not
        // match.
        val expected = setOf("Sale today", "Last chance", "Team lunch")
        AppScreen.settleUntil(30_000) { AppScreen.texts(activity).containsAll(expected) }
        // If the box lacks a message after 30 s, reshowInbox redisplays it before the assertion.
        if (!AppScreen.texts(activity).containsAll(expected)) AppScreen.reshowInbox(activity)
        assertTrue(AppScreen.texts(activity).toString(), AppScreen.texts(activity).containsAll(expected))
    }

    /** The inbox drawer's Pending opens the queued actions the view model holds. */
    @Test
    fun pendingActionsFromDrawer() {
        val activity = openInbox()
        AppScreen.click(activity, activity.getString(R.string.inbox_tour_drawer_title))
        AppScreen.click(activity, activity.getString(R.string.drawer_pending))
        // Waits for one of the queued actions held by the view model.
        AppScreen.settleUntil { "Re: Q4 Marketing Budget Review" in AppScreen.texts(activity) }
        val texts = AppScreen.texts(activity)
        // The heading carries the count of queued actions: six.
        assertTrue(texts.toString(), activity.getString(R.string.pending_actions) + " (6)" in texts)
        assertTrue(texts.toString(), texts.containsAll(listOf("sarah.johnson@company.com", "Archive email")))
    }
}
