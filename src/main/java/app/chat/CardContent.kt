/*
 * Shows a one-row banner saying a draft is ready, with a button that passes the stored colour
 * value to the supplied action and a second, dismiss-labelled button. It is invoked with a
 * ColumnScope, so it fits as the content of a column-based container.
 */
package app.chat

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.R

class CardContent(val action: (Long) -> Unit, val currentColor: Long) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Row(Modifier.padding(start = 16.dp, top = 8.dp, end = 8.dp, bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) makes the text take all the width left over after the two buttons, which
            // pushes the buttons to the end of the row.
            Text(stringResource(R.string.chatfix_draft_ready), Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
            // currentColor is fixed at construction, so the action receives the value this
            // instance was built with, not any later one.
            TextButton(onClick = { action(currentColor) }) { ButtonContent.reviewSendButton() }
            TextButton(onClick = {}) { ButtonContent.dismissDialogButton() }
        }
    }

}
