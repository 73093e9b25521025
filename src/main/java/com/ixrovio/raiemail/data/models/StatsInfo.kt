/*
 * Plain stats holder with no JSON annotations, whose average duration is a Double.
 */
package com.ixrovio.raiemail.data.models

data class StatsInfo(
    val totalRequests: Int,
    val totalTokens: Int,
    val avgDurationMs: Double
)
