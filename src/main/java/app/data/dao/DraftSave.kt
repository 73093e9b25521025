package app.data.dao

import com.ixrovio.raiemail.data.local.entity.DraftEntity

/** Stores a draft of [body] to [to] under [subject] (the e-mail detail's reply draft on close). */
suspend fun DraftDao.saveDraft(to: String, subject: String, body: String): Long =
    insertDraft(DraftEntity(toAddress = to, subject = subject, body = body))
