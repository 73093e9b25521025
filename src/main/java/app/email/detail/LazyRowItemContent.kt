/*
 * Renders one sender suggestion in a lazy row: the index picks the sender, the captured functions
 * give its label and colour, and senderAvatar draws it with a click that reports that sender.
 */
package app.email.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.compose.ActionCallback
import app.data.dao.SenderSuggestion

class LazyRowItemContent(
    private val items: List<SenderSuggestion>,
    private val labelOf: (SenderSuggestion) -> String,
    private val countOf: (SenderSuggestion) -> Int,
    private val onItemClick: (SenderSuggestion) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val senderInfo = items[index]
        val label = labelOf(senderInfo)
        // countOf's Int is read as a packed ARGB colour, so 0xFF00FF00 gives opaque green.
        val count = Color(countOf(senderInfo))
        // When extractName returns null, the name is derived from the address and "@" instead.
        val name = senderInfo.extractName() ?: sa.j_2.v0(senderInfo.extractAddress(), "@")
        val fullAddress = senderInfo.extractAddress()
        val address = sa.j_2.q0(fullAddress, "@", fullAddress)
        // Keyed on both callback and sender, so a slot that shows a different sender gets a new
        // callback.
        val onClick = remember(onItemClick, senderInfo) { ActionCallback(3, onItemClick, senderInfo) }
        
        senderAvatar(
            label = label,
            count = count,
            name = name,
            address = address,
            onClick = onClick
        )
    }
}
