/*
 * Room join table that tags an email id with a box id and records when the tag was added.
 */
package com.ixrovio.raiemail.data.local.entity

import androidx.room.Entity
import androidx.room.Index

/**
 * The composite key allows each email and box pair only once. The two indices serve lookups from
 * either side.
 */
@Entity(
    tableName = "email_box_tags",
    primaryKeys = ["emailId", "boxId"],
    indices = [Index("emailId"), Index("boxId")]
)
data class EmailBoxTagEntity(
    val emailId: String,
    val boxId: Long,
    val addedAt: Long
)
