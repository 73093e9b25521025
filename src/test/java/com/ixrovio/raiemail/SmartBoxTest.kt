package com.ixrovio.raiemail

import app.mail.OnboardingPrefs
import app.mail.ScreenType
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
import java.util.Date
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/** Smart boxes made from the inbox drawer over an IMAP account's mail on GreenMail (127.0.0.1). */
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class SmartBoxTest {

    /**
     * Dynamic ports let GreenMail pick free ones. The IMAPS port is read back from mail.imaps.port
     * when the account is added, and the SMTP setup is only used to build messages.
     */
    private val mail = GreenMail(arrayOf(ServerSetupTest.SMTP.createCopy("127.0.0.1").dynamicPort(), ServerSetupTest.IMAPS.createCopy("127.0.0.1").dynamicPort()))
    private val address = "ann@example.test"
    /**
     * Login and address are the same string, and "secret" is the password the account is added
     * with.
     */
    private val user = mail.setUser(address, address, "secret")
    /**
     * This list filters screen texts and also serves as the expected full inbox.
     */
    private val subjects = listOf("Sale today", "Your invoice", "Invoice for March", "Team lunch")

    /**
     * Runs once per test instance, before any test method. It installs a JVM-wide default
     * SSLContext, starts both servers and sends Robolectric's log output to standard output.
     */
    init {
        val trustAll = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) = Unit
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) = Unit
            override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
        }
        SSLContext.setDefault(SSLContext.getInstance("TLS").apply { init(null, arrayOf<TrustManager>(trustAll), null) })
        mail.start()
        org.robolectric.shadows.ShadowLog.stream = System.out
    }

    /**
     * JUnit creates a new instance for every test, so each test starts and stops its own servers.
     */
    @After
    fun stop() = mail.stop()

    private fun deliver(from: String, subject: String, hoursAgo: Int) {
        val message = GreenMailUtil.createTextEmail(address, from, subject, "Hello.", mail.smtp.serverSetup)
        // The hours are converted with a Long factor, so 4 hours gives 14,400,000 ms before now
        // without Int overflow.
        message.sentDate = Date(System.currentTimeMillis() - hoursAgo * 3_600_000L)
        message.saveChanges()
        user.deliver(message)
    }

    private fun openInbox(): MainActivity {
        // Sent times run from 4 hours ago for "Sale today" to 1 hour ago for "Team lunch", giving
        // a fixed order by date.
        deliver("Bob Shop <bob@shop.test>", "Sale today", 4)
        deliver("Cara Shop <cara@shop.test>", "Your invoice", 3)
        deliver("Dan Work <dan@work.test>", "Invoice for March", 2)
        deliver("Eve Work <eve@work.test>", "Team lunch", 1)
        AppScreen.addImapAccount(address, "secret", "127.0.0.1", mail.imaps.port)
        AppScreen.signIn(onboarded = true)
        // Records the inbox's onboarding as done before launch. runBlocking is needed because the
        // call is made outside a coroutine.
        runBlocking { OnboardingPrefs(RuntimeEnvironment.getApplication()).markOnboardingComplete(ScreenType.Inbox) }
        val activity = AppScreen.launch()
        // The first IMAP sync can be slow, so this waits up to 30 s for all four subjects.
        AppScreen.settleUntil(30_000) { AppScreen.texts(activity).containsAll(subjects) }
        return activity
    }

    /**
     * Only the four known subjects count, so drawer labels and sender names cannot disturb the
     * comparison. Duplicates collapse in the set.
     */
    private fun shownSubjects(activity: MainActivity) = AppScreen.texts(activity).filter { it in subjects }.toSet()

    /** Waits until the inbox shows just [expected] of the mail, then checks it does. */
    private fun expectSubjects(activity: MainActivity, expected: Set<String>) {
        // If the list is still wrong after 30 s, the inbox is re-shown and given one more ordinary
        // wait before the assertion.
        AppScreen.settleUntil(30_000) { shownSubjects(activity) == expected }
        if (shownSubjects(activity) != expected) {
            AppScreen.reshowInbox(activity)
            AppScreen.settleUntil { shownSubjects(activity) == expected }
        }
        // On failure, the message lists every text on screen.
        assertEquals(AppScreen.texts(activity).toString(), expected, shownSubjects(activity))
    }

    /** Adds a rule of the type labelled [typeLabel] with [value] in the open box editor. */
    private fun addRule(activity: MainActivity, typeLabel: String, value: String) {
        // Waits for the rule dialog's type heading, because the type label and value field exist
        // only after it opens.
        AppScreen.click(activity, activity.getString(R.string.smart_box_add_rule))
        AppScreen.settleUntil { activity.getString(R.string.smart_box_rule_type) in AppScreen.texts(activity) }
        AppScreen.click(activity, typeLabel)
        AppScreen.type(activity, value, 1)
        AppScreen.click(activity, activity.getString(R.string.action_add))
        // A rule counts as added once its value shows and the dialog's type heading is gone.
        AppScreen.settleUntil { value in AppScreen.texts(activity) && activity.getString(R.string.smart_box_rule_type) !in AppScreen.texts(activity) }
    }

    private fun showBox(activity: MainActivity, name: String) {
        // Tapping the text of this string opens the drawer, where the box is picked by name.
        AppScreen.click(activity, activity.getString(R.string.inbox_tour_drawer_title))
        AppScreen.click(activity, name)
    }

    /** A box matching ALL of its rules holds only the mail meeting every rule; with ANY it holds more. */
    @Test
    fun boxMatchesAllThenAny() {
        val activity = openInbox()
        AppScreen.click(activity, activity.getString(R.string.inbox_tour_drawer_title))
        AppScreen.click(activity, activity.getString(R.string.drawer_create_smart_box))
        AppScreen.type(activity, "Shop invoices")
        // The domain rule alone matches "Sale today" and "Your invoice". The subject rule matches
        // "Your invoice" and "Invoice for March".
        addRule(activity, activity.getString(R.string.smart_box_type_from_domain), "shop.test")
        // With ALL, only mail meeting both rules stays, which is just "Your invoice".
        AppScreen.click(activity, activity.getString(R.string.smart_box_match_all))
        addRule(activity, activity.getString(R.string.smart_box_type_subject_contains), "invoice")
        AppScreen.click(activity, activity.getString(R.string.smart_box_save))
        // "Team lunch" fits no rule, so seeing it means the editor closed and the full inbox is
        // back.
        AppScreen.settleUntil { "Team lunch" in AppScreen.texts(activity) }

        showBox(activity, "Shop invoices")
        expectSubjects(activity, setOf("Your invoice"))

        AppScreen.click(activity, activity.getString(R.string.inbox_tour_drawer_title))
        AppScreen.click(activity, activity.getString(R.string.smart_box_edit))
        // The editor is ready once the saved domain rule's value shows.
        AppScreen.settleUntil { "shop.test" in AppScreen.texts(activity) }
        AppScreen.click(activity, activity.getString(R.string.smart_box_match_any))
        AppScreen.click(activity, activity.getString(R.string.smart_box_save))
        showBox(activity, "Shop invoices")
        // With ANY, the set is the union of the two rules' matches, leaving out only "Team lunch".
        val any = setOf("Sale today", "Your invoice", "Invoice for March")
        expectSubjects(activity, any)

        // Picking a label again shows all the inbox.
        AppScreen.click(activity, activity.getString(R.string.inbox_tour_drawer_title))
        AppScreen.click(activity, activity.getString(R.string.drawer_all_mail))
        expectSubjects(activity, subjects.toSet())
    }

    /** Deleting a box from its editor takes it out of the drawer. */
    @Test
    fun deleteBox() {
        val activity = openInbox()
        AppScreen.click(activity, activity.getString(R.string.inbox_tour_drawer_title))
        AppScreen.click(activity, activity.getString(R.string.drawer_create_smart_box))
        AppScreen.type(activity, "Work")
        // This box is created with no rules, so only its name is checked in the drawer.
        AppScreen.click(activity, activity.getString(R.string.smart_box_create))
        AppScreen.settleUntil { "Team lunch" in AppScreen.texts(activity) }
        AppScreen.click(activity, activity.getString(R.string.inbox_tour_drawer_title))
        AppScreen.settleUntil { "Work" in AppScreen.texts(activity) }
        assertTrue(AppScreen.texts(activity).toString(), "Work" in AppScreen.texts(activity))
        AppScreen.click(activity, activity.getString(R.string.smart_box_edit))
        AppScreen.settleUntil { "Work" in AppScreen.texts(activity) }
        // The editor's delete asks for confirmation, which the next click gives.
        AppScreen.click(activity, "Delete box")
        AppScreen.click(activity, activity.getString(R.string.action_delete))
        AppScreen.settleUntil { "Team lunch" in AppScreen.texts(activity) }
        AppScreen.click(activity, activity.getString(R.string.inbox_tour_drawer_title))
        // The drawer is reopened so the box list is rebuilt before checking that the name is gone.
        AppScreen.settleUntil { "Work" !in AppScreen.texts(activity) }
        assertTrue(AppScreen.texts(activity).toString(), "Work" !in AppScreen.texts(activity))
    }
}
