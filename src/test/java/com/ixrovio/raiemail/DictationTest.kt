package com.ixrovio.raiemail

import android.Manifest
import android.content.Context
import android.media.MediaRecorder
import backend.RaiBackend
import jakarta.mail.Message
import jakarta.mail.Session
import jakarta.mail.internet.MimeMessage
import java.io.File
import java.util.Date
import java.util.Properties
import mail.MailServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder

/** Server speech: dictation into the compose message through the backend's chat/transcribe. */
// The mail server's TLS runs on the JVM's own provider (Conscrypt refuses its cipher list).
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = [DictationTest.Microphone::class])
@RunWith(RobolectricTestRunner::class)
class DictationTest {

    /** Robolectric's MediaRecorder, whose file on stop holds what the user said into the microphone. */
    @Implements(MediaRecorder::class)
    class Microphone : ShadowMediaRecorder() {
        @Implementation
        override fun stop() {
            super.stop()
            File(outputPath).writeBytes(said)
        }

        companion object {
            var said = ByteArray(0)
        }
    }

    private val backend = RaiBackend().start()
    private val mail = MailServer().start()

    @After
    fun stop() {
        backend.close()
        mail.close()
    }

    /**
     * Eve, with the microphone allowed and a mail in her inbox, opens compose, taps the mic, speaks and taps "Done
     * speaking": the recording goes to the backend's chat/transcribe and its words land in the
     * message.
     */
    @Test
    fun dictatedWordsLandInTheMessage() {
        mail.addUser("eve@mail.test", "secret")
        // With mail in her inbox the start lands on it.
        val message = MimeMessage(Session.getInstance(Properties()))
        message.setFrom("Bob Sender <bob@mail.test>")
        message.setRecipients(Message.RecipientType.TO, "eve@mail.test")
        message.subject = "Meeting"
        message.sentDate = Date()
        message.setText("Where do we meet?")
        mail.greenMail.userManager.getUserByEmail("eve@mail.test").deliver(message)
        backend.addUser("eve@example.com")
        backend.signInApp("eve@example.com")
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("server_url", backend.baseUrl.trimEnd('/')).commit()
        AppScreen.addImapAccount("eve@mail.test", "secret", mail.host, mail.imapPort)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        Microphone.said = ByteArray(4000) { (it * 7 % 251).toByte() }
        backend.speech(Microphone.said, "see you at the station at noon")

        val activity = AppScreen.launch()
        AppScreen.settleUntil { activity.getString(R.string.nav_compose) in AppScreen.texts(activity) }
        AppScreen.click(activity, activity.getString(R.string.nav_compose))
        AppScreen.settleUntil { activity.getString(R.string.email_voice_input) in AppScreen.texts(activity) }
        AppScreen.click(activity, activity.getString(R.string.email_voice_input))
        AppScreen.settleUntil { activity.getString(R.string.voice_done_speaking) in AppScreen.texts(activity) }
        AppScreen.click(activity, activity.getString(R.string.voice_done_speaking))
        AppScreen.settleUntil { "see you at the station at noon" in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), "see you at the station at noon" in AppScreen.texts(activity))
        assertTrue(backend.calls.toString(), "POST chat/transcribe" in backend.calls)
    }
}
