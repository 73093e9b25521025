package app.settings.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.text.TextStyle
import app.theme.GradientPalette

/**
 * [text] painted with the app's gradient (GradientPalette.startColors). With [animate] on, the
 * gradient sweeps once across the text over [durationMillis] ms as it first shows; off, it stands.
 */
@Composable
fun AnimatedGradientText(text: String, style: TextStyle, durationMillis: Int, animate: Boolean) {
    val shift = remember { Animatable(0f) }
    LaunchedEffect(animate) {
        if (animate) shift.animateTo(1f, tween(durationMillis, easing = LinearEasing))
    }
    // The gradient spans 400 px and mirrors beyond, so the sliding start never shows a seam.
    val start = -400f * shift.value
    val brush = Brush.horizontalGradient(GradientPalette.startColors, startX = start, endX = start + 400f, tileMode = TileMode.Mirror)
    Text(text = text, style = style.copy(brush = brush))
}
