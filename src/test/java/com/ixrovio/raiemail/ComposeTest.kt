package com.ixrovio.raiemail

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import backend.RaiBackend
import com.google.android.gms.auth.api.signin.internal.Storage
import com.ixrovio.raiemail.ui.compose.ComposeViewModel
import google.GmailApiServer
import google.GoogleSignInStandIn
import google.ShadowGoogleAuthUtil
import jakarta.mail.Message
import jakarta.mail.Multipart
import jakarta.mail.Part
import jakarta.mail.Session
import jakarta.mail.internet.MimeMessage
import java.io.File
import java.util.Date
import java.util.Properties
import mail.MailServer
import org.junit.After
import app.mail.SettingsKeys
import app.mail.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowNetworkCapabilities

// The mail server's TLS runs on the JVM's own provider (Conscrypt refuses its cipher list).
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner::class)
class ComposeTest {

    private val backend = RaiBackend().start()
    private val mail = MailServer().start()

    @After
    fun stop() {
        backend.close()
        mail.close()
        // The Google sign-in store outlives the test's application: leave it as found.
        Storage.getInstance(RuntimeEnvironment.getApplication()).clear()
    }

    /** Ann signs in, adds her IMAP account (whose server has a Sent folder) and lands on the inbox. */
    private fun inbox(): MainActivity {
        mail.addUser("ann@mail.test", "secret")
        val user = mail.greenMail.userManager.getUserByEmail("ann@mail.test")
        mail.greenMail.managers.imapHostManager.createMailbox(user, "Sent")
        backend.addUser("ann@example.com")
        backend.signInApp("ann@example.com")
        AppScreen.online(backend.baseUrl)
        val activity = AppScreen.launch()
        AppScreen.click(activity, "Other (IMAP)")
        listOf("Ann", "ann@mail.test", "secret", mail.host, "${mail.imapPort}", mail.host, "${mail.smtpPort}")
            .forEachIndexed { index, value -> AppScreen.type(activity, value, index) }
        AppScreen.click(activity, activity.getString(R.string.settings_add_account))
        AppScreen.settleUntil { activity.getString(R.string.nav_compose) in AppScreen.texts(activity) }
        return activity
    }

    /** The inbox's compose button, then the sender shows once the accounts are loaded. */
    private fun compose(activity: MainActivity) {
        AppScreen.click(activity, activity.getString(R.string.nav_compose))
        AppScreen.settleUntil { AppScreen.texts(activity).any { it.contains("<ann@mail.test>") } }
        assertTrue(AppScreen.text(activity), AppScreen.texts(activity).any { it.contains("<ann@mail.test>") })
    }

    private fun sentFolder(): List<MimeMessage> {
        val user = mail.greenMail.userManager.getUserByEmail("ann@mail.test")
        return mail.greenMail.managers.imapHostManager.getFolder(user, "Sent").messages.map { it.mimeMessage }
    }

    /** The text/plain (or [type]) parts of a message, joined. */
    private fun plainText(part: Part, type: String = "text/plain"): String = when {
        part.isMimeType(type) -> part.content as String
        part.content is Multipart -> (part.content as Multipart).let { m -> (0 until m.count).joinToString("") { plainText(m.getBodyPart(it), type) } }
        else -> ""
    }

    /** The file names of a message's attachments. */
    private fun attachmentNames(message: MimeMessage): List<String> {
        val content = message.content as? Multipart ?: return emptyList()
        return (0 until content.count).map { content.getBodyPart(it) }
            .filter { Part.ATTACHMENT.equals(it.disposition, ignoreCase = true) }.map { it.fileName }
    }

