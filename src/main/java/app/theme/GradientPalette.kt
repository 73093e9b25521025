package app.theme

import androidx.compose.ui.graphics.Color

/**
 * The app's gradient colours. GradientPalette.java holds the same values in the form the Kotlin
 * compiler gives Color constants in Java (packed longs).
 */
object GradientPalette {
    val gradientStartColor = Color(0xFFA3244F)
    val gradientMidColor = Color(0xFFE8465A)
    val gradientEndColor = Color(0xFFFFA26B)
    // The order is start, mid, accent, end. ThemeBrushes falls back to this list for backgrounds.
    val startColors = listOf(gradientStartColor, gradientMidColor, Color(0xFFF4703F), gradientEndColor)
    val endColors = listOf(Color(0xFFFF8A65), Color(0xFFE8465A), Color(0xFFB3123C))
    val overlayColor = Color(0x80F4703F)
}
