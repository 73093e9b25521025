package com.ixrovio.raiemail

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README): opens the app the way a user does, from the launcher, prints
 * what the screen shows and writes it to target/start-screen.png. Surefire runs it only when
 * asked for by name: `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val activity = AppScreen.launch()
        println("---- screen ----")
        print(AppScreen.text(activity))
        println("----------------")
        val png = File("target/start-screen.png")
        AppScreen.png(activity, png)
        println("screenshot: ${png.absolutePath}")
    }
}
