/*
 * Describes a chat reply read through Gson; every field is nullable, and the JSON key duration_ms
 * fills durationMs.
 */
package com.ixrovio.raiemail.data.models

import com.google.gson.annotations.SerializedName

data class ChatResponse(
    val content: String? = null,
    val role: String? = null,
    val usage: Usage? = null,
    val model: String? = null,
    @SerializedName("duration_ms") val durationMs: Long? = null,
    val choices: List<Choice>? = null
)
