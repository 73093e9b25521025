/*
 * Holds the app's fixed theme colours as Compose Color constants that callers read directly; the
 * object has no behaviour, so changing a value changes every screen that reads it. The constants
 * form a dark and a light set of primary, secondary and tertiary, a reeder set, and seven hue
 * groups from red to violet. Each literal is written as 0xAARRGGBB, and every one here starts with
 * FF, so all are fully opaque.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * The app's fixed theme colours. ColorPalette.java holds the same values in the form the Kotlin
 * compiler gives Color constants in Java (packed longs, paletteTone01..38, in this order).
 */
object ColorPalette {
    val darkPrimary = Color(0xFFD0BCFF)
    val darkSecondary = Color(0xFFCCC2DC)
    val darkTertiary = Color(0xFFEFB8C8)
    val lightPrimary = Color(0xFF6650A4)
    val lightSecondary = Color(0xFF625B71)
    val lightTertiary = Color(0xFF7D5260)
    /**
     * The reeder set runs primary, background, surface, secondary, unlike the hue groups below.
     */
    val reederPrimary = Color(0xFF00FF00)
    val reederBackground = Color(0xFF101D2F)
    val reederSurface = Color(0xFF1A2A3F)
    val reederSecondary = Color(0xFF00CC00)
    /**
     * Each hue group from here down keeps the same order: background, surface, primary, onSurface.
     */
    val redBackground = Color(0xFF1A0A0A)
    val redSurface = Color(0xFF2A1515)
    val redPrimary = Color(0xFFFF5555)
    val redOnSurface = Color(0xFFFFAAAA)
    val orangeBackground = Color(0xFF1A0F05)
    val orangeSurface = Color(0xFF2A1A0A)
    val orangePrimary = Color(0xFFFF8833)
    val orangeOnSurface = Color(0xFFFFCC99)
    val yellowBackground = Color(0xFF1A1A05)
    val yellowSurface = Color(0xFF2A2A0F)
    val yellowPrimary = Color(0xFFFFDD33)
    val yellowOnSurface = Color(0xFFFFFFAA)
    val greenBackground = Color(0xFF0A1A0A)
    val greenSurface = Color(0xFF152A15)
    val greenPrimary = Color(0xFF55FF55)
    val greenOnSurface = Color(0xFFAAFFAA)
    val blueBackground = Color(0xFF050A1A)
    val blueSurface = Color(0xFF0F152A)
    val bluePrimary = Color(0xFF5599FF)
    val blueOnSurface = Color(0xFFAADDFF)
    val indigoBackground = Color(0xFF0A0A1A)
    val indigoSurface = Color(0xFF15152A)
    val indigoPrimary = Color(0xFF6655FF)
    val indigoOnSurface = Color(0xFFBBAAFF)
    val violetBackground = Color(0xFF150A1A)
    val violetSurface = Color(0xFF25152A)
    val violetPrimary = Color(0xFFAA55FF)
    val violetOnSurface = Color(0xFFDDAAFF)
}
