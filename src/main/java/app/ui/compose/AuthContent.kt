/*
 * Renders one of five fixed pieces of the sign-in screen, chosen by the integer kind given at
 * construction. The companion object holds one shared instance per kind, and calling an instance
 * inside a composition emits that piece into the caller's layout. Kind 0 is a full-width offline
 * banner, kinds 1 and 3 are text labels, kind 2 is an email icon, and every other value falls
 * through to a small delete icon.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.R

/**
 * kind selects the branch in invoke; any value outside 0..3 renders the delete icon, so an unknown
 * kind is never an error.
 */
class AuthContent(
    val kind: Int,
) {

    @Composable
    operator fun invoke() {
        when (kind) {

            0 -> {
                // statusBarsPadding keeps the banner clear of the system status bar when it sits
                // at the top edge; the Row sets no background, so the white icon and text rely on
                // one supplied by the caller.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // contentDescription is null because the banner text beside it already carries
                    // the meaning for accessibility services.
                    Icon(
                        imageVector = Icons.Default.WifiOff,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = Color.White,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = stringResource(R.string.auth_offline_banner),
                        color = Color.White,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }

            1 -> {
                Text(text = stringResource(R.string.auth_email))
            }

            2 -> {
                // Unlike the banner icon, this one has a description, since no visible text
                // accompanies it.
                Icon(
                    imageVector = Icons.Default.Email,
                    contentDescription = stringResource(R.string.auth_email),
                )
            }

            3 -> {
                Text(text = stringResource(R.string.auth_verification_code))
            }

            else -> {
                // Tinted with onSurfaceVariant so it follows the current theme, unlike the fixed
                // white of the banner.
                Icon(
                    imageVector = DeleteIcon(),
                    contentDescription = stringResource(R.string.action_delete),
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
    }

    /**
     * Each instance holds only its kind, so one instance can be reused across compositions and
     * screens.
     */
    companion object {

        val OFFLINE_BANNER = AuthContent(0)

        val EMAIL_LABEL = AuthContent(1)

        val EMAIL_FIELD = AuthContent(2)

        val CODE_LABEL = AuthContent(3)

        /**
         * Kind 4 reaches the else branch; any other value above 3 would draw the same icon.
         */
        val DELETE_BUTTON = AuthContent(4)
    }
}
