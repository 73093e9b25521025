/*
 * Draws one of a message's two 18 dp rating icons. The icon is highlighted when the message's
 * stored rating matches it, and otherwise drawn in the on-secondary-container colour at 60% alpha.
 */
package app.chat

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.emailui.getContentColor
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.models.MessageEntity

/** Thumbs icon for a chat message: kind 0 is thumbs up, any other kind is thumbs down (rotated). */
@Composable
fun ThumbsIconContent(kind: Int, entity: MessageEntity) {
    if (kind == 0) {
        Icon(
            Icons.Filled.ThumbUp,
            stringResource(R.string.chat_thumbs_up_desc),
            Modifier.size(18.dp),
            if (entity.rating == "thumbs_up") {
                getContentColor()
            } else {
                MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.6f)
            })
        // The early return stops the thumbs-down icon below from also being drawn.
        return
    }
    // Thumbs down reuses the thumbs-up glyph turned 180 degrees, and a "thumbs_down" rating tints
    // it with the theme error colour.
    Icon(
        Icons.Filled.ThumbUp,
        stringResource(R.string.chat_thumbs_down_desc),
        Modifier.size(18.dp).rotate(180f),
        if (entity.rating == "thumbs_down") {
            MaterialTheme.colorScheme.error
        } else {
            MaterialTheme.colorScheme.onSecondaryContainer.copy(alpha = 0.6f)
        })
}
