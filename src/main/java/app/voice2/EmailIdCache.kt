package app.voice2

/**
 * The ids of the list an e-mail was opened from, in list order, kept for the e-mail pager
 * (written from its callers: the inbox row click stores them before opening one).
 */
object EmailIdCache {
    @JvmStatic
    var emailIds: List<String> = emptyList()
}
