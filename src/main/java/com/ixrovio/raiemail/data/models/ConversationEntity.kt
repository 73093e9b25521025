package com.ixrovio.raiemail.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One assistant chat. [messageCount] grows by one each time the conversation is touched after a
 * message is stored.
 */
@Entity(tableName = "conversations")
data class ConversationEntity(
    @PrimaryKey val id: String,
    val title: String,
    val createdAt: Long,
    val updatedAt: Long,
    val messageCount: Int = 0,
)
