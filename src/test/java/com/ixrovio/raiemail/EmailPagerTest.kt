package com.ixrovio.raiemail

import android.content.Context
import app.mail.OnboardingPrefs
import app.mail.ScreenType
import backend.RaiBackend
import com.google.android.gms.auth.api.signin.internal.Storage
import google.GmailApiServer
import google.ShadowGoogleAuthUtil
import jakarta.mail.Flags
import jakarta.mail.Message
import jakarta.mail.Session
import jakarta.mail.internet.MimeMessage
import java.io.File
import java.util.Date
import java.util.Properties
import kotlinx.coroutines.runBlocking
import mail.MailServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowChoreographer

/** The detail route's pager (swipe to the next and previous e-mail) and attachments. */
// The mail server's TLS runs on the JVM's own provider (Conscrypt refuses its cipher list).
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = [ShadowGoogleAuthUtil::class])
@RunWith(RobolectricTestRunner::class)
class EmailPagerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val mail = MailServer().start()

    @After
    fun stop() {
        // The frame still waiting for the paused clock runs, so that the next test's first frame is asked for anew.
        ShadowChoreographer.setPaused(false)
        AppScreen.settle(100)
        mail.close()
        // The Google sign-in store outlives the test's application: leave it as found.
        Storage.getInstance(app).clear()
    }

    /** A message from [from] in Ann's inbox on the mail server, sent [hoursAgo] hours ago. */
    private fun deliver(id: String, from: String, subject: String, text: String, hoursAgo: Int) {
        val message = object : MimeMessage(Session.getInstance(Properties())) {
            override fun updateMessageID() = setHeader("Message-ID", id)
        }
        message.setFrom(from)
        message.setRecipients(Message.RecipientType.TO, "ann@mail.test")
        message.subject = subject
        message.sentDate = Date(System.currentTimeMillis() - hoursAgo * 3_600_000L)
        message.setContent("<html><body><p>$text</p></body></html>", "text/html; charset=utf-8")
        message.saveChanges()
        mail.greenMail.userManager.getUserByEmail("ann@mail.test").deliver(message)
    }

    private fun seen(subject: String): Boolean {
        val user = mail.greenMail.userManager.getUserByEmail("ann@mail.test")
        return mail.greenMail.managers.imapHostManager.getInbox(user).messages.first { it.mimeMessage.subject == subject }.isSet(Flags.Flag.SEEN)
    }

    /**
     * Ann opens the newest message from her inbox and swipes on to the next one in the list and
     * back: each page shows its own message, and the one swiped to is read on the server.
     */
    @Test
    fun swipeToNextAndPrevious() {
        mail.addUser("ann@mail.test", "secret")
        deliver("<report.1@mail.test>", "Bob Sender <bob@mail.test>", "Quarterly report", "The quarterly report is attached.", 3)
        deliver("<lunch.2@mail.test>", "Cara Lee <cara@mail.test>", "Team lunch", "Lunch is on Friday.", 1)
        AppScreen.addImapAccount("ann@mail.test", "secret", mail.host, mail.imapPort)
        AppScreen.signIn(onboarded = true)
        runBlocking { OnboardingPrefs(app).markOnboardingComplete(ScreenType.Inbox) }
        // Frames come only as the test lets the app's clock run (the sync's refresh indicator spins).
        ShadowChoreographer.setPaused(true)
        val activity = AppScreen.launch()
        AppScreen.settleUntil { AppScreen.texts(activity).containsAll(listOf("Quarterly report", "Team lunch")) }

        AppScreen.click(activity, "Team lunch")
        AppScreen.settleUntil { "Cara Lee <cara@mail.test>" in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), "Cara Lee <cara@mail.test>" in AppScreen.texts(activity))
        assertFalse("the next message is not opened yet", seen("Quarterly report"))

        AppScreen.swipe(activity, forward = true)
        AppScreen.settleUntil { "Bob Sender <bob@mail.test>" in AppScreen.texts(activity) && seen("Quarterly report") }
        var texts = AppScreen.texts(activity)
        assertTrue(AppScreen.text(activity), "Quarterly report" in texts && "Bob Sender <bob@mail.test>" in texts)
        assertFalse(AppScreen.text(activity), "Cara Lee <cara@mail.test>" in texts)
        assertTrue("\\Seen set on the server for the message swiped to", seen("Quarterly report"))

        AppScreen.swipe(activity, forward = false)
        AppScreen.settleUntil { "Cara Lee <cara@mail.test>" in AppScreen.texts(activity) }
        texts = AppScreen.texts(activity)
        assertTrue(AppScreen.text(activity), "Team lunch" in texts && "Cara Lee <cara@mail.test>" in texts)
        assertFalse(AppScreen.text(activity), "Bob Sender <bob@mail.test>" in texts)
    }

    /**
     * A Gmail message of a two-message thread shows the thread's other message below its body, and
     * its attachment is listed; tapping it downloads the file from Gmail into the app's
     * attachments folder.
     */
    @Test
    fun gmailThreadAndAttachmentDownloaded() {
        val backend = RaiBackend().start()
        val gmail = GmailApiServer().start()
        try {
            app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("gmail_root_url", gmail.rootUrl).commit()
            val bytes = "%PDF-1.4 quarterly figures".toByteArray()
            val message = gmail.deliver("cy@gmail.com", "Bob Sender <bob@example.com>", "Figures for Q3", "<p>The figures are attached.</p>")
            message.attachments += GmailApiServer.Attachment("q3.pdf", "application/pdf", bytes)
            gmail.mailbox("cy@gmail.com") += GmailApiServer.Mail("1", message.threadId, "Cy <cy@gmail.com>", "bob@example.com",
                "Q3?", "<p>Could you send the Q3 figures?</p>", message.date - 3_600_000, mutableSetOf("SENT"))
            backend.addUser("ann@example.com")
            backend.signInApp("ann@example.com")
            val activity = AppScreen.launch()
            AppScreen.addGmailAccount(activity, "cy@gmail.com", gmail)
            AppScreen.settleUntil { "Figures for Q3" in AppScreen.texts(activity) }

            AppScreen.click(activity, "Figures for Q3")
            AppScreen.settleUntil { AppScreen.texts(activity).any { "q3.pdf" in it } }
            AppScreen.settleUntil { AppScreen.texts(activity).any { "Could you send the Q3 figures?" in it } }
            assertTrue(AppScreen.text(activity), "Thread · 1 message" in AppScreen.texts(activity))
            assertTrue(AppScreen.text(activity), AppScreen.texts(activity).any { "Could you send the Q3 figures?" in it })
            val row = AppScreen.texts(activity).firstOrNull { "q3.pdf" in it } ?: error(AppScreen.text(activity))
            AppScreen.click(activity, row)
            val file = File(app.cacheDir, "attachments/q3.pdf")
            AppScreen.settleUntil { file.exists() }
            assertTrue(gmail.calls.toString(), "GET messages/${message.id}/attachments/att-0" in gmail.calls)
            assertArrayEquals(bytes, file.readBytes())

            // Saving it from the top bar's menu archives it at Gmail too: it loses INBOX.
            AppScreen.click(activity, activity.getString(R.string.email_detail_tour_overflow_title))
            AppScreen.click(activity, activity.getString(R.string.action_save))
            AppScreen.settleUntil { "INBOX" !in message.labels }
            assertFalse(message.labels.toString(), "INBOX" in message.labels)
        } finally {
            gmail.close()
            backend.close()
        }
    }
}
