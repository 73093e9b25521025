/*
 * Renders the terms screen shown before first use or when updated terms must be accepted, entirely
 * from parameters. The mode switches headings, the summary panel and the decline label. Chips pick
 * which legal document is shown, and a weighted panel holds the footer text. An agreement checkbox
 * and an in-progress flag together gate the Accept and Decline buttons. All actions go back to the
 * caller through callbacks; the only state written here is agreed.
 */
package app.ui.compose

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.data.models.LegalDocSummary

/**
 * Content of the accept / update-required terms flow, driven by state and callbacks.
 */
@Composable
fun TermsScreenContent(
    mode: TermsMode,
    document: LegalDocSummary?,
    notice: String?,
    documents: List<LegalDocSummary>,
    onDocumentClick: (LegalDocSummary) -> Unit,
    uriHandler: UriHandler,
    footerText: String,
    agreed: MutableState<Boolean>,
    onContinue: () -> Unit,
    enabling: Boolean,
    onDecline: () -> Unit,
) {
    // The items above and below the footer keep their natural height. The weighted footer Surface
    // absorbs the leftover height, which keeps the checkbox and buttons pinned near the bottom.
    Column(modifier = Modifier.fillMaxSize().padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 50.dp)) {
        Text(
            if (mode == TermsMode.UPDATE) "Updated terms" else "Before you start",
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.headlineMedium,
        )
        Spacer(Modifier.height(6.dp))
        Text(
            if (mode == TermsMode.UPDATE) "Please review and accept to keep using RAI."
            else "Please read and accept the agreements to continue.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(12.dp))

        // The chips scroll sideways so any number of documents fits. A chip counts as selected
        // when its kind matches the current document's kind, and no chip is selected when document
        // is null.
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            documents.forEach { item ->
                FilterChip(
                    selected = item.kind == document?.kind,
                    onClick = { onDocumentClick(item) },
                    label = { Text(item.title) },
                )
            }
        }
        if (document != null) {
            Spacer(Modifier.height(6.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The version "bundled" shows fixed text instead of a version number. Otherwise
                // only the first ten characters of effectiveAt are shown, so "abcdefghijkl"
                // becomes "abcdefghij", and a blank effectiveAt drops the suffix entirely.
                Text(
                    if (document.version == "bundled") "Bundled copy"
                    else "Version ${document.version}" +
                        document.effectiveAt.takeIf { it.isNotBlank() }?.let { " · effective ${it.take(10)}" }.orEmpty(),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium,
                )
                Spacer(Modifier.width(8.dp))
                // Opens the document's URL through the supplied UriHandler rather than showing it
                // inside this screen.
                TextButton(onClick = { uriHandler.openUri(document.url) }) { Text("View") }
            }
            // What changed is only summarised when an update has to be accepted.
            if (mode == TermsMode.UPDATE && document.summary.isNotBlank()) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = MaterialTheme.shapes.medium,
                    color = MaterialTheme.colorScheme.surfaceVariant,
                ) {
                    Text(document.summary, modifier = Modifier.padding(12.dp))
                }
                Spacer(Modifier.height(8.dp))
            }
        }
        // weight(1f) is only valid inside the Column scope; it lets the footer grow or shrink with
        // the space left over.
        Surface(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colorScheme.surfaceVariant,
        ) {
            Text(footerText)
        }
        Spacer(Modifier.height(12.dp))
        // The whole row is the toggle target with the checkbox role. The Checkbox gets a null
        // onCheckedChange so a tap is handled once, by the row, and not twice.
        Row(
            modifier = Modifier.fillMaxWidth().toggleable(
                value = agreed.value,
                enabled = true,
                role = Role.Checkbox,
                onValueChange = { agreed.value = it },
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(checked = agreed.value, onCheckedChange = null)
            Text(
                "I agree to the Terms of Service, EULA and Usage Policy and have read the Privacy Policy.",
                modifier = Modifier.padding(start = 8.dp),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // A notice is shown only when it is non-null, in the error colour, directly under the
        // agreement row.
        notice?.let {
            Spacer(Modifier.height(6.dp))
            Text(
                it,
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(Modifier.height(12.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // Decline is disabled while acceptance is in progress, and in update mode its label
            // becomes "Sign out".
            OutlinedButton(onClick = onDecline, modifier = Modifier.weight(1f), enabled = !enabling) {
                Text(if (mode == TermsMode.UPDATE) "Sign out" else "Decline")
            }
            // Accept needs both agreement and no acceptance in progress. For example, agreed true
            // with enabling true gives a disabled button labelled "Accepting…".
            PrimaryButton(onClick = onContinue, modifier = Modifier.weight(1f), enabled = agreed.value && !enabling) {
                Text(if (enabling) "Accepting…" else "Accept")
            }
        }
    }
}
