/*
 * Account fields; name, apiKey and image are nullable, the latter two defaulting to null.
 */
package com.ixrovio.raiemail.data.models

data class UserInfo(
    val id: String,
    val email: String,
    val name: String?,
    val role: String,
    val plan: String,
    val apiKey: String? = null,
    val image: String? = null
)
