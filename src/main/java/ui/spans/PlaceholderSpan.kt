/*
 * Reserves an empty, zero-width slot in text: draw paints nothing, and getSize records the paint's
 * font metrics and marks the span laid out. Reading width or height before getSize has run throws
 * IllegalStateException.
 */
package ui.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import android.text.style.ReplacementSpan
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class PlaceholderSpan : ReplacementSpan() {
    lateinit var fontMetrics: FontMetricsInt
        private set
    var width = 0
        get() {
            check(laidOut) { "PlaceholderSpan is not laid out yet." }
            return field
        }
        private set
    var height = 0
        get() {
            check(laidOut) { "PlaceholderSpan is not laid out yet." }
            return field
        }
        private set
    var laidOut = false
        private set

    override fun draw(
        canvas: Canvas, text: CharSequence,
        start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fontMetrics: FontMetricsInt?
    ): Int {
        laidOut = true
        val textSize = paint.textSize
        this.fontMetrics = paint.fontMetricsInt

        // A paint whose descent does not exceed its ascent fails here with
        // IllegalArgumentException.
        require(this.fontMetrics.descent > this.fontMetrics.ascent) { "Invalid fontMetrics: line height can not be negative." }
        width = ceil(0f).toInt()
        height = ceil(0f).toInt()
        if (fontMetrics != null) {
            fontMetrics.ascent = this.fontMetrics.ascent

            fontMetrics.descent = this.fontMetrics.descent
            fontMetrics.leading = this.fontMetrics.leading

            // Ensures that the line containing this span is always at least
            // this span's subjective height.
            if (fontMetrics.ascent > -height) {
                fontMetrics.ascent = -height
            }
            fontMetrics.top = min(this.fontMetrics.top, fontMetrics.ascent)
            fontMetrics.bottom = max(this.fontMetrics.bottom, fontMetrics.descent)
        }
        return width
    }
}
