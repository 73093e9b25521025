/*
 * Captures a page's URL, title and elements, timestamped at construction by default.
 */
package com.ixrovio.raiemail.data.models

data class PageSnapshot(
    val url: String,
    val title: String,
    val elements: List<ElementInfo>,
    val timestamp: Long = System.currentTimeMillis()
)
