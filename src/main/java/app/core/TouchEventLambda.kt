/*
 * Routes a value to a held view according to a fixed kind: kind zero forwards motion events, and
 * any other kind attaches a listener to a node and then clears the view's children.
 */
package app.core

import android.view.MotionEvent

class TouchEventLambda(private val view: g3.p_2, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> (p1 as MotionEvent).let { event ->
            when (event.actionMasked) {
                // Touch actions go through dispatchTouchEvent, while every other action, such as
                // hover or scroll, goes to dispatchGenericMotionEvent.
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE,
                MotionEvent.ACTION_POINTER_DOWN,
                MotionEvent.ACTION_POINTER_UP -> view.dispatchTouchEvent(event)
                else -> view.dispatchGenericMotionEvent(event)
            }
        }
        else -> {
            val node = p1 as i2.j1_2
            (node as? j2.t)?.let { nodeImpl ->
                // Register the listener on the node only once.
                val listener = f4.b_2(8, nodeImpl, view)
                val listeners = nodeImpl.J0
                if (!listeners.i(listener)) {
                    listeners.c(listener)
                }
            }
            // Child views are cleared whether or not the node had the expected type.
            view.removeAllViewsInLayout()
        }
    }
}
