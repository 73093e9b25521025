package com.ixrovio.raiemail.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Same columns as SpamDomainEntity, but kept in its own table.
 */
@Entity(tableName = "spam_blocked_domains")
data class SpamBlockedDomainEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val domain: String,
    val createdAt: Long,
    val enabled: Boolean = true,
)
