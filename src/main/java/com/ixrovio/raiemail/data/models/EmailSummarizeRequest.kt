/*
 * Summary request for one email; unset style options default to NEUTRAL, NEUTRAL and MEDIUM.
 */
package com.ixrovio.raiemail.data.models

data class EmailSummarizeRequest(
    val emailId: String,
    val subject: String?,
    val from: String?,
    val body: String,
    val tone: String? = "NEUTRAL",
    val perspective: String? = "NEUTRAL",
    val length: String? = "MEDIUM"
)
