package app.inbox

/**
 * The inbox's categories. The order is fixed: InboxViewModel reads ordinal 6 as sent mail and 7 as
 * drafts; the five keyword categories follow the drawer's order (DrawerSheetContent).
 */
enum class EmailCategory {
    ALL,
    PRIMARY,
    MARKETING,
    SOCIAL,
    FINANCE,
    NEWSLETTERS,
    SENT,
    DRAFTS,
    SAVED,
    SPAM,
    AUTO_DETECT,
}
