/*
 * Pairs an email entity with an optional summary string that may be null.
 */
package app.voice

import com.ixrovio.raiemail.data.local.entity.EmailEntity

data class EmailContextForVoice(
    val email: EmailEntity,
    val summary: String?
)
