/*
 * Holds the browser's current view as one immutable value; every field has a default, so
 * BrowserState() gives a blank, idle state with no snapshot or error.
 */
package com.ixrovio.raiemail.data.models

data class BrowserState(
    val url: String = "",
    val title: String = "",
    val isLoading: Boolean = false,
    val canGoBack: Boolean = false,
    val canGoForward: Boolean = false,
    val currentSnapshot: PageSnapshot? = null,
    val error: String? = null,
    val showOverlay: Boolean = false, // controlla se mostrare l'overlay
    val userAgent: String? = null
)
