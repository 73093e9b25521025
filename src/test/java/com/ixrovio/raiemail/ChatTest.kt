package com.ixrovio.raiemail

import android.content.Intent
import android.os.BatteryManager
import androidx.datastore.preferences.core.edit
import app.mail.OnboardingPrefs
import app.mail.ScreenType
import app.mail.SettingsKeys
import app.mail.dataStore
import backend.RaiBackend
import com.icegreen.greenmail.util.GreenMailUtil
import mail.MailServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode

@RunWith(RobolectricTestRunner::class)
class ChatTest {

    private val backend = RaiBackend().start()

    @After
    fun stop() = backend.close()

    /** The chat's settings (the settings store outlives one test, so each test sets both). */
    private fun streaming(on: Boolean, localModel: Boolean = false) = runBlocking {
        RuntimeEnvironment.getApplication().dataStore.edit {
            it[SettingsKeys.streamingEnabled] = on
            it[SettingsKeys.useLocalLlm] = localModel
        }
    }

    private fun openChat(): MainActivity {
        backend.addUser("ann@example.com")
        backend.signInApp("ann@example.com")
        val activity = AppScreen.launch()
        AppScreen.navigate(activity, "chat")
        return activity
    }

    private fun ask(activity: MainActivity, question: String) {
        AppScreen.type(activity, question)
        AppScreen.click(activity, activity.getString(R.string.action_send))
    }

    /**
     * From the inbox drawer's "Ask RAI" card a new conversation's question gets the
     * relay's computed reply; after a restart it is under conversations.
     */
    @Test
    @ConscryptMode(ConscryptMode.Mode.OFF)
    fun askAndFindItAfterRestart(): Unit = MailServer().start().use { mail ->
        streaming(false)
        mail.addUser("ann@mail.test", "secret")
        GreenMailUtil.sendTextEmail("ann@mail.test", "bob@mail.test", "Team lunch", "Noon.", mail.greenMail.smtp.serverSetup)
        mail.greenMail.waitForIncomingEmail(10_000, 1)
        AppScreen.addImapAccount("ann@mail.test", "secret", mail.host, mail.imapPort)
        backend.addUser("ann@example.com")
        backend.signInApp("ann@example.com")
        runBlocking { OnboardingPrefs(RuntimeEnvironment.getApplication()).markOnboardingComplete(ScreenType.Inbox) }
        val activity = AppScreen.launch()
        AppScreen.settleUntil { "Team lunch" in AppScreen.texts(activity) }
        AppScreen.click(activity, activity.getString(R.string.inbox_tour_drawer_title))
        AppScreen.click(activity, activity.getString(R.string.drawer_ask_rai))
        AppScreen.click(activity, activity.getString(R.string.conversation_start_new))
        ask(activity, "How are you doing today?")
        val reply = "You asked: How are you doing today? (5 words)."
        // Under Robolectric the open chat's list can keep its old row count (as the inbox's does):
        // the reply is read where the conversation is opened afresh.
        AppScreen.settleUntil { reply in AppScreen.texts(activity) || backend.chatRequests.isNotEmpty() }
        assertTrue(backend.chatRequests.toString(), backend.chatRequests.isNotEmpty())
        AppScreen.assertReplyWhereReopened("How are you doing today", reply)
    }

    /**
     * The reply shows as markdown (MarkdownParser's blocks): its bold marks are gone from the text,
     * and a code span keeps its backslashes.
     */
    @Test
    fun replyShownAsMarkdown() {
        streaming(false)
        val activity = openChat()
        ask(activity, "What is **bold** here? Is `\\(a\\)` kept?")
        AppScreen.settleUntil { backend.chatRequests.isNotEmpty() }
        AppScreen.assertReplyWhereReopened("What is **bold** here", "You asked: What is bold here? Is \\(a\\) kept? (7 words).")
    }

    /** A blank message cannot be sent. */
    @Test
    fun emptyMessageNotSent() {
        val activity = openChat()
        ask(activity, "   ")
        AppScreen.settle(1000)
        assertEquals(emptyList<Any>(), backend.chatRequests)
    }

