/*
 * Routes one input to navigation and shared state, and the kind given at construction decides how
 * that input is read. With a nonzero kind the input must be a String, which is stored in the
 * activity's pendingAction before the inbox is shown. With kind 0 the input must be a VoiceIntent.
 * Screen intents navigate straight to their routes. Compose and reply intents fill
 * PendingVoiceEmail or start a coroutine. Search, refresh and summary intents go through
 * pendingAction and the inbox, as text does. An input of the wrong type throws ClassCastException
 * at the cast.
 */
package app.di

import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import app.voice2.ComposeMessage
import app.voice2.DraftsIntent
import app.voice2.InboxIntent
import app.voice2.OpenComposeIntent
import app.voice2.RefreshIntent
import app.voice2.ReplyTo
import app.voice2.SavedIntent
import app.voice2.SearchAbout
import app.voice2.SearchFrom
import app.voice2.SearchSentTo
import app.voice2.SentIntent
import app.voice2.SettingsIntent
import app.voice2.SummarizeAllIntent
import app.voice2.SummarizeDaysIntent
import app.voice2.SummarizeFrom
import app.voice2.ToggleSettingIntent
import app.voice2.VoiceIntent
import com.ixrovio.raiemail.MainActivity
import kotlinx.coroutines.launch
import voice.PendingVoiceEmail
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Kind 0 dispatches a voice command; any other kind hands a text over to the inbox.
 */
class CommandDispatcher(
    private val activity: MainActivity,
    private val navController: NavController,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        if (kind != 0) {
            val text = p1 as String
            // The text is stored before any navigation, so it is already set when the inbox
            // destination is reached.
            activity.pendingAction.value = text
            val cur = navController.currentDestination
            val route = cur?.route
            // Navigation is skipped when the inbox is already current, and launchSingleTop also
            // keeps a second inbox from being stacked on top of one.
            if (route != "inbox") {
                navController.navigate("inbox") { launchSingleTop = true }
            }
        } else {
            (p1 as VoiceIntent).run {
                when (this) {
                    is InboxIntent -> {
                        navController.navigate("inbox") { launchSingleTop = true }
                    }
                    is SentIntent -> {
                        // Sent, drafts, settings and compose are pushed without launchSingleTop,
                        // so repeating such a command stacks another entry of the same screen.
                        navController.navigate("sent")
                    }
                    is DraftsIntent -> {
                        navController.navigate("drafts")
                    }
                    is SettingsIntent -> {
                        navController.navigate("settings")
                    }
                    is OpenComposeIntent -> navController.navigate("compose")
                    is ComposeMessage -> {
                        (this as ComposeMessage).let { msg ->
                            PendingVoiceEmail.recipient = msg.recipientName
                            PendingVoiceEmail.body = msg.messageBody
                            navController.navigate("compose")
                        }
                    }
                    is ReplyTo -> {
                        // replyToLatest runs in a coroutine on the activity's lifecycleScope,
                        // which is cancelled when the activity's lifecycle is destroyed, and
                        // invoke returns without waiting for it.
                        activity.lifecycleScope.launch { replyToLatest(activity, this@run as ReplyTo, navController) }
                    }
                    is SearchSentTo -> {
                        // Form encoding keeps & or ? in the query from splitting the route, e.g.
                        // "a b&c" becomes "a%20b%26c".
                        val encodedQuery = URLEncoder.encode(recipientQuery, StandardCharsets.UTF_8.toString()).replace("+", "%20")
                        navController.navigate("sent?search=$encodedQuery")
                    }
                    is ToggleSettingIntent -> {
                        // Settings screen receives the setting to highlight and the value to apply.
                        val route = "settings?highlight=${setting.key}&apply=$value"
                        navController.navigate(route)
                    }
                    is SavedIntent, is SearchFrom, is SearchAbout,
                    is RefreshIntent, is SummarizeAllIntent,
                    is SummarizeFrom, is SummarizeDaysIntent -> {
                        // Store the voice intent and navigate to Inbox
                        activity.pendingAction.value = this
                        
                        // Ensure we are on the inbox screen to see the results
                        val cur = navController.currentDestination
                        val route = cur?.route
                        // This is the same check as for text input: the app stays put when the
                        // inbox is already the current destination.
                        if (route != "inbox") {
                            navController.navigate("inbox") { launchSingleTop = true }
                        }
                    }
                }
            }
        }
    }
}
