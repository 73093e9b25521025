/*
 * Binds send's arguments so it can be launched as a plain suspend function reference.
 */
package app.drafting

class ResetSession(
    private val controller: PendingEmailManager,
    private val session: PendingEmail,
    private val holder: TimestampHolder,
    private val timeoutMs: Long
) {
    suspend fun run() {
        controller.send(session, holder, timeoutMs)
    }
}
