/*
 * Token counts that Gson fills by mapping snake_case JSON keys onto these camelCase properties.
 */
package com.ixrovio.raiemail.data.models

import com.google.gson.annotations.SerializedName

data class Usage(
    @SerializedName("prompt_tokens")
    val promptTokens: Int,
    
    @SerializedName("completion_tokens")
    val completionTokens: Int,
    
    @SerializedName("total_tokens")
    val totalTokens: Int
)
