package app.ui

import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The colour of the app's circular progress indicators (ButtonContent.itemContent): the theme's. */
@Composable
fun progressIndicatorColor(): Color = ProgressIndicatorDefaults.circularColor
