/*
 * Chooses a Material 3 colour scheme from the user's theme settings and wraps composable content
 * in MaterialTheme with it. The fixed palettes are built once as top-level values from
 * ColorPalette entries: a light and dark base pair, a reeder scheme, and seven hue schemes that
 * are all built with darkColorScheme. colorSchemeFor walks an ordered chain of checks: a
 * seed-built scheme, then the named hue palettes, then reeder, dark, device wallpaper colours and
 * finally the static light scheme. An earlier match therefore hides later settings. It keeps no
 * state of its own, and the scheme is recomputed from its parameters each time the function
 * composes.
 */
package app.theme

import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/**
 * Only primary, secondary and tertiary are overridden, and every other role keeps
 * lightColorScheme's defaults. This scheme is reached only as the last fallback: the theme name is
 * unmatched, isDark is false, and either dynamic colour is off or the device is below API 31.
 */
val lightScheme =
    lightColorScheme(
        primary = ColorPalette.lightPrimary,
        secondary = ColorPalette.lightSecondary,
        tertiary = ColorPalette.lightTertiary,
    )

/**
 * Overrides the same three roles on top of darkColorScheme's defaults. It is chosen for themeName
 * "dark", or for any other unmatched name when isDark is true and the dynamic path is unavailable.
 */
val darkScheme =
    darkColorScheme(
        primary = ColorPalette.darkPrimary,
        secondary = ColorPalette.darkSecondary,
        tertiary = ColorPalette.darkTertiary,
    )

// Scheme for the "reeder" theme
val defaultScheme =
    darkColorScheme(
        primary = ColorPalette.reederPrimary,
        onPrimary = ColorPalette.reederBackground,
        primaryContainer = ColorPalette.reederSurface,
        onPrimaryContainer = ColorPalette.reederPrimary,
        secondary = ColorPalette.reederSecondary,
        onSecondary = ColorPalette.reederBackground,
        secondaryContainer = ColorPalette.reederSurface,
        onSecondaryContainer = ColorPalette.reederPrimary,
        tertiary = ColorPalette.reederPrimary,
        onTertiary = ColorPalette.reederBackground,
        background = ColorPalette.reederBackground,
        onBackground = ColorPalette.reederPrimary,
        surface = ColorPalette.reederSurface,
        onSurface = ColorPalette.reederPrimary,
        surfaceVariant = ColorPalette.reederSurface,
        onSurfaceVariant = ColorPalette.reederPrimary,
        error = ColorPalette.reederPrimary,
        onError = ColorPalette.reederBackground,
    )

/**
 * Every hue scheme follows one pattern. Primary is the hue, and onPrimary reuses the background,
 * so content on primary elements takes the background colour. The three surface roles share one
 * surface colour and one on-surface colour. Secondary, tertiary and error are not passed, so they
 * stay at darkColorScheme's defaults, and the scheme is dark whatever isDark says.
 */
val redScheme = darkColorScheme(
    primary = ColorPalette.redPrimary,
    onPrimary = ColorPalette.redBackground,
    primaryContainer = ColorPalette.redSurface,
    onPrimaryContainer = ColorPalette.redOnSurface,
    background = ColorPalette.redBackground,
    onBackground = ColorPalette.redOnSurface,
    surface = ColorPalette.redSurface,
    onSurface = ColorPalette.redOnSurface,
    surfaceVariant = ColorPalette.redSurface,
    onSurfaceVariant = ColorPalette.redOnSurface,
)

/**
 * This is the orange variant of the hue pattern. It is picked only when themeName equals "orange"
 * exactly, because the string comparison is case-sensitive.
 */
val orangeScheme = darkColorScheme(
    primary = ColorPalette.orangePrimary,
    onPrimary = ColorPalette.orangeBackground,
    primaryContainer = ColorPalette.orangeSurface,
    onPrimaryContainer = ColorPalette.orangeOnSurface,
    background = ColorPalette.orangeBackground,
    onBackground = ColorPalette.orangeOnSurface,
    surface = ColorPalette.orangeSurface,
    onSurface = ColorPalette.orangeOnSurface,
    surfaceVariant = ColorPalette.orangeSurface,
    onSurfaceVariant = ColorPalette.orangeOnSurface,
)

/**
 * Yellow variant; onPrimary again reuses the yellow background, so primary and background must
 * stay in contrast with each other.
 */
val yellowScheme = darkColorScheme(
    primary = ColorPalette.yellowPrimary,
    onPrimary = ColorPalette.yellowBackground,
    primaryContainer = ColorPalette.yellowSurface,
    onPrimaryContainer = ColorPalette.yellowOnSurface,
    background = ColorPalette.yellowBackground,
    onBackground = ColorPalette.yellowOnSurface,
    surface = ColorPalette.yellowSurface,
    onSurface = ColorPalette.yellowOnSurface,
    surfaceVariant = ColorPalette.yellowSurface,
    onSurfaceVariant = ColorPalette.yellowOnSurface,
)

