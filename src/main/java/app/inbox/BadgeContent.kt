package app.inbox

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Badge content showing [count] as text.
 */
internal fun badgeCountContent(count: Int): @Composable RowScope.() -> Unit = {
    Text(text = count.toString())
}
