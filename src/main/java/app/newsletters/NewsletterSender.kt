/*
 * Holds one newsletter sender's aggregated mail counts, latest date, sample subject and optional
 * unsubscribe details as an immutable value with generated equality and copy.
 */
package app.newsletters

import com.ixrovio.raiemail.data.models.UnsubscribeInfo

data class NewsletterSender(
    val senderEmail: String,          // 发送者邮箱地址
    val senderName: String?,          // 发送者显示名称（可能为null）
    val emailCount: Int,              // 邮件总数
    val readCount: Int,               // 已读邮件数
    val unreadCount: Int,             // 未读邮件数
    val lastEmailDate: Long,          // 最新邮件日期
    val unsubscribeInfo: UnsubscribeInfo?,  // 退订信息（可能为null）
    val sampleSubject: String         // 示例邮件主题
)
