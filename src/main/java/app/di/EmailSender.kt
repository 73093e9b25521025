package app.di

import com.ixrovio.raiemail.MainActivity

/**
 * Fits any (to, subject, body) callback slot; each call only resets startupFlag.
 */
class EmailSender(private val activity: MainActivity) : (String, String, String) -> Unit {
    override fun invoke(to: String, subject: String, body: String) {
        // The message parts are not used here; only the flag is cleared.
        activity.startupFlag.value = false
    }
}
