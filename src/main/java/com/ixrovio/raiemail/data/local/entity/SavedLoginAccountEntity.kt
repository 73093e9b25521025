package com.ixrovio.raiemail.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An email address that has been logged into, with the time of its last login.
 */
@Entity(tableName = "saved_login_accounts")
data class SavedLoginAccountEntity(
    @PrimaryKey val email: String,
    val lastLoginTimestamp: Long
)
