/*
 * Collects one of the view model's two event flows: regeneration events for variant 0 and command
 * events for any other value. Each event is handed to a VoiceEmailCollector with the matching
 * variant.
 */
package app.voice

import com.ixrovio.raiemail.ui.voice.VoiceEmailViewModel

class VoiceEmailCollectJob(
    val viewModel: VoiceEmailViewModel,
    val onEmit: ((Any?) -> Unit)?,
    val onComplete: () -> Unit,
    val variant: Int
) {
    /**
     * Suspends for as long as the collection lasts, returning only when the flow finishes or the
     * calling coroutine is cancelled.
     */
    suspend fun run() {
        when (variant) {
            0 -> viewModel.regenerationEventsFlow.collect(
                VoiceEmailCollector(onEmit, viewModel, onComplete, 0)
            )

            else -> viewModel.commandEventsFlow.collect(
                VoiceEmailCollector(onEmit, viewModel, onComplete, 1)
            )
        }

    }
}
