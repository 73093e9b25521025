/*
 * Carries the body of a chat call; only messages is required, and every other field defaults to
 * null.
 */
package com.ixrovio.raiemail.data.models

import com.google.gson.annotations.SerializedName

data class ChatRequest(
    val messages: List<Message>,
    val context: DeviceContext? = null,
    val model: String? = null,
    val temperature: Double? = null,
    val voiceMode: Boolean? = null,
    @SerializedName("webSearch") val webSearch: Boolean? = null
)
