package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The app's typography: the Material defaults with bodyLarge as TextStyleDefaults.java builds it. */
object TextStyleDefaults {
    // A line height of 24 over a font size of 16 gives a 1.5 ratio.
    val defaultTextStyle = Typography(
        bodyLarge = TextStyle(fontWeight = FontWeight.Normal, fontSize = 16.sp, lineHeight = 24.sp, letterSpacing = 0.5.sp)
    )
}
