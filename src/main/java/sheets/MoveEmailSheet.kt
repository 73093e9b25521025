package sheets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.local.entity.EmailEntity

/** The e-mail to move and the folder it is in now. */
class MoveTarget(val email: EmailEntity, val folder: String?)

/**
 * The e-mail detail's top-bar menu (EmailDetailMenuContent): first "Save", which moves [target] to
 * the "Saved" folder (archives it), or when [saved] "Remove from saved", back to "Inbox"; [onMove]
 * gets the e-mail, its folder and the chosen one. Then the detail's further [items].
 */
@Composable
fun MoveEmailSheet(
    target: MoveTarget?,
    onDismiss: () -> Unit,
    onMove: (EmailEntity, String?, String) -> Unit,
    onSelect: (String) -> Unit,
    saved: Boolean,
    items: @Composable ColumnScope.() -> Unit = {},
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        text = {
            Column {
                val folder = if (saved) "Inbox" else "Saved"
                MenuEntry(stringResource(if (saved) R.string.email_remove_from_saved else R.string.action_save)) {
                    onSelect(folder)
                    if (target != null) onMove(target.email, target.folder, folder)
                }
                items()
            }
        }
    )
}

/** One entry of a menu listed in a dialog: [label], tapped to run [onClick]. */
@Composable
fun MenuEntry(label: String, onClick: () -> Unit) {
    Text(text = label, modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp))
}
