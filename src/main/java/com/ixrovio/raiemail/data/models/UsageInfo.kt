/*
 * Used and limit counts, kept in pairs for requests and tokens.
 */
package com.ixrovio.raiemail.data.models

data class UsageInfo(
    val requestsUsed: Int,
    val requestsLimit: Int,
    val tokensUsed: Int,
    val tokensLimit: Int
)
