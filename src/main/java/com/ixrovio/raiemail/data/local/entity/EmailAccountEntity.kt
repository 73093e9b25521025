package com.ixrovio.raiemail.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * Persisted email account — one row per configured account.
 */
@Entity(tableName = "email_accounts")
data class EmailAccountEntity(
    @PrimaryKey val id: String = UUID.randomUUID().toString(),
    val email: String,
    val displayName: String,
    val provider: String,
    val imapHost: String,
    val imapPort: Int,
    val smtpHost: String,
    val smtpPort: Int,
    val imapUseSsl: Boolean = true,
    val smtpUseSsl: Boolean = true,
    val credentialId: String?,
    val isActive: Boolean = true,
    val createdAt: Long = System.currentTimeMillis(),
    val lastSyncAt: Long? = null,
    val lastSyncError: String? = null,
    val accentGradient: String = "blue_turquoise",
    val signature: String? = null,
)
