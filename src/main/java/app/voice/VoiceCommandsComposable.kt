/*
 * Renders one of seven fixed pieces of the voice commands screen. The piece is picked by the
 * integer given to the constructor, which is read each time the instance is invoked as a
 * composable. The companion exposes one ready instance per variant, so callers write
 * commandListContent() instead of passing numbers. Variants 0 to 4 are single icons or titles, and
 * 5 is a scrollable list of section titles. Every other value falls to a padded list of command
 * hints. The help icon vector is built at most once while the shared searchIcon property from
 * app.emailui is null, and later invocations read it from there.
 */
package app.voice

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.emailui.searchIcon

// Composable content pieces of the voice commands screen, chosen by variant.
class VoiceCommandsComposable(val variant: Int) {
    /**
     * Because invoke is an operator, an instance is called like a composable function. It must run
     * inside a composition, because stringResource and MaterialTheme read composition locals.
     */
    @Composable
    operator fun invoke() {
        when (variant) {
            // Close icon with a fixed, non-localized description and the onSurface tint. Variant 4
            // draws the same vector with a localized description and the onSurfaceVariant tint.
            0 -> {
                androidx.compose.material3.Icon(
                    imageVector = app.common.AppIcons.closeIcon(),
                    contentDescription = "Close",
                    tint = androidx.compose.material3.MaterialTheme.colorScheme.onSurface
                )
            }

            // Title drawn through the app.emailui SectionTitle helper. Variant 3 shows the same
            // string resource as plain semi-bold Text instead.
            1 -> {
                app.emailui.SectionTitle(
                    androidx.compose.ui.res.stringResource(com.ixrovio.raiemail.R.string.voice_commands_title)
                )
            }

            // Help icon with a localized description and the onSurfaceVariant tint.
            2 -> androidx.compose.material3.Icon(
                imageVector = searchIcon ?: run {
                    // searchIcon is a mutable property outside this class. When it is null, the
                    // help vector is built and stored there, so later recompositions and every
                    // other instance reuse it. When it already holds a vector, whatever is stored
                    // is drawn instead, with no check that it came from helpIcon.
                    helpIcon().also { searchIcon = it }
                },
                contentDescription = androidx.compose.ui.res.stringResource(com.ixrovio.raiemail.R.string.voice_commands_help),
                tint = androidx.compose.material3.MaterialTheme.colorScheme.onSurfaceVariant
            )

            3 -> {
                androidx.compose.material3.Text(
                    text = androidx.compose.ui.res.stringResource(com.ixrovio.raiemail.R.string.voice_commands_title),
                    fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold
                )
            }

            4 -> androidx.compose.material3.Icon(
                imageVector = app.common.AppIcons.closeIcon(),
                contentDescription = androidx.compose.ui.res.stringResource(com.ixrovio.raiemail.R.string.action_close),
                tint = androidx.compose.material3.MaterialTheme.colorScheme.onSurfaceVariant
            )

            // Six section headings in fixed order, each paired with its own ComponentStyles entry
            // and separated by five 12 dp spacers. This column scrolls vertically but has no
            // padding, unlike the fallback branch.
            5 -> {
                // rememberScrollState keeps the scroll offset across recompositions of this
                // branch, so the list does not jump back to the top when it redraws.
                androidx.compose.foundation.layout.Column(
                    modifier = androidx.compose.ui.Modifier.Companion
                        .verticalScroll(androidx.compose.foundation.rememberScrollState()),
                    verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                    horizontalAlignment = androidx.compose.ui.Alignment.Companion.Start
                ) {
                    ui.voice.compose.VoiceEmailUiHelpers.SectionTitle(
                        androidx.compose.ui.res.stringResource(com.ixrovio.raiemail.R.string.voice_cmd_navigation),
                        ComponentStyles.snackbarStyle
                    )
                    androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.Companion.height(12.dp))
                    ui.voice.compose.VoiceEmailUiHelpers.SectionTitle(
                        androidx.compose.ui.res.stringResource(com.ixrovio.raiemail.R.string.voice_cmd_compose),
                        ComponentStyles.dividerStyle
                    )
                    androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.Companion.height(12.dp))
                    ui.voice.compose.VoiceEmailUiHelpers.SectionTitle(
                        androidx.compose.ui.res.stringResource(com.ixrovio.raiemail.R.string.voice_cmd_reply),
                        ComponentStyles.avatarStyle
                    )
                    androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.Companion.height(12.dp))
                    ui.voice.compose.VoiceEmailUiHelpers.SectionTitle(
                        androidx.compose.ui.res.stringResource(com.ixrovio.raiemail.R.string.voice_cmd_search),
                        ComponentStyles.switchStyle
                    )
                    androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.Companion.height(12.dp))
                    ui.voice.compose.VoiceEmailUiHelpers.SectionTitle(
                        androidx.compose.ui.res.stringResource(com.ixrovio.raiemail.R.string.voice_cmd_summarize),
                        ComponentStyles.sliderStyle
                    )
                    androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.Companion.height(12.dp))
                    ui.voice.compose.VoiceEmailUiHelpers.SectionTitle(
                        androidx.compose.ui.res.stringResource(com.ixrovio.raiemail.R.string.voice_cmd_other),
                        ComponentStyles.progressStyle
                    )
                }
            }

            else -> {
                // Reached by variant 6 and by any other integer, including negatives. It is a
                // non-scrolling column padded by 16 dp, holding a bodyLarge heading, an 8 dp gap,
                // and then nine hint lines with no spacers between them.
                androidx.compose.foundation.layout.Column(
                    modifier = androidx.compose.ui.Modifier.Companion.padding(16.dp),
                    verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                    horizontalAlignment = androidx.compose.ui.Alignment.Companion.Start
                ) {
                    androidx.compose.material3.Text(
                        androidx.compose.ui.res.stringResource(com.ixrovio.raiemail.R.string.voice_available_commands),
                        color = androidx.compose.material3.MaterialTheme.colorScheme.onSurfaceVariant,
                        fontWeight = androidx.compose.ui.text.font.FontWeight.Normal,
                        style = androidx.compose.material3.MaterialTheme.typography.bodyLarge
                    )
                    androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.Companion.height(8.dp))
                    ui.voice.compose.VoiceEmailUiHelpers.BodyText(
                        androidx.compose.ui.res.stringResource(com.ixrovio.raiemail.R.string.voice_hint_navigation)
                    )
                    ui.voice.compose.VoiceEmailUiHelpers.BodyText(
                        androidx.compose.ui.res.stringResource(com.ixrovio.raiemail.R.string.voice_hint_compose)
                    )
                    ui.voice.compose.VoiceEmailUiHelpers.BodyText(
                        androidx.compose.ui.res.stringResource(com.ixrovio.raiemail.R.string.voice_hint_compose_to)
                    )
                    ui.voice.compose.VoiceEmailUiHelpers.BodyText(
                        androidx.compose.ui.res.stringResource(com.ixrovio.raiemail.R.string.voice_hint_show_from)
                    )
                    ui.voice.compose.VoiceEmailUiHelpers.BodyText(
                        androidx.compose.ui.res.stringResource(com.ixrovio.raiemail.R.string.voice_hint_show_about)
                    )
                    ui.voice.compose.VoiceEmailUiHelpers.BodyText(
                        androidx.compose.ui.res.stringResource(com.ixrovio.raiemail.R.string.voice_hint_show_sent)
                    )
                    ui.voice.compose.VoiceEmailUiHelpers.BodyText(
                        androidx.compose.ui.res.stringResource(com.ixrovio.raiemail.R.string.voice_hint_summarize)
                    )
                    ui.voice.compose.VoiceEmailUiHelpers.BodyText(
                        androidx.compose.ui.res.stringResource(com.ixrovio.raiemail.R.string.voice_hint_summarize_from)
                    )
                    ui.voice.compose.VoiceEmailUiHelpers.BodyText(
                        androidx.compose.ui.res.stringResource(com.ixrovio.raiemail.R.string.voice_hint_refresh)
                    )
                }
            }
        }
    }

    // Builds the help (question mark in circle) icon; the result is cached by the caller.
    private fun helpIcon(): androidx.compose.ui.graphics.vector.ImageVector {
        // The 24 by 24 viewport matches the 24 dp default size, so at default size one path unit
        // maps to one dp.
        val imageVector = androidx.compose.ui.graphics.vector.ImageVector.Builder(
            name = "Filled.HelpOutline",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
        ).apply {
            // All outlines go into one path filled with solid black. The Icon calls above apply
            // their tint over it, so the black shows only where the vector is drawn without a
            // tint.
            addPath(
                pathData = androidx.compose.ui.graphics.vector.PathBuilder().apply {
                    // Four closed subpaths share this one path, each started by moveTo and ended
                    // by close. Because they are filled together, changing their order or winding
                    // direction can change which regions end up filled.
                    moveTo(11.0f, 18.0f)
                    horizontalLineToRelative(2.0f)
                    verticalLineToRelative(-2.0f)
                    horizontalLineToRelative(-2.0f)
                    verticalLineToRelative(2.0f)
                    close()
                    moveTo(12.0f, 2.0f)
                    curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f)
                    reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f)
                    reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f)
                    close()
                    moveTo(12.0f, 20.0f)
                    curveToRelative(-4.41f, 0.0f, -8.0f, -3.59f, -8.0f, -8.0f)
                    reflectiveCurveToRelative(3.59f, -8.0f, 8.0f, -8.0f)
                    reflectiveCurveToRelative(8.0f, 3.59f, 8.0f, 8.0f)
                    reflectiveCurveToRelative(-3.59f, 8.0f, -8.0f, 8.0f)
                    close()
                    moveTo(12.0f, 6.0f)
                    curveToRelative(-2.21f, 0.0f, -4.0f, 1.79f, -4.0f, 4.0f)
                    horizontalLineToRelative(2.0f)
                    curveToRelative(0.0f, -1.1f, 0.9f, -2.0f, 2.0f, -2.0f)
                    reflectiveCurveToRelative(2.0f, 0.9f, 2.0f, 2.0f)
                    curveToRelative(0.0f, 2.0f, -3.0f, 1.75f, -3.0f, 5.0f)
                    horizontalLineToRelative(2.0f)
                    curveToRelative(0.0f, -2.25f, 3.0f, -2.5f, 3.0f, -5.0f)
                    curveToRelative(0.0f, -2.21f, -1.79f, -4.0f, -4.0f, -4.0f)
                    close()
                }.nodes,
                fill = androidx.compose.ui.graphics.SolidColor(androidx.compose.ui.graphics.Color.Companion.Black),
            )
        }.build()
        return imageVector
    }

    /**
     * Preset instances for variants 0 through 6. They hold no state but the variant, so one shared
     * instance can serve every call site.
     */
    companion object {
        val closeIconContent = VoiceCommandsComposable(0)
        val sectionTitleContent = VoiceCommandsComposable(1)
        val helpIconContent = VoiceCommandsComposable(2)
        val titleTextContent = VoiceCommandsComposable(3)
        val closeActionIconContent = VoiceCommandsComposable(4)
        val commandListContent = VoiceCommandsComposable(5)
        /**
         * Variant 6 has no branch of its own and renders through the else case.
         */
        val commandHintsContent = VoiceCommandsComposable(6)
    }
}
