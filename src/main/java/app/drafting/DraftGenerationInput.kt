package app.drafting

import com.ixrovio.raiemail.data.local.entity.EmailEntity

/**
 * The email a local draft reply is written for.
 */
data class DraftGenerationInput(val email: EmailEntity)
