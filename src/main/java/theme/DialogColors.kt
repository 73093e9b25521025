package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp

/**
 * The container colour of the app's dialogs: the surface blended with white at 0.07 (the
 * @Composable form of app.emailui.dialogContainerColor, which takes an explicit composer).
 */
@Composable
fun dialogContainerColor(): Color = lerp(MaterialTheme.colorScheme.surface, Color.White, 0.07f)
