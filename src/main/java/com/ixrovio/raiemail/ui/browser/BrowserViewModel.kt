/*
 * Exposes a browser controller's shared state and an unsubscribe service's event stream to the UI.
 * updateState writes partial changes back into the controller's state flow by copying its current
 * value. onCleared drops the controller's web view reference, and loadScript reads a bundled
 * script from the app assets.
 */
package com.ixrovio.raiemail.ui.browser

import androidx.lifecycle.ViewModel
import app.drafting.BrowserController
import app.drafting.UnsubscribeService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class BrowserViewModel @Inject constructor(
    val browserService: BrowserController,
    val unsubscribeService: UnsubscribeService
) : ViewModel() {

    val state = browserService.stateView
    val unsubscribeState = unsubscribeService.eventBus
    val pendingUrl = MutableStateFlow<String?>(null)

    /**
     * Each call replaces the whole state value in one assignment, so the UI sees a single combined
     * change.
     */
    fun updateState(
        url: String? = null,
        title: String? = null,
        isLoading: Boolean? = null,
        canGoBack: Boolean? = null,
        canGoForward: Boolean? = null,
        userAgent: String? = null,
        error: String? = null
    ) {
        // Null arguments keep the current url, title and back/forward flags, but isLoading,
        // userAgent and error are always taken as passed, so leaving them out sets them to null.
        browserService.stateFlow.value = browserService.stateFlow.value.copy(
            url = url ?: browserService.stateFlow.value.url,
            title = title ?: browserService.stateFlow.value.title,
            isLoading = isLoading ?: false,
            canGoBack = canGoBack ?: browserService.stateFlow.value.canGoBack,
            canGoForward = canGoForward ?: browserService.stateFlow.value.canGoForward,
            userAgent = userAgent,
            error = error
        )
    }

    override fun onCleared() {
        super.onCleared()
        // The controller outlives this ViewModel, so the reference is cleared here to stop it
        // keeping the web view after the screen's ViewModel is gone.
        browserService.webViewRef = null
    }

    fun loadScript(): String {
        // The script is read fresh from assets on every call, and use closes the reader even if
        // readText throws.
        return browserService.context.assets.open("rai-browser.js")
            .bufferedReader()
            .use { it.readText() }
    }
}
