/*
 * Draws the inside of the resume-renewal button: a 20dp spinner while an action is running, and
 * otherwise the resume label from resources. Both states use the passed colour, so busy and idle
 * look the same in hue.
 */
package app.subscription

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.R

/**
 * Content of the resume-renewal text button: a small spinner while
 * [loading] is true, the resume label tinted with [color] otherwise.
 */
internal class ResumeRenewalButton(
    private val loading: Boolean,
    private val color: Color
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        if (loading) {
            // This spinner is 20dp with a 2dp stroke. The label text below is tinted with color
            // explicitly rather than inheriting the content colour.
            CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = color,
                    strokeWidth = 2.dp
            )
        } else {
            Text(
                    text = stringResource(R.string.plan_resume_renewal),
                    color = color,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}
