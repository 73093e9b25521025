/*
 * Holds one request's URL, method and time; status and error default to null.
 */
package com.ixrovio.raiemail.data.models

data class NetworkRequest(
    val url: String,
    val method: String,
    val timestamp: Long,
    val status: Int? = null,
    val error: String? = null
)
