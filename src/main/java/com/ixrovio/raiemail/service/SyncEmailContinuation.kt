package com.ixrovio.raiemail.service

import app.di.ApplicationComponentImpl

suspend fun syncEmail(
    worker: EmailSyncWorker,
    account: ApplicationComponentImpl
): Any? {
    // Whatever runSync returns or throws reaches the caller unchanged; nothing is handled here.
    return worker.runSync(account)
}
