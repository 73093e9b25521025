package com.ixrovio.raiemail.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Smart box row; id stays 0 until Room assigns one on insert.
 */
@Entity(tableName = "smart_boxes")
data class NorviNoEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val matchLogic: String,
    val displayOrder: Int,
    val iconName: String,
    val colorHex: String,
    val createdAt: Long,
)
