package ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.models.UnsubscribeResult
import com.ixrovio.raiemail.ui.unsubscribe.SenderInfo
import com.ixrovio.raiemail.ui.unsubscribe.UnsubscribeViewModel

/**
 * The newsletters screen (route `unsubscribe`), written as @Composable from the explicit-composer
 * UnsubscribeScreen (NorviNoScreensKt) and its pieces (UnsubscribeButtons, LabelBadgeContent):
 * the senders of the stored mail, each with its unsubscribe link; unsubscribing asks what follows
 * (block, spam or none, "block" first) and, when the page needs the user or the automation fails,
 * opens the link in the in-app browser through [onNavigateToBrowser].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UnsubscribeScreen(
    onNavigateBack: () -> Unit,
    onNavigateToBrowser: (String) -> Unit,
    viewModel: UnsubscribeViewModel = hiltViewModel(),
) {
    val loading by viewModel.loadingState.collectAsState()
    val senders by viewModel.sendersState.collectAsState()
    val result by viewModel.result.collectAsState()
    val selectedSender by viewModel.selectedSenderState.collectAsState()
    val snackbar = remember { SnackbarHostState() }
    var confirmFor by remember { mutableStateOf<SenderInfo?>(null) }
    var selectedAction by remember { mutableStateOf("block") }
    val doneText = stringResource(R.string.unsubscribe_done)

    // A page that needs the user, or a failed automation, goes to the browser with the link.
    LaunchedEffect(result) {
        val link = senders.firstOrNull { it.id == selectedSender }?.unsubscribeLink ?: (result as? UnsubscribeResult.RequiresLogin)?.url
        when (val shown = result) {
            is UnsubscribeResult.Success -> snackbar.showSnackbar(doneText)
            is UnsubscribeResult.RequiresLogin -> onNavigateToBrowser(shown.url)
            is UnsubscribeResult.Captcha -> onNavigateToBrowser(shown.url)
            is UnsubscribeResult.Failed -> if (link != null) onNavigateToBrowser(link)
            else -> Unit
        }
        if (result != null && result !is UnsubscribeResult.InProgress) viewModel.resultState.value = null
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.unsubscribe_lists_title)) },
                navigationIcon = { IconButton(onNavigateBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.nav_back)) } },
                actions = { IconButton({ viewModel.loadData() }) { Icon(Icons.Default.Refresh, stringResource(R.string.action_refresh)) } },
            )
        },
        snackbarHost = { SnackbarHost(snackbar) },
    ) { padding ->
        if (loading) {
            Column(Modifier.fillMaxSize().padding(padding), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator()
                Text(stringResource(R.string.unsubscribe_analyzing), Modifier.padding(top = 8.dp))
            }
        } else {
            LazyColumn(
                Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                item { Text(stringResource(R.string.unsubscribe_long_press), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall) }
                items(senders, key = { it.id }) { sender ->
                    UnsubscribeItem(sender) { confirmFor = sender; selectedAction = "block" }
                }
            }
        }
    }

    val confirming = confirmFor
    if (confirming != null) {
        AlertDialog(
            onDismissRequest = { confirmFor = null },
            confirmButton = {
                TextButton({
                    confirmFor = null
                    viewModel.unsubscribe(confirming, selectedAction)
                }) { Text(stringResource(R.string.unsubscribe_confirm_yes)) }
            },
            dismissButton = { TextButton({ confirmFor = null }) { Text(stringResource(R.string.action_cancel)) } },
            title = { Text(stringResource(R.string.unsubscribe_button)) },
            text = {
                Column {
                    Text(confirming.name, fontWeight = FontWeight.Bold)
                    for ((action, label) in listOf(
                        "block" to R.string.unsubscribe_then_block,
                        "spam" to R.string.unsubscribe_then_spam,
                        "none" to R.string.unsubscribe_then_none,
                    )) {
                        Row(Modifier.fillMaxWidth().clickable { selectedAction = action }, verticalAlignment = Alignment.CenterVertically) {
                            RadioButton(selected = selectedAction == action, onClick = { selectedAction = action })
                            Text(stringResource(label))
                        }
                    }
                }
            },
        )
    }
}

/** One sender: name, address, how many e-mails, and its unsubscribe button (or that it has no link). */
@Composable
fun UnsubscribeItem(sender: SenderInfo, onUnsubscribe: () -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(sender.name, fontWeight = FontWeight.Bold)
                Text(sender.address, style = MaterialTheme.typography.bodySmall)
                Text(stringResource(R.string.spam_email_count, sender.emailCount), style = MaterialTheme.typography.bodySmall)
            }
            Box {
                if (sender.unsubscribeLink != null) {
                    TextButton(onUnsubscribe) { Text(stringResource(R.string.unsubscribe_button)) }
                } else {
                    Text(stringResource(R.string.unsubscribe_no_link), style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
