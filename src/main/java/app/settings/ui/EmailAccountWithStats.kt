/*
 * Pairs an account entity with its stats, both exposed as fields.
 */
package app.settings.ui

import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity

data class EmailAccountWithStats(
    @JvmField
    val account: EmailAccountEntity,
    @JvmField
    val stats: EmailAccountStats
)
