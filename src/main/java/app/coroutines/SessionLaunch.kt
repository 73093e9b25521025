package app.coroutines

import app.flow.tracker.GenerationGuard
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Launches [block] in this scope for session [generation]; see [app.flow.tracker.launchForSession].
 */
fun CoroutineScope.launchForSession(
    userSession: GenerationGuard,
    generation: Long,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = app.flow.tracker.launchForSession(this, userSession, generation, context, block)
