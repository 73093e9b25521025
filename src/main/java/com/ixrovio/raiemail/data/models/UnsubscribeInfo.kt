/*
 * Holds an unsubscribe link's URL, its visible text and a Float confidence score.
 */
package com.ixrovio.raiemail.data.models

data class UnsubscribeInfo(
    val url: String,
    val linkText: String,
    val confidence: Float
)
