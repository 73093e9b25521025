/*
 * Holds unsubscribe progress as an immutable value; defaults give an idle, empty state.
 */
package com.ixrovio.raiemail.data.models

data class UnsubscribeState(
    val status: String = "idle",
    val showWebView: Boolean = false,
    val result: UnsubscribeResult? = null,
    val currentUrl: String = ""
)
