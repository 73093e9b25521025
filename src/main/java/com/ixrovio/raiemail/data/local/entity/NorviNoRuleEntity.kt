/*
 * Room rows for smart_box_rules, each tying a ruleType, value and isExclude flag to a parent box
 * by boxId.
 */
package com.ixrovio.raiemail.data.local.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a box cascades to its rules; boxId is indexed for that lookup.
 */
@Entity(
    tableName = "smart_box_rules",
    foreignKeys = [
        ForeignKey(
            entity = NorviNoEntity::class,
            parentColumns = ["id"],
            childColumns = ["boxId"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("boxId")],
)
data class NorviNoRuleEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val boxId: Long,
    val ruleType: String,
    val value: String,
    val isExclude: Boolean,
)
