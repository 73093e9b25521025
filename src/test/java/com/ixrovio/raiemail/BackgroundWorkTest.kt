package com.ixrovio.raiemail

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.drafting.DispatcherHolder
import app.mail.SettingsKeys
import app.mail.dataStore
import app.voice2.ForegroundTracker
import com.google.android.gms.auth.api.signin.internal.Storage
import backend.RaiBackend
import com.ixrovio.raiemail.service.AutoGenerateWorker
import com.ixrovio.raiemail.service.EmailSyncWorker
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import keystore.AndroidKeyStoreStandIn
import google.GmailApiServer
import google.GoogleSignInStandIn
import google.ShadowGoogleAuthUtil
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowApplication

/**
 * The app's background work on a Gmail account (the Gmail API stand-in): the important-mail
 * check the app schedules, its notifications and their actions; the summaries and reply
 * drafts made for new mail.
 */
@Config(shadows = [ShadowGoogleAuthUtil::class])
@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val gmail = GmailApiServer().start()
    private val account = "ivy@gmail.com"

    @After
    fun stop() {
        gmail.close()
        // This test's work ends; the process-wide WorkManager and process lifecycle are left as found.
        if (WorkManagerImpl.isInitialized()) WorkManager.getInstance(app).cancelAllWork().result.get()
        earlierWorkManager?.let { earlier -> workManagerFields.forEachIndexed { i, field -> field.set(null, earlier[i]) } }
        if (wasForeground) ForegroundTracker.onStart(ProcessLifecycleOwner.get())
        // The sign-in store and the settings store outlive the test's application: leave them as found.
        Storage.getInstance(app).clear()
        runBlocking {
            app.dataStore.edit {
                it.remove(SettingsKeys.smartNotificationsEnabled)
                it.remove(SettingsKeys.notificationUrgencyThreshold)
                it.remove(SettingsKeys.lastNotificationCheck)
                it.remove(SettingsKeys.autoGenerateReplies)
            }
        }
    }

    /**
     * Ivy's phone: her Gmail account signed in (the app reaches the Gmail stand-in through the
     * setting `gmail_root_url`), notifications allowed, important-mail notifications [on], and the
     * app in the background.
     */
    private fun device(on: Boolean = true) {
        AndroidKeyStoreStandIn.install()
        AppScreen.bindRoomInvalidation()
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("gmail_root_url", gmail.rootUrl).commit()
        GoogleSignInStandIn.signIn(app, account)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        runBlocking { app.dataStore.edit { it[SettingsKeys.smartNotificationsEnabled] = on; it[SettingsKeys.lastNotificationCheck] = 0L } }
        // The process is in the background (what ProcessLifecycleOwner tells the app once no activity is started).
        wasForeground = ForegroundTracker.foregroundState.value
        ForegroundTracker.onStop(ProcessLifecycleOwner.get())
        assertFalse(ForegroundTracker.foregroundState.value)
    }

    /**
     * Runs the check as the app schedules it (RAIApplication: EmailSyncWorker.schedule) on a
     * WorkManager of this test's application, and waits for its first run to end.
     */
    private fun runScheduledCheck() {
        // This is the app's main process, in which WorkManager runs work: on a device it is named
        // after the package (Robolectric leaves the application's process name unset).
        app.applicationInfo.processName = app.packageName
        ShadowApplication.setProcessName(app.packageName)
        dropWorkManager()
        EmailSyncWorker.schedule(app)
        val work = WorkManager.getInstance(app)
        // A periodic run that ended is enqueued again for its next period, 15 minutes on.
        fun done() = work.getWorkInfosForUniqueWork(EmailSyncWorker.WORK_NAME).get().any {
            it.state == WorkInfo.State.ENQUEUED && it.nextScheduleTimeMillis > System.currentTimeMillis() + 60_000
        }
        // A run whose fetch failed is retried after WorkManager's 30 s backoff.
        AppScreen.settleUntil { done() }
        assertTrue("the check ran", done())
    }

    /**
     * WorkManager is one per process, and every test gets a new application in the same JVM: drop
     * the one an earlier test's application made.
     */
    private fun dropWorkManager() {
        if (earlierWorkManager == null) earlierWorkManager = workManagerFields.map { it.get(null) }
        workManagerFields.forEach { it.set(null, null) }
    }

    private val workManagerFields = listOf("sDefaultInstance", "sDelegatedInstance")
        .map { WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true } }
    private var earlierWorkManager: List<Any?>? = null
    private var wasForeground = false

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** An important new message gets one notification with Mark as read, AI reply and Reply; Mark as read reads it on Gmail. */
    @Test
    fun importantMailNotifiedAndMarkedRead() {
        device()
        val mail = gmail.deliver(account, "Bob Sender <bob@example.com>", "Contract to sign", "<p>Please sign the contract today.</p>", "IMPORTANT")
        runScheduledCheck()
        val posted = notifications()
        assertEquals(1, posted.size)
        val notification = posted.single()
        assertEquals("Bob Sender", notification.extras.getString("android.title"))
        assertEquals("Contract to sign", notification.extras.getCharSequence("android.text").toString())
        assertEquals(
            listOf(app.getString(R.string.notification_action_mark_read), app.getString(R.string.notification_action_ai_reply), app.getString(R.string.notification_action_reply)),
            notification.actions.map { it.title.toString() },
        )
        // The two reply actions open that e-mail in the app, the first with an AI draft.
        val ai = shadowOf(notification.actions[1].actionIntent).savedIntent
        val reply = shadowOf(notification.actions[2].actionIntent).savedIntent
        assertEquals(listOf(mail.id, true, true), listOf(ai.getStringExtra("email_id"), ai.getBooleanExtra("open_reply", false), ai.getBooleanExtra("request_ai_draft", false)))
        assertEquals(listOf(mail.id, true, false), listOf(reply.getStringExtra("email_id"), reply.getBooleanExtra("open_reply", false), reply.getBooleanExtra("request_ai_draft", false)))

        notification.actions[0].actionIntent.send()
        AppScreen.settleUntil { "UNREAD" !in mail.labels && notifications().isEmpty() }
        assertFalse(mail.labels.toString(), "UNREAD" in mail.labels)
        assertTrue(notifications().toString(), notifications().isEmpty())
    }

    /** A newsletter scores below the urgency threshold: no notification. */
    @Test
    fun belowThresholdNotNotified() {
        device()
        gmail.deliver(account, "Shop News <news@example.com>", "Weekly newsletter", "<p>Our offers. Unsubscribe here.</p>")
        runScheduledCheck()
        assertTrue("the check fetched the message", gmail.calls.any { it.startsWith("GET messages/") })
        assertTrue(notifications().toString(), notifications().isEmpty())
    }

    /** With important-mail notifications off in the settings, the check posts nothing. */
    @Test
    fun notificationsOffPostsNone() {
        device(on = false)
        gmail.deliver(account, "Bob Sender <bob@example.com>", "Contract to sign", "<p>Please sign the contract today.</p>", "IMPORTANT")
        runScheduledCheck()
        assertTrue(notifications().toString(), notifications().isEmpty())
    }

    private fun database(): SQLiteDatabase =
        SQLiteDatabase.openDatabase(app.getDatabasePath("rai_database").path, null, SQLiteDatabase.OPEN_READONLY)

    /** The completed pre-generated texts of [emailId], by tone. */
    private fun generated(emailId: String): Map<String, String> = if (!app.getDatabasePath("rai_database").exists()) emptyMap() else database().use { db ->
        db.rawQuery("SELECT tone, content FROM pre_generated_content WHERE emailId = ? AND status = 'completed'", arrayOf(emailId)).use { c ->
            buildMap { while (c.moveToNext()) put(c.getString(0), c.getString(1)) }
        }
    }

    /**
     * With auto-generation on and the local model loaded, the sync queues new mail and
     * AutoGenerateWorker fills its summary and five reply drafts; opening the e-mail, its summary
     * comes from there, and the relay is not asked.
     */
    @Test
    fun autoGeneratedSummaryWithoutRelay() {
        val backend = RaiBackend().start()
        val llm = EntryPointAccessors.fromApplication(app, AutoGenerateWorker.ApplicationEntryPoint::class.java).localLlmService
        try {
            backend.addUser("ivy@example.com")
            backend.signInApp("ivy@example.com")
            AppScreen.online(backend.baseUrl)
            device()
            runBlocking { app.dataStore.edit { it[SettingsKeys.autoGenerateReplies] = true } }
            // The local model is downloaded (the llama stand-in reads any file) and loaded.
            File(app.filesDir, "models/" + DispatcherHolder.DEFAULT_CONFIG.fileName).apply { parentFile!!.mkdirs() }.writeText("model")
            runBlocking { llm.loadModel(DispatcherHolder.DEFAULT_CONFIG).getOrThrow() }
            val mail = gmail.deliver(account, "Bob Sender <bob@example.com>", "Lunch on Friday", "<p>Shall we have lunch on Friday? I found a new place.</p>")
            runScheduledCheck()
            val tones = setOf("summary", "SUPER_POSITIVE", "POSITIVE", "NEUTRAL", "NEGATIVE", "SUPER_NASTY")
            AppScreen.settleUntil { generated(mail.id).keys == tones }
            val made = generated(mail.id)
            assertEquals(made.toString(), tones, made.keys)
            assertTrue(made.toString(), made.getValue("NEUTRAL").contains("\n\nBest regards,\n"))

            val activity = AppScreen.launch()
            AppScreen.navigate(activity, "email/${mail.id}")
            AppScreen.settleUntil { "Lunch on Friday" in AppScreen.texts(activity) }
            AppScreen.click(activity, "Summarize")
            val summary = made.getValue("summary")
            AppScreen.settleUntil { summary in AppScreen.texts(activity) }
            assertTrue(AppScreen.text(activity), summary in AppScreen.texts(activity))
            assertFalse(backend.calls.toString(), "POST email/summarize" in backend.calls)
        } finally {
            runBlocking { llm.unloadModel() }
            backend.close()
        }
    }
}
