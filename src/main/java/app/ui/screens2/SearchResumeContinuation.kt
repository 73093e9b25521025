/*
 * Continuation for ConversationListViewModel.searchConversations: its saved fields and label are
 * mutable slots that outlive each suspension, and invokeSuspend re-enters that method with this
 * object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens2

import com.ixrovio.raiemail.ui.conversations.ConversationListViewModel
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.z_2

class SearchResumeContinuation(
    val viewModel: ConversationListViewModel,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var savedViewModel: ConversationListViewModel? = null
    var savedText: String? = null
    var savedList: List<*>? = null
    var savedRef: z_2? = null
    var savedIterator: Iterator<*>? = null
    var savedItemText: String? = null
    var savedLong: Long = 0L
    var savedIndex: Int = 0
    var savedCount: Int = 0
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label while keeping its low bits, then re-enters
        // searchConversations with null and this object as continuation.
        this.label = this.label or Int.MIN_VALUE
        return viewModel.searchConversations(null, this)
    }
}
