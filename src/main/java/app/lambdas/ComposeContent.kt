/*
 * Renders several unrelated screen fragments from one function object whose four untyped slots
 * hold that fragment's inputs. Each render method casts those slots back to the types it needs, so
 * the constructor used and the kind chosen must agree on what sits in each slot. Clicks and edits
 * either write into the MutableState objects held in the slots or call a view model or callback
 * held there. The object keeps no state of its own; all state lives in the State holders it was
 * given. Only kind 0 reads the argument passed to invoke, and every other kind ignores it.
 */
package app.lambdas

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import browser.BrowserWebView
import com.ixrovio.raiemail.MainActivity
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.data.local.entity.NorviNoEntity
import com.ixrovio.raiemail.data.models.BrowserState
import com.ixrovio.raiemail.data.models.ConversationEntity
import com.ixrovio.raiemail.ui.browser.BrowserViewModel
import com.ixrovio.raiemail.ui.compose.ComposeViewModel
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel
import com.ixrovio.raiemail.ui.sent.SentViewModel
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import app.compose.SenderAccount
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import navigation.AppNavigation
import options.SelectableItem
import provider.EmailProvider
import settings.AccountStats
import settings.AccountWithStats
import settings.EmailAccountCard
import settings.ProviderColors
import ui.AppOverlays
import ui.SyncIndicator
import ui.accentColor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Composable content blocks for several screens; [kind] picks the block and the
 * constructors fill in the values that block works with.
 */
class ComposeContent : @Composable (Any?) -> Unit {
    /**
     * Selects the render method in invoke: 0 through 11 each have their own branch, and any other
     * value, such as 12 from the SelectableItem constructor, falls to the option menu.
     */
    val kind: Int
    /**
     * The four slots are typed Any? and are never checked, so a value of the wrong type for the
     * chosen kind throws ClassCastException during composition rather than at construction.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(
        conversation: ConversationEntity,
        renameTarget: MutableState<ConversationEntity?>,
        renameText: MutableState<String>,
        showMenu: MutableState<Boolean>
    ) {
        // Slot order differs from parameter order: showMenu goes to second and renameTarget to
        // third, which matches the reads in renderConversation.
        kind = 3
        first = conversation
        third = renameTarget
        fourth = renameText
        second = showMenu
    }

    /**
     * General form for kinds without a typed constructor; the caller must place each value in the
     * slot its render method casts, for example kind 5 expects the detail view model, box list
     * state, menu flag and email state in that order.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Same as the general constructor but types the first slot as a list and the third as a
     * Boolean state, which fits the menu kinds that iterate a list and close via an expanded flag,
     * such as 4 and 11.
     */
    constructor(list: List<*>, second: Any?, fourth: Any?, third: MutableState<Boolean>, kind: Int) {
        this.kind = kind
        first = list
        this.second = second
        this.fourth = fourth
        this.third = third
    }

    constructor(
        descriptions: Map<String, String>,
        mode: String,
        onSelect: (String) -> Unit,
        labels: Map<String, String>
    ) {
        // Puts the current mode in first and the description map in second, the order
        // renderAiSummary reads them.
        kind = 8
        second = descriptions
        first = mode
        third = onSelect
        fourth = labels
    }

    constructor(
        onSelect: (SelectableItem?) -> Unit,
        items: List<SelectableItem>,
        label: String,
        expanded: MutableState<Boolean>
    ) {
        // Kind 12 has no branch of its own in invoke and reaches renderOptionMenu through else;
        // the label goes to first and the item list to fourth.
        kind = 12
        second = onSelect
        fourth = items
        first = label
        third = expanded
    }

    constructor(
        accounts: MutableState<List<SenderAccount>>,
        viewModel: ComposeViewModel,
        selected: State<SenderAccount?>,
        expanded: MutableState<Boolean>
    ) {
        // The account list state goes to third and the view model to first, matching the casts in
        // renderSenderMenu.
        kind = 1
        third = accounts
        first = viewModel
        second = selected
        fourth = expanded
    }

