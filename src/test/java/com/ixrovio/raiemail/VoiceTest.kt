package com.ixrovio.raiemail

import android.Manifest
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.content.ComponentName
import android.content.IntentFilter
import android.speech.RecognitionService
import androidx.datastore.preferences.core.edit
import app.mail.SettingsKeys
import app.mail.dataStore
import app.voice2.RefreshIntent
import app.voice2.SummarizeDaysIntent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import backend.RaiBackend
import com.ixrovio.raiemail.ui.chat.RealtimeVoiceViewModel
import jakarta.mail.Message
import jakarta.mail.Session
import jakarta.mail.internet.MimeMessage
import java.util.Date
import java.util.Properties
import mail.MailServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSpeechRecognizer

/** Voice commands from the inbox's Voice tab, heard by Android's speech recognizer (Robolectric's). */
// The mail server's TLS runs on the JVM's own provider (Conscrypt refuses its cipher list).
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner::class)
class VoiceTest {

    private val backend = RaiBackend().start()
    private val mail = MailServer().start()
    private val subject = "Travel plan"

    @After
    fun stop() {
        backend.close()
        mail.close()
    }

    /** Dee, with the microphone allowed and one mail from Bob in her IMAP inbox, opens the Voice tab. */
    private fun voiceScreen(): MainActivity {
        mail.addUser("dee@mail.test", "secret")
        val message = MimeMessage(Session.getInstance(Properties()))
        message.setFrom("Bob Sender <bob@mail.test>")
        message.setRecipients(Message.RecipientType.TO, "dee@mail.test")
        message.subject = subject
        message.sentDate = Date()
        message.setText("Hi Dee. The tickets are booked.")
        mail.greenMail.userManager.getUserByEmail("dee@mail.test").deliver(message)
        backend.addUser("dee@example.com")
        backend.signInApp("dee@example.com")
        AppScreen.online(backend.baseUrl)
        AppScreen.addImapAccount("dee@mail.test", "secret", mail.host, mail.imapPort)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = AppScreen.launch()
        AppScreen.settleUntil { activity.getString(R.string.nav_voice) in AppScreen.texts(activity) }
        AppScreen.click(activity, activity.getString(R.string.nav_voice))
        return activity
    }

    /** The microphone is tapped and the recognizer hears [words] (partial results, then the final one). */
    private fun say(activity: MainActivity, words: String, finalResult: Boolean = true) {
        AppScreen.click(activity, activity.getString(R.string.email_voice_input))
        val recognizer = Shadow.extract<ShadowSpeechRecognizer>(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        recognizer.triggerOnReadyForSpeech(Bundle())
        recognizer.triggerOnPartialResults(results(words))
        // Error 7 (no match) after partial speech delivers what was heard as the result.
        if (finalResult) recognizer.triggerOnResults(results(words)) else recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)
        AppScreen.settle()
    }

