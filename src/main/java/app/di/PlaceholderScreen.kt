/*
 * Supplies a navigation destination body that fills the screen with a Surface whose content is
 * PlaceholderContent.content, whatever the back stack entry.
 */
package app.di

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry

object PlaceholderScreen {
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        Surface(
            modifier = Modifier.fillMaxSize(),
            content = PlaceholderContent.content
        )
    }
}
