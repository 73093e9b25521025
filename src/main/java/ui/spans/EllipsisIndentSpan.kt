/*
 * Shifts the drawing of an ellipsized last line to the right while reserving no margin itself:
 * drawLeadingMargin translates the canvas, and getLeadingMargin returns 0 for every line.
 */
package ui.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import textlayout.getEllipsisOffset
import textlayout.getEllipsisWidth

/**
 * A [LeadingMarginSpan] that offsets the canvas horizontally on the
 * last line of a [Layout] if the last line has ellipsis.
 */
class EllipsisIndentSpan : LeadingMarginSpan{

    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        if (layout == null || paint == null) {
            return
        }
        val line: Int = layout.getLineForOffset(start)
        // Only the layout's last line is shifted; every earlier line returns here.
        if (line != layout.lineCount - 1) {
            return
        }

        if (layout.getEllipsisCount(line) == 0) {
            return
        }
        val offset: Float = layout.getEllipsisOffset(line, paint)
        val width: Float = layout.getEllipsisWidth(line, paint)
        // The shift is the sum of the two values from the textlayout helpers; a zero sum leaves
        // the canvas untouched.
        val indentBy: Float = offset + width
        if (indentBy == 0f) {
            return
        }
        canvas!!.translate(indentBy, 0f)
    }

    override fun getLeadingMargin(first: Boolean): Int {
        return 0
    }

}