    /** "what is my battery level" runs battery_info; the device's level reaches the relay. */
    @Test
    fun batteryLevelReachesRelay() {
        streaming(false)
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100)
        )
        val activity = openChat()
        ask(activity, "what is my battery level")
        AppScreen.settleUntil { backend.chatRequests.isNotEmpty() }
        val system = backend.chatRequests.single().messages.filter { it.role == "system" }
        assertTrue(system.toString(), system.any { "=== battery_info ===" in it.content && "level_percent: 42" in it.content })
        AppScreen.assertReplyWhereReopened("what is my battery level", "level_percent: 42")
    }

    /**
     * A mail synced from the mail server is found by search_emails, and what it found reaches
     * the relay; search_and_summarize_email finds its thread by the sender.
     */
    @Test
    // The mail server's TLS runs on the JVM's own provider (Conscrypt refuses its cipher list).
    @ConscryptMode(ConscryptMode.Mode.OFF)
    fun mailFoundBySearchTool() = MailServer().start().use { mail ->
        streaming(false)
        mail.addUser("ann@mail.test", "secret")
        GreenMailUtil.sendTextEmail("ann@mail.test", "Bob Stone <bob@mail.test>", "Harbour repairs invoice", "The invoice for the harbour repairs is due on Friday.", mail.greenMail.smtp.serverSetup)
        mail.greenMail.waitForIncomingEmail(10_000, 1)
        AppScreen.addImapAccount("ann@mail.test", "secret", mail.host, mail.imapPort)
        val activity = openChat()
        ask(activity, "Did Bob Stone email me?")
        AppScreen.settleUntil { backend.chatRequests.isNotEmpty() }
        val system = backend.chatRequests.single().messages.filter { it.role == "system" }
        assertTrue(system.toString(), system.any { "=== search_emails ===" in it.content && "emails_found: true" in it.content && "Harbour repairs invoice" in it.content })

        // "Find" routes to search_and_summarize_email, which finds the thread by its sender.
        ask(activity, "Find emails from Bob Stone")
        AppScreen.settleUntil { backend.chatRequests.size == 2 }
        val found = backend.chatRequests[1].messages.filter { it.role == "system" }
        assertTrue(found.toString(), found.any { "=== search_and_summarize_email ===" in it.content && "thread_subject: \"Harbour repairs invoice\"" in it.content })

        // The words after "about" are searched for, not the request's opening word.
        ask(activity, "find emails about harbour repairs")
        AppScreen.settleUntil { backend.chatRequests.size == 3 }
        val about = backend.chatRequests[2].messages.filter { it.role == "system" }
        assertTrue(about.toString(), about.any { "=== search_and_summarize_email ===" in it.content && "thread_subject: \"Harbour repairs invoice\"" in it.content })
    }

    /** A conversation is renamed, then deleted, from the conversations list. */
    @Test
    fun renameAndDeleteConversation() {
        streaming(false)
        val activity = openChat()
        ask(activity, "Where is the station?")
        AppScreen.settleUntil { AppScreen.texts(activity).any { it.startsWith("You asked") } }
        AppScreen.navigate(activity, "conversations")
        AppScreen.settleUntil { "Where is the station" in AppScreen.texts(activity) }

        AppScreen.click(activity, activity.getString(R.string.conversations_search))
        AppScreen.type(activity, "bus")
        val noMatch = activity.getString(R.string.conversation_no_search_results)
        AppScreen.settleUntil { noMatch in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), noMatch in AppScreen.texts(activity))
        AppScreen.type(activity, "station")
        AppScreen.settleUntil { "Where is the station" in AppScreen.texts(activity) }
        AppScreen.click(activity, activity.getString(R.string.conversations_search))

        AppScreen.click(activity, activity.getString(R.string.rename_conversation))
        AppScreen.type(activity, "Trip to town")
        AppScreen.click(activity, activity.getString(R.string.dialog_rename))
        AppScreen.settleUntil { "Trip to town" in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), "Trip to town" in AppScreen.texts(activity))

        AppScreen.click(activity, activity.getString(R.string.conversations_delete))
        AppScreen.click(activity, activity.getString(R.string.action_delete))
        val empty = activity.getString(R.string.conversation_no_conversations)
        AppScreen.settleUntil { empty in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), empty in AppScreen.texts(activity))
    }

    /** What the user said in one conversation is in the context the relay gets in a later one. */
    @Test
    fun memoryFeedsLaterRequest() {
        streaming(false)
        val activity = openChat()
        ask(activity, "My favourite colour is teal")
        AppScreen.settleUntil { AppScreen.texts(activity).any { it.startsWith("You asked") } }
        AppScreen.settle(2000)

        AppScreen.navigate(activity, "chat")
        ask(activity, "Which favourite colour do I have")
        AppScreen.settleUntil { backend.chatRequests.size == 2 }
        val system = backend.chatRequests[1].messages.filter { it.role == "system" }
        assertTrue(system.toString(), system.any { "My favourite colour is teal" in it.content })
    }

    /** With the month's tokens spent, the relay's 402 shows the token-limit dialog. */
    @Test
    fun tokenLimitDialog() {
        streaming(false)
        val activity = openChat()
        backend.spendTokens("ann@example.com")
        ask(activity, "Are you there?")
        val title = activity.getString(R.string.token_limit_title)
        AppScreen.settleUntil { title in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), title in AppScreen.texts(activity))
        AppScreen.click(activity, activity.getString(R.string.token_limit_maybe_later))
        AppScreen.settleUntil { title !in AppScreen.texts(activity) }
        assertTrue(AppScreen.text(activity), title !in AppScreen.texts(activity))
    }

    /** With the local model on, the reply comes from it and the relay gets nothing. */
    @Test
    fun localModelAnswers() {
        streaming(false, localModel = true)
        val app = RuntimeEnvironment.getApplication()
        // The downloaded model file (any content will do for the engine's stand-in).
        java.io.File(app.filesDir, "models").apply { mkdirs() }.resolve("qwen2.5-0.5b-instruct-q8_0.gguf").writeText("gguf")
        val activity = openChat()
        ask(activity, "The sky is blue. Grass is green. Why is that?")
        // The engine's stand-in answers with the first two sentences of the user's turn; as in
        // askAndFindItAfterRestart, the reply is read where the conversation is opened afresh.
        AppScreen.settleUntil(15_000) { "The sky is blue. Grass is green." in AppScreen.texts(activity) }
        AppScreen.assertReplyWhereReopened("Why is that", "The sky is blue. Grass is green.")
        assertEquals(emptyList<Any>(), backend.chatRequests)
    }

    /** With streaming on the reply is built from the relay's chunks and kept with its conversation. */
    @Test
    fun streamedReply() {
        streaming(true)
        val activity = openChat()
        ask(activity, "Tell me something")
        val reply = "You asked: Tell me something (3 words)."
        // As in askAndFindItAfterRestart, the reply is read where the conversation is opened afresh.
        AppScreen.settleUntil(30_000) { reply in AppScreen.texts(activity) }
        assertTrue(backend.calls.toString(), "POST chat/stream" in backend.calls)
        AppScreen.assertReplyWhereReopened("Tell me something", reply)
    }
}
