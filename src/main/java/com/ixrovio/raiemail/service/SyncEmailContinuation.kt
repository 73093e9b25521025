/*
 * Delegates the sync to the worker's runSync, passing the worker itself and the entry point.
 */
package com.ixrovio.raiemail.service

import androidx.work.ListenableWorker.Result

suspend fun syncEmail(
    worker: EmailSyncWorker,
    account: EmailSyncWorker.WorkerEntryPoint
): Result {
    return worker.runSync(worker, account)
}
