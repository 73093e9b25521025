/*
 * Holds the small composable bodies used for chat buttons and list items. Each function emits only
 * the inner content (icon, spacer, label or spinner) and leaves the clickable container to the
 * caller, as CardContent does with TextButton. Most labels come from string resources; the share,
 * copy and stop labels are fixed text.
 */
package app.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.progressIndicatorColor
import com.ixrovio.raiemail.R

/**
 * A stateless object, so its functions can be called from any composable. Several of them emit
 * sibling elements (icon, spacer, text) and rely on the caller's row-like button content to place
 * them side by side.
 */
object ButtonContent {
    @Composable
    fun retryButton() {
        // The 16dp icon and 4dp spacer keep the icon compact beside the small label style.
        Icon(Icons.Default.Refresh, contentDescription = stringResource(R.string.chat_retry_higher_temp_desc), modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        Text(stringResource(R.string.chat_retry), style = MaterialTheme.typography.labelSmall)
    }

    @Composable
    fun retryHigherTempButton() {
        Icon(Icons.Default.Refresh, contentDescription = stringResource(R.string.chat_retry_higher_temp_desc), modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        Text(stringResource(R.string.chat_retry), style = MaterialTheme.typography.labelSmall)
    }

    @Composable
    fun shareButton() {
        Text("Share")
    }

    @Composable
    fun copyButton() {
        Text("Copy")
    }

    @Composable
    fun dismissButton() {
        Text(stringResource(R.string.dialog_dismiss))
    }

    @Composable
    fun cancelButton() {
        Text(stringResource(R.string.action_cancel))
    }

    @Composable
    fun renameButton() {
        Text(stringResource(R.string.dialog_rename))
    }

    @Composable
    fun dismissDialogButton() {
        Text(stringResource(R.string.dialog_dismiss))
    }

    @Composable
    fun reviewSendButton() {
        Text(stringResource(R.string.chatfix_review_and_send))
    }

    @Composable
    fun itemContent() {
        // Centres an indeterminate spinner in a full-width, padded box, so it fits as a whole row
        // in a list.
        Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = progressIndicatorColor())
        }
    }

    @Composable
    fun stopButton() {
        // The scheme is read once so the square and the label below share the same error colour.
        val colorScheme = MaterialTheme.colorScheme
        // Small rounded square acting as the stop icon
        Box(Modifier.size(16.dp).background(colorScheme.error, RoundedCornerShape(2.dp)))
        Spacer(Modifier.width(8.dp))
        Text("STOP", color = colorScheme.error, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelLarge)
    }
}