/**
 * Green variant of the same pattern; roles not passed fall back to darkColorScheme's defaults.
 */
val greenScheme = darkColorScheme(
    primary = ColorPalette.greenPrimary,
    onPrimary = ColorPalette.greenBackground,
    primaryContainer = ColorPalette.greenSurface,
    onPrimaryContainer = ColorPalette.greenOnSurface,
    background = ColorPalette.greenBackground,
    onBackground = ColorPalette.greenOnSurface,
    surface = ColorPalette.greenSurface,
    onSurface = ColorPalette.greenOnSurface,
    surfaceVariant = ColorPalette.greenSurface,
    onSurfaceVariant = ColorPalette.greenOnSurface,
)

/**
 * Blue variant; surface, surfaceVariant and primaryContainer share one colour, so they cannot be
 * told apart on screen.
 */
val blueScheme = darkColorScheme(
    primary = ColorPalette.bluePrimary,
    onPrimary = ColorPalette.blueBackground,
    primaryContainer = ColorPalette.blueSurface,
    onPrimaryContainer = ColorPalette.blueOnSurface,
    background = ColorPalette.blueBackground,
    onBackground = ColorPalette.blueOnSurface,
    surface = ColorPalette.blueSurface,
    onSurface = ColorPalette.blueOnSurface,
    surfaceVariant = ColorPalette.blueSurface,
    onSurfaceVariant = ColorPalette.blueOnSurface,
)

/**
 * Indigo variant, built with the same role mapping as the other hues.
 */
val indigoScheme = darkColorScheme(
    primary = ColorPalette.indigoPrimary,
    onPrimary = ColorPalette.indigoBackground,
    primaryContainer = ColorPalette.indigoSurface,
    onPrimaryContainer = ColorPalette.indigoOnSurface,
    background = ColorPalette.indigoBackground,
    onBackground = ColorPalette.indigoOnSurface,
    surface = ColorPalette.indigoSurface,
    onSurface = ColorPalette.indigoOnSurface,
    surfaceVariant = ColorPalette.indigoSurface,
    onSurfaceVariant = ColorPalette.indigoOnSurface,
)

/**
 * Violet variant; it is the last hue checked before the reeder and system-default branch.
 */
val violetScheme = darkColorScheme(
    primary = ColorPalette.violetPrimary,
    onPrimary = ColorPalette.violetBackground,
    primaryContainer = ColorPalette.violetSurface,
    onPrimaryContainer = ColorPalette.violetOnSurface,
    background = ColorPalette.violetBackground,
    onBackground = ColorPalette.violetOnSurface,
    surface = ColorPalette.violetSurface,
    onSurface = ColorPalette.violetOnSurface,
    surfaceVariant = ColorPalette.violetSurface,
    onSurfaceVariant = ColorPalette.violetOnSurface,
)

/**
 * Applies [MaterialTheme] with the ColorScheme for the theme selection + optional accent seeding.
 * Behaviors:
 * - If useAccentSeed is true and both accentColor and seedColor are provided, creates a seed-based scheme.
 * - Else uses the predefined palettes for theme names.
 * - Else falls back to the reeder or dark scheme, then to dynamic (API 31+) or light schemes.
 */
