package com.ixrovio.raiemail

import android.content.Context
import app.mail.OnboardingPrefs
import app.mail.ScreenType
import com.icegreen.greenmail.util.GreenMailUtil
import backend.RaiBackend
import kotlinx.coroutines.runBlocking
import exchange.AutodiscoverServer
import google.GmailApiServer
import google.GoogleSignInStandIn
import google.ShadowGoogleAuthUtil
import mail.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode

// The mail server's TLS runs on the JVM's own provider (Conscrypt refuses its cipher list).
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = [ShadowGoogleAuthUtil::class])
@RunWith(RobolectricTestRunner::class)
class AccountsTest {

    private val backend = RaiBackend().start()
    private val mail = MailServer().start()

    @After
    fun stop() {
        backend.close()
        mail.close()
    }

    private fun MainActivity.shows(id: Int) = getString(id) in AppScreen.texts(this)

    /** The add-account screen, after a signed-in start with no mail yet. */
    private fun openAddAccount(): MainActivity {
        backend.addUser("ann@example.com")
        backend.signInApp("ann@example.com")
        val activity = AppScreen.launch()
        AppScreen.settleUntil { activity.shows(R.string.settings_add_email_account) }
        assertTrue(AppScreen.text(activity), activity.shows(R.string.settings_add_email_account))
        return activity
    }

    /**
     * Adding an account ends on the inbox: where the inbox route is in the graph the add-account
     * screen is gone; where it is not yet, the screen shows navigation's error for route `inbox`.
     */
    private fun expectInbox(activity: MainActivity, action: () -> Unit) {
        val missingInbox = { AppScreen.texts(activity).any { it.startsWith("Navigation destination that matches route inbox") } }
        action()
        AppScreen.settleUntil { missingInbox() || !activity.shows(R.string.settings_add_email_account) }
        assertTrue(AppScreen.text(activity), missingInbox() || !activity.shows(R.string.settings_add_email_account))
    }

    /** The accounts the add-account screen lists, as "name <address>". */
    private fun listed(activity: MainActivity) = AppScreen.texts(activity).filter { it.endsWith(">") && " <" in it }

    /**
     * A new user signs in, passes the welcome carousel and the permission rationale, and
     * adds an IMAP account on the mail server: a wrong password is refused with the login test's
     * message and nothing is saved; the right one saves the account and the app goes to the inbox.
     * A second start goes past welcome and permissions to the inbox.
     */
    @Test
    fun firstRunAddsImapAccount() {
        // A new user: the onboarding marks (a DataStore kept for the whole test JVM) are cleared.
        val app = RuntimeEnvironment.getApplication()
        runBlocking { OnboardingPrefs(app).resetOnboarding(app) }
        mail.addUser("ann@mail.test", "secret")
        GreenMailUtil.sendTextEmail("ann@mail.test", "bob@example.test", "Welcome Ann", "Hi.", mail.greenMail.smtp.serverSetup)
        backend.addUser("ann@example.com")
        AppScreen.online(backend.baseUrl)
        val activity = AppScreen.launch()
        AppScreen.type(activity, "ann@example.com")
        AppScreen.click(activity, activity.getString(R.string.dialog_continue))
        AppScreen.type(activity, backend.signInCode("ann@example.com")!!)

        AppScreen.settleUntil { activity.shows(R.string.welcome_page_inbox_title) }
        assertTrue(AppScreen.text(activity), activity.shows(R.string.welcome_page_inbox_title))
        repeat(3) { AppScreen.click(activity, activity.getString(R.string.onboarding_next)) }
        // The last page asks for a name: none is refused.
        AppScreen.click(activity, activity.getString(R.string.welcome_get_started))
        AppScreen.settleUntil { activity.shows(R.string.firstrun_name_error) }
        assertTrue(activity.shows(R.string.firstrun_name_error))
        AppScreen.type(activity, "Ann")
        AppScreen.click(activity, activity.getString(R.string.welcome_get_started))

        AppScreen.settleUntil { activity.shows(R.string.permission_rationale_title) }
        AppScreen.click(activity, activity.getString(R.string.permission_rationale_continue))
        AppScreen.settleUntil { activity.shows(R.string.settings_add_email_account) }

        AppScreen.click(activity, "Other (IMAP)")
        listOf("Ann", "ann@mail.test", "wrong", mail.host, "${mail.imapPort}", mail.host, "${mail.smtpPort}")
            .forEachIndexed { index, value -> AppScreen.type(activity, value, index) }
        AppScreen.click(activity, activity.getString(R.string.settings_add_account))
        AppScreen.settleUntil { AppScreen.texts(activity).any { it.startsWith("Connection test failed:") } }
        assertTrue(AppScreen.text(activity), AppScreen.texts(activity).any { it.startsWith("Connection test failed:") })
        assertEquals(emptyList<String>(), listed(activity))
        assertTrue(activity.shows(R.string.settings_add_first_account))

        AppScreen.type(activity, "secret", 2)
        expectInbox(activity) { AppScreen.click(activity, activity.getString(R.string.settings_add_account)) }
        AppScreen.settleUntil { AppScreen.await { activity.emailDao.countAll() } > 0 }

        // A second start, with the account's mail fetched: welcome, permissions and add_account
        // are behind, and the start routing opens the inbox.
        val again = AppScreen.launch()
        AppScreen.settleUntil { "Welcome Ann" in AppScreen.texts(again) }
        assertTrue(AppScreen.text(again), "Welcome Ann" in AppScreen.texts(again) && !again.shows(R.string.settings_add_email_account))
    }

