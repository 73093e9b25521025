/*
 * Holds composable lambdas as properties of a singleton object, each drawing one small icon, label
 * or decorative box. Each fits any slot parameter typed @Composable () -> Unit. Text taken from
 * resources is looked up through stringResource each time the lambda composes, while a few labels
 * are fixed English literals.
 */
package app.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.emailui.getContentColor
import app.ui.screens.getEditIcon
import com.ixrovio.raiemail.R
import icons.IconBuilder
import ui.screens.ComposeButtonScreen
import ui.screens.MaterialIcons
import ui.screens.getCloseIcon

object ChatComposables2 {
    // Pre-hoisted lambdas (one per call site)
    val closeButtonLambda: @Composable () -> Unit = {
        Icon(
            IconBuilder.icon
                .value,
            contentDescription = "Close",
        )
    }
    /**
     * The "Code" and "Preview" labels are hard-coded, so they stay the same whatever the app
     * language.
     */
    val codeLabelLambda: @Composable () -> Unit = {
        Text(text = "Code")
    }
    val previewLabelLambda: @Composable () -> Unit = {
        Text(text = "Preview")
    }
    /**
     * An edit icon with 16dp padding on every side, described by the rename-conversation resource
     * string.
     */
    val renameDialogLambda: @Composable () -> Unit = { ->
        Icon(
            imageVector = getEditIcon(),
            contentDescription =
                stringResource(
                    com.ixrovio.raiemail.R.string.chat_rename_conversation_desc,
                ),
            modifier = Modifier.padding(16.dp),
        )
    }
    /**
     * The modifier order matters: padding comes before background, so the rounded background in
     * outlineVariant is drawn only inside the 16dp inset, not under the padding.
     */
    val dividerLambda: @Composable () -> Unit = { ->
        Box(
            modifier =
                Modifier
                    .padding(16.dp)
                    .background(
                        MaterialTheme.colorScheme.outlineVariant,
                        RoundedCornerShape(2.dp),
                    ),
        )
    }
    /**
     * The dialog title text, loaded from resources.
     */
    val renameTitleLambda: @Composable () -> Unit = { ->
        Text(
            stringResource(
                com.ixrovio.raiemail.R.string.rename_conversation,
            ),
        )
    }
    /**
     * The label asking for a new name, loaded from resources.
     */
    val newNameLabelLambda: @Composable () -> Unit = { ->
        Text(stringResource(com.ixrovio.raiemail.R.string.enter_new_name))
    }
    /**
     * The settings icon, described by the settings navigation string.
     */
    val settingsNavLambda: @Composable () -> Unit = {
        Icon(
            imageVector = MaterialIcons.getSettingsIcon(),
            contentDescription = stringResource(com.ixrovio.raiemail.R.string.nav_settings),
        )
    }
    /**
     * The retry icon is tinted with the theme's primary color.
     */
    val retryDescLambda: @Composable () -> Unit = {
        Icon(
            ComposeButtonScreen.getRetryIcon(),
            contentDescription = stringResource(R.string.chat_retry_desc),
            tint = MaterialTheme.colorScheme.primary,
        )
    }
    /**
     * The Box aligns its child to the bottom centre, and the arrow keeps 24dp of padding around
     * it.
     */
    val scrollToBottomLambda: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.BottomCenter) {
            Icon(
                Icons.Default.KeyboardArrowDown,
                contentDescription = stringResource(R.string.chat_scroll_to_bottom),
                modifier = Modifier.padding(24.dp),
                tint = getContentColor(),
            )
        }
    }
    /**
     * A microphone emoji drawn as text rather than as an icon, so its color and size come from
     * getContentColor and bodyLarge.
     */
    val micEmojiLambda: @Composable () -> Unit = { ->
        Text(
            text = "🎤",
            color = getContentColor(),
            style = MaterialTheme.typography.bodyLarge,
        )
    }
    val closeActionIconLambda: @Composable () -> Unit = { ->
        Icon(
            getCloseIcon(),
            stringResource(R.string.action_close),
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }
    /**
     * This has the same content as closeActionIconLambda but is a separate property, so it is a
     * separate lambda instance.
     */
    val defaultCloseLambda: @Composable () -> Unit = { ->
        Icon(
            getCloseIcon(),
            stringResource(R.string.action_close),
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }
}
