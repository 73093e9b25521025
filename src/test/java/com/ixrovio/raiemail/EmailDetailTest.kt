package com.ixrovio.raiemail

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import androidx.datastore.preferences.core.edit
import app.mail.SettingsKeys
import app.mail.dataStore
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.ViewModelProvider
import backend.RaiBackend
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel
import com.ixrovio.raiemail.ui.inbox.InboxViewModel
import java.security.Signature
import java.security.cert.CertificateFactory
import java.util.Base64
import java.util.Date
import java.util.Properties
import jakarta.mail.Flags
import jakarta.mail.Message
import jakarta.mail.Session
import jakarta.mail.Part
import jakarta.mail.internet.MimeBodyPart
import jakarta.mail.internet.MimeMessage
import jakarta.mail.internet.MimeMultipart
import mail.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor
import kotlin.math.PI
import kotlin.math.sin
import util.htmlToText
import web.ShadowPageLoadingWebView

// The mail server's TLS runs on the JVM's own provider (Conscrypt refuses its cipher list).
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner::class)
class EmailDetailTest {

    private val backend = RaiBackend().start()
    private val mail = MailServer().start()
    private val messageId = "<report.1@mail.test>"
    private val subject = "Quarterly report"
    private val unsubscribeLink = "https://news.mail.test/unsubscribe?u=ann"
    private val body = "<html><body><p>Hello Ann. The quarterly report is attached. Please review it by Friday.</p>" +
        "<p><a href=\"$unsubscribeLink\">Stop these mails</a></p></body></html>"

    @After
    fun stop() {
        // The settings store outlives the test's application: the liveness proof goes back to off,
        // and the screens that follow it redraw before the test ends.
        runBlocking { RuntimeEnvironment.getApplication().dataStore.edit { it.remove(SettingsKeys.livenessProofEnabled) } }
        AppScreen.settle()
        backend.close()
        mail.close()
    }

    /** A message from Bob in Ann's inbox on the mail server, with a fixed Message-ID (and [attachment] attached). */
    private fun deliver(attachment: String? = null) {
        val message = object : MimeMessage(Session.getInstance(Properties())) {
            override fun updateMessageID() = setHeader("Message-ID", messageId)
        }
        message.setFrom("Bob Sender <bob@mail.test>")
        message.setRecipients(Message.RecipientType.TO, "ann@mail.test")
        message.subject = subject
        message.sentDate = Date()
        if (attachment == null) message.setContent(body, "text/html; charset=utf-8") else {
            val html = MimeBodyPart().apply { setContent(body, "text/html; charset=utf-8") }
            val file = MimeBodyPart().apply { setText("Q3 figures", "utf-8"); fileName = attachment; disposition = Part.ATTACHMENT }
            message.setContent(MimeMultipart(html, file))
        }
        message.saveChanges()
        mail.greenMail.userManager.getUserByEmail("ann@mail.test").deliver(message)
    }

    private fun seenOnServer(): Boolean {
        val user = mail.greenMail.userManager.getUserByEmail("ann@mail.test")
        return mail.greenMail.managers.imapHostManager.getInbox(user).messages.single().flags.contains(Flags.Flag.SEEN)
    }

