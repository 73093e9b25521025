/*
 * Gathers many small one-argument functions behind a single class, with kind choosing which body
 * runs on the untyped argument. Each body first casts p1 to the type it expects, so passing the
 * wrong type throws ClassCastException. Some bodies return a value, such as an id, a name, a
 * rewritten string or a hex byte. Others act only through side effects and return Unit. The
 * WebView body shares a tracked set with other code and finishes its teardown on the main looper.
 */
package app.lambdas

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.compose.AttachmentInfo
import app.email.detail.trackedObjects as weakRefSet
import app.data.dao.SenderSuggestion
import app.theme.ThemeBrushes
import app.voice2.CompressedEmail
import app.voice2.EmailUtils
import com.ixrovio.raiemail.data.local.entity.DraftEntity
import com.ixrovio.raiemail.data.models.ConversationEntity
import com.ixrovio.raiemail.data.models.MessageEntity
import java.util.Locale
import androidx.compose.ui.semantics.contentDescription

// MultiLambda1 - Multiple lambda functions consolidated into one class
class MultiLambda1(val kind: Int) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? = when (kind) {
        // Kinds 0, 2, 3, 20 and 28 only check that the argument is a String and then do nothing.
        0 -> { p1 as String
            Unit
        }

        // The string is logged at error level under the tag "BrowserJS".
        1 -> { p1 as String
            Log.e("BrowserJS", p1)
            Unit
        }

        2 -> { p1 as String
            Unit
        }

        3 -> { p1 as String
            Unit
        }

        // Sets the accessibility description of the node to "Stop".
        4 -> { p1 as SemanticsPropertyReceiver
            p1.contentDescription = "Stop"
            Unit
        }

        5 -> { p1 as MessageEntity
            p1.id
        }

        // Trims capture group 1 and wraps it in backticks, so " x " becomes "`x`".
        6 -> { val m = p1 as MatchResult
            m.groupValues[1].trim().let { "`$it`" }
        }

        // Like kind 6, but it joins lines with spaces and adds blank lines on both sides, so
        // "a\nb" becomes "\n\n`a b`\n\n".
        7 -> { val m = p1 as MatchResult
            val stripped = m.groupValues[1].trim()
            "\n\n`${stripped.replace(oldValue = "\n", newValue = " ")}`\n\n"
        }

        8 -> EmailUtils().formatEmail(p1 as CompressedEmail)

        9 -> { val prompt = p1 as String
            prompt.trim()
        }

        // Kinds 10, 11 and 25 uppercase only the first character using the root locale, so "reply"
        // becomes "Reply". An empty string stays empty.
        10 -> { val r = p1 as String
            r.replaceFirstChar { it.uppercase(Locale.ROOT) }
        }

        11 -> { val r = p1 as String
            r.replaceFirstChar { it.uppercase(Locale.ROOT) }
        }

        // Kinds 12 and 13 fill the whole draw area with the shared theme brush.
        12 -> { val drawScope = p1 as DrawScope
            drawScope.drawRect(ThemeBrushes.sharedBrush)
        }

        13 -> { val drawScope = p1 as DrawScope
            drawScope.drawRect(ThemeBrushes.sharedBrush)
        }

        14 -> { p1 as Placeable.PlacementScope
            Unit
        }

        15 -> { val m = p1 as MatchResult
            val src = m.groupValues[1]
            // Worked example: a width of "600" gives "src:320px" from the first group, while "200"
            // or a non-number (read as 0) returns the match unchanged.
            val w = m.groupValues[2].toIntOrNull() ?: 0
            // Caps widths above 320 px
            if (w > 320) "$src:320px" else m.value
        }

        16 -> { val graphicsLayerScope = p1 as GraphicsLayerScope
            // A scaleX of -1 mirrors the layer horizontally.
            graphicsLayerScope.scaleX = -1.0f
            Unit
        }

        17 -> { val m = p1 as MatchResult
            // Adds a viewport meta tag right after the matched text.
            m.value + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
        }

        18 -> { val m = p1 as MatchResult
            // This one adds the viewport tag wrapped in its own head element, for a match that has
            // no head.
            m.value + "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"></head>"
        }

        19 -> { val it = p1 as SenderSuggestion
            it.extractName()
        }

        20 -> { p1 as String
            Unit
        }

        21 -> { val a = p1 as AttachmentInfo
            a.name
        }

        22 -> { val a = p1 as AttachmentInfo
            a.name
        }

        23 -> { val b = p1 as Byte
            // For a Byte argument, %02x adds 256 to negative values, so -1 gives "ff" and 10 gives
            // "0a".
            String.format("%02x", b)
        }

        24 -> { p1 as ConversationEntity
            p1.id
        }

        25 -> { val r = p1 as String
            r.replaceFirstChar { it.uppercase(Locale.ROOT) }
        }

        26 -> { val it = p1 as DraftEntity
            it.id
        }

        27 -> { val currentWebView = p1 as WebView
            // A true result from remove means the view was tracked, and only that path goes on to
            // destroy it.
            if (!weakRefSet.remove(currentWebView)) {
                // WebView was not tracked - just stop it and pause timers
                currentWebView.stopLoading()
                currentWebView.onPause()
                currentWebView.pauseTimers()
            } else {
                Handler(Looper.getMainLooper()).post {
                    // The check is deferred to the main looper. If the view has been added back to
                    // the set by then, it is kept alive and left untouched.
                    if (weakRefSet.contains(currentWebView)) {
                        return@post
                    } else {
                        // Teardown goes in a fixed order: stop, pause, detach from the parent,
                        // then destroy. Any exception along the way is swallowed.
                        try {
                            currentWebView.stopLoading()
                            currentWebView.onPause()
                            currentWebView.pauseTimers()
                            (currentWebView.parent as? ViewGroup)?.removeView(currentWebView)
                            currentWebView.destroy()
                        } catch (_: Exception) { }
                        return@post
                    }
                }
            }
            Unit
        }

        28 -> { p1 as String
            Unit
        }

        else -> { p1 as SenderSuggestion
            // Any kind not listed above, including 29 and higher, is treated as a
            // SenderSuggestion, just as kind 19 is.
            p1.extractName()
        }
    }
}
