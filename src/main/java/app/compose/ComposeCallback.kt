/*
 * Routes a string by variant: 0 refreshes suggestions, and any other value swaps the pending
 * attachment's HTML body.
 */
package app.compose

import com.ixrovio.raiemail.ui.compose.ComposeViewModel
import email.html.GeneratedHtmlEmail

class ComposeCallback(
    val viewModel: ComposeViewModel,
    val variant: Int,
) : Function1<String, Unit> {
    override fun invoke(p1: String) { when (variant) {
0 ->run {val it = p1
viewModel.updateSuggestions(it)}
else ->run {val it = p1
// Nothing happens when no attachment is pending; the plain text and subject carry over.
val file = viewModel.pendingAttachment.value
if (file != null) {
    viewModel.pendingAttachment.value = GeneratedHtmlEmail(
        htmlBody = it,
        plainTextBody = file.plainTextBody,
        subject = file.subject,
    )
}}
}}
}
