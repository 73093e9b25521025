package com.ixrovio.raiemail

import android.content.Context
import backend.RaiBackend
import exchange.AutodiscoverServer
import google.ShadowGoogleAuthUtil
import java.io.File
import mail.MailServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): opens the app the way a user does, from the launcher, prints
 * what the screen shows and writes it to target/start-screen.png. Surefire runs it only when
 * asked for by name: `mvn -B test -Dtest=StartApp`. The RAI backend, mail server (IMAP/SMTP) and
 * Exchange autodiscover stand-ins are started first and the app is pointed at them, so it starts
 * online; Google sign-in answers through its stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = [ShadowGoogleAuthUtil::class])
class StartApp {

    @Test
    fun start() {
        val backend = RaiBackend().start()
        val mail = MailServer().start()
        val autodiscover = AutodiscoverServer(mail.host, mail.imapPort, mail.host, mail.smtpPort).start()
        AppScreen.online(backend.baseUrl)
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
            .putString("autodiscover_url", autodiscover.url).commit()
        println("RAI backend ${backend.baseUrl}; IMAP ${mail.host}:${mail.imapPort} (TLS), SMTP ${mail.host}:${mail.smtpPort}; autodiscover ${autodiscover.url}")
        val activity = AppScreen.launch()
        println("---- screen ----")
        print(AppScreen.text(activity))
        println("----------------")
        val png = File("target/start-screen.png")
        AppScreen.png(activity, png)
        println("screenshot: ${png.absolutePath}")
        autodiscover.close()
        mail.close()
        backend.close()
    }
}
