/*
 * Room row for an unsent message: recipients, subject, body, optional reply and thread links,
 * sending account, and attachments kept as JSON text.
 */
package com.ixrovio.raiemail.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room assigns the id on insert. Both timestamps default to construction time, so copy() keeps the
 * old updatedAt unless given a new one.
 */
@Entity(tableName = "drafts")
data class DraftEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val toAddress: String,
    val ccAddress: String = "",
    val bccAddress: String = "",
    val subject: String,
    val body: String,
    val inReplyTo: String? = null,
    val threadId: String? = null,
    val fromAccountEmail: String = "",
    val attachmentsJson: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
)
