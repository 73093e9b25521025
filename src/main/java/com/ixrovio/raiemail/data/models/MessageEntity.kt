package com.ixrovio.raiemail.data.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One chat message; an id of 0 lets Room assign one on insert. [rating] holds the user's
 * "thumbs_up" or "thumbs_down", [embedding] the raw vector bytes once indexed.
 */
@Entity(tableName = "messages")
data class MessageEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val role: String,
    val content: String,
    val timestamp: Long = System.currentTimeMillis(),
    val conversationId: String? = null,
    val embedding: ByteArray? = null,
    val motionState: String? = null,
    val rating: String? = null,
)
