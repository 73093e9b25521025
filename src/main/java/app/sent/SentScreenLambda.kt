/*
 * Renders one fixed piece of sent-screen or navigation UI, chosen by an integer index, as a
 * callable composable. Each companion constant wraps one index. Calling it with () emits the
 * matching Text, Icon or Column, with labels read from string resources during composition.
 */
package app.sent

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.common.AppIcons
import app.emailui.SectionTitle
import app.icons.CursorIndex
import app.icons.MailIcons
import app.ui.screens.ScreenComposables
import ui.screens.MaterialIcons
import ui.screens.SpamScreens
import com.ixrovio.raiemail.R

// Shared composable content slots of the sent screen and the navigation, selected by index.
class SentScreenLambda(val index: Int) {
    /**
     * Because invoke is an operator, a constant can be called like a function, e.g. SENT_TITLE()
     * inside another composable.
     */
    @Composable
    operator fun invoke() {
        when (index) {
            0 -> SectionTitle(ScreenComposables.stringResource(R.string.sent_title))
            // Index 1 shows only the voice label text, while index 14 shows the voice icon. The
            // inbox, sent and drafts pairs split into icon and text the same way.
            1 -> Text(ScreenComposables.stringResource(R.string.nav_voice))
            2 -> Icon(AppIcons.closeIcon(), ScreenComposables.stringResource(R.string.action_close_selection))
            3 -> Icon(CursorIndex.deleteIcon(), ScreenComposables.stringResource(R.string.action_delete_selected))
            4 -> {
                // Index 4 stacks an 18dp wifi-off icon, an 8dp gap and the no-internet message,
                // centered across the full width.
                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The icon has no content description, so screen readers announce only the
                    // message text below it.
                    Icon(MaterialIcons.wifiOffIcon(), contentDescription = null, modifier = Modifier.size(18.dp), tint = q1.u_2.e)
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = ScreenComposables.stringResource(R.string.error_no_internet),
                        color = q1.u_2.e,
                        fontWeight = w2.k_2.j,
                        style = MaterialTheme.typography.k
                    )
                }
            }
            // Indexes 5 and 6 give the search placeholder text and the close-search icon, both
            // colored from MaterialTheme.colorScheme.
            5 -> Text(text = ScreenComposables.stringResource(R.string.sent_search_placeholder), color = q1.u_2.c(0.6f, MaterialTheme.colorScheme.s))
            6 -> Icon(imageVector = AppIcons.closeIcon(), contentDescription = ScreenComposables.stringResource(R.string.inbox_close_search), tint = MaterialTheme.colorScheme.s)
            7 -> Icon(MaterialIcons.settingsIcon(), ScreenComposables.stringResource(R.string.nav_settings))
            8 -> Icon(MailIcons.inboxIcon(), ScreenComposables.stringResource(R.string.nav_inbox))
            9 -> Text(ScreenComposables.stringResource(R.string.nav_inbox))
            // sendIcon and editIcon are read as properties here, not called like the other icon
            // functions.
            10 -> Icon(ScreenComposables.sendIcon, ScreenComposables.stringResource(R.string.nav_sent))
            11 -> Text(ScreenComposables.stringResource(R.string.nav_sent))
            12 -> Icon(ScreenComposables.editIcon, ScreenComposables.stringResource(R.string.nav_drafts))
            13 -> Text(ScreenComposables.stringResource(R.string.nav_drafts))
            else -> Icon(SpamScreens.micIcon, ScreenComposables.stringResource(R.string.nav_voice))
        }
    }

    companion object {
        /**
         * Each constant holds only its index, so one shared instance per slot can be reused across
         * compositions.
         */
        val SENT_TITLE = SentScreenLambda(0)
        val VOICE_NAV_BAR = SentScreenLambda(1)
        val CLOSE_SELECTION = SentScreenLambda(2)
        val DELETE_SELECTED = SentScreenLambda(3)
        val ERROR_NO_INTERNET = SentScreenLambda(4)
        val SEARCH_PLACEHOLDER = SentScreenLambda(5)
        val CLOSE_SEARCH = SentScreenLambda(6)
        val SETTINGS_NAV = SentScreenLambda(7)
        val INBOX_NAV = SentScreenLambda(8)
        val INBOX_NAV_BAR = SentScreenLambda(9)
        val SENT_NAV = SentScreenLambda(10)
        val SENT_NAV_BAR = SentScreenLambda(11)
        val DRAFTS_NAV = SentScreenLambda(12)
        val DRAFTS_NAV_BAR = SentScreenLambda(13)
        /**
         * Index 14 has no branch of its own and falls to else, which any index outside 0..13 also
         * reaches.
         */
        val VOICE_NAV = SentScreenLambda(14)
    }
}