@Composable
fun colorSchemeFor(
    isDark: Boolean,
    isSystemDefault: Boolean,
    useAccentSeed: Boolean,
    accentColor: Color?,
    seedColor: Color?,
    themeName: String,
    useDynamicColor: Boolean,
    content: @Composable () -> Unit,
) {
    // The branches are tested from top to bottom and the first true one wins, so their order sets
    // the precedence between the theme settings.
    val colorScheme =
        when {
            // All three conditions must hold. If useAccentSeed is true but either colour is null,
            // the check falls through to the themeName branches as if seeding were off.
            useAccentSeed && accentColor != null && seedColor != null -> {
                // seedColor drives the foreground roles and accentColor the background ones.
                // copy(alpha = ...) replaces the alpha rather than scaling it. An opaque seed
                // gives a primaryContainer at 0.3 alpha, and a seed already at 0.5 alpha also ends
                // at 0.3. The translucent container and surface colours let whatever is drawn
                // beneath show through. Roles not named here, such as tertiaryContainer or
                // outline, keep darkColorScheme's defaults.
                darkColorScheme(
                    primary = seedColor,
                    onPrimary = accentColor,
                    primaryContainer = seedColor.copy(alpha = 0.3f),
                    onPrimaryContainer = seedColor,
                    secondary = seedColor.copy(alpha = 0.8f),
                    onSecondary = accentColor,
                    tertiary = seedColor,
                    background = accentColor,
                    onBackground = seedColor,
                    surface = accentColor.copy(alpha = 0.9f),
                    onSurface = seedColor,
                    surfaceVariant = accentColor.copy(alpha = 0.8f),
                    onSurfaceVariant = seedColor,
                    error = Color.Red,
                    onError = Color.White,
                )
            }
            // The hue names are matched before the reeder, system-default and isDark checks. So
            // themeName "red" shows the red palette even when isDark is false or isSystemDefault
            // is true.
            themeName == "red" -> redScheme
            themeName == "orange" -> orangeScheme
            themeName == "yellow" -> yellowScheme
            themeName == "green" -> greenScheme
            themeName == "blue" -> blueScheme
            themeName == "indigo" -> indigoScheme
            themeName == "violet" -> violetScheme
            // isSystemDefault maps to the reeder scheme without consulting isDark or
            // useDynamicColor. A system-default selection therefore gets this dark palette even
            // when isDark is false.
            themeName == "reeder" || isSystemDefault -> defaultScheme
            // Any unmatched themeName with isDark true lands here on the static dark scheme, unless
            // dynamic colour is enabled and available, in which case the else branch handles it.
            themeName == "dark" || (isDark && !(useDynamicColor && Build.VERSION.SDK_INT >= 31)) -> darkScheme
            else -> {
                // The SDK level is read once here and reused for both the 31 and 34 thresholds
                // below.
                val sdkInt = Build.VERSION.SDK_INT
                // Below API 31 the platform offers no wallpaper-derived colours, so the branch
                // drops to the static light scheme. With isDark true, this point is reached only
                // when dynamic colour is usable, because the preceding branch otherwise takes the
                // dark cases.
                if (useDynamicColor && sdkInt >= 31) {
                    // LocalContext is read only inside this branch, and the context supplies the
                    // system colour resources resolved below.
                    val context = LocalContext.current
                    // For example, themeName "light" with isDark true and useDynamicColor true on
                    // API 33 arrives here and returns dynamicDarkColorScheme(context).
                    if (isDark) {
                        // The android.R.color.system_* role colours used below were added in API
                        // 34. On API 31 to 33 the library's tonal-palette builder is used instead.
                        if (sdkInt >= 34) {
                            // Every role, including the surfaceContainer family, is read from its
                            // matching system resource. inversePrimary, inverseSurface and
                            // inverseOnSurface take the light variants, so inverted elements
                            // contrast with the dark base. surfaceTint repeats
                            // system_primary_dark, matching primary.
                            darkColorScheme(
                                primary = Color(context.getColor(android.R.color.system_primary_dark)),
                                onPrimary = Color(context.getColor(android.R.color.system_on_primary_dark)),
                                primaryContainer = Color(context.getColor(android.R.color.system_primary_container_dark)),
                                onPrimaryContainer = Color(context.getColor(android.R.color.system_on_primary_container_dark)),
                                inversePrimary = Color(context.getColor(android.R.color.system_primary_light)),
                                secondary = Color(context.getColor(android.R.color.system_secondary_dark)),
                                onSecondary = Color(context.getColor(android.R.color.system_on_secondary_dark)),
                                secondaryContainer = Color(context.getColor(android.R.color.system_secondary_container_dark)),
                                onSecondaryContainer = Color(context.getColor(android.R.color.system_on_secondary_container_dark)),
                                tertiary = Color(context.getColor(android.R.color.system_tertiary_dark)),
                                onTertiary = Color(context.getColor(android.R.color.system_on_tertiary_dark)),
                                tertiaryContainer = Color(context.getColor(android.R.color.system_tertiary_container_dark)),
                                onTertiaryContainer = Color(context.getColor(android.R.color.system_on_tertiary_container_dark)),
                                background = Color(context.getColor(android.R.color.system_background_dark)),
                                onBackground = Color(context.getColor(android.R.color.system_on_background_dark)),
                                surface = Color(context.getColor(android.R.color.system_surface_dark)),
                                onSurface = Color(context.getColor(android.R.color.system_on_surface_dark)),
                                surfaceVariant = Color(context.getColor(android.R.color.system_surface_variant_dark)),
                                onSurfaceVariant = Color(context.getColor(android.R.color.system_on_surface_variant_dark)),
                                surfaceTint = Color(context.getColor(android.R.color.system_primary_dark)),
                                inverseSurface = Color(context.getColor(android.R.color.system_surface_light)),
                                inverseOnSurface = Color(context.getColor(android.R.color.system_on_surface_light)),
                                outline = Color(context.getColor(android.R.color.system_outline_dark)),
                                outlineVariant = Color(context.getColor(android.R.color.system_outline_variant_dark)),
                                surfaceBright = Color(context.getColor(android.R.color.system_surface_bright_dark)),
                                surfaceContainer = Color(context.getColor(android.R.color.system_surface_container_dark)),
                                surfaceContainerHigh = Color(context.getColor(android.R.color.system_surface_container_high_dark)),
                                surfaceContainerHighest = Color(context.getColor(android.R.color.system_surface_container_highest_dark)),
                                surfaceContainerLow = Color(context.getColor(android.R.color.system_surface_container_low_dark)),
                                surfaceContainerLowest = Color(context.getColor(android.R.color.system_surface_container_lowest_dark)),
                                surfaceDim = Color(context.getColor(android.R.color.system_surface_dim_dark)),
                            )
                        } else {
                            // Tonal-palette based dynamic scheme for API 31-33
                            dynamicDarkColorScheme(context)
                        }
                    } else {
                        // This is the light-mode mirror of the dark branch. API 34 and up reads
                        // the system role colours directly, while API 31 to 33 uses
                        // dynamicLightColorScheme.
                        if (sdkInt >= 34) {
                            // Uses the same mapping as the dark scheme with _light and _dark
                            // swapped. Here inversePrimary, inverseSurface and inverseOnSurface
                            // take the dark variants.
                            lightColorScheme(
                                primary = Color(context.getColor(android.R.color.system_primary_light)),
                                onPrimary = Color(context.getColor(android.R.color.system_on_primary_light)),
                                primaryContainer = Color(context.getColor(android.R.color.system_primary_container_light)),
                                onPrimaryContainer = Color(context.getColor(android.R.color.system_on_primary_container_light)),
                                inversePrimary = Color(context.getColor(android.R.color.system_primary_dark)),
                                secondary = Color(context.getColor(android.R.color.system_secondary_light)),
                                onSecondary = Color(context.getColor(android.R.color.system_on_secondary_light)),
                                secondaryContainer = Color(context.getColor(android.R.color.system_secondary_container_light)),
                                onSecondaryContainer = Color(context.getColor(android.R.color.system_on_secondary_container_light)),
                                tertiary = Color(context.getColor(android.R.color.system_tertiary_light)),
                                onTertiary = Color(context.getColor(android.R.color.system_on_tertiary_light)),
                                tertiaryContainer = Color(context.getColor(android.R.color.system_tertiary_container_light)),
                                onTertiaryContainer = Color(context.getColor(android.R.color.system_on_tertiary_container_light)),
                                background = Color(context.getColor(android.R.color.system_background_light)),
                                onBackground = Color(context.getColor(android.R.color.system_on_background_light)),
                                surface = Color(context.getColor(android.R.color.system_surface_light)),
                                onSurface = Color(context.getColor(android.R.color.system_on_surface_light)),
                                surfaceVariant = Color(context.getColor(android.R.color.system_surface_variant_light)),
                                onSurfaceVariant = Color(context.getColor(android.R.color.system_on_surface_variant_light)),
                                surfaceTint = Color(context.getColor(android.R.color.system_primary_light)),
                                inverseSurface = Color(context.getColor(android.R.color.system_surface_dark)),
                                inverseOnSurface = Color(context.getColor(android.R.color.system_on_surface_dark)),
                                outline = Color(context.getColor(android.R.color.system_outline_light)),
                                outlineVariant = Color(context.getColor(android.R.color.system_outline_variant_light)),
                                surfaceBright = Color(context.getColor(android.R.color.system_surface_bright_light)),
                                surfaceContainer = Color(context.getColor(android.R.color.system_surface_container_light)),
                                surfaceContainerHigh = Color(context.getColor(android.R.color.system_surface_container_high_light)),
                                surfaceContainerHighest = Color(context.getColor(android.R.color.system_surface_container_highest_light)),
                                surfaceContainerLow = Color(context.getColor(android.R.color.system_surface_container_low_light)),
                                surfaceContainerLowest = Color(context.getColor(android.R.color.system_surface_container_lowest_light)),
                                surfaceDim = Color(context.getColor(android.R.color.system_surface_dim_light)),
                            )
                        } else {
                            // Tonal-palette based dynamic scheme for API 31-33
                            dynamicLightColorScheme(context)
                        }
                    }
                } else {
                    // For example, themeName "light" with isDark false and useDynamicColor true on
                    // API 30 ends here with lightScheme. So does any light, unmatched theme when
                    // useDynamicColor is false.
                    lightScheme
                }
            }
        }
    // The chosen scheme and the shared TextStyleDefaults typography apply to everything inside
    // content. Shapes are not passed, so they come from MaterialTheme's default parameter.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = TextStyleDefaults.defaultTextStyle,
        content = content,
    )
}
