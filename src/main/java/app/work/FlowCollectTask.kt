/*
 * collectFirst emits the first value not equal to BillingPeriod.DEFAULT, or DEFAULT itself when
 * none differs, so [DEFAULT, X] emits X; relayPrimary casts the handler's primary value to
 * LastDraft and hands it to the callback.
 */
package app.work

import app.common.ResponseHandler
import kotlinx.coroutines.flow.FlowCollector
import lastDrafts.LastDraft

internal object FlowCollectTask {
    suspend fun collectFirst(
        collector: FlowCollector<TrackerState>,
        values: Array<TrackerState>,
    ) {
        val selected = values.firstOrNull { it != BillingPeriod.DEFAULT } ?: BillingPeriod.DEFAULT
        collector.emit(selected)
    }

    suspend fun relayPrimary(
        handler: ResponseHandler,
        settings: suspend (LastDraft) -> Unit,
    ) {
        val result = handler.primary as LastDraft
        settings(result)
    }
}
