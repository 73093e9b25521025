package com.ixrovio.raiemail.data.models

/**
 * An element's box in page pixels.
 */
data class ElementBounds(
    val x: Float,
    val y: Float,
    val w: Float,
    val h: Float
)
