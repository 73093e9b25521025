package com.ixrovio.raiemail

import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.GreenMailUtil
import com.icegreen.greenmail.util.ServerSetupTest
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.mail.OnboardingPrefs
import backend.RaiBackend
import google.GmailApiServer
import google.ShadowGoogleAuthUtil
import com.google.android.gms.auth.api.signin.internal.Storage
import app.mail.ScreenType
import jakarta.mail.Flags
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import java.security.cert.X509Certificate
import java.util.Date
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import org.junit.After
import pdf.ShadowPdfDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The inbox of an IMAP account on a GreenMail server (127.0.0.1). */
// The JDK's TLS, which GreenMail's IMAPS server is made for, rather than Robolectric's Conscrypt.
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h800dp", shadows = [ShadowPdfDocument::class])
@RunWith(RobolectricTestRunner::class)
class InboxTest {

    private val mail = GreenMail(arrayOf(ServerSetupTest.SMTPS.createCopy("127.0.0.1").dynamicPort(), ServerSetupTest.IMAPS.createCopy("127.0.0.1").dynamicPort()))
    private val address = "ann@example.test"
    private val user = mail.setUser(address, address, "secret")

    init {
        // GreenMail's certificate is self-signed: the test trusts it, as a device that has it would.
        val trustAll = object : X509TrustManager {
            override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) = Unit
            override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) = Unit
            override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
        }
        SSLContext.setDefault(SSLContext.getInstance("TLS").apply { init(null, arrayOf<TrustManager>(trustAll), null) })
        mail.start()
    }

    @After
    fun stop() {
        // The frame still waiting for the paused clock runs, so that the next test's first frame is asked for anew.
        ShadowChoreographer.setPaused(false)
        AppScreen.settle(100)
        mail.stop()
    }

    /** Puts a message on the server, sent [hoursAgo] hours ago. */
    private fun deliver(from: String, subject: String, body: String, hoursAgo: Int) {
        val message = GreenMailUtil.createTextEmail(address, from, subject, body, mail.smtps.serverSetup)
        message.sentDate = Date(System.currentTimeMillis() - hoursAgo * 3_600_000L)
        message.saveChanges()
        user.deliver(message)
    }

    private fun openInbox(tourSeen: Boolean = true): MainActivity {
        AppScreen.addImapAccount(address, "secret", "127.0.0.1", mail.imaps.port, mail.smtps.port)
        AppScreen.signIn(onboarded = true)
        if (tourSeen) runBlocking { OnboardingPrefs(RuntimeEnvironment.getApplication()).markOnboardingComplete(ScreenType.Inbox) }
        // Frames come only as the test lets the app's clock run: while the sync's refresh indicator
        // spins, Robolectric's free-running vsync would move that clock on by minutes between two
        // looks, past the 5 s undo offer (and on into the next interval sync).
        ShadowChoreographer.setPaused(true)
        val activity = AppScreen.launch()
        // The rows show once the list has caught up with the stored mail.
        val subjects = user.let { mail.managers.imapHostManager.getInbox(it).messages.map { m -> m.mimeMessage.subject } }
        AppScreen.settleUntil { AppScreen.texts(activity).containsAll(subjects) }
        return activity
    }

    private fun seen(subject: String): Boolean =
        mail.managers.imapHostManager.getInbox(user).messages.first { it.mimeMessage.subject == subject }.isSet(Flags.Flag.SEEN)

    /** A selection marked read is read on the IMAP server too; undo makes it unread there again. */
    @Test
    fun markReadOnServerAndUndo() {
        deliver("Bob Stone <bob@example.test>", "Quarterly invoice", "Payment is due.", 3)
        deliver("Cara Lee <cara@example.test>", "Team meeting notes", "Notes from today.", 2)
        val activity = openInbox()
        assertFalse(seen("Quarterly invoice"))
        AppScreen.longClick(activity, "Quarterly invoice")
        // The undo offer lasts 5 s: look for it at once rather than after a long settle. It comes
        // once the server has the flag, which a loaded machine can take long over.
        AppScreen.click(activity, activity.getString(R.string.notification_action_mark_read), settleMillis = 100)
        AppScreen.settleUntil { "1 marked as read" in AppScreen.texts(activity) && seen("Quarterly invoice") }
        assertTrue(seen("Quarterly invoice"))
        assertFalse(seen("Team meeting notes"))
        AppScreen.click(activity, activity.getString(R.string.inbox_undo_label))
        AppScreen.settleUntil { !seen("Quarterly invoice") }
        assertFalse(seen("Quarterly invoice"))
    }

    /** A selected message, downloaded without attachments, is saved to Downloads as a PDF named by its subject. */
    @Test
    fun downloadSelectedAsPdf() {
        deliver("Bob Stone <bob@example.test>", "Quarterly invoice", "Payment is due.", 3)
        val activity = openInbox()
        val file = File.createTempFile("export", ".pdf")
        val resolver = shadowOf(activity.application.contentResolver)
        resolver.setNextDatabaseIdForInserts(0)
        resolver.registerOutputStreamSupplier(Uri.parse("${MediaStore.Downloads.EXTERNAL_CONTENT_URI}/1")) { FileOutputStream(file) }
        AppScreen.longClick(activity, "Quarterly invoice")
        AppScreen.click(activity, activity.getString(R.string.action_download))
        AppScreen.click(activity, activity.getString(R.string.inbox_dont_include), settleMillis = 100)
        AppScreen.settleUntil { "Saved to Downloads" in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), "Saved to Downloads" in AppScreen.texts(activity))
        val saved = resolver.insertStatements.single { it.uri == MediaStore.Downloads.EXTERNAL_CONTENT_URI }.contentValues
        assertEquals("Quarterly invoice.pdf", saved.getAsString("_display_name"))
        val pdf = file.readText()
        assertTrue(pdf, pdf.startsWith("%PDF") && "/Count 1 " in pdf)
    }

    /** A selection forwarded to an address goes out over the account's SMTP server, the original below the forward header. */
    @Test
    fun forwardSelectedOverSmtp() {
        deliver("Bob Stone <bob@example.test>", "Quarterly invoice", "Payment is due.", 3)
        val activity = openInbox()
        // Ann's server takes mail over SMTP on TLS (SMTPS), as the account's SSL switch says.
        activity.openOrCreateDatabase("rai_database", 0, null).use { it.execSQL("UPDATE email_accounts SET smtpUseSsl = 1") }
        AppScreen.longClick(activity, "Quarterly invoice")
        AppScreen.click(activity, activity.getString(R.string.action_forward))
        AppScreen.type(activity, "dan@example.test")
        // The dialog's button, over the selection bar's icon of the same name.
        AppScreen.click(activity, activity.getString(R.string.action_forward), settleMillis = 100)
        AppScreen.settleUntil { mail.receivedMessages.any { it.subject == "Fwd: Quarterly invoice" } }
        val sent = mail.receivedMessages.singleOrNull { it.subject == "Fwd: Quarterly invoice" } ?: error(AppScreen.text(activity))
        assertEquals("dan@example.test", sent.allRecipients.single().toString())
        val body = GreenMailUtil.getBody(sent)
        assertTrue(body, "---------- Forwarded message ---------" in body && "Payment is due." in body)
    }

    /** After the sync the inbox lists the server's three messages newest first, each with its sender, subject and age. */
    @Test
    fun listsSyncedMailNewestFirst() {
        deliver("Bob Stone <bob@example.test>", "Quarterly invoice", "Payment is due.", 5)
        deliver("Cara Lee <cara@example.test>", "Team meeting notes", "Notes from today.", 3)
        deliver("Dan Roe <dan@example.test>", "Lunch plans", "Noon?", 1)
        val texts = AppScreen.texts(openInbox())
        val subjects = listOf("Lunch plans", "Team meeting notes", "Quarterly invoice")
        assertTrue(texts.toString(), texts.containsAll(subjects + listOf("Bob Stone", "Cara Lee", "Dan Roe", "1h", "3h", "5h")))
        val rows = subjects.map { texts.indexOf(it) }
        assertEquals(texts.toString(), rows.sorted(), rows)
    }

    /** Gmail: delete puts the message in Gmail's trash; its 5 s undo takes it out again, back into the inbox. */
    @Test
    @Config(shadows = [ShadowGoogleAuthUtil::class])
    fun gmailDeleteWithUndo() {
        val backend = RaiBackend().start()
        val gmail = GmailApiServer().start()
        try {
            val app = RuntimeEnvironment.getApplication()
            app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("gmail_root_url", gmail.rootUrl).commit()
            val message = gmail.deliver("cy@gmail.com", "Bob Sender <bob@example.com>", "Figures for Q3", "<p>The figures.</p>")
            backend.addUser("ann@example.com")
            backend.signInApp("ann@example.com")
            runBlocking { OnboardingPrefs(app).markOnboardingComplete(ScreenType.Inbox) }
            val activity = AppScreen.launch()
            AppScreen.addGmailAccount(activity, "cy@gmail.com", gmail)
            AppScreen.settleUntil { "Figures for Q3" in AppScreen.texts(activity) }
            // As in openInbox: the app's clock runs only as the test lets it, inside the 5 s undo.
            ShadowChoreographer.setPaused(true)
            AppScreen.longClick(activity, "Figures for Q3")
            AppScreen.click(activity, activity.getString(R.string.action_delete_selected), settleMillis = 100)
            AppScreen.settleUntil(stepMillis = 20) { "1 deleted" in AppScreen.texts(activity) }
            assertEquals(setOf("TRASH"), message.labels - "UNREAD")
            AppScreen.click(activity, activity.getString(R.string.inbox_undo_label))
            AppScreen.settleUntil { "Figures for Q3" in AppScreen.texts(activity) }
            assertEquals(setOf("INBOX"), message.labels - "UNREAD")
            assertTrue(AppScreen.text(activity), "Figures for Q3" in AppScreen.texts(activity))
        } finally {
            gmail.close()
            backend.close()
            // The Google sign-in store outlives the test's application: leave it as found.
            Storage.getInstance(RuntimeEnvironment.getApplication()).clear()
        }
    }

    /** A new user's inbox shows the coach-mark tour step by step; once skipped, the next start shows none, until settings replay it. */
    @Test
    fun tourShowsOnce() {
        deliver("Bob Stone <bob@example.test>", "First hello", "Hi.", 2)
        // The store outlives the test's application (earlier tests saw the tour): it starts
        // empty, and what it held is put back at the end.
        val app = RuntimeEnvironment.getApplication()
        val prefs = OnboardingPrefs(app)
        val held = ScreenType.values().filter { runBlocking { prefs.observeOnboardingStep(it).first() } }
        runBlocking { prefs.resetOnboarding(app) }
        val activity = openInbox(tourSeen = false)
        val first = activity.getString(R.string.inbox_tour_drawer_body)
        val second = activity.getString(R.string.inbox_tour_categories_body)
        AppScreen.settleUntil { first in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), first in AppScreen.texts(activity))
        AppScreen.click(activity, activity.getString(R.string.onboarding_next))
        assertTrue(AppScreen.text(activity), second in AppScreen.texts(activity))
        AppScreen.click(activity, activity.getString(R.string.onboarding_skip_tour))
        assertFalse(second in AppScreen.texts(activity))
        AppScreen.settleUntil { runBlocking { prefs.observeOnboardingStep(ScreenType.Inbox).first() } }
        val again = AppScreen.launch()
        AppScreen.settleUntil { "First hello" in AppScreen.texts(again) }
        assertFalse(AppScreen.text(again), listOf(first, second).any { it in AppScreen.texts(again) })
        // Settings' "Replay tours" forgets it: back in the inbox, the tour shows again.
        AppScreen.click(again, again.getString(R.string.inbox_tour_drawer_title))
        AppScreen.click(again, again.getString(R.string.drawer_settings))
        AppScreen.settleUntil { again.getString(R.string.settings_replay_tours) in AppScreen.texts(again) }
        AppScreen.click(again, again.getString(R.string.settings_replay_tours))
        again.onBackPressedDispatcher.onBackPressed()
        AppScreen.settleUntil { first in AppScreen.texts(again) }
        assertTrue(AppScreen.text(again), first in AppScreen.texts(again))
        runBlocking { held.forEach { prefs.markOnboardingComplete(it) } }
        AppScreen.settle()
    }

    /** A message delivered while the inbox is open shows after a refresh. */
    @Test
    fun refreshBringsNewMessage() {
        deliver("Bob Stone <bob@example.test>", "First hello", "Hi.", 2)
        val activity = openInbox()
        assertTrue("First hello" in AppScreen.texts(activity))
        deliver("Eve Park <eve@example.test>", "Fresh news", "Just arrived.", 0)
        assertFalse("Fresh news" in AppScreen.texts(activity))
        AppScreen.click(activity, activity.getString(R.string.action_refresh))
        AppScreen.settleUntil { "Fresh news" in AppScreen.texts(activity) }
        assertTrue(AppScreen.texts(activity).toString(), "Fresh news" in AppScreen.texts(activity))
    }

    /** Search finds a message by a misspelt word; an empty search shows all again. */
    @Test
    fun searchToleratesMisspelling() {
        deliver("Bob Stone <bob@example.test>", "Quarterly invoice", "Payment is due.", 3)
        deliver("Cara Lee <cara@example.test>", "Team meeting notes", "Notes from today.", 2)
        val activity = openInbox()
        AppScreen.click(activity, activity.getString(R.string.action_search))
        AppScreen.type(activity, "invoce")
        AppScreen.settleUntil { "Team meeting notes" !in AppScreen.texts(activity) }
        var texts = AppScreen.texts(activity)
        assertTrue(texts.toString(), "Quarterly invoice" in texts && "Team meeting notes" !in texts)
        AppScreen.type(activity, "")
        texts = AppScreen.texts(activity)
        assertTrue(texts.toString(), "Quarterly invoice" in texts && "Team meeting notes" in texts)
    }

    /**
     * Saving a selection takes it out of the inbox with a 5 s undo that brings it back; delete
     * runs for Gmail accounts only, so on an IMAP account it says so and the message stays; spam
     * keeps the message, flagged, with the same undo.
     */
    @Test
    fun saveAndSpamWithUndoAndDeleteOnImap() {
        deliver("Bob Stone <bob@example.test>", "Quarterly invoice", "Payment is due.", 3)
        deliver("Cara Lee <cara@example.test>", "Team meeting notes", "Notes from today.", 2)
        val activity = openInbox()
        AppScreen.longClick(activity, "Quarterly invoice")
        AppScreen.click(activity, activity.getString(R.string.action_save), settleMillis = 100)
        AppScreen.settleUntil(stepMillis = 20) { "1 saved" in AppScreen.texts(activity) && "Quarterly invoice" !in AppScreen.texts(activity) }
        assertFalse(AppScreen.texts(activity).toString(), "Quarterly invoice" in AppScreen.texts(activity))
        AppScreen.click(activity, activity.getString(R.string.inbox_undo_label))
        AppScreen.settleUntil { "Quarterly invoice" in AppScreen.texts(activity) }
        assertTrue("Quarterly invoice" in AppScreen.texts(activity))

        AppScreen.longClick(activity, "Team meeting notes")
        AppScreen.click(activity, activity.getString(R.string.action_delete_selected), settleMillis = 100)
        val notice = "Delete isn't supported for 1 email(s) from this account type yet"
        AppScreen.settleUntil { notice in AppScreen.texts(activity) }
        assertTrue(AppScreen.texts(activity).toString(), notice in AppScreen.texts(activity) && "Team meeting notes" in AppScreen.texts(activity))
        assertEquals(2, mail.managers.imapHostManager.getInbox(user).messageCount)

        // Spam: the message leaves the inbox and is kept as spam; undo brings it back.
        AppScreen.longClick(activity, "Quarterly invoice")
        AppScreen.click(activity, activity.getString(R.string.inbox_mark_spam), settleMillis = 100)
        AppScreen.settleUntil(stepMillis = 20) { "1 moved to spam" in AppScreen.texts(activity) && "Quarterly invoice" !in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), "Quarterly invoice" !in AppScreen.texts(activity))
        val spam = SQLiteDatabase.openDatabase(activity.getDatabasePath("rai_database").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT isSpam FROM emails WHERE subject = ?", arrayOf("Quarterly invoice")).use { c -> List(c.count) { c.moveToNext(); c.getInt(0) } }
        }
        assertEquals(listOf(1), spam)
        AppScreen.click(activity, activity.getString(R.string.inbox_undo_label))
        AppScreen.settleUntil { "Quarterly invoice" in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), "Quarterly invoice" in AppScreen.texts(activity))
    }

}
