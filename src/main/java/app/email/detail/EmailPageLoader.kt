package app.email.detail

import a2.d_2
import android.webkit.WebView
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.coroutines.SuspendTask
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel
import kotlinx.coroutines.launch
import x0.x0_2
import app.email.l1_2

class EmailPageLoader(
    private val offset: Int,
    private val pager: PagerState,
    private val emailIds: List<String>,
    private val owner: l1_2,
    private val viewModel: EmailDetailViewModel,
    private val items: List<Any?>,
    private val currentPosition: Int,
    private val webViews: MutableMap<String, WebView?>,
    private val currentId: MutableState<String?>,
    private val webViewRef: MutableState<WebView?>,
    private val activeWebView: MutableState<WebView?>,
    private val controller: x0_2,
) {

    suspend fun run() {
        val index = pager.currentPage + offset

        // A negative or out-of-range index leaves every state unchanged.
        val emailId = emailIds.getOrNull(index) ?: return

        if (emailId != currentId.value) {
            ProcessingRegistry.keys
            // pauseTimers affects all WebViews in the process, not just this one.
            webViewRef.value?.let { oldView ->
                oldView.onPause()
                oldView.pauseTimers()
            }
            webViewRef.value = null
            d_2.f0(owner, 0 - owner.a.d())

            // Set before launching the load, so a repeat call for the same id skips this block.
            currentId.value = emailId
            viewModel.viewModelScope.launch {
                SuspendTask(viewModel, emailId, null, 3).run()
            }
        }

        // On the first or last loaded page, hand over the cached WebView
        val atFirst = pager.currentPage == 0 && offset > 0
        // True on the last loaded page while more ids remain beyond currentPosition.
        val atLast = pager.currentPage == items.size - 1 && currentPosition < emailIds.size

        if (atFirst || atLast) {
            val value = currentId.value

            webViews[value]?.let { view ->
                activeWebView.value = view
                // Removed once handed over, so a cached view is reused at most once.
                webViews.remove(currentId.value)
            }

            controller.f(index)
        }

        return
    }
}
