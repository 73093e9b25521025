/*
 * Serves the recipient suggestion UI in one of two ways, picked by constructor: choosing a
 * suggestion updates the To field, or the suggestion list is laid out as lazy items.
 */
package app.compose

import com.ixrovio.raiemail.ui.compose.ComposeViewModel
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.ui.ContactField
import app.lambdas.MultiLambda1
import app.data.dao.SenderSuggestion

class SuggestionCallback : Function1<Any?, Unit> {
    val variant: Int
    val viewModel: ComposeViewModel
    val suggestions: State<Any?>

    constructor(viewModel: ComposeViewModel, suggestions: State<Any?>) {
        this.variant = 0
        this.viewModel = viewModel
        this.suggestions = suggestions
    }

    /**
     * The swapped argument order selects variant 1, the list-rendering path.
     */
    constructor(suggestions: State<Any?>, viewModel: ComposeViewModel) {
        this.variant = 1
        this.suggestions = suggestions
        this.viewModel = viewModel
    }

    override fun invoke(p1: Any?) { when (variant) {
0 ->run {val it = p1 as SenderSuggestion
val currentTo = suggestions.value as String
// The merged address string is normalized before it is written back.
viewModel.toField.value = AddressListNormalizer.normalizeRecipients(ContactField.formatContactSuggestion(currentTo, it))
viewModel.updateSuggestions("")}
else ->run {val scope = p1 as LazyListScope
val list = suggestions.value as List<*>
val listRef = list
val keyOf = MultiLambda1(19)
// The list is captured once, so the keys and the item content both index the same snapshot.
scope.items(listRef.size, key = { index -> keyOf(listRef[index]) }) { index ->
        ChatScreen
    .suggestionItem(index, listRef, viewModel)
}}
}}
}
