package com.ixrovio.raiemail.service

import app.di.ApplicationComponentImpl
import app.flow.tracker.GenerationGuard

internal class AutoGenerateLambda(
    private val worker: AutoGenerateWorker,
    private val component: ApplicationComponentImpl,
    private val userSession: GenerationGuard,
    private val userId: Long
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return AutoGenerateWorker.processPendingEmails(worker, component, userSession, userId)
    }
}
