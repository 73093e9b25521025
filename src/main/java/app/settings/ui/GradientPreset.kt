package app.settings.ui

import androidx.compose.ui.graphics.Color

/**
 * One account accent gradient of gradientPresets (SettingsColors.kt): its two colours, the key stored
 * with an account and the name shown for it. Written from its callers, which construct it and
 * look presets up by key.
 */
data class GradientPreset(val startColor: Color, val endColor: Color, val key: String, val name: String)
