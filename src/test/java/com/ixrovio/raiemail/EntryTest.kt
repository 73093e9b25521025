package com.ixrovio.raiemail

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import androidx.datastore.preferences.core.edit
import app.voice2.EmailUtils
import auth.lock.AppLockRepository
import auth.lock.lockDataStore
import backend.RaiBackend
import java.util.Date
import java.util.Properties
import jakarta.mail.Message
import jakarta.mail.Session
import jakarta.mail.internet.MimeMessage
import kotlinx.coroutines.runBlocking
import mail.MailServer
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The app opened from outside: a notification's e-mail, reply or AI draft, and the payment page's return. */
// The mail server's TLS runs on the JVM's own provider (Conscrypt refuses its cipher list).
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner::class)
class EntryTest {

    private val backend = RaiBackend().start()
    private val mail = MailServer().start()
    private val messageId = "<plan.7@mail.test>"
    private val subject = "Travel plan"

    @After
    fun stop() {
        backend.close()
        mail.close()
        // The lock setting's DataStore is kept for the whole test JVM: later tests start unlocked.
        runBlocking { RuntimeEnvironment.getApplication().lockDataStore.edit { it.clear() } }
    }

    /** Dee signs in with her IMAP mailbox, which holds one message from Bob, stored by the first sync. */
    private fun signedInWithMail() {
        mail.addUser("dee@mail.test", "secret")
        val message = object : MimeMessage(Session.getInstance(Properties())) {
            override fun updateMessageID() = setHeader("Message-ID", messageId)
        }
        message.setFrom("Bob Sender <bob@mail.test>")
        message.setRecipients(Message.RecipientType.TO, "dee@mail.test")
        message.subject = subject
        message.sentDate = Date()
        message.setText("Hi Dee. The tickets are booked.")
        message.saveChanges()
        mail.greenMail.userManager.getUserByEmail("dee@mail.test").deliver(message)
        backend.addUser("dee@example.com")
        backend.signInApp("dee@example.com")
        AppScreen.online(backend.baseUrl)
        AppScreen.addImapAccount("dee@mail.test", "secret", mail.host, mail.imapPort)
    }

    /** The intent a notification's tap (or action) starts, as the app builds it. */
    private fun notificationIntent(openReply: Boolean = false, aiDraft: Boolean = false): Intent =
        shadowOf(EmailUtils.createEmailPendingIntent(RuntimeEnvironment.getApplication(), messageId, openReply, aiDraft)).savedIntent

    /** A tap on the notification starts the app, which opens that e-mail. */
    @Test
    fun notificationOpensEmailOnColdStart() {
        signedInWithMail()
        val activity = AppScreen.launch(notificationIntent())
        AppScreen.settleUntil { "Bob Sender <bob@mail.test>" in AppScreen.texts(activity) }
        val texts = AppScreen.texts(activity)
        assertTrue(AppScreen.text(activity), subject in texts && "Bob Sender <bob@mail.test>" in texts)
    }

    /** The notification's Reply, while the app runs, opens the e-mail with a reply to its sender. */
    @Test
    fun replyActionOnRunningApp() {
        signedInWithMail()
        val activity = AppScreen.launch()
        assertFalse(AppScreen.text(activity), "Re: $subject" in AppScreen.texts(activity))
        ReflectionHelpers.callInstanceMethod<Any>(activity, "onNewIntent", ClassParameter.from(Intent::class.java, notificationIntent(openReply = true)))
        AppScreen.settleUntil { "Re: $subject" in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), "Re: $subject" in AppScreen.texts(activity))
    }

    /** With the app lock on, the notified e-mail opens only once the app is unlocked. */
    @Test
    fun notificationWaitsForUnlock() {
        // The device has a fingerprint enrolled.
        Shadow.extract<ShadowBiometricManager>(RuntimeEnvironment.getApplication().getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        signedInWithMail()
        // The lock was turned on in the settings before this start.
        runBlocking { RuntimeEnvironment.getApplication().lockDataStore.edit { it[AppLockRepository.biometricLockEnabledKey] = true } }
        val activity = AppScreen.launch(notificationIntent())
        val unlock = activity.getString(R.string.unlock_button)
        val sender = "Bob Sender <bob@mail.test>"
        AppScreen.settleUntil { unlock in AppScreen.texts(activity) }
        // The lock shows, and the e-mail (its sender's full address shows only there) is not open behind it.
        assertTrue(AppScreen.text(activity), unlock in AppScreen.texts(activity) && sender !in AppScreen.texts(activity))
        AppScreen.click(activity, unlock)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        AppScreen.settleUntil { sender in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), sender in AppScreen.texts(activity) && unlock !in AppScreen.texts(activity))
    }

    /** The payment page's return link starting the app opens the settings, which verify the session. */
    @Test
    fun subscriptionLinkOnColdStart() {
        backend.addUser("dee@example.com")
        backend.signInApp("dee@example.com")
        AppScreen.online(backend.baseUrl)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("mailapp://subscription/success?session_id=cs_test_1"))
            .setClassName(RuntimeEnvironment.getApplication(), MainActivity::class.java.name)
        val activity = AppScreen.launch(link)
        val verifyFailed = activity.getString(R.string.subscription_verify_error_toast)
        AppScreen.settleUntil { verifyFailed in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), verifyFailed in AppScreen.texts(activity))
        assertTrue(backend.calls.toString(), "GET billing/verify-session" in backend.calls)
    }
}
