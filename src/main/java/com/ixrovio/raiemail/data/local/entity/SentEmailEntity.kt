package com.ixrovio.raiemail.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Locally tracked sent email, tagged with the account it was sent from
 * ([fromAccountEmail]).
 */
@Entity(tableName = "sent_emails")
data class SentEmailEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val toAddress: String,
    val subject: String,
    val body: String,
    val sentAt: Long,
    val inReplyTo: String? = null,  // message-id we're replying to
    val threadId: String? = null,
    val wasAiGenerated: Boolean,
    val fromAccountEmail: String = "",
)
