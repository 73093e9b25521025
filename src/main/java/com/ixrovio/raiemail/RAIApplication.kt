package com.ixrovio.raiemail

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import app.mail.getLanguagePreference
import app.voice2.ForegroundTracker
import app.voice2.LanguageNames
import com.ixrovio.raiemail.service.EmailSyncWorker
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class RAIApplication : Hilt_RAIApplication(), Configuration.Provider {

    /**
     * WorkManager starts on first use with the default configuration; the workers pull their
     * dependencies through Hilt entry points, so the default worker factory builds them.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LanguageNames.createLocalizedContext(base, getLanguagePreference(base)))
    }

    override fun onCreate() {
        super.onCreate()

        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel is built and registered only when it does not exist yet.
            if (manager.getNotificationChannel("email_important") == null) {
                val channelName = getString(R.string.notification_channel_email_important)
                val channel = NotificationChannel("email_important", channelName, NotificationManager.IMPORTANCE_HIGH).apply {
                    description = getString(R.string.notification_channel_email_important_desc)
                    enableVibration(true)
                    enableLights(true)

                }
                manager.createNotificationChannel(channel)
            }
        }

        // Track foreground/background state of the app process.
        ProcessLifecycleOwner.get().lifecycle.addObserver(ForegroundTracker)

        // The important-mail check runs periodically in the background; it returns early while
        // smart notifications are off or the app is in the foreground.
        EmailSyncWorker.schedule(this)

    }

}
