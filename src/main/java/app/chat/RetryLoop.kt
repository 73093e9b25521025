/*
 * Scrolls a lazy list to the item before a given block id, first with an animation and then
 * straight to that item's end offset.
 */
package app.chat

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class RetryLoop(val floorBlockId: Int, val sideBarListState: LazyListState) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Ids of zero or less do nothing, which keeps the index from going negative; for example,
        // id 5 targets item 4.
        if (floorBlockId > 0) {
            sideBarListState.animateScrollToItem(floorBlockId - 1)
            // Jump to the very end of the item
            sideBarListState.scrollToItem(floorBlockId - 1, Int.MAX_VALUE)
        }
    }
}
