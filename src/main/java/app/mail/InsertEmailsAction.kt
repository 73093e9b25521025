package app.mail

import android.util.Log
import com.ixrovio.raiemail.data.local.entity.EmailEntity

suspend fun GmailRepository.insertEmails(
    emails: List<EmailEntity>,
    email: String
): List<EmailEntity> {
    val saved = mutableListOf<EmailEntity>()

    // First try batch insert — fast path
    try {
        // The fast path returns the whole input. On failure, each row is retried alone so one bad
        // row doesn't drop the rest.
        emailDao.insertEmails(emails)
        return emails
    } catch (e: Exception) {
        Log.w("GmailRepository", "Batch insert failed, inserting one at a time", e)
    }

    // Fallback — insert one at a time, skip bad rows
    for (entity in emails) {
        try {
            emailDao.insertEmail(entity)
            saved.add(entity)
        } catch (e: Exception) {
            Log.e("GmailRepository", "Failed to fetch $email ${entity.id}", e)
        }
    }
    // Holds only the rows that were inserted. It is empty if all of them failed.
    return saved
}
