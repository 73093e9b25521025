package com.ixrovio.raiemail.ui.unsubscribe

import app.voice2.UnsubscribeLinks
import com.ixrovio.raiemail.data.models.UnsubscribeInfo

/**
 * One sender of the stored mail (EmailDao.getSenders): its address as id, how many e-mails it sent
 * (how many unread) and when the last came, and the subject and unsubscribe link of its latest.
 */
data class SenderInfo(
    val id: String,
    val emailCount: Int,
    val lastDate: Long,
    val latestBody: String?,
    val unreadCount: Int,
    val latestSubject: String,
) {
    /** The display name of "Name <address>", else the address. */
    val name: String get() = Regex("^(.+?)\\s*<[^>]+>$").find(id)?.groupValues?.get(1)?.trim()?.trim('"') ?: address
    val address: String get() = Regex("<([^>]+)>").find(id)?.groupValues?.get(1) ?: id
    val unsubscribeInfo: UnsubscribeInfo? get() = UnsubscribeLinks.extractUnsubscribeLink(latestBody)
    val unsubscribeLink: String? get() = unsubscribeInfo?.url
}
