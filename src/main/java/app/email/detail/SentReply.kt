/*
 * SentReply wraps a sent email entity and the timestamp that time() returns, with value equality
 * over both fields.
 */
package app.email.detail

import com.ixrovio.raiemail.data.local.entity.SentEmailEntity

class SentReply(val sentEmail: SentEmailEntity, @JvmField val timestamp: Long) : InboxItem() {

    override fun time(): Long {
        return timestamp
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SentReply) {
            return false
        }
        if (sentEmail != other.sentEmail) {
            return false
        }
        return timestamp == other.timestamp
    }

    override fun hashCode(): Int {
        // The hash is 31 times the entity hash plus the timestamp hash, built from the same two
        // fields that equals compares.
        val i = sentEmail.hashCode() * 31
        return timestamp.hashCode() + i
    }

    override fun toString(): String {
        return "SentReply(sentEmail=" + sentEmail + ", timestamp=" + timestamp + ")"
    }
}
