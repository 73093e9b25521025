/*
 * Builds reusable composable slot lambdas, each wrapping one icon in an IconButton that calls the
 * given callback. Each factory returns a lambda typed with its slot's receiver scope: RowScope for
 * top bar actions, LazyItemScope for list items, BoxScope for badged box content. This lets the
 * lambda be passed straight into that slot. The factories differ only in icon, scope and, for the
 * list item, size.
 */
package app.chat

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Top app bar action slots: a single icon button
fun backTopBarAction(onClick: () -> Unit): @Composable RowScope.() -> Unit = {
    IconButton(onClick = onClick) {
        // A null contentDescription leaves the icon without its own accessibility label.
        Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }
}

/**
 * This follows the back action's pattern; only the icon differs.
 */
fun refreshTopBarAction(onClick: () -> Unit): @Composable RowScope.() -> Unit = {
    IconButton(onClick = onClick) {
        Icon(Icons.Filled.Refresh, contentDescription = null)
    }
}

fun settingsTopBarAction(onClick: () -> Unit): @Composable RowScope.() -> Unit = {
    IconButton(onClick = onClick) {
        Icon(Icons.Filled.Settings, contentDescription = null)
    }
}

// List item holding a small icon button
fun closeListItemButton(onClick: () -> Unit): @Composable LazyItemScope.() -> Unit = {
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(34.dp).padding(vertical = 5.dp)
    ) {
        // Size is applied before padding, so the button is 34 dp square and its content gets 34 by
        // 24 dp after 5 dp top and bottom. Swapping the order would enlarge the outer size
        // instead.
        Icon(Icons.Filled.Close, contentDescription = null)
    }
}

// Content of a badged box
fun notificationsBadgedButton(onClick: () -> Unit): @Composable BoxScope.() -> Unit = {
    IconButton(onClick = onClick) {
        // The button fills the box content, so anything the box draws on top sits over it.
        Icon(Icons.Filled.Notifications, contentDescription = null)
    }
}
