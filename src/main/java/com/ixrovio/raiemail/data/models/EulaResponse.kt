/*
 * Agreement text paired with an optional version label that defaults to null.
 */
package com.ixrovio.raiemail.data.models

data class EulaResponse(
    val content: String,
    val version: String? = null
)
