/*
 * Wraps one of four sources behind a single Flow, chosen by variant: a Boolean state flow mapped
 * per item, a combined array of flows, one emitted value, or a builder block.
 */
package app.compose

import app.work.FlowCollectTask
import app.flow.PreferenceKeyMapper
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flow

class FlowCollectorWrapper(
    val source: Any?,
    val variant: Int,
) : Flow<Any?> {

    /**
     * This constructor fixes variant 3, so the block runs through flow().
     */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(block, 3)

    override suspend fun collect(collector: FlowCollector<Any?>) { when (variant) {
0 ->run { @Suppress("UNCHECKED_CAST")
(source as MutableStateFlow<Boolean>).collect(PreferenceKeyMapper(collector, 1)) }
1 ->run { @Suppress("UNCHECKED_CAST")
val flows = source as Array<Flow<Any?>>
        combineTransform<Any?, Any?>(*flows, transform = FlowCollectTask(3, null)).collect(collector) }
// Emits once, then completes.
2 ->run { collector.emit(source as Serializable) }
else ->run { @Suppress("UNCHECKED_CAST")
val block = source as suspend FlowCollector<Any?>.() -> Unit
flow(block).collect(collector) }
}}
}
