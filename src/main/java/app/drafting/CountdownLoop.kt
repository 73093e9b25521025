/*
 * Saves the draft, then publishes a thirty-second countdown through the manager's count state.
 * After that it clears the pending email and send job, and launches ResetSession to send.
 */
package app.drafting

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class CountdownLoop(
    private val controller: PendingEmailManager,
    private val session: PendingEmail,
    private val holder: TimestampHolder,
    private val timeoutMs: Long
) {
    suspend fun run() {
        // The countdown waits until saveDraftSafely returns on the IO dispatcher, so the timestamp
        // is stored before any second is published.
        holder.cachedTimestamp = withContext(Dispatchers.IO) {
            controller.saveDraftSafely(session, timeoutMs)
        }
        // Publish the remaining seconds once per second
        for (remaining in 30 downTo 1) {
            controller._pendingEmailCount.value = remaining
            delay(1000)
        }
        controller._pendingEmailCount.value = 0
        controller._pendingEmail.value = null
        controller.sendJob = null
        controller.launchSend(ResetSession(controller, session, holder, timeoutMs)::run)
    }
}
