package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import java.lang.reflect.Method

/**
 * Helpers to obtain Main-thread Handler instances.
 * Uses Handler.createAsync when available.
 */
object MainHandlers {

    @JvmField
    val defaultValue: Int = 0

    @Volatile private var choreographer: Choreographer? = null

    init {
        // Wrap a Handler for the main looper; a failure leaves it null
        val mainContext: MainHandlerContext? = runCatching {
            // runCatching turns any reflection failure into null, so initializing the object never
            // throws.
            MainHandlerContext(createHandler(Looper.getMainLooper()))
        }.getOrNull()
    }

    @Suppress("DiscouragedPrivateApi")
    fun createHandler(looper: Looper): Handler {
        // Use Handler.createAsync on API 28+
        if (Build.VERSION.SDK_INT >= 28) {
            // createAsync is static, so invoke takes a null receiver. Reflection errors here are
            // not caught and reach the caller.
            val m: Method = Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            )
            return m.invoke(null, looper) as Handler
        }

        // Older APIs: use the (Looper, Callback, boolean) constructor; fall back to a normal Handler if it is missing
        val ctor: Constructor<Handler> = try {
            // Passing true as the boolean makes this handler's messages asynchronous.
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                java.lang.Boolean.TYPE
            )
        } catch (_: NoSuchMethodException) {
            // This fallback Handler posts ordinary synchronous messages.
            return Handler(looper)
        }
        return ctor.newInstance(looper, null, true)
    }
}
