package app.coroutines

import kotlin.jvm.internal.Ref

/**
 * The consumed amount goes into target instead of being returned.
 */
class FloatUpdateCoroutine(private val target: Ref.FloatRef, private val amount: Float) {
    // Stores the amount the handler reports as consumed
    fun invokeSuspend(handler: ScrollHandler) {
        target.element = handler.scrollBy(amount)
    }
}
