/*
 * Builds a Material 3 modal drawer that lists inbox categories with their counts. CategoryDrawer
 * walks the categoryCounts map and draws one ToolbarSection per entry, passing whether that entry
 * is selected and a lambda that reports the category back. ToolbarSection maps its arguments onto
 * NavigationDrawerItem by position: the category's toString as the label, update as the selected
 * flag, select as the click handler, a filled add icon, and the count as a badge.
 */
package app.util2

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.NavigationDrawerItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.inbox.EmailCategory
import app.util2.MiscUtils.Companion.getFilledAddIcon

/**
 * The inbox category drawer, moved out of MiscUtils: it waits on app.inbox.EmailCategory.
 */
object CategoryDrawers {
        /**
         * The label and the icon's content description are both unreadCount.toString(), so the
         * visible text depends on how EmailCategory renders itself.
         */
        @JvmStatic
        @Composable
        fun ToolbarSection(
            unreadCount: EmailCategory,
            enabledCount: Int,
            update: Boolean,
            select: () -> Unit,
        ) {
            // NavigationDrawerItemDefaults.colors() is itself composable, so it is read here in
            // the composable body and then passed by name.
            val colors = NavigationDrawerItemDefaults.colors()
            // The unnamed arguments follow NavigationDrawerItem's order: label, selected, onClick,
            // modifier, icon, badge. Each row is 52dp high.
            NavigationDrawerItem(
                { Text(text = unreadCount.toString()) },
                update,
                select,
                Modifier.height(52.dp),
                {
                    Icon(
                        imageVector = getFilledAddIcon(),
                        contentDescription = unreadCount.toString()
                    )
                },
                {
                    // A zero or negative count shows no text in this slot.
                    if (enabledCount > 0) {
                        Text(text = enabledCount.toString())
                    }
                },
                colors = colors
            )
        }

        @JvmStatic
        @Composable
        fun CategoryDrawer(
            categoryCounts: Map<EmailCategory, Int>,
            smartBoxes: List<*>,
            selectedCategory: EmailCategory,
            selectedNorviNoId: Long?,
            onCategorySelected: (EmailCategory) -> Unit,
            onNorviNoSelected: (Long) -> Unit,
            onNavigateToSent: () -> Unit,
            onNavigateToDrafts: () -> Unit,
            onNavigateToPending: () -> Unit,
            onNavigateToSettings: () -> Unit,
            onSignOut: (() -> Unit)?,
            onCreateNorviNo: () -> Unit,
            onManageSubscriptions: () -> Unit,
            currentLoggedInIndex: Int
        ) {
            val context = LocalContext.current
            // The sheet is fixed at 300dp wide and uses the background colour instead of the
            // default drawer container colour.
            val drawerModifier = Modifier.width(300.dp)
            ModalDrawerSheet(
                drawerModifier,
                drawerContainerColor = MaterialTheme.colorScheme.background
            ) {
                    // Entries are drawn in the map's iteration order. A category shows as selected
                    // only while no smart box is selected.
                    categoryCounts.forEach { (category, count) ->
                        ToolbarSection(
                            category,
                            count,
                            selectedNorviNoId == null && category == selectedCategory
                        ) {
                            // The click only reports the category; a row shows as selected once
                            // the caller passes it back as selectedCategory. For example, with
                            // selectedNorviNoId = 7 no row is highlighted.
                            onCategorySelected(category)
                        }
                    }
            }
        }
}
