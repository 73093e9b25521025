/*
 * Handles three steps of an HTML preview, picked by kind and applied to an untyped argument:
 * building a WebView from a Context, setting semantics text, or loading content into a WebView.
 */
package app.chat

import android.content.Context
import android.graphics.Color
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString

/** Kind 0 creates the preview WebView, kind 1 sets the semantics text, any other kind loads [content] as HTML. */
class WebViewAction(val kind: Int, private val content: String) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        when (kind) {
            // For this kind, content is compared to "html" or "htm". JavaScript is turned on only
            // for those values, and file and content access are turned off.
            0 -> return WebView(p1 as Context).apply { settings.javaScriptEnabled = content == "html" || content == "htm"; settings.allowFileAccess = false; settings.allowContentAccess = false; setBackgroundColor(Color.WHITE) }
            1 -> (p1 as SemanticsPropertyReceiver).text = AnnotatedString(content)
            else -> (p1 as WebView).apply { loadDataWithBaseURL(null, content, "text/html", "UTF-8", null) }        }
        return Unit
    }
}
