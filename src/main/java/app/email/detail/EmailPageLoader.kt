/*
 * Keeps the detail screen in step with the pager page, shifted by offset. When that page maps to a
 * new email id, it pauses the old WebView, scrolls the shared ScrollState to the top, stores the
 * id and asks the view model to load it. On edge pages it moves a cached WebView into
 * activeWebView and stores the index in controller.
 */
package app.email.detail

import android.webkit.WebView
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel
import kotlinx.coroutines.launch

class EmailPageLoader(
    private val offset: Int,
    private val pager: PagerState,
    private val emailIds: List<String>,
    private val owner: ScrollState,
    private val viewModel: EmailDetailViewModel,
    private val items: List<Any?>,
    private val currentPosition: Int,
    private val webViews: MutableMap<String, WebView?>,
    private val currentId: MutableState<String?>,
    private val webViewRef: MutableState<WebView?>,
    private val activeWebView: MutableState<WebView?>,
    private val controller: MutableIntState,
) {

    suspend fun run() {
        val index = pager.currentPage + offset

        // An index outside emailIds returns before any state changes.
        val emailId = emailIds.getOrNull(index) ?: return

        // When the id is unchanged, repeated calls neither reload nor reset the scroll.
        if (emailId != currentId.value) {
            webViewRef.value?.let { oldView ->
                oldView.onPause()
                oldView.pauseTimers()
            }
            webViewRef.value = null
            // The delta is the negated position, so a value of 640 gives -640 and scrolls to the
            // top.
            owner.dispatchRawDelta((0 - owner.value).toFloat())

            currentId.value = emailId
            // The load runs on viewModelScope and is not awaited, so run returns before it
            // finishes.
            viewModel.viewModelScope.launch {
                viewModel.loadEmailNow(emailId)
            }
        }

        // On the first or last loaded page, hand over the cached WebView
        val atFirst = pager.currentPage == 0 && offset > 0
        // A last page counts only while currentPosition is below the number of ids.
        val atLast = pager.currentPage == items.size - 1 && currentPosition < emailIds.size

        if (atFirst || atLast) {
            val value = currentId.value

            webViews[value]?.let { view ->
                activeWebView.value = view
                // Removing the entry means the same cached view is not handed over again.
                webViews.remove(currentId.value)
            }

            // The index is stored on edge pages whether or not a cached view was found.
            controller.intValue = index
        }

        return
    }
}
