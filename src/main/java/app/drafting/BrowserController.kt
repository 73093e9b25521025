/*
 * Holds the shared browser automation state as a singleton: a weak WebView reference, a cached
 * page snapshot and a state flow. Most actions go to small job classes chosen by an integer kind
 * code, and those jobs read webViewRef and write stateFlow back on this controller. Typing is
 * handled by an extension function in this file, and execute maps each BrowserAction onto these
 * methods. parseSnapshot returns a PageSnapshot without storing it in snapshot.
 */
package app.drafting

import ai.tools.ErrorResult
import ai.tools.SuccessResult
import ai.tools.ToolResult
import android.util.Log
import android.webkit.WebView
import com.ixrovio.raiemail.data.models.BrowserAction
import com.ixrovio.raiemail.data.models.BrowserState
import com.ixrovio.raiemail.data.models.ElementBounds
import com.ixrovio.raiemail.data.models.ElementInfo
import com.ixrovio.raiemail.data.models.PageSnapshot
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.lang.ref.WeakReference

/**
 * Main controller for browser automation
 * Manages state and snapshots
 */
@Singleton
class BrowserController @Inject constructor(
    @ApplicationContext
    val context: android.content.Context
) {
    // WebView reference
    var webViewRef: WeakReference<WebView>? = null

    // Cached snapshot data
    var snapshot: PageSnapshot? = null
    val gson = Gson()

    // Browser state
    val stateFlow = MutableStateFlow(BrowserState())
    /**
     * Observers collect this read-only view, while the job classes write through stateFlow
     * directly.
     */
    val stateView: StateFlow<BrowserState> = stateFlow.asStateFlow()

    /**
     * Conflated channels keep only the newest value, so a send never suspends and an unread value
     * is replaced by the next one.
     */
    private val eventChannel = Channel<String>(Channel.CONFLATED)
    private val resultChannel = Channel<String>(Channel.CONFLATED)

    /**
     * Uses the main thread, where WebView calls belong; SupervisorJob stops one failed child from
     * cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Parse snapshot JSON to PageSnapshot
     */
    fun parseSnapshot(json: String): PageSnapshot {
        val type = object : TypeToken<Map<String, Any?>>() {}.type
        // Gson parses untyped JSON numbers as Double, which is why the bounds below are cast to
        // Double? and then narrowed to Float.
        val data: Map<String, Any?> = gson.fromJson(json, type)

        // A missing or non-list elements entry gives a snapshot with no elements rather than an
        // error.
        val elementsData = data["elements"] as? List<Map<String, Any?>> ?: emptyList()
        val elements = elementsData.map { el ->
            val boundsData = el["bounds"] as? Map<String, Any?> ?: emptyMap()
            // A missing ref or tag becomes an empty string, and each absent bound becomes 0f; for
            // example, bounds {"x": 12.5} give x 12.5f and y, w and h 0f.
            ElementInfo(
                ref = el["ref"] as? String ?: "",
                tag = el["tag"] as? String ?: "",
                role = el["role"] as? String,
                name = el["name"] as? String,
                value = el["value"] as? String,
                bounds = ElementBounds(
                    x = (boundsData["x"] as Double?)?.toFloat() ?: 0f,
                    y = (boundsData["y"] as Double?)?.toFloat() ?: 0f,
                    w = (boundsData["w"] as Double?)?.toFloat() ?: 0f,
                    h = (boundsData["h"] as Double?)?.toFloat() ?: 0f
                )
            )
        }

        return PageSnapshot(
            url = data["url"] as? String ?: "",
            title = data["title"] as? String ?: "",
            elements = elements
        )
    }

    /**
     * The kind codes match BrowserActionJob2: 1 navigates, 0 clicks and 2 scrolls.
     */
    suspend fun navigate(url: String): ToolResult = BrowserActionJob2(1, this, url).invoke()

    suspend fun click(ref: String): ToolResult = BrowserActionJob2(0, this, ref).invoke()

    suspend fun type(ref: String, text: String): ToolResult = typeText(ref, text)

    suspend fun scroll(ref: String): ToolResult = BrowserActionJob2(2, this, ref).invoke()

    /**
     * BrowserActionJob takes its code second: 3 here, then 0, 1 and 2 for back, forward and
     * refresh.
     */
    suspend fun snapshot(): ToolResult = BrowserActionJob(this, 3).run()

    suspend fun back(): ToolResult = BrowserActionJob(this, 0).run()

    suspend fun forward(): ToolResult = BrowserActionJob(this, 1).run()

    suspend fun refresh(): ToolResult = BrowserActionJob(this, 2).run()

    /**
     * OverlayToggleJob uses 1 to show and 0 to hide.
     */
    suspend fun showOverlay(): ToolResult = OverlayToggleJob(1, this).invoke()

    suspend fun hideOverlay(): ToolResult = OverlayToggleJob(0, this).invoke()

    /**
     * Runs one [BrowserAction]. A select is typed into its element as text.
     */
    suspend fun execute(action: BrowserAction): ToolResult = when (action) {
        is BrowserAction.Navigate -> navigate(action.url)
        is BrowserAction.Click -> click(action.ref)
        is BrowserAction.Type -> type(action.ref, action.text)
        is BrowserAction.Scroll -> scroll(action.ref)
        is BrowserAction.Select -> type(action.ref, action.value)
        BrowserAction.Back -> back()
        BrowserAction.Forward -> forward()
        BrowserAction.Refresh -> refresh()
        BrowserAction.Snapshot -> snapshot()
    }
}

/**
 * Types [text] into the page element [ref] through the page's automation script.
 */
suspend fun BrowserController.typeText(ref: String, text: String): ToolResult {
    val view = webViewRef?.get() ?: return ErrorResult("Browser not active")
    return try {
        // Unlike the other actions, ref and text go into single-quoted literals through
        // escapeJsString, which doubles backslashes before escaping quotes. A ref such as it's
        // becomes it\'s. If the quote were escaped first, the backslash doubling would then give
        // it\\'s, where the quote ends the literal.
        view.evaluateJavascript(
            "RAI.performAction('type', '" + escapeJsString(ref) + "', {text: '" + escapeJsString(text) + "'})"
        ) { }
        // A fixed half-second wait, because the script's result is not awaited.
        delay(500L)
        SuccessResult(
            mapOf(
                "action" to "type",
                "ref" to ref,
                "text" to text,
                "status" to "completed"
            )
        )
    } catch (e: Exception) {
        Log.e("BrowserAutomation", "Type failed", e)
        ErrorResult("Type failed: " + e.message)
    }
}

/**
 * Escapes a value for use inside a single-quoted JavaScript string literal.
 */
private fun escapeJsString(value: String): String =
    value.replace("\\", "\\\\")
        .replace("'", "\\'")
        .replace("\n", "\\n")
        .replace("\r", "\\r")
