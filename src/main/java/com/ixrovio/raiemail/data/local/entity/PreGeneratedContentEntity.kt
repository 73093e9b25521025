/*
 * Room row for text generated in advance for one email in a given tone, with its status and
 * source.
 */
package com.ixrovio.raiemail.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * New rows start with empty content, status "pending" and completedAt 0. completedAt stays 0 until
 * a caller sets it, and Room assigns the id.
 */
@Entity(tableName = "pre_generated_content")
data class PreGeneratedContentEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val emailId: String,
    val tone: String,
    val content: String = "",
    val status: String = "pending",
    val aiSource: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val completedAt: Long = 0L
)
