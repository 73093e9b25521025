package com.ixrovio.raiemail.data.models

/**
 * One element of a page snapshot; ref is the handle actions use to address it.
 */
data class ElementInfo(
    val ref: String,
    val tag: String,
    val role: String?,
    val name: String?,
    val value: String?,
    val bounds: ElementBounds
)
