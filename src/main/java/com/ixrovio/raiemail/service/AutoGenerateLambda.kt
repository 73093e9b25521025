/*
 * Wraps the worker's processPendingEmails as a suspending function with no arguments, holding the
 * entry point, guard and user id so the call can run later.
 */
package com.ixrovio.raiemail.service

import androidx.work.ListenableWorker.Result
import app.flow.tracker.GenerationGuard

internal class AutoGenerateLambda(
    private val worker: AutoGenerateWorker,
    private val component: AutoGenerateWorker.ApplicationEntryPoint,
    private val userSession: GenerationGuard,
    private val userId: Long
) : suspend () -> Result {

    override suspend fun invoke(): Result {
        return worker.processPendingEmails(component, userSession, userId)
    }
}
