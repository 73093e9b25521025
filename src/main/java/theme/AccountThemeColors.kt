package theme

import androidx.compose.ui.graphics.Color

/** The two gradient stops of an account's accent theme ("blue_turquoise" when unknown). */
fun accountThemeColors(name: String): Pair<Color, Color> = when (name) {
    "purple_pink" -> Color(0xFF7C4DFF) to Color(0xFFFF4081)
    "orange_red" -> Color(0xFFFF9800) to Color(0xFFF44336)
    "green_teal" -> Color(0xFF4CAF50) to Color(0xFF009688)
    else -> Color(0xFF2196F3) to Color(0xFF1DE9B6)
}
