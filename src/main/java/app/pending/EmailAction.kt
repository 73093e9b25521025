package app.pending

/**
 * An action RAI can recommend for an email.
 */
enum class EmailAction {
    ARCHIVE,
    REPLY,
    CATEGORIZE,
    UNSUBSCRIBE,
    DELETE,
    MARK_AS_SPAM,
    ADD_TO_CALENDAR,
    FORWARD
}