    private fun database(): SQLiteDatabase =
        SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("rai_database").path, null, SQLiteDatabase.OPEN_READWRITE)

    private fun stored(): Boolean = database().use { db ->
        db.rawQuery("SELECT id FROM emails WHERE id = ?", arrayOf(messageId)).use { it.count == 1 }
    }

    /**
     * Ann signs in, adds her IMAP account on the add-account screen, the inbox's sync brings the
     * message into the app, and the detail route opens it.
     */
    private fun openMessage(attachment: String? = null): MainActivity {
        mail.addUser("ann@mail.test", "secret")
        deliver(attachment)
        backend.addUser("ann@example.com")
        backend.signInApp("ann@example.com")
        AppScreen.online(backend.baseUrl)
        val activity = AppScreen.launch()
        AppScreen.click(activity, "Other (IMAP)")
        listOf("Ann", "ann@mail.test", "secret", mail.host, "${mail.imapPort}", mail.host, "${mail.smtpPort}")
            .forEachIndexed { index, value -> AppScreen.type(activity, value, index) }
        AppScreen.click(activity, activity.getString(R.string.settings_add_account))
        AppScreen.settle()
        // The inbox's view model syncs the accounts as it starts.
        ViewModelProvider(activity)[InboxViewModel::class.java]
        AppScreen.settleUntil { stored() }
        assertTrue("the inbox sync stored the message", stored())
        assertFalse("syncing leaves the message unread on the server", seenOnServer())
        AppScreen.navigate(activity, "email/" + Uri.encode(messageId))
        AppScreen.settleUntil { subject in AppScreen.texts(activity) }
        return activity
    }

    private fun webViewHtml(activity: MainActivity): String? {
        val webView = AppScreen.webView(activity) ?: return null
        return shadowOf(webView).lastLoadDataWithBaseURL?.data
    }

    /**
     * The message shows its subject and sender, its HTML body in the WebView and its
     * attachment, which downloads from the mail server; it is read on the server.
     */
    @Test
    fun openMessageMarksItRead() {
        val activity = openMessage(attachment = "report.txt")
        val texts = AppScreen.texts(activity)
        assertTrue(AppScreen.text(activity), subject in texts)
        assertTrue(AppScreen.text(activity), "Bob Sender <bob@mail.test>" in texts)
        AppScreen.settleUntil { webViewHtml(activity)?.contains("The quarterly report is attached.") == true }
        assertTrue(webViewHtml(activity).toString(), webViewHtml(activity)!!.contains("The quarterly report is attached."))
        AppScreen.settleUntil { seenOnServer() }
        assertTrue("\\Seen set on the server", seenOnServer())

        val saved = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "attachments/report.txt")
        AppScreen.click(activity, "report.txt")
        AppScreen.settleUntil { saved.isFile }
        assertEquals("Q3 figures", saved.takeIf { it.isFile }?.readText())

        // Share (the body's share button, as it calls the model) hands the subject and text to a chooser.
        AppScreen.screenModel(activity, EmailDetailViewModel::class.java).openInBrowser()
        AppScreen.settle()
        val share = shadowOf(activity).nextStartedActivity?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        assertEquals(Intent.ACTION_SEND, share?.action)
        assertEquals(subject, share?.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(share?.getStringExtra(Intent.EXTRA_TEXT).toString(), share?.getStringExtra(Intent.EXTRA_TEXT)!!.contains("The quarterly report is attached."))
    }

    /**
     * The top bar's menu saves the message (out of the inbox) and takes it back, moves
     * it to spam and out again, and opens its body's unsubscribe link in the in-app browser.
     */
    @Test
    @Config(shadows = [ShadowPageLoadingWebView::class])
    fun menuSavesSpamsAndUnsubscribes() {
        val activity = openMessage()
        fun flag(column: String) = database().use { db ->
            db.rawQuery("SELECT $column FROM emails WHERE id = ?", arrayOf(messageId)).use { it.moveToFirst(); it.getInt(0) }
        }
        fun pick(item: Int, column: String, value: Int) {
            AppScreen.click(activity, activity.getString(R.string.email_detail_tour_overflow_title))
            AppScreen.click(activity, activity.getString(item))
            AppScreen.settleUntil { flag(column) == value }
            assertEquals(column, value, flag(column))
        }
        pick(R.string.action_save, "isArchived", 1)
        pick(R.string.email_remove_from_saved, "isArchived", 0)
        pick(R.string.inbox_mark_spam, "isSpam", 1)
        pick(R.string.email_not_spam, "isSpam", 0)
        pick(R.string.inbox_mark_spam, "isSpam", 1)
        // Opened afresh, as from the spam list, its menu offers "Not spam".
        AppScreen.navigate(activity, "email/" + Uri.encode(messageId))
        pick(R.string.email_not_spam, "isSpam", 0)

        AppScreen.click(activity, activity.getString(R.string.email_detail_tour_overflow_title))
        AppScreen.click(activity, activity.getString(R.string.unsubscribe_button))
        AppScreen.settleUntil { AppScreen.webView(activity)?.let { shadowOf(it).lastLoadedUrl } == unsubscribeLink }
        assertEquals(unsubscribeLink, AppScreen.webView(activity)?.let { shadowOf(it).lastLoadedUrl })
    }

    /**
     * Server speech: "Read aloud" plays what the backend's chat/tts made of the body's text. The
     * detail's model is called as the body's menu item calls it: Robolectric's frames never settle
     * while a DropdownMenu's popup is open.
     */
    @Test
    fun readAloudPlaysServerSpeech() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("server_url", backend.baseUrl.trimEnd('/')).commit()
        val played = mutableListOf<Long>()
        ShadowMediaPlayer.setMediaInfoProvider {
            app.cacheDir.listFiles { file -> file.name.startsWith("tts_") }!!.forEach { played += it.length() }
            ShadowMediaPlayer.MediaInfo(1000, 0)
        }
        val activity = openMessage()
        AppScreen.screenModel(activity, EmailDetailViewModel::class.java).readAloud()
        AppScreen.settleUntil { played.isNotEmpty() }
        // The stand-in's speech is 16 kHz 16-bit mono, 60 ms a character, after a 44-byte header.
        assertEquals(listOf(44L + 2 * (16000 * 60 * htmlToText(body).text.length / 1000)), played)
        assertTrue(backend.calls.toString(), "POST chat/tts" in backend.calls)
    }

    /**
     * "Summarize" shows what the relay computed from the body (its first two sentences); the
     * summary tone and perspective chosen in the settings go with the request.
     */
    @Test
    fun summarizeThroughRelay() {
        runBlocking {
            RuntimeEnvironment.getApplication().dataStore.edit {
                it[SettingsKeys.aiSummaryTone] = "CYNICAL"
                it[SettingsKeys.aiSummaryPerspective] = "LIBERAL"
            }
        }
        val activity = openMessage()
        AppScreen.click(activity, "Summarize")
        val summary = "Hello Ann. The quarterly report is attached."
        AppScreen.settleUntil { summary in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), summary in AppScreen.texts(activity))
        val request = backend.summaryRequests.single()
        assertEquals(listOf("CYNICAL", "LIBERAL", "MEDIUM"), listOf(request.tone, request.perspective, request.length))
    }

    /** "Always on", chosen in the settings, summarizes a message as it opens. */
    @Test
    fun summaryModeAlwaysOnFromSettings() {
        val activity = openMessage()
        AppScreen.navigate(activity, "settings")
        AppScreen.click(activity, activity.getString(R.string.settings_ai_summary_options))
        AppScreen.click(activity, activity.getString(R.string.summary_mode_always_on))
        AppScreen.navigate(activity, "email/" + Uri.encode(messageId))
        val summary = "Hello Ann. The quarterly report is attached."
        AppScreen.settleUntil { summary in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), summary in AppScreen.texts(activity))
        // The settings store outlives the test's application: the mode goes back to "On request".
        AppScreen.navigate(activity, "settings")
        AppScreen.click(activity, activity.getString(R.string.settings_ai_summary_options))
        AppScreen.click(activity, activity.getString(R.string.summary_mode_optional))
    }

    /** With the backend down no summary comes, and the message and its Summarize button stay. */
    @Test
    fun summarizeWithBackendDown() {
        val activity = openMessage()
        backend.close()
        AppScreen.click(activity, "Summarize")
        AppScreen.settle()
        val texts = AppScreen.texts(activity)
        assertTrue(AppScreen.text(activity), subject in texts && "Summarize" in texts)
        assertFalse(AppScreen.text(activity), texts.any { it.startsWith("Hello Ann.") })
    }

    /** A pre-generated summary is shown from the cache; the relay is not asked. */
    @Test
    fun cachedSummaryWithoutRelay() {
        val activity = openMessage()
        database().use { db ->
            db.execSQL(
                "INSERT INTO pre_generated_content (emailId, tone, content, status, aiSource, createdAt, completedAt) VALUES (?, 'summary', ?, 'completed', 'cloud', 0, 0)",
                arrayOf(messageId, "Bob sent the quarterly report.")
            )
        }
        AppScreen.click(activity, "Summarize")
        AppScreen.settleUntil { "Bob sent the quarterly report." in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), "Bob sent the quarterly report." in AppScreen.texts(activity))
        assertFalse(backend.calls.toString(), "POST email/summarize" in backend.calls)
    }

    /**
     * With the liveness proof on and Ann's SMTP on TLS, opens a reply to the message while a hand
     * holds the phone: 2.5 s of accelerometer readings at 200 Hz, a 9–11 Hz tremor on each axis.
     */
    private fun replyHoldingPhone(): MainActivity {
        runBlocking { RuntimeEnvironment.getApplication().dataStore.edit { it[SettingsKeys.livenessProofEnabled] = true } }
        val activity = openMessage()
        database().use { it.execSQL("UPDATE email_accounts SET smtpUseSsl = 1, smtpPort = ?", arrayOf(mail.smtpsPort)) }
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val sensors = shadowOf(activity.getSystemService(SensorManager::class.java))
        sensors.addSensor(accelerometer)
        // The reply card opens with the message; the sensors record for 2.5 s of the app's clock from then.
        AppScreen.navigate(activity, "email/" + Uri.encode(messageId) + "?forward=false&reply=true&aidraft=false", settleMillis = 100)
        AppScreen.settleUntil(stepMillis = 20) { sensors.listeners.isNotEmpty() }
        for (i in 0 until 500) {
            val t = i / 200.0
            val values = floatArrayOf((0.1 * sin(2 * PI * 10 * t)).toFloat(), (0.08 * sin(2 * PI * 9 * t + 1)).toFloat(), (9.81 + 0.05 * sin(2 * PI * 11 * t + 2)).toFloat())
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).setTimestamp((t * 1e9).toLong()).build())
        }
        AppScreen.settleUntil { activity.getString(R.string.email_liveness_verified) in AppScreen.texts(activity) }
        AppScreen.type(activity, "Thanks Bob, I will review it.", 2)
        return activity
    }

    /** A hand confirmed, the reply registers its proof with the backend and goes out with the verify page. */
    @Test
    fun replyCarriesLivenessProof() {
        val activity = replyHoldingPhone()
        AppScreen.click(activity, "Send")
        // Sent, the card closes.
        AppScreen.settleUntil { mail.greenMail.receivedMessages.any { it.subject == "Re: $subject" } && "Thanks Bob, I will review it." !in AppScreen.texts(activity) }
        assertFalse(AppScreen.text(activity), "Thanks Bob, I will review it." in AppScreen.texts(activity))
        val proof = backend.livenessProofs.single()
        assertEquals("human", proof.classification)
        val hash = java.security.MessageDigest.getInstance("SHA-256").digest("Thanks Bob, I will review it.".toByteArray())
        assertEquals(hash.joinToString("") { "%02x".format(it) }, proof.messageHash)
        // The sensor hash is signed by an attested key (the keystore stand-in's software attestation).
        val certificate = CertificateFactory.getInstance("X.509").generateCertificate(Base64.getDecoder().decode(proof.hardwareAttestationCerts!!.first()).inputStream())
        val signature = Signature.getInstance("SHA256withECDSA").apply { initVerify(certificate.publicKey); update(proof.sensorDataHash.toByteArray()) }
        assertTrue(signature.verify(Base64.getDecoder().decode(proof.hardwareAttestationSig)))
        val reply = mail.greenMail.receivedMessages.first { it.subject == "Re: $subject" }
        assertTrue(reply.content.toString(), reply.content.toString().startsWith("Thanks Bob, I will review it.") && "${backend.baseUrl}verify/lv_" in reply.content.toString())
    }

    /** A refused challenge shows the relay's answer and the reply is not sent. */
    @Test
    fun refusedChallengeStopsReply() {
        backend.refuseLiveness = true
        val activity = replyHoldingPhone()
        AppScreen.click(activity, "Send")
        AppScreen.settleUntil { AppScreen.texts(activity).any { it.startsWith("HTTP 403") } }
        assertTrue(AppScreen.text(activity), AppScreen.texts(activity).any { it.startsWith("HTTP 403") })
        assertTrue(mail.greenMail.receivedMessages.none { it.subject == "Re: $subject" } && backend.livenessProofs.isEmpty())
    }
}
