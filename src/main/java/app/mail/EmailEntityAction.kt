package app.mail

import com.ixrovio.raiemail.data.local.entity.EmailEntity

/** Stores the email through the repository's [emailDao]. */
suspend fun ImapRepository.queueForEmbedding(email: EmailEntity) {
    // Passes the email straight to insertEmail and suspends until it returns.
    emailDao.insertEmail(email)
}
