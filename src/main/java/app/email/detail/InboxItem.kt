package app.email.detail

/** An item of an e-mail thread: a received e-mail (IncomingEmail) or a sent reply (SentReply), ordered by time(). */
abstract class InboxItem {
    abstract fun time(): Long
}
