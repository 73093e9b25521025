package app.pending

/**
 * One action RAI suggests for an e-mail, as PendingActionsViewModel queues it: the e-mail it is
 * for (id, subject, sender, preview), the [action] with its label and the reason, and for a reply
 * the drafted text, for a categorisation the category.
 */
data class PendingAction(
    val id: String,
    val emailId: String,
    val subject: String,
    val fromAddress: String,
    val preview: String,
    val action: EmailAction,
    val actionLabel: String,
    val reason: String,
    val draftContent: String? = null,
    val category: String? = null,
)
