package sheets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.data.local.entity.EmailEntity

/** The e-mail to move and the folder it is in now. */
class MoveTarget(val email: EmailEntity, val folder: String?)

/** Folders an e-mail can be moved to. */
val moveFolders = listOf("Inbox", "Saved")

/** Picks a folder for [target]; [onMove] gets the e-mail, its folder and the chosen one. */
@Composable
fun MoveEmailSheet(
    target: MoveTarget?,
    onDismiss: () -> Unit,
    onMove: (EmailEntity, String?, String) -> Unit,
    onSelect: (String) -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        text = {
            Column {
                for (folder in moveFolders) {
                    Text(
                        text = folder,
                        modifier = Modifier.fillMaxWidth().clickable {
                            onSelect(folder)
                            if (target != null) onMove(target.email, target.folder, folder)
                        }.padding(vertical = 12.dp)
                    )
                }
            }
        }
    )
}
