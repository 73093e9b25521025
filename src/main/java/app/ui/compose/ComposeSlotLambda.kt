/*
 * Renders one of several small text-based Compose slots chosen by an integer variant, most of them
 * drawing a styled Text, Row, Column or Box from the captured string. Variant 4 works differently:
 * it treats its argument as a Modifier and returns an extended Modifier. That Modifier reports the
 * element's position to the local state holder and scrolls the element into view when it becomes
 * the focused entry. Every other variant emits UI and returns Unit.
 */
package app.ui.compose

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ixrovio.raiemail.R

/**
 * Holds the string to show and the variant that picks the layout. Variants 0 and 1 fall back to an
 * empty string on null text, while the branches that apply !! throw when text is null.
 */
internal class ComposeSlotLambda(
    private val text: String?,
    private val variant: Int
) {
    /**
     * The scope argument is used only by variant 4, where it must be a Modifier or the cast
     * throws, so the returned value is meaningful only for that variant.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: Any): Any {
        when (variant) {
            0, 1 -> {
                Text(
                    text = text.orEmpty(),
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            2 -> {
                Row(
                    Modifier.padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = CardLeadingIcon,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = accentColor()
                    )
                    Text(
                        text = text!!,
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            3 -> {
                Text(text = text!!, modifier = Modifier.padding(12.dp), color = MaterialTheme.colorScheme.onErrorContainer, style = MaterialTheme.typography.bodySmall)
            }

            4 -> {
                val modifier = scope as Modifier
                // With no state holder in the composition, the incoming modifier is returned
                // untouched and neither scrolling nor position tracking is set up.
                val state = LocalStateHolder.current ?: return modifier

                // remember keeps one requester across recompositions, so the modifier chain and
                // the effect refer to the same instance.
                val requester = remember { BringIntoViewRequester() }
                val entries = state.entries.value
                // Reading the focused key during composition makes it the effect's restart key,
                // e.g. when focus moves from entry "a" to "b" the effect relaunches.
                val focusedKey = CollectionUtils.findEntry(state.currentIndex(), entries)?.targetKey

                // Scroll this element into view once it becomes the focused entry
                LaunchedEffect(focusedKey) {
                    // The index and entries are read again inside the coroutine, so only the
                    // element whose text equals the latest focused key scrolls, e.g. the "b"
                    // element and not the "a" one.
                    if (CollectionUtils.findEntry(state.currentIndex(), state.entries.value)?.targetKey == text) {
                        requester.bringIntoView()
                    }
                }

                // The requester must be attached for bringIntoView to act on this element, and
                // each reported position is passed to the state holder together with this
                // element's text.
                return modifier
                    .bringIntoViewRequester(requester)
                    .onGloballyPositioned { coordinates -> state.onTargetPositioned(text, coordinates) }
            }

        5, 6, 8 -> {
            Text(text = text!!, modifier = Modifier.padding(12.dp), color = MaterialTheme.colorScheme.onErrorContainer, style = MaterialTheme.typography.bodySmall)
        }

        7 -> {
            Column(Modifier.padding(12.dp)) {
                Text(stringResource(R.string.exchange_discovered_server), color = accentColor(), style = MaterialTheme.typography.labelMedium)
                Spacer(Modifier.height(4.dp))
                Text(text = text!!, style = MaterialTheme.typography.bodySmall)
            }
        }

        9, 10 -> {
            Box(contentAlignment = Alignment.CenterStart, modifier = Modifier.fillMaxWidth().padding(32.dp)) {
                // Line height is 1.8 times the titleLarge font size, e.g. a 22sp size gives
                // 39.6sp.
                Text(
                    text = text!!,
                    color = when {
                        // Variant 10 is checked before the case-sensitive "Error" match, so error
                        // text in variant 10 still uses the tertiary colour.
                        variant == 10 -> MaterialTheme.colorScheme.onTertiaryContainer
                        text.contains("Error") -> MaterialTheme.colorScheme.onErrorContainer
                        else -> MaterialTheme.colorScheme.onSurface
                    },
                    lineHeight = MaterialTheme.typography.titleLarge.fontSize * 1.8f,
                    softWrap = true,
                    maxLines = Int.MAX_VALUE,
                    style = MaterialTheme.typography.titleLarge
                )
            }
        }

        11 -> {
            Row(Modifier.padding(horizontal = 16.dp, vertical = 14.dp), verticalAlignment = Alignment.CenterVertically) {
                // The weight lets the text take all remaining width, which keeps the icon pinned
                // at the row's end.
                RaiHighlightText(text!!, Modifier.weight(1f), MaterialTheme.typography.bodyLarge)
                // The icon is turned a quarter turn counterclockwise.
                Icon(
                    imageVector = BackgroundWorkerSetup.icon,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp).rotate(-90f),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        else -> {
            // Unlisted variants, including negative ones, show plain unstyled text.
            Text(text = text!!)
        }
    }
    // Every branch except variant 4's returns ends here, so callers get Unit.
    return Unit
}
}