    private fun results(words: String) = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(words)) }

    /** "Reply to Bob saying ..." opens Bob's latest mail with the reply to it. */
    @Test
    fun replyToSenderByVoice() {
        val activity = voiceScreen()
        say(activity, "Reply to Bob saying the dates work for me")
        AppScreen.settleUntil { "Re: $subject" in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), "Re: $subject" in AppScreen.texts(activity))
    }

    /** "Email Bob saying ..." opens compose with the heard recipient in To. */
    @Test
    fun composeByVoiceFillsRecipient() {
        val activity = voiceScreen()
        say(activity, "email Bob saying the tickets are booked")
        AppScreen.settleUntil { AppScreen.text(activity).contains("field \"Bob\"") }
        assertTrue(AppScreen.text(activity), AppScreen.text(activity).contains("field \"Bob\""))
    }

    /** Speech no command matches is asked of RAI with the latest mail, and the answer shows. */
    @Test
    fun unknownPhraseRunsAiSearch() {
        val activity = voiceScreen()
        say(activity, "When is my flight to Paris")
        AppScreen.settleUntil { AppScreen.texts(activity).any { it.startsWith("You asked: When is my flight to Paris") } }
        assertTrue(AppScreen.text(activity), AppScreen.texts(activity).any { it.startsWith("You asked: When is my flight to Paris (6 words)") })
        assertTrue(backend.chatRequests.last().messages.first().content.contains(subject))
    }

    /**
     * Parser rules: sent-to searches come before from-searches (the Sent screen searches the
     * recipient); a spoken span of weeks becomes days and is handed to the inbox; partial speech
     * cut off by "no match" still runs as a command.
     */
    @Test
    fun commandRules() {
        val activity = voiceScreen()
        say(activity, "Show me emails I sent to Carol Smith")
        AppScreen.settleUntil { "carol smith" in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), "carol smith" in AppScreen.texts(activity))

        activity.onBackPressedDispatcher.onBackPressed()
        AppScreen.settleUntil { activity.getString(R.string.email_voice_input) in AppScreen.texts(activity) }
        // The inbox takes the command and clears it, so what was handed over is recorded as it is set.
        val handed = mutableListOf<Any?>()
        activity.lifecycleScope.launch(Dispatchers.Unconfined) { activity.pendingAction.collect { handed += it } }
        say(activity, "Summarize the past 2 weeks")
        AppScreen.settleUntil { SummarizeDaysIntent(14) in handed && activity.pendingAction.value == null }
        assertTrue(handed.toString(), SummarizeDaysIntent(14) in handed)
        // A time phrase after "from" is no sender, and "check for new messages" is no new message.
        AppScreen.click(activity, activity.getString(R.string.nav_voice))
        say(activity, "summary from last 3 days")
        AppScreen.settleUntil { SummarizeDaysIntent(3) in handed && activity.pendingAction.value == null }
        AppScreen.click(activity, activity.getString(R.string.nav_voice))
        say(activity, "check for new messages")
        AppScreen.settleUntil { RefreshIntent in handed && activity.pendingAction.value == null }
        assertTrue(handed.toString(), SummarizeDaysIntent(3) in handed && RefreshIntent in handed)

        AppScreen.click(activity, activity.getString(R.string.nav_voice))
        say(activity, "open drafts", finalResult = false)
        AppScreen.settleUntil { activity.getString(R.string.drafts_no_drafts) in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), activity.getString(R.string.drafts_no_drafts) in AppScreen.texts(activity))
    }

    /** "Summarize my emails" is handed to the inbox, whose AI briefing of the mail shown comes from the relay. */
    @Test
    fun summarizeByVoiceShowsBriefing() {
        val activity = voiceScreen()
        say(activity, "Summarize my emails")
        AppScreen.settleUntil { AppScreen.texts(activity).any { it.startsWith("You asked: Summarize these 1 emails") } }
        assertTrue(AppScreen.text(activity), "Email Summary (1 emails)" in AppScreen.texts(activity))
        val prompt = backend.chatRequests.last().messages.last().content
        assertTrue(prompt, prompt.startsWith("Summarize these 1 emails") && "From: Bob Sender | Subject: $subject" in prompt)
    }

    /** "Show saved emails" is handed to the inbox, which shows its Saved label and clears the command. */
    @Test
    fun savedCommandShowsSavedInInbox() {
        val activity = voiceScreen()
        say(activity, "show saved emails")
        // "Saved" shows twice: the drawer's label and the top bar's title; Bob's mail is not saved.
        AppScreen.settleUntil { activity.pendingAction.value == null && AppScreen.texts(activity).count { it == "Saved" } == 2 }
        assertEquals(AppScreen.text(activity), 2, AppScreen.texts(activity).count { it == "Saved" })
        assertTrue(subject !in AppScreen.texts(activity))
    }

    /** With the wake word on (and a speech service on the device), saying "Rai" opens the voice screen. */
    @Test
    fun wakeWordOpensVoiceScreen() {
        val app = RuntimeEnvironment.getApplication()
        val service = ComponentName("com.google.android.tts", "com.google.android.tts.RecognitionService")
        shadowOf(app.packageManager).addServiceIfNotPresent(service)
        shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        runBlocking { app.dataStore.edit { it[SettingsKeys.wakeWordEnabled] = true } }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        backend.addUser("dee@example.com")
        backend.signInApp("dee@example.com")
        AppScreen.online(backend.baseUrl)
        val activity = AppScreen.launch()
        AppScreen.settleUntil { ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null }
        val recognizer = Shadow.extract<ShadowSpeechRecognizer>(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
        recognizer.triggerOnResults(results("hey Rai"))
        AppScreen.settleUntil { activity.getString(R.string.email_voice_input) in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), activity.getString(R.string.email_voice_input) in AppScreen.texts(activity))
    }

    /**
     * Realtime voice: a session takes a voice token from the relay and joins the room it names
     * (the LiveKit stand-in asks the backend whether that token is good). Nothing in the app opens
     * the realtime panel, so the test starts the session as the panel's effect does.
     */
    @Test
    fun realtimeVoiceJoinsWithBackendToken() {
        backend.addUser("dee@example.com")
        backend.signInApp("dee@example.com")
        AppScreen.online(backend.baseUrl)
        val activity = AppScreen.launch()
        val model = ViewModelProvider(activity)[RealtimeVoiceViewModel::class.java]
        model.startSession()
        AppScreen.settleUntil { model.state.value.isConnected || model.state.value.error != null }
        assertTrue(model.state.value.toString(), model.state.value.isConnected && model.state.value.error == null)
    }
}
