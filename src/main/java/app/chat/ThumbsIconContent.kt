package app.chat

import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.emailui.getContentColor
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.models.MessageEntity
import t0.z2_2

/** Thumbs icon for a chat message: kind 0 is thumbs up, any other kind is thumbs down (rotated). */
@Composable
fun ThumbsIconContent(kind: Int, entity: MessageEntity) {
    // Ratings are matched by exact string, so any other value leaves both icons unselected.
    if (kind == 0) {
        z2_2.b(
            q0.b_2.v(),
            stringResource(R.string.chat_thumbs_up_desc),
            c_2.l(Modifier, 18),
            if (entity.rating == "thumbs_up") {
                getContentColor()
            } else {
                q1.u_2.c(0.6f, t0.d1_2.a.current.i)
            })
        // Without this return, the thumbs-up path would also draw the thumbs-down icon.
        return
    }
    // Thumbs-down reuses the thumbs-up icon and size, passing 180f to turn it.
    z2_2.b(
        q0.b_2.v(),
        stringResource(R.string.chat_thumbs_down_desc),
        p6.h_2.b0(c_2.l(Modifier, 18), 180f),
        if (entity.rating == "thumbs_down") {
            t0.d1_2.a.current.w
        } else {
            // Both kinds fall back to this same colour when not selected.
            q1.u_2.c(0.6f, t0.d1_2.a.current.i)
        })
}
