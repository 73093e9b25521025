/*
 * Routes one UI callback argument into EmailDetailViewModel, with the target chosen by the arity
 * number fixed at construction. Each instance therefore stands for a single callback. It casts the
 * argument to the type its branch expects, then either calls a view-model method or writes
 * straight into one of the view model's value holders. Most branches return Unit, and the two
 * suggestion lookups return what the view model computes. Numbers 11 to 20, and any value not
 * listed, repeat the actions of 0 to 10 in the same order.
 */
package app.email.detail

import app.attachment.AttachmentInfo
import app.data.dao.SenderSuggestion
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel

// Callbacks for the email screen in one class; [arity] picks which one runs.
class EmailDetailActions2(
    val viewModel: EmailDetailViewModel,
    val arity: Int
) : (Any?) -> Any? {

    /**
     * The branch is picked from arity alone, so the caller must pass what that number expects; a
     * null or wrongly typed argument throws at the cast.
     */
    override fun invoke(o: Any?): Any {
        when (arity) {
            0 -> {
                // Arity 0 (and 11): an AttachmentInfo is handed to the view model's addAttachment.
                val attachment = o as AttachmentInfo
                viewModel.addAttachment(attachment)
                return Unit
            }
            1 -> {
                val account = o as EmailAccountEntity
                // Arity 1 (and 12) assigns the chosen account directly to the selectedAccount
                // holder, with no view-model method in between.
                viewModel.selectedAccount.value = account
                return Unit
            }
            2 -> {
                val text = o as String
                // Arity 2 (and 13) passes the typed text to the contact search, once per call.
                viewModel.searchContacts(text)
                return Unit
            }
            3 -> {
                val suggestion = o as SenderSuggestion
                viewModel.applySuggestion(suggestion)
                return Unit
            }
            4 -> {
                val suggestion = o as SenderSuggestion
                // Unlike most branches, this one returns the view model's result instead of Unit,
                // so the caller receives the initial computed for the suggestion; arity 5 (and 16)
                // does the same for the colour.
                return viewModel.initialForSuggestion(suggestion)
            }
            5 -> {
                val suggestion = o as SenderSuggestion
                return viewModel.colorForSuggestion(suggestion)
            }
            6 -> {
                val text = o as String
                // Body and To go through view-model methods (arity 6 and 7), while cc, bcc and
                // subject (8 to 10) are written straight into their holders. Any extra handling in
                // those methods therefore applies only to the first two.
                viewModel.setDraftBody(text)
                return Unit
            }
            7 -> {
                val text = o as String
                viewModel.setToAddress(text)
                return Unit
            }
            8 -> {
                val text = o as String
                viewModel.ccAddress.value = text
                return Unit
            }
            9 -> {
                val text = o as String
                viewModel.bccAddress.value = text
                return Unit
            }
            10 -> {
                val text = o as String
                viewModel.subject.value = text
                return Unit
            }
            11 -> {
                val attachment = o as AttachmentInfo
                viewModel.addAttachment(attachment)
                return Unit
            }
            12 -> {
                val account = o as EmailAccountEntity
                viewModel.selectedAccount.value = account
                return Unit
            }
            13 -> {
                val text = o as String
                viewModel.searchContacts(text)
                return Unit
            }
            14 -> {
                val suggestion = o as SenderSuggestion
                viewModel.applySuggestion(suggestion)
                return Unit
            }
            15 -> {
                val suggestion = o as SenderSuggestion
                return viewModel.initialForSuggestion(suggestion)
            }
            16 -> {
                val suggestion = o as SenderSuggestion
                return viewModel.colorForSuggestion(suggestion)
            }
            17 -> {
                val text = o as String
                viewModel.setDraftBody(text)
                return Unit
            }
            18 -> {
                val text = o as String
                viewModel.setToAddress(text)
                return Unit
            }
            19 -> {
                val text = o as String
                viewModel.ccAddress.value = text
                return Unit
            }
            20 -> {
                val text = o as String
                viewModel.bccAddress.value = text
                return Unit
            }
            else -> {
                // Any arity not matched above, including negative ones, sets the subject. It does
                // this when given a String and throws on any other argument.
                val text = o as String
                viewModel.subject.value = text
                return Unit
            }
        }
    }

}
