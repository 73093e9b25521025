/*
 * Request body naming the voice room and conversation to end.
 */
package com.ixrovio.raiemail.data.models

import com.google.gson.annotations.SerializedName

data class VoiceEndRequest(
    @SerializedName("roomName")
    val roomName: String,
    @SerializedName("conversationId")
    val conversationId: String
)