    @Composable
    override fun invoke(scope: Any?) {
        // Dispatch happens on every recomposition; because kind is fixed at construction, a given
        // instance always renders the same fragment.
        when (kind) {
            0 -> {
                // Kind 0 is the only branch that needs the invoke argument, and it must be
                // PaddingValues, typically the inner padding from a Scaffold.
                renderBrowserContent(scope as PaddingValues)
            }

            1 -> {
                renderSenderMenu()
            }

            2 -> {
                renderCcBccFields()
            }

            3 -> {
                renderConversation()
            }

            4 -> {
                renderAccountMenu()
            }

            5 -> {
                renderNorviNoMenu()
            }

            6 -> {
                renderBackdrop()
            }

            7 -> {
                renderTopBar()
            }

            8 -> {
                renderAiSummary()
            }

            9 -> {
                renderAccountCard()
            }

            10 -> {
                renderAccountsCard()
            }

            11 -> {
                renderStringMenu()
            }

            else -> {
                // Reached for kind 12 and for any kind outside 0 to 11.
                renderOptionMenu()
            }
        }
    }

    @Composable
    private fun renderBrowserContent(paddingValues: PaddingValues) {
        // The URL is passed straight to BrowserWebView each composition; pageTitle receives titles
        // the web view reports, and browserState supplies the error banner.
        val url = first as String
        val viewModel = second as BrowserViewModel
        val pageTitle = third as MutableState<String?>
        val browserState = fourth as State<BrowserState>

        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // Keyed on the view model so the web view gets the same callback instance across
            // recompositions until the view model changes; each call overwrites pageTitle,
            // including with null.
            val onTitleChange = remember(viewModel) { { title: String? -> pageTitle.value = title } }
            BrowserWebView(url, viewModel, onTitleChange)
            val error = browserState.value.error
            // The banner is declared after the web view inside the Box, so it draws on top of the
            // page, pinned to the bottom, and disappears once error becomes null.
            if (error != null) {
                Surface(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(16.dp),
                    shape = MaterialTheme.shapes.medium,
                    color = MaterialTheme.colorScheme.errorContainer
                ) {
                    Text(text = error, modifier = Modifier.padding(16.dp))
                }
            }
        }
    }

    @Composable
    private fun renderSenderMenu() {
        // selected only drives the check mark; the actual selection change goes through
        // viewModel.selectAccount.
        val viewModel = first as ComposeViewModel
        val selected = second as State<SenderAccount?>
        val accounts = third as MutableState<List<SenderAccount>>
        val expanded = fourth as MutableState<Boolean>

        // One item per account in the list state, re-read on each recomposition, so accounts added
        // or removed there show up on the next pass.
        accounts.value.forEach { account ->
            DropdownMenuItem(
                text = { Text(text = account.email) },
                onClick = remember(viewModel, account) {
                    {
                        // Selecting first and then clearing expanded closes the dropdown after the
                        // view model has been told the choice.
                        viewModel.selectAccount(account)
                        expanded.value = false
                    }
                },
                leadingIcon = if (selected.value?.id == account.id) {
                    { Icon(imageVector = Icons.Default.Check, contentDescription = null) }
                } else {
                    // A null leadingIcon leaves unselected rows without the check; accounts are
                    // matched by id, not by object identity.
                    null
                }
            )
        }
    }

    @Composable
    private fun renderCcBccFields() {
        val viewModel = first as ComposeViewModel
        val colors = second as TextFieldColors
        val cc = third as State<String>
        val bcc = fourth as State<String>

        Column {
            // cc and bcc are read from State here while edits go to the view model through method
            // references remembered per view model, so the field shows whatever the view model
            // publishes back.
            TextField(
                value = cc.value,
                onValueChange = remember(viewModel) { viewModel::updateCc },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Cc") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                singleLine = true,
                colors = colors
            )
            // Padding is applied before background, so the half-dp divider line is inset 16dp on
            // both sides instead of spanning the full width.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .padding(horizontal = 16.dp)
                    .background(MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f))
            )
            TextField(
                value = bcc.value,
                onValueChange = remember(viewModel) { viewModel::updateBcc },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Bcc") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                singleLine = true,
                colors = colors
            )
        }
    }

    @Composable
    private fun renderConversation() {
        // showMenu is only set to true here; closing the menu and acting on rename are left to
        // whoever reads these states.
        val conversation = first as ConversationEntity
        val showMenu = second as MutableState<Boolean>
        val renameTarget = third as MutableState<ConversationEntity?>
        val renameText = fourth as MutableState<String>

        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight lets the title column take all width left after the two icon buttons, and
            // maxLines with Ellipsis keeps long titles on one line.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = conversation.title,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(modifier = Modifier.height(4.dp))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    val messageCount = conversation.messageCount
                    // Only a count of exactly 1 uses the singular form, so 0 reads "0 messages".
                    Text(
                        text = if (messageCount == 1) "1 message" else "$messageCount messages",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                    Text(
                        text = "\u2022",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                    val updatedAt = conversation.updatedAt
                    // elapsed is current time minus updatedAt in milliseconds; an updatedAt in the
                    // future makes it negative, which falls into the first branch and shows "Just
                    // now".
                    val elapsed = System.currentTimeMillis() - updatedAt
                    // Relative age for the last week, a short date after that
                    val timeText = when {
                        elapsed < 60000L -> "Just now"
                        // Integer division truncates: elapsed 150000 gives 150000 / 60000 = 2, so
                        // "2m ago"; 59 minutes 59 seconds still shows "59m ago".
                        elapsed < 3600000L -> "${elapsed / 60000}m ago"
                        // Elapsed 7200000 gives 7200000 / 3600000 = 2, so "2h ago"; 259200000 in
                        // the next branch gives 259200000 / 86400000 = 3, so "3d ago".
                        elapsed < 86400000L -> "${elapsed / 3600000}h ago"
                        elapsed < 604800000L -> "${elapsed / 86400000}d ago"
                        else -> SimpleDateFormat("MMM d", Locale.getDefault()).format(Date(updatedAt))
                    }
                    Text(
                        text = timeText,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            Row {
                IconButton(
                    onClick = remember(conversation) {
                        {
                            // Setting both states together opens rename with the current title
                            // prefilled; renameText is what an editor would start from.
                            renameTarget.value = conversation
                            renameText.value = conversation.title
                        }
                    }
                ) {
                    Icon(imageVector = Icons.Default.Edit, contentDescription = null)
                }
                // Remembered without keys, so the same lambda is reused for as long as this row
                // stays in composition.
                IconButton(onClick = remember { { showMenu.value = true } }) {
                    Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
                }
            }
        }
    }

    @Composable
    private fun renderAccountMenu() {
        // Unlike renderSenderMenu, the selection is a plain value and the choice goes through a
        // callback, so the caller decides what selecting an account does.
        val accounts = first as List<EmailAccountEntity>
        val onSelect = second as (EmailAccountEntity) -> Unit
        val expanded = third as MutableState<Boolean>
        val selected = fourth as EmailAccountEntity?

        accounts.forEach { account ->
            DropdownMenuItem(
                text = { Text(text = account.email) },
                onClick = remember(onSelect, account) {
                    {
                        // The callback runs before the menu closes, matching the order in the
                        // other dropdowns here.
                        onSelect(account)
                        expanded.value = false
                    }
                },
                leadingIcon = if (selected?.id == account.id) {
                    { Icon(imageVector = Icons.Default.Check, contentDescription = null) }
                } else {
                    null
                }
            )
        }
    }

    @Composable
    private fun renderNorviNoMenu() {
        val viewModel = first as EmailDetailViewModel
        val smartBoxes = second as State<List<NorviNoEntity>>
        val showMenu = third as MutableState<Boolean>
        val email = fourth as State<EmailEntity?>

        // Move-to targets and the divider after them appear only when at least one box exists, so
        // an empty list leaves just the star item.
        if (smartBoxes.value.isNotEmpty()) {
            smartBoxes.value.forEach { box ->
                DropdownMenuItem(
                    text = { Text(text = box.name) },
                    onClick = remember(viewModel, box) {
                        {
                            // Moves the currently shown email into the chosen box via the view
                            // model, then closes the menu.
                            viewModel.moveToNorviNo(box)
                            showMenu.value = false
                        }
                    },
                    leadingIcon = { Icon(imageVector = Icons.Default.Add, contentDescription = null) }
                )
            }
            HorizontalDivider()
        }
        val current = email.value
        // A null email counts as not starred, so the menu shows "Star" until the email loads; both
        // branches call the same toggleStar and differ only in their label.
        if (current != null && current.isStarred) {
            DropdownMenuItem(
                text = { Text("Unstar") },
                onClick = remember(viewModel) {
                    {
                        viewModel.toggleStar()
                        showMenu.value = false
                    }
                },
                leadingIcon = { Icon(imageVector = Icons.Default.Star, contentDescription = null) }
            )
        } else {
            DropdownMenuItem(
                text = { Text("Star") },
                onClick = remember(viewModel) {
                    {
                        viewModel.toggleStar()
                        showMenu.value = false
                    }
                },
                leadingIcon = { Icon(imageVector = Icons.Default.Star, contentDescription = null) }
            )
        }
    }

    @Composable
    private fun renderBackdrop() {
        val navController = first as NavHostController
        val activity = second as MainActivity
        val onClose = third as () -> Unit
        val scope = fourth as CoroutineScope

        // The callback is rebuilt whenever any of the four keys changes, so AppNavigation always
        // receives one bound to the current controller and scope.
        val onNavigate: (String) -> Unit = remember(activity, navController, onClose, scope) {
            { route ->
                onClose()
                // onClose runs synchronously first, then navigation is queued in the given
                // coroutine scope and happens on a later dispatch.
                scope.launch { navController.navigate(route) }
            }
        }
        // Overlays are emitted after the navigation host, so they draw above whichever screen is
        // showing.
        AppNavigation(navController, onNavigate)
        AppOverlays()
    }

    @Composable
    private fun renderTopBar() {
        val viewModel = first as SentViewModel
        val onMoreClick = second as () -> Unit
        val isSyncing = third as State<Boolean>
        val isRefreshing = fourth as State<Boolean>

        // isSyncing and isRefreshing are separate: the indicator shows background sync, while the
        // button reflects a refresh the user started.
        SyncIndicator(isSyncing.value)
        IconButton(onClick = remember(viewModel) { { viewModel.refresh() } }) {
            // While refreshing, the spinner replaces the icon inside the same button, so tapping
            // it again still calls refresh.
            if (isRefreshing.value) {
                CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
            } else {
                Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
            }
        }
        IconButton(onClick = onMoreClick) {
            Icon(imageVector = Icons.Default.MoreVert, contentDescription = null)
        }
    }

    @Composable
    private fun renderAiSummary() {
        // mode is compared against the three fixed option keys below; a mode outside them leaves
        // every radio button unselected.
        val mode = first as String
        val descriptions = second as Map<String, String>
        val onSelect = third as (String) -> Unit
        val labels = fourth as Map<String, String>

        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(
                text = stringResource(R.string.settings_ai_email_summary),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyLarge
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Falls back to the generic "select" string when descriptions has no entry for the
            // current mode.
            Text(
                text = descriptions[mode] ?: stringResource(R.string.summary_mode_select),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            Spacer(modifier = Modifier.height(12.dp))
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Row click and radio click both call onSelect with the same option, so tapping
                // the label selects as well; selection only changes when the caller updates mode.
                listOf("ALWAYS_ON", "OPTIONAL", "ALWAYS_OFF").forEach { option ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = remember(onSelect, option) { { onSelect(option) } })
                            .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(
                            selected = mode == option,
                            onClick = remember(onSelect, option) { { onSelect(option) } },
                            colors = RadioButtonDefaults.colors()
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // A missing label shows the raw option key, such as OPTIONAL, instead of
                        // leaving the row blank.
                        Text(text = labels[option] ?: option, style = MaterialTheme.typography.bodyMedium)
                    }
                }
            }
        }
    }

    @Composable
    private fun renderAccountCard() {
        val colors = first as ProviderColors
        val onViewStats = second as () -> Unit
        val account = third as EmailAccountEntity
        val stats = fourth as AccountStats
        // The email count gates both the stats suffix and the "synced" fallback further down.
        val emailCount = stats.emailCount

        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Brush.linearGradient(listOf(colors.startColor, colors.endColor))),
                contentAlignment = Alignment.Center
            ) {
                // Takes at most two characters before uppercasing: "alice" shows "AL", a
                // one-character name shows just that letter, and an empty name leaves the badge
                // blank.
                Text(
                    text = account.displayName.take(2).uppercase(Locale.ROOT),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = account.displayName,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = account.email,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Uses the provider's display name when fromId finds a match, otherwise shows
                    // the stored provider id.
                    Text(
                        text = EmailProvider.fromId(account.provider)?.displayName ?: account.provider,
                        color = accentColor(),
                        style = MaterialTheme.typography.labelSmall
                    )
                    // With 0 emails neither the email count nor the sender count is shown, even if
                    // senderCount is above zero.
                    if (emailCount > 0) {
                        Text(
                            text = " \u2022 " + stringResource(R.string.settings_n_emails, emailCount),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall
                        )
                        val senderCount = stats.senderCount
                        if (senderCount > 0) {
                            Text(
                                text = " \u2022 " + stringResource(R.string.settings_n_senders, senderCount),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                }
                // Sync status is chosen in order: a recorded sync time wins, then any stored
                // emails count as synced, and only with neither is "never synced" shown.
                val lastSyncAt = account.lastSyncAt
                if (lastSyncAt != null) {
                    val dateFormat = SimpleDateFormat("MMM d, h:mm a", Locale.getDefault())
                    Text(
                        text = stringResource(R.string.settings_last_sync, dateFormat.format(Date(lastSyncAt))),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                    )
                } else if (emailCount > 0) {
                    // Reached when no sync time is stored but emails exist.
                    Text(
                        text = stringResource(R.string.settings_synced),
                        color = MaterialTheme.colorScheme.tertiary,
                        style = MaterialTheme.typography.labelSmall
                    )
                } else {
                    Text(
                        text = stringResource(R.string.settings_never_synced),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
                // The error line is independent of the status line above, so an account can show
                // both a last sync time and an error.
                val syncError = account.syncError
                if (syncError != null) {
                    Text(
                        text = stringResource(R.string.settings_sync_error, syncError),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
            // Stats are opened through the caller's callback; this card only forwards the tap.
            IconButton(onClick = onViewStats) {
                Icon(imageVector = Icons.Default.BarChart, contentDescription = "Stats")
            }
        }
    }

    @Composable
    private fun renderAccountsCard() {
        val onAddAccount = first as () -> Unit
        val accounts = second as State<List<AccountWithStats>>
        val selectedAccount = third as MutableState<AccountWithStats?>
        val statsAccount = fourth as MutableState<AccountWithStats?>

        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = stringResource(R.string.settings_email_accounts_title),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall
            )
            Spacer(modifier = Modifier.height(8.dp))
            // With no accounts, two hint lines replace the list, but the add button below still
            // shows.
            if (accounts.value.isEmpty()) {
                Text(
                    text = stringResource(R.string.settings_no_accounts),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = stringResource(R.string.settings_add_first_account),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            } else {
                // Each card gets two lambdas keyed on its item, one writing selectedAccount and
                // one writing statsAccount; the caller reacts to those states.
                accounts.value.forEach { item ->
                    EmailAccountCard(
                        item,
                        remember(item) { { selectedAccount.value = item } },
                        remember(item) { { statsAccount.value = item } }
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // The add button is always last, below either the hints or the list.
            Button(
                onClick = onAddAccount,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp)
            ) {
                Icon(imageVector = Icons.Default.Add, contentDescription = null)
                Spacer(modifier = Modifier.width(8.dp))
                Text("Add account")
            }
        }
    }

    @Composable
    private fun renderStringMenu() {
        // Every option string becomes one menu item; the context is handed to the view model with
        // the chosen option.
        val options = first as List<String>
        val viewModel = second as SettingsViewModel
        val expanded = third as MutableState<Boolean>
        val context = fourth as Context

        options.forEach { option ->
            DropdownMenuItem(
                text = { Text(text = option) },
                onClick = remember(viewModel, option, context) {
                    {
                        // Passes the chosen option and context to the view model, then closes the
                        // menu.
                        viewModel.onOptionSelected(option, context)
                        expanded.value = false
                    }
                }
            )
        }
    }

    @Composable
    private fun renderOptionMenu() {
        // The label row is the first item and selects null, giving callers a way to clear the
        // choice.
        val label = first as String
        val onSelect = second as (SelectableItem?) -> Unit
        val expanded = third as MutableState<Boolean>
        val items = fourth as List<SelectableItem>

        DropdownMenuItem(
            text = { Text(text = label) },
            onClick = remember(onSelect) {
                {
                    // Sends null to the caller before closing, so the caller can tell this row
                    // from a real item.
                    onSelect(null)
                    expanded.value = false
                }
            }
        )
        // The divider appears only when at least one real item follows, so an empty list shows
        // just the label row.
        if (items.isNotEmpty()) {
            HorizontalDivider()
        }
        items.forEach { item ->
            DropdownMenuItem(
                text = { Text(text = item.name) },
                onClick = remember(onSelect, item) {
                    {
                        onSelect(item)
                        expanded.value = false
                    }
                }
            )
        }
    }
}
