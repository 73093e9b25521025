package components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import navigation.Screen

/** The frame a screen is drawn in. */
@Composable
fun AppScaffold(screen: Screen, menuItems: List<String>, content: @Composable () -> Unit) {
    Scaffold { padding ->
        Box(modifier = Modifier.padding(padding)) { content() }
    }
}

/** Asks before going on; [onConfirm] gets whether it was confirmed and whether to ask again. */
@Composable
fun ConfirmDialog(onDismiss: () -> Unit, onConfirm: (Boolean, Boolean) -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = { onConfirm(true, false) }) { Text("OK") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        text = { Text("Continue?") }
    )
}

@Composable
fun cardContainerColor(): Color = MaterialTheme.colorScheme.surfaceVariant

@Composable
fun cardBorderColor(): Color = MaterialTheme.colorScheme.outlineVariant
