package app.util2

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import android.content.Context
import app.inbox.EmailCategory
import app.util2.MiscUtils.Companion.getFilledAddIcon

/**
 * The inbox category drawer, moved out of MiscUtils: it waits on app.inbox.EmailCategory.
 */
object CategoryDrawers {
        @JvmStatic
        @Composable
        fun ToolbarSection(
            unreadCount: EmailCategory,
            enabledCount: Int,
            update: Boolean,
            select: () -> Unit,
        ) {
            val colors = ma.a_2.L()
            t0.b5_2.d(
                { Text(text = unreadCount.toString()) },
                update,
                select,
                androidx.compose.foundation.layout.c_2.g(Modifier, 52),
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
                null,
                colors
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
            val context = AndroidCompositionLocals_androidKt.b.current as Context
            val drawerModifier = androidx.compose.foundation.layout.c_2.p(Modifier, 300)
            t0.b5_2.b(
                0.0f,
                1572870,
                (t0.d1_2.a.current as t0.b1_2).n,
                0L,
                null,
                {
                    // Entries are drawn in the map's iteration order. A category shows as selected
                    // only while no smart box is selected.
                    categoryCounts.forEach { (category, count) ->
                        ToolbarSection(
                            category,
                            count,
                            selectedNorviNoId == null && category == selectedCategory
                        ) {
                            onCategorySelected(category)
                        }
                    }
                },
                drawerModifier,
                null
            )
        }
}
