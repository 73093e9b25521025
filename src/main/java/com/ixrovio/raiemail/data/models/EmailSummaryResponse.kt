/*
 * Summary result; durationMs reads the JSON key duration_ms, and usage, durationMs and model may
 * be absent.
 */
package com.ixrovio.raiemail.data.models

import com.google.gson.annotations.SerializedName

data class EmailSummaryResponse(
    val summary: String,
    val emailId: String,
    val usage: SummaryUsage?,
    @SerializedName("duration_ms")
    val durationMs: Long?,
    val model: String?
)
