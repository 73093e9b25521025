package app.mail

import android.util.Log

/**
 * Logging for the repositories, written to the Android log under the caller's tag.
 */
object AppLogger {

    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun e(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }

    /** The same as [i]. */
    fun info(tag: String, message: String) = i(tag, message)

    /** The same as [e]. */
    fun error(tag: String, message: String, throwable: Throwable? = null) = e(tag, message, throwable)
}
