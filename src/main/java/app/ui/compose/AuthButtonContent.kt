/*
 * Holds three fixed composable content lambdas used as slots: an animated-visibility body that
 * draws the auth header, and two row-scoped button labels, one taken from a string resource and
 * one a literal text.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixrovio.raiemail.R

object AuthButtonContent {

    val ANIMATED_VISIBILITY: @Composable AnimatedVisibilityScope.() -> Unit = {
        AuthHeader()
    }

    val RESEND_BUTTON: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.auth_resend_prompt)
        )
    }

    val OPEN_WEB_BUTTON: @Composable RowScope.() -> Unit = {
        Text(
            text = "Open on the web"
        )
    }
}
