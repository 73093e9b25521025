/*
 * Response to ending a voice session, echoing the room and conversation identifiers with a success
 * flag and message.
 */
package com.ixrovio.raiemail.data.models

import com.google.gson.annotations.SerializedName

data class VoiceEndResponse(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("roomName")
    val roomName: String,
    @SerializedName("conversationId")
    val conversationId: String
)
