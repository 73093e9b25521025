/*
 * Draws a small round button with a down-arrow icon that, when tapped, animates a lazy list to a
 * fixed item position. The instance holds the target index, the list state and a coroutine scope.
 * Its invoke takes an AnimatedVisibilityScope, so it can serve as the content of an
 * animated-visibility block.
 */
package app.chat

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The click handler uses index, sideBarListState and scope; the index is handed unchanged to the
 * list state on every tap.
 */
class AnimatedIconContent(
    val index: Int, val sideBarListState: LazyListState, val sidebarVisible:
    MutableState<Boolean>, val scope: CoroutineScope
) {
    @Composable
    operator fun invoke(visibilityScope: AnimatedVisibilityScope) {
        Surface(
            onClick = {
                scope.launch {
                    // animateScrollToItem is a suspend function and the click callback is not, so
                    // the scroll runs in a coroutine launched in the supplied scope; each tap
                    // starts a new one.
                    sideBarListState.animateScrollToItem(index)
                }
            },
            modifier = Modifier.size(40.dp),
            shape = CircleShape,
            color = MaterialTheme.colorScheme.surfaceVariant,
            shadowElevation = 4.dp,
            border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)
        ) {
            Icon(Icons.Default.KeyboardArrowDown, contentDescription = null)
        }
    }
}
