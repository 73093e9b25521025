package com.ixrovio.raiemail

import ai.onnxruntime.a_2
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.lifecycle.ProcessLifecycleOwner
import app.mail.LocalePrefs
import app.voice2.ForegroundTracker
import app.voice2.LanguageNames
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class RAIApplication : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LanguageNames.createLocalizedContext(base, LocalePrefs.getLanguagePreference(base)))
    }

    override fun onCreate() {
        super.onCreate()

        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The channel is built and registered only when a_2.a(manager) returns null.
            if (a_2.a(manager) == null) {
                val channelName = getString(R.string.notification_channel_email_important)
                a_2.q()
                val channel = a_2.c(channelName).apply {
                    description = getString(R.string.notification_channel_email_important_desc)
                    a_2.r(this)
                    a_2.z(this)

                }
                manager.createNotificationChannel(channel)
            }
        }

        // Track foreground/background state of the app process.
        ProcessLifecycleOwner.get().lifecycle.addObserver(ForegroundTracker.instance)

    }

}
