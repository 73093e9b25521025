package app.emailui

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The content colour where it is read (icons and labels of chat and e-mail actions). */
@Composable
fun getContentColor(): Color = LocalContentColor.current
