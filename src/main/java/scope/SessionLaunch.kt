package scope

import app.flow.tracker.GenerationGuard
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Launches [block] in [scope] for session [generation]; see [app.flow.tracker.launchForSession].
 */
fun launchForSession(
    scope: CoroutineScope,
    userSession: GenerationGuard,
    generation: Long,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
): Job = app.flow.tracker.launchForSession(scope, userSession, generation, context, block)
