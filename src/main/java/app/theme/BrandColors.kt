package app.theme

import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/*
 * The brand colours of the app's controls, the @Composable forms of the explicit-composer builders
 * in app/emailui/EmailUiKt.kt. Their brand list (y7.a_2.c(composer)) is read as the app's gradient
 * colours, GradientPalette.startColors, and its index 1 as the accent.
 */

/** The accent colour: index 1 of the brand list (EmailUiKt.brandAccentColor). */
@Composable
fun accentColor(): Color = GradientPalette.startColors[1]

/**
 * The colour of progress indicators. No builder of that name stands; read as the brand highlight
 * (EmailUiKt.brandHighlightColor), index 1 of the brand list.
 */
@Composable
fun progressColor(): Color = GradientPalette.startColors[1]

/**
 * Checkbox colours (EmailUiKt.brandCheckboxColors): a white check mark on a box filled and
 * bordered with the accent; every other slot keeps the Material defaults (unchecked box and mark
 * transparent).
 */
@Composable
fun checkboxColors(): CheckboxColors =
    CheckboxDefaults.colors(checkedColor = accentColor(), checkmarkColor = Color.White)
