/*
 * Token usage for one summary, read by Gson from snake_case keys, with an effective-token count
 * kept apart from the total.
 */
package com.ixrovio.raiemail.data.models

import com.google.gson.annotations.SerializedName

data class SummaryUsage(
    @SerializedName("prompt_tokens")
    val promptTokens: Int,
    @SerializedName("completion_tokens")
    val completionTokens: Int,
    @SerializedName("total_tokens")
    val totalTokens: Int,
    @SerializedName("effective_tokens")
    val effectiveTokens: Int
)
