package ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.newsletters.NewsletterSender
import app.newsletters.UnsubscribeItem
import app.newsletters.blockOptionCheck
import app.newsletters.noneOptionCheck
import app.newsletters.spamOptionCheck
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.models.UnsubscribeResult
import com.ixrovio.raiemail.ui.unsubscribe.SenderInfo
import com.ixrovio.raiemail.ui.unsubscribe.UnsubscribeViewModel

/**
 * The newsletters screen (route `unsubscribe`), written as @Composable from the explicit-composer
 * UnsubscribeScreen (NorviNoScreensKt) and its pieces (UnsubscribeButtons): the senders of the
 * stored mail, each drawn by UnsubscribeItemCard's UnsubscribeItem with its unsubscribe link and,
 * while it runs, the unsubscribe progress; unsubscribing asks what follows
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
    val unsubscribing by viewModel.unsubscribingState.collectAsState()
    val progress by viewModel.progress.collectAsState()
    val done = remember { mutableStateListOf<String>() }
    val snackbar = remember { SnackbarHostState() }
    var confirmFor by remember { mutableStateOf<SenderInfo?>(null) }
    val selectedAction = remember { mutableStateOf("block") }
    val doneText = stringResource(R.string.unsubscribe_done)

    // A page that needs the user, or a failed automation, goes to the browser with the link.
    LaunchedEffect(result) {
        val link = senders.firstOrNull { it.id == selectedSender }?.unsubscribeLink ?: (result as? UnsubscribeResult.RequiresLogin)?.url
        when (val shown = result) {
            is UnsubscribeResult.Success -> { selectedSender?.let(done::add); snackbar.showSnackbar(doneText) }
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
                    val info = NewsletterSender(sender.address, sender.name, sender.emailCount, sender.emailCount - sender.unreadCount, sender.unreadCount, sender.lastDate, sender.unsubscribeInfo, sender.latestSubject)
                    val isLoading = unsubscribing && selectedSender == sender.id
                    UnsubscribeItem(
                        info = info,
                        isLoading = isLoading,
                        isSelected = false,
                        showToggle = false,
                        isDone = sender.id in done,
                        state = if (isLoading) progress else null,
                        onAction = { confirmFor = sender; selectedAction.value = "block" },
                        onLinkClick = { sender.unsubscribeLink?.let(onNavigateToBrowser) },
                        onLongPress = {},
                        onToggle = {},
                    )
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
                    viewModel.unsubscribe(confirming, selectedAction.value)
                }) { Text(stringResource(R.string.unsubscribe_confirm_yes)) }
            },
            dismissButton = { TextButton({ confirmFor = null }) { Text(stringResource(R.string.action_cancel)) } },
            title = { Text(stringResource(R.string.unsubscribe_button)) },
            text = {
                Column {
                    Text(confirming.name, fontWeight = FontWeight.Bold)
                    // Each option is marked by LabelBadgeContent's check while it is the chosen one.
                    for ((action, label, check) in listOf(
                        Triple("block", R.string.unsubscribe_then_block, blockOptionCheck(selectedAction)),
                        Triple("spam", R.string.unsubscribe_then_spam, spamOptionCheck(selectedAction)),
                        Triple("none", R.string.unsubscribe_then_none, noneOptionCheck(selectedAction)),
                    )) {
                        Row(Modifier.fillMaxWidth().clickable { selectedAction.value = action }.padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text(stringResource(label), Modifier.weight(1f))
                            check()
                        }
                    }
                }
            },
        )
    }
}
