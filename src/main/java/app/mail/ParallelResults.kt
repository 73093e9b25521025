/*
 * Bundles device info, the battery-aware flag and an optional RAG context.
 */
package app.mail

import app.drafting.RagContext
import app.voice2.DeviceInfo

data class ParallelResults(
    val deviceInfo: DeviceInfo,
    val isBatteryAwareEnabled: Boolean,
    val ragContext: RagContext?,
)
