package app.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * The shared brush of ThemeBrushes.java, whose Java form builds it from packed longs (Offsets and
 * Colors) that Kotlin callers cannot use: a vertical gradient from white at 22 % opacity at the
 * top to transparent at 55 % of the height.
 */
object ThemeBrushes {
    val sharedBrush: Brush = Brush.verticalGradient(0.0f to Color.White.copy(alpha = 0.22f), 0.55f to Color.Transparent)
}
