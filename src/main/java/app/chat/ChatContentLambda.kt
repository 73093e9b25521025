/*
 * Renders a full-screen view of one code snippet. The top is a header row with back, Copy and
 * Share actions, followed by an optional pair of chips that write "code" or "preview" into the
 * shared modeState, and below that a body chosen from that state and the language. Kind 0 does all
 * the drawing. Any other kind builds a second instance with kind 0 and the same arguments, then
 * invokes it inside a background Surface, so nesting stops after one level. The mode lives in the
 * caller-owned modeState, so it outlasts this object and is read again on every pass to pick the
 * body.
 */
package app.chat

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.markdown.MarkdownText
import android.webkit.WebView

/**
 * Code block screen. Kind 0 draws the header, the optional code/preview
 * switch and the selected view; any other kind wraps kind 0 in a full-size surface.
 */
class ChatContentLambda(
    private val showToggle: Boolean,
    private val language: String,
    private val content: String,
    private val onBack: () -> Unit,
    private val context: Context,
    private val modeState: MutableState<String>,
    private val kind: Int
) {

    /**
     * The class holds no state of its own: everything that must persist between recompositions is
     * either in modeState or in handler objects cached by remember.
     */
    @Composable
    operator fun invoke() {
        // Only kind 0 is matched explicitly; every other value, negative ones included, takes the
        // Surface branch.
        when (kind) {
            0 -> {
                val lang = language
                Column(
                    modifier =
                        Modifier.fillMaxSize()
                ) {
                    // The header row holds the back button, then a title that takes all leftover
                    // width through weight(1f), which pushes the two text buttons to the end of
                    // the row.
                    Row(
                        modifier =
                            Modifier.fillMaxWidth()
                                .padding(
                                    horizontal = 8.dp,
                                    vertical = 6.dp
                                ),
                        verticalAlignment =
                            Alignment
                                .CenterVertically
                    ) {
                        // The icon has no contentDescription, so accessibility services get no
                        // label for it; onBack is passed through unchanged as the click handler.
                        IconButton(
                            onClick = onBack
                        ) {
                            Icon(
                                Icons.AutoMirrored.Filled.ArrowBack,
                                contentDescription = null
                            )
                        }
                        // isBlank treats empty and whitespace-only tags alike, so both "" and "  "
                        // show "Code". Any other tag is shown exactly as given, with no case
                        // change.
                        val displayTitle =
                            if (lang.isBlank()) "Code" else lang
                        Text(
                            text =
                                displayTitle,
                            modifier =
                                Modifier.weight(
                                    1f
                                ),
                            fontWeight =
                                FontWeight.SemiBold,
                            style =
                                MaterialTheme.typography
                                    .titleMedium
                        )
                        // The Copy handler is a CodeAction built with selector 0. It is cached by
                        // remember, so the same object is reused until context or content changes.
                        TextButton(
                            onClick =
                                remember(context, content) {
                                    ChatShareAction(0, context, content)
                                }
                        ) {
                            Text("Copy")
                        }
                        // This follows the same pattern with selector 1. The key order differs
                        // from the Copy button, but each remember compares its keys only with its
                        // own previous call, so both handlers rebuild on the same changes.
                        TextButton(
                            onClick =
                                remember(content, context) {
                                    ChatShareAction(1, context, content)
                                }
                        ) {
                            Text("Share")
                        }
                    }
                    // showToggle only hides the chips. The body below still follows modeState, so
                    // a caller that sets "preview" with the toggle off still gets the preview.
                    if (showToggle) {
                        Row(
                            modifier =
                                Modifier.padding(
                                    horizontal =
                                        12.dp
                                ),
                            horizontalArrangement =
                                Arrangement
                                    .spacedBy(
                                        8.dp
                                    )
                        ) {
                            // Each chip writes a fixed string into the shared state, and the
                            // selected look comes from a string comparison. Any other value in
                            // modeState leaves both chips unselected and falls through to the raw
                            // code view.
                            FilterChip(
                                selected =
                                    modeState.value == "code",
                                onClick = {
                                    modeState.value = "code"
                                },
                                label = {
                                    Text("Code")
                                }
                            )
                            FilterChip(
                                selected =
                                    modeState.value == "preview",
                                onClick = {
                                    modeState.value = "preview"
                                },
                                label = {
                                    Text("Preview")
                                }
                            )
                        }
                    }

                    // The Markdown preview is used only for the exact lowercase tags "markdown"
                    // and "md"; "Markdown" or "MD" go to the AndroidView branch instead.
                    if (modeState.value == "preview" &&
                        (lang == "markdown" ||
                                lang == "md")
                    ) {
                        // verticalScroll comes before padding, so the 16.dp inset sits inside the
                        // scrolled content and moves with the text.
                        Column(
                            modifier =
                                Modifier.fillMaxSize()
                                    .verticalScroll(
                                        rememberScrollState()
                                    )
                                    .padding(
                                        16.dp
                                    )
                        ) {
                            MarkdownText(
                                content
                            )
                        }
                    } else if (modeState.value == "preview") {
                        // Every other language in preview mode is shown in a classic Android View.
                        // The factory builds the view when it is first created, and the update
                        // lambda is applied after creation and again on later updates.
                        AndroidView(
                            modifier =
                                Modifier.fillMaxSize()
                                    .padding(
                                        top =
                                            8.dp
                                    ),
                            factory =
                                remember(lang) {
                                    // The factory is remembered per lang, so a new
                                    // PreviewViewFactory object is made only when the language
                                    // changes.
                                    { ctx: Context -> WebViewAction(0, lang)(ctx) as WebView }
                                },
                            update =
                                remember(lang, content) {
                                    // This is keyed on both lang and content, so a content change
                                    // produces a new PreviewUpdate with selector 2 that carries
                                    // the new text.
                                    { view: WebView -> WebViewAction(2, content)(view) }
                                }
                        )
                    } else {
                        // Raw code view, scrollable both ways
                        Column(
                            modifier =
                                Modifier.fillMaxSize()
                                    .verticalScroll(
                                        rememberScrollState()
                                    )
                                    .horizontalScroll(
                                        rememberScrollState()
                                    )
                                    .background(
                                        MaterialTheme
                                            .colorScheme
                                            .surface
                                    )
                                    .padding(
                                        16.dp
                                    )
                        ) {
                            // Under horizontalScroll the text gets unbounded width, so long lines
                            // stay on one line instead of wrapping. The background modifier comes
                            // before padding, so the surface colour also fills the 16.dp margin.
                            Text(
                                text =
                                    content,
                                style =
                                    MaterialTheme.typography
                                        .bodySmall
                                        .copy(
                                            fontFamily =
                                                FontFamily.Monospace
                                        )
                            )
                            Spacer(
                                modifier =
                                    Modifier.width(1.dp)
                            )
                        }
                    }
                }
            }
            else -> {
                // The Surface fills the screen with the theme background colour, and the kind-0
                // column is drawn on top of it.
                Surface(
                    modifier =
                        Modifier.fillMaxSize(),
                    color =
                        MaterialTheme
                            .colorScheme
                            .background
                ) {
                    // This creates a throwaway instance with kind 0 and the same arguments and
                    // invokes it at once. Because kind is fixed to 0 there, this branch never
                    // recurses further.
                    ChatContentLambda(
                        showToggle,
                        language,
                        content,
                        onBack,
                        context,
                        modeState,
                        0
                    )()
                }
            }
        }
    }
}
