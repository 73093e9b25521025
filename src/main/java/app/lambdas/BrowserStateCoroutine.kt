/*
 * Runs one browser job on the main thread, chosen by the mode and by the overlay flag in the view
 * model's current state.
 */
package app.lambdas

import app.drafting.BrowserActionJob
import app.drafting.OverlayToggleJob
import com.ixrovio.raiemail.ui.browser.BrowserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine bodies launched by [BrowserViewModel]; [mode] selects which one runs.
 */
class BrowserStateCoroutine(
    val viewModel: BrowserViewModel,
    private val mode: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val browser = viewModel.browserService
        // Mode 0 always runs the browser action job with argument 3. Any other mode runs
        // OverlayToggleJob with 0 when showOverlay is true and with 1 otherwise.
        if (mode == 0) {
            withContext(Dispatchers.Main) { BrowserActionJob(browser, 3).run() }
        } else if (viewModel.state.value.showOverlay) {
            withContext(Dispatchers.Main) { OverlayToggleJob(0, browser).invoke() }
        } else {
            withContext(Dispatchers.Main) { OverlayToggleJob(1, browser).invoke() }
        }
    }
}
