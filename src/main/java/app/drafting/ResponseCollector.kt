package app.drafting

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class ResponseCollector(
    private val builder: StringBuilder,
    private val counter: Ref.IntRef,
    private val maxChunks: Int,
    private val mode: Int = 1
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        builder.append(value)
        counter.element++
        // Mode 0 stops as soon as the limit is reached; the other modes allow one chunk past it
        val limitReached = if (mode == 0) counter.element >= maxChunks else counter.element > maxChunks
        // The whole accumulated text is searched, not just this chunk, so an end marker split
        // across chunks still stops collection.
        if (builder.toString().contains("<|im_end|>") || limitReached) {
            throw SyncException()
        }
    }
}
