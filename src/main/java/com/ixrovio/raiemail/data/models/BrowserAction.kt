/*
 * Models each browser command as one subclass of a sealed class, so a when over BrowserAction can
 * cover every case; element-targeted actions carry a ref string, and argument-free actions are
 * singleton objects.
 */
package com.ixrovio.raiemail.data.models

sealed class BrowserAction {
    data class Navigate(val url: String) : BrowserAction()
    data class Click(val ref: String) : BrowserAction()
    data class Type(val ref: String, val text: String) : BrowserAction()
    data class Scroll(val ref: String) : BrowserAction()
    data class Select(val ref: String, val value: String) : BrowserAction()
    object Back : BrowserAction()
    object Forward : BrowserAction()
    object Refresh : BrowserAction()
    object Snapshot : BrowserAction()
}