    /**
     * From the inbox's compose button Ann writes to two recipients with an attached file and
     * sends: the mail server receives the message with both recipients, the subject, the body and
     * the attachment, her Sent folder holds a copy, and the screen closes; Sent lists it.
     */
    @Test
    fun composeAndSendBySmtp() {
        val activity = inbox()
        compose(activity)
        AppScreen.type(activity, "bob@mail.test, carol@mail.test", 0)
        AppScreen.type(activity, "Lunch on Friday", 1)
        AppScreen.type(activity, "Shall we meet at noon?", 2)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "menu.txt").apply { writeText("Soup and bread") }
        AppScreen.click(activity, activity.getString(R.string.compose_attachments))
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        AppScreen.settleUntil { "menu.txt" in AppScreen.texts(activity) }
        AppScreen.click(activity, activity.getString(R.string.compose_tour_send_title))
        AppScreen.settleUntil { mail.greenMail.receivedMessages.isNotEmpty() && sentFolder().isNotEmpty() }

        val received = mail.greenMail.receivedMessages.filter { it.subject == "Lunch on Friday" }
        assertTrue("the server received the message", received.isNotEmpty())
        val message = received.first()
        assertEquals(listOf("bob@mail.test", "carol@mail.test"), message.getHeader("To", ",").split(",").map { it.trim() })
        assertTrue(plainText(message), plainText(message).contains("Shall we meet at noon?"))
        assertEquals(listOf("menu.txt"), attachmentNames(message))
        AppScreen.settleUntil { activity.getString(R.string.compose_subject) !in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), activity.getString(R.string.compose_subject) !in AppScreen.texts(activity))
        assertEquals("one copy in Sent", 1, sentFolder().count { it.subject == "Lunch on Friday" })

        // Sent lists the message and its search finds it by recipient.
        AppScreen.click(activity, activity.getString(R.string.nav_sent))
        AppScreen.settleUntil { "Lunch on Friday" in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), "Lunch on Friday" in AppScreen.texts(activity))
        AppScreen.click(activity, activity.getString(R.string.action_search))
        AppScreen.type(activity, "carol", 0)
        AppScreen.settleUntil { "Lunch on Friday" in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), "Lunch on Friday" in AppScreen.texts(activity))
        AppScreen.type(activity, "quarterly", 0)
        AppScreen.settleUntil { "Lunch on Friday" !in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), "Lunch on Friday" !in AppScreen.texts(activity))
    }

    /**
     * A badly written address is refused with the code's message naming it, and nothing is sent;
     * with no recipient at all the send button does nothing.
     */
    @Test
    fun invalidRecipientIsRefused() {
        val activity = inbox()
        compose(activity)
        AppScreen.type(activity, "Hello", 1)
        AppScreen.click(activity, activity.getString(R.string.compose_tour_send_title))
        AppScreen.type(activity, "bob@", 0)
        AppScreen.click(activity, activity.getString(R.string.compose_tour_send_title))
        val refused = activity.getString(R.string.composefix_invalid_address, "bob@")
        AppScreen.settleUntil { refused in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), refused in AppScreen.texts(activity))
        AppScreen.settle()
        assertEquals(0, mail.greenMail.receivedMessages.size)
    }

    /**
     * Leaving compose with text saves a draft; Drafts lists it, a tap reopens it in
     * compose with its fields and attached file, and the bin deletes it.
     */
    @Test
    fun leavingSavesDraftThatDraftsReopens() {
        val activity = inbox()
        compose(activity)
        AppScreen.type(activity, "bob@mail.test", 0)
        AppScreen.type(activity, "Trip notes", 1)
        AppScreen.type(activity, "Bring the maps.", 2)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "route.txt").apply { writeText("North then east") }
        AppScreen.click(activity, activity.getString(R.string.compose_attachments))
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        AppScreen.settleUntil { "route.txt" in AppScreen.texts(activity) }
        activity.onBackPressedDispatcher.onBackPressed()
        AppScreen.settleUntil { activity.getString(R.string.nav_drafts) in AppScreen.texts(activity) }
        AppScreen.click(activity, activity.getString(R.string.nav_drafts))
        AppScreen.settleUntil { "Trip notes" in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), "Trip notes" in AppScreen.texts(activity))
        AppScreen.click(activity, "Trip notes")
        AppScreen.settleUntil { "Bring the maps." in AppScreen.texts(activity) }
        AppScreen.settleUntil { "route.txt" in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), listOf("bob@mail.test", "Trip notes", "Bring the maps.", "route.txt").all { it in AppScreen.texts(activity) })
        activity.onBackPressedDispatcher.onBackPressed()
        AppScreen.settleUntil { "Trip notes" in AppScreen.texts(activity) && activity.getString(R.string.compose_subject) !in AppScreen.texts(activity) }
        AppScreen.click(activity, activity.getString(R.string.action_delete))
        AppScreen.settleUntil { activity.getString(R.string.drafts_no_drafts) in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), activity.getString(R.string.drafts_no_drafts) in AppScreen.texts(activity))
    }

    /**
     * Forward: "Forward" on a received mail fills the detail's reply card; leaving it keeps the
     * draft, which Drafts opens in compose with the forwarded text, and it is sent from there; the
     * draft it went out from is not kept.
     */
    @Test
    fun forwardFromDetailIsSentFromCompose() {
        val message = object : MimeMessage(Session.getInstance(Properties())) {
            override fun updateMessageID() = setHeader("Message-ID", "<report.2@mail.test>")
        }
        message.setFrom("Bob Sender <bob@mail.test>")
        message.setRecipients(Message.RecipientType.TO, "ann@mail.test")
        message.subject = "Quarterly report"
        message.sentDate = Date()
        message.setText("The figures are attached.")
        message.saveChanges()
        mail.addUser("ann@mail.test", "secret")
        mail.greenMail.userManager.getUserByEmail("ann@mail.test").deliver(message)
        val activity = inbox()
        AppScreen.settleUntil(30_000) { "Quarterly report" in AppScreen.texts(activity) }
        AppScreen.navigate(activity, "email/" + Uri.encode("<report.2@mail.test>"))
        AppScreen.settleUntil { "Forward" in AppScreen.texts(activity) }
        AppScreen.click(activity, "Forward")
        AppScreen.click(activity, "Cancel")
        AppScreen.navigate(activity, "drafts")
        AppScreen.settleUntil { "Fwd: Quarterly report" in AppScreen.texts(activity) }
        AppScreen.click(activity, "Fwd: Quarterly report")
        AppScreen.settleUntil { AppScreen.text(activity).contains("Forwarded message") }
        AppScreen.type(activity, "dave@mail.test", 0)
        AppScreen.click(activity, activity.getString(R.string.compose_tour_send_title))
        AppScreen.settleUntil { mail.greenMail.receivedMessages.any { it.subject == "Fwd: Quarterly report" } }
        val sent = mail.greenMail.receivedMessages.first { it.subject == "Fwd: Quarterly report" }
        assertTrue(plainText(sent), plainText(sent).contains("The figures are attached."))
        AppScreen.settleUntil { activity.getString(R.string.drafts_no_drafts) in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), activity.getString(R.string.drafts_no_drafts) in AppScreen.texts(activity))
    }

    /**
     * Signature: a change of sender swaps the signature at the end of the message. Jo's name
     * is too short to sign with, so the relay picks one from the prompt naming his address (the
     * stand-in answers with that prompt); back on Ann, her display name replaces it.
     */
    @Test
    fun signatureFollowsTheSender() {
        val activity = inbox()
        mail.addUser("jo@mail.test", "secret")
        AppScreen.addImapAccount("jo@mail.test", "secret", mail.host, mail.imapPort, mail.smtpPort)
        compose(activity)
        AppScreen.type(activity, "See you at noon.", 2)
        val model = AppScreen.screenModel(activity, ComposeViewModel::class.java)
        AppScreen.settleUntil { model.senderAccounts.value.size == 2 }
        model.selectSenderAccount(model.senderAccounts.value.single { it.senderEmail == "jo@mail.test" })
        AppScreen.settleUntil { model.bodyField.value != "See you at noon." }
        val prompt = backend.chatRequests.last().messages.last().content
        assertTrue(prompt, prompt.contains("Email address: jo@mail.test"))
        val picked = "See you at noon.\n\n" + "You asked: ${prompt.lines().first()}".take(30)
        // The field shows the body over several lines: the screen's whole text holds it.
        AppScreen.settleUntil { AppScreen.text(activity).contains("\"$picked\"") }
        assertTrue(AppScreen.text(activity), AppScreen.text(activity).contains("\"$picked\""))

        model.selectSenderAccount(model.senderAccounts.value.single { it.senderEmail == "ann@mail.test" })
        AppScreen.settleUntil { AppScreen.text(activity).contains("\"See you at noon.\n\nAnn\"") }
        assertTrue(AppScreen.text(activity), AppScreen.text(activity).contains("\"See you at noon.\n\nAnn\""))
    }

    /**
     * "Finish with RAI" replaces the message with the draft the relay wrote from the
     * completion prompt (the stand-in answers with the prompt it was given), and counts as AI usage.
     */
    @Test
    fun finishWithRaiFillsTheBody() {
        val activity = inbox()
        compose(activity)
        AppScreen.type(activity, "Dinner", 1)
        AppScreen.type(activity, "can you come on friday", 2)
        val completions = { runBlocking { RuntimeEnvironment.getApplication().dataStore.data.first()[SettingsKeys.aiCompletionsCount] ?: 0L } }
        val before = completions()
        AppScreen.click(activity, activity.getString(R.string.compose_finish_rai))
        // The field's text runs over several lines: the answer starts with the prompt's first line.
        val drafted = { AppScreen.text(activity).let { it.contains("You asked: Rewrite and complete this email") && it.contains("Draft: can you come on friday") } }
        AppScreen.settleUntil { drafted() }
        assertTrue(AppScreen.text(activity), drafted())
        assertEquals(before + 1, completions())
    }

    /**
     * "Generate HTML" has the relay lay the message out in the theme and style picked; the
     * preview shows it, and the mail goes out with that HTML.
     */
    @Test
    fun htmlDesignPreviewedAndSent() {
        val activity = inbox()
        compose(activity)
        AppScreen.type(activity, "bob@mail.test", 0)
        AppScreen.type(activity, "Party", 1)
        AppScreen.type(activity, "Join us on Saturday", 2)
        AppScreen.click(activity, "WARM")
        AppScreen.click(activity, "PLAYFUL")
        AppScreen.click(activity, activity.getString(R.string.compose_generate_html))
        AppScreen.settleUntil { activity.getString(R.string.compose_html_preview) in AppScreen.texts(activity) }
        val preview = AppScreen.webView(activity)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }
        assertTrue(preview.toString(), preview!!.contains("<h1>Party</h1>") && preview.contains("Join us on Saturday"))
        val prompt = backend.chatRequests.last().messages.last().content
        assertTrue(prompt, "Use the Warm color palette" in prompt && "Design in a Playful style" in prompt)
        AppScreen.click(activity, activity.getString(R.string.compose_tour_send_title))
        AppScreen.settleUntil { mail.greenMail.receivedMessages.any { it.subject == "Party" } }
        // The server holds the message sent to Bob and the copy appended to Sent.
        val html = mail.greenMail.receivedMessages.filter { it.subject == "Party" }.map { plainText(it, "text/html") }
        assertTrue(html.toString(), html.any { it.contains("<h1>Party</h1>") && it.contains("Join us on Saturday") })
    }

    /**
     * Offline: a send without a network is queued (PendingEmailManager) with the screen's
     * notice and kept as a draft at once; still offline when its 30 s countdown ends, it is not
     * sent and Drafts lists it, with its attached file.
     */
    @Test
    fun offlineSendIsQueuedAndKeptInDrafts() {
        val activity = inbox()
        compose(activity)
        AppScreen.type(activity, "bob@mail.test", 0)
        AppScreen.type(activity, "Later", 1)
        AppScreen.type(activity, "Sent when back online.", 2)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "plan.txt").apply { writeText("Step one") }
        AppScreen.click(activity, activity.getString(R.string.compose_attachments))
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        AppScreen.settleUntil { "plan.txt" in AppScreen.texts(activity) }
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        AppScreen.click(activity, activity.getString(R.string.compose_tour_send_title))
        AppScreen.settleUntil { activity.getString(R.string.compose_queued_offline) in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), activity.getString(R.string.compose_queued_offline) in AppScreen.texts(activity))
        // The countdown runs out (30 s on the app's clock).
        AppScreen.settle(40_000)
        AppScreen.click(activity, activity.getString(R.string.nav_drafts))
        AppScreen.settleUntil { "Later" in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), "Later" in AppScreen.texts(activity))
        assertEquals(0, mail.greenMail.receivedMessages.size)
        AppScreen.click(activity, "Later")
        AppScreen.settleUntil { "plan.txt" in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), "plan.txt" in AppScreen.texts(activity))
    }

    /**
     * Gmail: a send queued offline from a Gmail account goes out through the Gmail API
     * (PendingEmailManager, GmailRepository.sendEmailWithAttachments) once the network is back
     * before its countdown ends: Gmail receives the raw message with its To, subject and body and
     * files it under SENT, and the app's Sent lists it.
     */
    @Test
    @Config(shadows = [ShadowGoogleAuthUtil::class])
    fun gmailSendGoesThroughTheGmailApi() {
        val gmail = GmailApiServer().start()
        try {
            val app = RuntimeEnvironment.getApplication()
            app.getSharedPreferences("settings", android.content.Context.MODE_PRIVATE).edit().putString("gmail_root_url", gmail.rootUrl).commit()
            backend.addUser("ann@example.com")
            backend.signInApp("ann@example.com")
            AppScreen.online(backend.baseUrl)
            val activity = AppScreen.launch()
            AppScreen.click(activity, "Gmail")
            AppScreen.click(activity, activity.getString(R.string.add_account_sign_in_google))
            GoogleSignInStandIn.pick(activity, "cy@gmail.com")
            AppScreen.settleUntil { activity.getString(R.string.nav_compose) in AppScreen.texts(activity) }
            AppScreen.click(activity, activity.getString(R.string.nav_compose))
            AppScreen.settleUntil { AppScreen.texts(activity).any { it.contains("<cy@gmail.com>") } }
            AppScreen.type(activity, "bob@mail.test", 0)
            AppScreen.type(activity, "Gmail hello", 1)
            AppScreen.type(activity, "Sent through the API.", 2)
            val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
            AppScreen.click(activity, activity.getString(R.string.compose_tour_send_title))
            AppScreen.settleUntil { activity.getString(R.string.compose_queued_offline) in AppScreen.texts(activity) }
            AppScreen.online(backend.baseUrl)
            val sent = { gmail.mailbox("cy@gmail.com").filter { "SENT" in it.labels } }
            AppScreen.settleUntil { sent().isNotEmpty() }
            assertEquals(gmail.calls.filter { it.startsWith("POST") }.toString(), 1, sent().size)
            val message = sent().single()
            assertEquals("bob@mail.test", message.to)
            assertEquals("Gmail hello", message.subject)
            assertTrue(message.html, message.html.contains("Sent through the API."))
            AppScreen.navigate(activity, "sent")
            AppScreen.settleUntil(30_000) { "Gmail hello" in AppScreen.texts(activity) }
            // The sent record lands just after the API has the message; a list first shown empty
            // keeps its row count under Robolectric, so it is laid out afresh, as the inbox is.
            if ("Gmail hello" !in AppScreen.texts(activity)) AppScreen.reshowInbox(activity)
            AppScreen.settleUntil { "Gmail hello" in AppScreen.texts(activity) }
            assertTrue(AppScreen.text(activity), "Gmail hello" in AppScreen.texts(activity))
        } finally {
            gmail.close()
        }
    }
}
