/*
 * Implements a single-argument callback tied to one Compose MutableState, with the integer kind
 * choosing what to do with the argument. Most kinds cast the argument to a String, Boolean, Int,
 * FocusState, LayoutCoordinates or WebView and store it. A few read the state instead, to pick
 * drawing colours or to decide how to release a WebView. Instances are passed where Compose
 * expects a plain (Any?) -> Any? lambda, so an argument of the wrong type for the kind throws a
 * ClassCastException at call time. Every kind returns Unit except 14, which returns a
 * DisposeAction.
 */
package app.ui.compose

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.dp
import app.chat.ChatUiState
import app.contacts.formatContactSuggestion
import app.data.dao.SenderSuggestion
import app.webview.weakRefSet

/**
 * The state's held type must match what the chosen kind stores or reads; for example, kind 4
 * expects a ChatUiState already in it, and kind 7 expects a Boolean.
 */
class StateCallbacks(
    val state: MutableState<Any?>,
    val kind: Int,
) : (Any?) -> Any? {

    override operator fun invoke(arg: Any?): Any? {
        when (kind) {

            0 -> {
                // The argument is a FocusState, not a Boolean, which suits onFocusChanged; only
                // isFocused is kept.
                val v = arg as FocusState
                state.value = v.isFocused
                return Unit
            }

            1 -> {
                state.value = arg as Boolean
                return Unit
            }

            2 -> {
                state.value = arg as String
                return Unit
            }

            3 -> {
                // One-way latch: a false argument leaves the state untouched, so once set to true
                // the flag stays true through this callback.
                if (arg as Boolean) state.value = true
                return Unit
            }

            4 -> {
                val s = arg as DrawScope
                val ui = state.value as ChatUiState
                // No center is given, so the dot of 4 dp radius sits at the centre of the drawing
                // area; it is green when connected and red otherwise.
                s.drawCircle(
                    color = if (ui.isConnected) Color.Green else Color.Red,
                    radius = with(s) { 4.dp.toPx() },
                )
                return Unit
            }

            5 -> {
                state.value = arg as String
                return Unit
            }

            6 -> {
                state.value = arg as String
                return Unit
            }

            7 -> {
                val s = arg as DrawScope
                val color = if (state.value as Boolean) Color.Red else Color.DarkGray
                // All geometry is fractions of the canvas, so the glyph scales with its size. On a
                // 100×100 canvas the rounded rectangle spans x 35..65 and y 15..50 with 15 px
                // corners, the stem runs y 50..75 at x 50, and the base runs x 30..70 at y 75.
                val corner = s.size.width * 0.15f
                s.drawRoundRect(
                    color,
                    topLeft = Offset(s.size.width * 0.35f, s.size.height * 0.15f),
                    size = Size(s.size.width * 0.3f, s.size.height * 0.35f),
                    cornerRadius = CornerRadius(corner, corner),
                    style = Stroke(width = with(s) { 2.dp.toPx() }),
                )
                val sw = with(s) { 2.dp.toPx() }
                s.drawLine(
                    color,
                    Offset(s.size.width * 0.5f, s.size.height * 0.5f),
                    Offset(s.size.width * 0.5f, s.size.height * 0.75f),
                    strokeWidth = sw,
                )
                s.drawLine(
                    color,
                    Offset(s.size.width * 0.3f, s.size.height * 0.75f),
                    Offset(s.size.width * 0.7f, s.size.height * 0.75f),
                    strokeWidth = sw,
                )
                return Unit
            }

            8 -> {
                val f = arg as FocusState
                state.value = f.isFocused
                return Unit
            }

            9 -> {
                val focus = arg as FocusState
                state.value = focus.isFocused
                return Unit
            }

            10 -> {
                val c = arg as LayoutCoordinates
                // Stores the vertical offset within the direct parent; a node with no parent
                // reports 0.
                state.value = (c.parentLayoutCoordinates?.localPositionOf(c, Offset.Zero)
                    ?: Offset.Zero).y
                return Unit
            }

            11 -> {
                val c = arg as LayoutCoordinates
                state.value = (c.parentLayoutCoordinates?.localPositionOf(c, Offset.Zero)
                    ?: Offset.Zero).y
                return Unit
            }

            12 -> {
                state.value = arg as String
                return Unit
            }

            13 -> {
                // The argument is ignored; any call sets the flag.
                state.value = true
                return Unit
            }

            14 -> {
                // Returns a disposal object instead of Unit, so this kind fits a place that
                // expects a cleanup result; the state is handed on to it.
                return DisposeAction(state, 12)
            }

            15 -> {
                val height = arg as Int
                state.value = height
                return Unit
            }

            16 -> {
                val view = arg as WebView
                state.value = view
                return Unit
            }

            17 -> {
                val c = arg as LayoutCoordinates
                val pos = (c.parentLayoutCoordinates?.localPositionOf(c, Offset.Zero)
                    ?: Offset.Zero)
                // Unlike kinds 10 and 11, the offset is truncated toward zero to an Int, so 12.9
                // becomes 12.
                val y = pos.y.toInt()
                state.value = y
                return Unit
            }

            18 -> {
                // Here the state is read as the WebView currently shown, the kind of value kind 16
                // stores; a view equal to it is left running.
                val wv = arg as WebView
                // Views queued for release are handled on the main thread; others are paused unless still shown.
                if (weakRefSet.remove(wv)) {
                    // destroy is posted rather than called, so it runs on a later main-loop turn
                    // after this callback has returned.
                    Handler(Looper.getMainLooper()).post { wv.destroy() }
                } else {
                    // stopLoading comes before the pauses so no page load continues in a paused
                    // view; pauseTimers acts on every WebView in the process, not only this one.
                    if (wv != state.value as WebView?) {
                        wv.stopLoading()
                        wv.onPause()
                        wv.pauseTimers()
                    }
                }
                return Unit
            }

            19 -> {
                state.value = arg as String
                return Unit
            }

            20 -> {
                state.value = arg as String
                return Unit
            }

            21 -> {
                val s = arg as SenderSuggestion
                // Rewrites the current text using the chosen suggestion instead of replacing it
                // with the argument; the state must already hold a non-null String or the cast
                // throws.
                state.value = (state.value as String).formatContactSuggestion(s)
                return Unit
            }

            22 -> {
                state.value = arg as String
                return Unit
            }

            23 -> {
                state.value = arg as String
                return Unit
            }

            24 -> {
                state.value = arg as String
                return Unit
            }

            25 -> {
                state.value = arg as Boolean
                return Unit
            }

            26 -> {
                state.value = arg as String
                return Unit
            }

            27 -> {
                state.value = arg as String
                return Unit
            }

            28 -> {
                state.value = arg as String
                return Unit
            }

            else -> {
                // Any kind above 28 also stores a String, so the default acts like the plain text
                // setters.
                state.value = arg as String
                return Unit
            }
        }
    }
}
