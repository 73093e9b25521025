/*
 * Fills a dropdown menu column with three items whose texts come from shared composable
 * singletons, using the first set of texts for kind 0 and the alternate set for any other kind.
 * Each click is wrapped in a MenuItemClick built from that item's callback, the shared scope state
 * and a distinct code from 7 to 12, and only the first item honours enabled.
 */
package app.email.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.menu.MenuItemClick

class DropdownMenuItems(
    private val onFirstClick: () -> Unit,
    private val enabled: Boolean,
    private val onSecondClick: () -> Unit,
    private val onThirdClick: () -> Unit,
    private val scope: MutableState<Any?>,
    private val kind: Int
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(receiver: ColumnScope) {
        when (kind) {
            0 -> {
                // remember is keyed only on the callback, so the MenuItemClick is rebuilt when
                // onFirstClick changes but keeps the scope captured when it was built.
                DropdownMenuItem(
                    text = DetailComposableSingletons.firstItemText,
                    onClick = remember(onFirstClick) { MenuItemClick(onFirstClick, scope, 7) },
                    enabled = enabled
                )
                DropdownMenuItem(
                    text = DetailComposableSingletons.secondItemText,
                    onClick = remember(onSecondClick) { MenuItemClick(onSecondClick, scope, 8) }
                )
                DropdownMenuItem(
                    text = DetailComposableSingletons.thirdItemText,
                    onClick = remember(onThirdClick) { MenuItemClick(onThirdClick, scope, 9) }
                )
            }
            else -> {
                DropdownMenuItem(
                    text = DetailComposableSingletons.firstAlternateItemText,
                    onClick = remember(onFirstClick) { MenuItemClick(onFirstClick, scope, 10) },
                    enabled = enabled
                )
                DropdownMenuItem(
                    text = DetailComposableSingletons.secondAlternateItemText,
                    onClick = remember(onSecondClick) { MenuItemClick(onSecondClick, scope, 11) }
                )
                DropdownMenuItem(
                    text = DetailComposableSingletons.thirdAlternateItemText,
                    onClick = remember(onThirdClick) { MenuItemClick(onThirdClick, scope, 12) }
                )
            }
        }
    }
}
