package com.ixrovio.raiemail.ui.analytics

/**
 * An inbox the analytics screen can be narrowed to. AnalyticsViewModel only holds an (empty) list
 * of them; nothing in the tree reads a member, so it has none.
 */
class ManagedInbox
