/*
 * Treats every flow value the same way: it passes the value to the optional onEmit callback, waits
 * 600 ms, stops listening on the view model, then calls onComplete.
 */
package app.voice

import app.voice2.VoiceIntent
import com.ixrovio.raiemail.ui.voice.VoiceEmailViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class VoiceEmailCollector(
    val onEmit: ((Any?) -> Unit)?,
    val viewModel: VoiceEmailViewModel,
    val onComplete: () -> Unit,
    val variant: Int
) : FlowCollector<Any?> {
    suspend fun emitEmail(value: VoiceIntent) {
        val it = value
        onEmit?.invoke(it)
        // delay suspends the collecting coroutine, so the next flow value is not handled until
        // this wait, stopListening and onComplete have finished.
        delay(600)
        viewModel.stopListening()
        onComplete()

    }


    suspend fun emitText(value: String) {
        val it = value
        onEmit?.invoke(it)
        delay(600)
        viewModel.stopListening()
        onComplete()

    }

    /**
     * Variant 0 expects VoiceIntent values and any other variant expects String. A value of
     * another type, or null, fails the cast and throws out of collect.
     */
    override suspend fun emit(value: Any?) {
        when (variant) {
            0 -> emitEmail(value as VoiceIntent)
            else -> emitText(value as String)
        }

    }
}
