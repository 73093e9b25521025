package com.ixrovio.raiemail.data.models

/**
 * One completion choice in a chat response.
 */
data class Choice(
    val message: Message? = null
)
