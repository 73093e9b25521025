package app.email.detail

import android.webkit.WebView
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.voice2.EmailIdCache
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel

/**
 * The detail route's pager (EmailDetailContent's pager slot, EmailPagerPage for each page): one
 * page for each e-mail of the list the inbox handed over in [EmailIdCache], starting at [emailId]
 * (only that one when it is not in the list). Settling on a page opens its e-mail through
 * [EmailPageLoader]; the selected page draws [page] with the view model's e-mail once it is that
 * page's, every other page a full-size box with a progress indicator.
 */
@Composable
fun EmailDetailPager(
    emailId: String,
    viewModel: EmailDetailViewModel,
    scrollState: ScrollState,
    webViewHolder: MutableState<WebView?>,
    page: @Composable (EmailEntity?) -> Unit,
) {
    val emailIds = remember(emailId) { EmailIdCache.emailIds.takeIf { emailId in it } ?: listOf(emailId) }
    val start = emailIds.indexOf(emailId)
    val pagerState = rememberPagerState(initialPage = start) { emailIds.size }
    // The opened id counts as loaded: the route's own effect loads it.
    val currentId = remember(emailId) { mutableStateOf<String?>(emailId) }
    val webViews = remember { mutableMapOf<String, WebView?>() }
    val activeWebView = remember { mutableStateOf<WebView?>(null) }
    val position = remember { mutableIntStateOf(start) }
    LaunchedEffect(pagerState, pagerState.currentPage) {
        EmailPageLoader(
            0, pagerState, emailIds, scrollState, viewModel, emailIds, emailIds.size,
            webViews, currentId, webViewHolder, activeWebView, position,
        ).run()
    }
    val email by viewModel.email.collectAsState()
    HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize(), key = { emailIds[it] }) { index ->
        val pageId = emailIds[index]
        val isSelected = pagerState.currentPage == index && pageId == currentId.value
        if (isSelected) {
            page(email?.takeIf { it.id == pageId })
        } else {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }
}
