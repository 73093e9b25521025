package com.ixrovio.raiemail.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Domains the user has flagged as spam.
 */
@Entity(tableName = "spam_domains")
data class SpamDomainEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val domain: String,
    val createdAt: Long,
    val enabled: Boolean = true,
)
