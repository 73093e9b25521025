/*
 * Supplies the title and body of a token limit dialog, chosen by kind in the same way as the
 * button content. Kind 0 renders a centered bold headline. Any other kind renders a centered
 * description and upgrade prompt, followed by a left-aligned list of four benefit rows, with all
 * text taken from string resources.
 */
package app.ui

import com.ixrovio.raiemail.R

import app.data.dao.BenefitItem
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

class TokenLimitDialogContent(
    val kind: Int,
) {
    companion object {
        /**
         * The class holds no state besides kind, so these two shared instances can be reused.
         */
        val TITLE_CONTENT = TokenLimitDialogContent(kind = 0)
        val BODY_CONTENT = TokenLimitDialogContent(kind = 1)
    }

    @Composable
    operator fun invoke() {
        // As with the buttons, any kind other than 0 draws the body.
        when (kind) {
            0 -> {
                // fillMaxWidth lets TextAlign.Center center the title across the full width.
                Text(
                    text = stringResource(R.string.token_limit_title),
                    modifier = Modifier.fillMaxWidth(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineSmall
                )
            }
            else -> {
                // Children are stacked from the top and centered horizontally, which centers the
                // two message texts.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Main description
                    Text(
                        text = stringResource(R.string.token_limit_message),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )

                    // Spacing is 12 dp between the two messages, then 16 dp before the benefit
                    // list.
                    Spacer(modifier = Modifier.height(12.dp))

                    // Add upgrade encouragement message
                    Text(
                        text = stringResource(R.string.token_limit_upgrade_prompt),
                        color = MaterialTheme.colorScheme.onSurface,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )

                    // Benefit summary
                    Spacer(modifier = Modifier.height(16.dp))
                    // Start alignment in a full-width column lines the benefit rows up on the
                    // left, unlike the centered messages above.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Each BenefitItem gets one resolved string, and the four appear in the
                        // order written.
                        BenefitItem(
                            stringResource(R.string.token_limit_5x)
                        )

                        BenefitItem(
                            stringResource(R.string.token_limit_20x)
                        )

                        BenefitItem(
                            stringResource(R.string.token_limit_priority)
                        )

                        BenefitItem(
                            stringResource(R.string.token_limit_advanced)
                        )

                    }
                }
            }
        }
    }
}
