/*
 * Launches an ActionContinuation2, built from this host, the spec and the listener, on the given
 * dispatcher inside a scope tied to a fresh Job. Returning that Job lets the caller cancel the
 * launched coroutine, which runs as its child.
 */
package app.work

import androidx.work.impl.model.WorkSpec
import app.inbox.ActionContinuation2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import tracker.TrackerHost
import ui.voice.compose.WorkLogger

private val TAG = WorkLogger.tagWithPrefix("WorkConstraintsTracker")

fun TrackerHost.startTracking(
    spec: WorkSpec,
    dispatcher: CoroutineDispatcher,
    listener: IntentKeywords,
): Job {
    val job = Job()
    val scope = CoroutineScope(dispatcher + job)
    scope.launch(block = ActionContinuation2(this@startTracking, spec, listener))
    return job
}
