/*
 * Immutable holder pairing an id and a name with two colors.
 */
package app.settings.ui

import androidx.compose.ui.graphics.Color

data class GradientOption(
    val id: String,
    val name: String,
    val color1: Color,
    val color2: Color
)
