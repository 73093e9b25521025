/*
 * Renders an about block as a centered column inside a parent Column: the app name, tagline and
 * installed version, the signed-in email when the UI state holds one, legal documents with their
 * acceptance status, a contact link and credit lines. The version is looked up once from the
 * package manager and remembered. The email is read from the State passed in, while the legal rows
 * collect their own data from the view model through LegalStatusRows. Each tappable line starts an
 * activity with an Intent built from a fixed address or a URL carried in the legal status.
 */
package app.settings.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.accentColor
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.models.LegalStatus
import com.ixrovio.raiemail.ui.settings.SettingsViewModel

/**
 * Declared on ColumnScope, so it can only be called inside a Column; the view model is handed on
 * to the legal rows, and uiState is read here only for the email.
 */
@Composable
fun ColumnScope.AboutCard(
        viewModel: SettingsViewModel,
        uiState: State<SettingsUiState>
) {
    val context = LocalContext.current
    // remember has no keys, so the package lookup runs only on the first composition and its
    // result survives recompositions; a null versionName and any exception, such as the package
    // not being found, both fall back to the same hard-coded version string.
    val versionName = remember {
        try {
            context.packageManager
                    .getPackageInfo(context.packageName, 0)
                    .versionName
                    ?: "1.0.7"
        } catch (e: Exception) {
            "1.0.7"
        }
    }

    Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AnimatedGradientText(
                text = stringResource(R.string.app_display_name),
                style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold),
                durationMillis = 5000,
                animate = true
        )
        Text(
                text = stringResource(R.string.app_tagline),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
        )
        Spacer(Modifier.height(12.dp))
        Text(
                text = stringResource(R.string.app_version) + " " + versionName,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
        )

        // Reading uiState.value during composition subscribes this card to that State, so a later
        // change to userEmail recomposes it and adds or drops the line below.
        val email = uiState.value.userEmail
        if (email != null) {
            Spacer(Modifier.height(4.dp))
            Text(
                    text = stringResource(R.string.settings_logged_in_as, email),
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodySmall
            )
        }

        Spacer(Modifier.height(16.dp))
        HorizontalDivider(
                modifier = Modifier.padding(horizontal = 32.dp),
                color = MaterialTheme.colorScheme.outline.copy(alpha = 0.5f)
        )
        Spacer(Modifier.height(12.dp))

        LegalStatusRows(viewModel)

        Text(
                text = "info@vendor.example",
                modifier = Modifier.padding(vertical = 4.dp).clickable {
                    // ACTION_SENDTO with a mailto Uri limits the choice to apps that handle mail
                    // addresses.
                    context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:info@vendor.example")))
                },
                color = accentColor(),
                style = MaterialTheme.typography.labelSmall
        )

        Spacer(Modifier.height(12.dp))
        HorizontalDivider(
                modifier = Modifier.padding(horizontal = 32.dp),
                color = MaterialTheme.colorScheme.outline.copy(alpha = 0.5f)
        )
        Spacer(Modifier.height(12.dp))
        Text(
                text = stringResource(R.string.app_developed_by),
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                style = MaterialTheme.typography.labelSmall
        )
        Text(
                text = "Vendor Company",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall
        )
        Spacer(Modifier.height(8.dp))
        Text(
                text = "\u00a9 2026 " + stringResource(R.string.app_rights_reserved),
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Lists one tappable row per entry in LegalStatus.KINDS, pairing each document's title with its
 * acceptance status, then adds a link to the page for every version.
 */
@Composable
private fun LegalStatusRows(viewModel: SettingsViewModel) {
    val context = LocalContext.current
    // collectAsState keeps the rows in step with the view model's legal status flow; while its
    // value is null the rows still render, with fallback links and empty status text.
    val legalStatus by viewModel.legalStatusState.collectAsState()

    Column(modifier = Modifier.padding(vertical = 4.dp)) {
        LegalStatus.KINDS.forEach { kind ->
            val accepted = legalStatus?.accepted?.get(kind)
            val current = legalStatus?.current?.get(kind)
            // A URL carried by the current entry for this kind wins; otherwise each known kind
            // maps to a fixed page and any other kind to the archive page. The click lambda below
            // captures this url, so each row opens its own document.
            val url =
                    current?.url
                            ?: when (kind) {
                                "EULA" -> "https://vendor.example/legal/eula/"
                                "PRIVACY" -> "https://vendor.example/legal/privacy/"
                                "TERMS" -> "https://vendor.example/legal/terms/"
                                "USAGE" -> "https://vendor.example/legal/usage/"
                                else -> "https://vendor.example/legal/archive/"
                            }

            Row(
                    modifier = Modifier.fillMaxWidth()
                            .clickable { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
                            .padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
            ) {
                // Kinds missing from TITLES show their raw key instead of a title.
                Text(
                        text = LegalStatus.TITLES[kind] ?: kind,
                        color = accentColor(),
                        style = MaterialTheme.typography.labelSmall
                )

                // An acceptance record for this kind shows its version and the first ten
                // characters of acceptedAt, which for an ISO-8601 timestamp is the date part. A
                // non-null status without that record shows Not yet accepted. A null status shows
                // nothing, leaving the row with only its title.
                val statusText =
                        when {
                            accepted != null ->
                                    "Accepted ${accepted.version} on ${accepted.acceptedAt.take(10)}"
                            legalStatus != null -> "Not yet accepted"
                            else -> ""
                        }

                Text(
                        text = statusText,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                )
            }
        }

        Text(
                text = "Every version: vendor.example/legal/archive",
                modifier = Modifier.clickable {
                    context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/legal/archive/"))
                    )
                },
                color = accentColor(),
                style = MaterialTheme.typography.labelSmall
        )
    }
}
