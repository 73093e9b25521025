package ui.screens

import app.flow.tracker.GenerationGuard
import app.flow.tracker.launchForSession
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Launches [block] in [scope] for session [generation]; see [launchForSession].
 */
fun launchInSession(
    scope: CoroutineScope,
    userSession: GenerationGuard,
    generation: Long,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = launchForSession(scope, userSession, generation, context, block)

object LaunchHelper {
    fun launchForUser(
        scope: CoroutineScope,
        userSession: GenerationGuard,
        userId: Long,
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> Unit
    ): Job = launchForSession(scope, userSession, userId, context, block)
}