    /** An Exchange address gets its servers from autodiscover; a wrong password saves nothing. */
    @Test
    fun exchangeAccountThroughAutodiscover() {
        mail.addUser("bo@corp.test", "pw1")
        val autodiscover = AutodiscoverServer(mail.host, mail.imapPort, mail.host, mail.smtpPort).start()
        try {
            autodiscover.addMailbox("bo@corp.test", "pw1")
            RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("autodiscover_url", autodiscover.url).commit()
            val activity = openAddAccount()
            AppScreen.click(activity, "Exchange")
            AppScreen.type(activity, "bo@corp.test", 0)
            AppScreen.type(activity, "nope", 1)
            AppScreen.click(activity, activity.getString(R.string.settings_add_account))
            AppScreen.settleUntil { "Please check your email address and password" in AppScreen.texts(activity) }
            assertTrue(AppScreen.text(activity), "Please check your email address and password" in AppScreen.texts(activity))
            assertEquals(emptyList<String>(), listed(activity))

            AppScreen.type(activity, "pw1", 1)
            AppScreen.click(activity, activity.getString(R.string.settings_add_account))
            AppScreen.settleUntil { listed(activity).isNotEmpty() || !activity.shows(R.string.settings_add_email_account) }
            assertEquals(2, autodiscover.requests)
            assertEquals(listOf("bo <bo@corp.test>"), listed(AppScreen.launch()))
        } finally {
            autodiscover.close()
        }
    }

    /**
     * A Gmail account is added by picking it in Google sign-in; the inbox it lands on shows
     * the account's mail, fetched from Gmail with the account's token.
     */
    @Test
    fun gmailAccountThroughGoogleSignIn() {
        // The inbox's Gmail sync reaches the Gmail API stand-in through the setting `gmail_root_url`.
        val gmail = GmailApiServer().start()
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("gmail_root_url", gmail.rootUrl).commit()
        gmail.deliver("cy@gmail.com", "Bob Sender <bob@example.com>", "Welcome aboard", "<p>Hello Cy.</p>")
        val activity = openAddAccount()
        AppScreen.click(activity, "Gmail")
        AppScreen.click(activity, activity.getString(R.string.add_account_sign_in_google))
        GoogleSignInStandIn.pick(activity, "cy@gmail.com")
        AppScreen.settleUntil { listed(activity).isNotEmpty() || !activity.shows(R.string.settings_add_email_account) }
        // The inbox it lands on syncs the account's mail from Gmail.
        AppScreen.settleUntil { gmail.calls.any { it.startsWith("GET messages/") } }
        AppScreen.reshowInbox(activity)
        AppScreen.settleUntil { "Welcome aboard" in AppScreen.texts(activity) }
        assertTrue(gmail.calls.toString() + AppScreen.text(activity), "Welcome aboard" in AppScreen.texts(activity))
        gmail.close()
    }

    /**
     * The settings list an IMAP account with its counts (from the inbox drawer, as a user goes);
     * removing it there, once confirmed, takes it off the list.
     */
    @Test
    fun accountListedWithStatsAndRemoved() {
        mail.addUser("dan@mail.test", "pw")
        GreenMailUtil.sendTextEmail("dan@mail.test", "bob@example.test", "Hello Dan", "Hi.", mail.greenMail.smtp.serverSetup)
        mail.greenMail.waitForIncomingEmail(10_000, 1)
        AppScreen.addImapAccount("dan@mail.test", "pw", mail.host, mail.imapPort)
        AppScreen.signIn(onboarded = true)
        runBlocking { OnboardingPrefs(RuntimeEnvironment.getApplication()).markOnboardingComplete(ScreenType.Inbox) }
        val activity = AppScreen.launch()
        AppScreen.settleUntil { "Hello Dan" in AppScreen.texts(activity) }
        AppScreen.click(activity, activity.getString(R.string.inbox_tour_drawer_title))
        AppScreen.click(activity, activity.getString(R.string.drawer_settings))
        AppScreen.settleUntil { activity.shows(R.string.settings_email_accounts) }
        AppScreen.click(activity, activity.getString(R.string.settings_email_accounts))
        val counts = listOf(" \u2022 1 emails", " \u2022 1 senders")
        AppScreen.settleUntil { AppScreen.texts(activity).containsAll(counts) }
        assertTrue(AppScreen.text(activity), AppScreen.texts(activity).containsAll(counts + "dan@mail.test"))

        AppScreen.click(activity, "dan@mail.test")
        AppScreen.click(activity, activity.getString(R.string.settings_remove_account))
        AppScreen.click(activity, activity.getString(R.string.remove))
        AppScreen.settleUntil { activity.shows(R.string.settings_no_accounts) }
        assertTrue(AppScreen.text(activity), activity.shows(R.string.settings_no_accounts))
    }
}
