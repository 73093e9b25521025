/*
 * Hosts one WebView in a Compose column below a top bar, an optional loading bar and, for
 * unsubscribe runs, a status banner. The title and loading flag come from BrowserViewModel.state
 * and the banner text from its unsubscribeState. The WebView is built once in the AndroidView
 * factory and stored in browserService.webViewRef, and both the refresh button and the automation
 * reach it through that reference.
 */
package app.web

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.drafting.ClickingElement
import app.drafting.FailedState
import app.drafting.FinishedState
import app.drafting.NeedsUserAction
import app.lambdas.BrowserWebViewClient
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.ui.browser.BrowserViewModel
import java.lang.ref.WeakReference

/**
 * The in-app browser (route `browser?url=&autoUnsubscribe=`), written as @Composable from the
 * explicit-composer browser screen (NorviNoRuleScreen mode 0: top bar with the page title, back
 * and refresh, the loading bar and the unsubscribe status banner) and its WebView factory (UiLambda
 * kind 1). The WebView is handed to BrowserController, whose automation (navigate, snapshot,
 * click, type) the assistant's browser tool and UnsubscribeService drive; with [autoUnsubscribe]
 * the unsubscribe automation runs on [url].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WebViewScreen(url: String, autoUnsubscribe: Boolean, onBack: () -> Unit, viewModel: BrowserViewModel = hiltViewModel()) {
    // Recomposes whenever the view model publishes a new browser state; only title and isLoading
    // are read here.
    val state by viewModel.state.collectAsState()
    val unsubscribeState by viewModel.unsubscribeState.collectAsState()

    // Keyed on url and autoUnsubscribe, so the unsubscribe run starts once on entering composition
    // and again only if either key changes, not on every recomposition.
    LaunchedEffect(url, autoUnsubscribe) {
        if (autoUnsubscribe) viewModel.unsubscribeService.unsubscribe(url)
    }

    Column(Modifier.fillMaxSize()) {
        // An empty page title falls back to the generic browser title string. Refresh reaches the
        // view only through the weak reference, so with no WebView registered, or one already
        // collected, the tap does nothing.
        TopAppBar(
            title = { Text(if (state.title.isEmpty()) stringResource(R.string.browser_title) else state.title, maxLines = 1) },
            navigationIcon = { IconButton(onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.nav_back)) } },
            actions = {
                IconButton({ viewModel.browserService.webViewRef?.get()?.reload() }) { Icon(Icons.Default.Refresh, stringResource(R.string.action_refresh)) }
            },
        )
        // No progress value is passed, so the bar is indeterminate and only shows that a page is
        // loading.
        if (state.isLoading) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        if (autoUnsubscribe) {
            // Finished, failed and needs-user-action map to string resources with the error or
            // reason filled in. ClickingElement shows its element name as is, and every other
            // state, including the one before the run reports anything, reads as analyzing.
            val status = when (val shown = unsubscribeState) {
                is FinishedState -> stringResource(R.string.unsubscribe_done)
                is FailedState -> stringResource(R.string.unsubscribe_failed, shown.error)
                is NeedsUserAction -> stringResource(R.string.unsubscribe_needs_help, shown.reason)
                is ClickingElement -> shown.elementName
                else -> stringResource(R.string.unsubscribe_analyzing)
            }
            Surface(Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.tertiaryContainer) { Text(status, Modifier.padding(12.dp)) }
        }
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(-1, -1)
                    // JavaScript stays on because the injected automation script runs as page
                    // JavaScript.
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    settings.allowFileAccess = false
                    settings.allowContentAccess = false
                    settings.setSupportZoom(true)
                    settings.builtInZoomControls = true
                    settings.displayZoomControls = false
                    settings.loadWithOverviewMode = true
                    settings.useWideViewPort = true
                    settings.mixedContentMode = 1
                    // A fixed mobile Chrome user agent, so pages see the same browser string
                    // whatever the device's own WebView would report.
                    settings.userAgentString = "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36"
                    // Page progress goes to the view model, and each loaded page gets the
                    // automation script (assets/rai-browser.js) that BrowserController drives.
                    webViewClient = BrowserWebViewClient(viewModel)
                    // As a weak reference, the service never keeps the view alive after the screen
                    // leaves. It is set before loadUrl, so it is in place when the first page
                    // starts loading.
                    viewModel.browserService.webViewRef = WeakReference(this)
                    // The factory runs only when the view is created, so a later change of url
                    // does not reload this WebView.
                    loadUrl(url)
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}
