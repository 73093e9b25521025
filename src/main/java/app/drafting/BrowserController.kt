package app.drafting

import android.webkit.WebView
import com.ixrovio.raiemail.data.models.BrowserState
import com.ixrovio.raiemail.data.models.ElementBounds
import com.ixrovio.raiemail.data.models.ElementInfo
import com.ixrovio.raiemail.data.models.PageSnapshot
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.lang.ref.WeakReference

/**
 * Main controller for browser automation
 * Manages state and snapshots
 */
class BrowserController(
    private val context: android.content.Context
) {
    // WebView reference
    var webViewRef: WeakReference<WebView>? = null

    // Cached snapshot data
    var snapshot: PageSnapshot? = null
    val gson = Gson()

    // Browser state
    internal val _state = MutableStateFlow(BrowserState())
    private val state: StateFlow<BrowserState> = _state.asStateFlow()

    /**
     * CONFLATED keeps only the latest unread value. A newer event replaces an older one that
     * nobody has received yet.
     */
    private val eventChannel = Channel<String>(Channel.CONFLATED)
    private val resultChannel = Channel<String>(Channel.CONFLATED)

    /**
     * With SupervisorJob, a failing child does not cancel its siblings. Work runs on the main
     * thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Parse snapshot JSON to PageSnapshot
     */
    fun parseSnapshot(json: String): PageSnapshot {
        // Gson reads untyped JSON numbers in a Map as Double, which is why the bounds below are
        // cast to Double.
        val type = object : TypeToken<Map<String, Any?>>() {}.type
        val data: Map<String, Any?> = gson.fromJson(json, type)

        // If elements is missing or not a list, the result has no elements.
        val elementsData = data["elements"] as? List<Map<String, Any?>> ?: emptyList()
        val elements = elementsData.map { el ->
            val boundsData = el["bounds"] as? Map<String, Any?> ?: emptyMap()
            // A missing ref or tag becomes "", while role, name and value stay null. A missing
            // coordinate becomes 0f.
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

        // A missing url or title becomes "".
        return PageSnapshot(
            url = data["url"] as? String ?: "",
            title = data["title"] as? String ?: "",
            elements = elements
        )
    }
}
