/*
 * Closed set of unsubscribe outcomes, so a when over them can be exhaustive. Outcomes without data
 * are singletons, and the others carry a URL or a message.
 */
package com.ixrovio.raiemail.data.models

sealed class UnsubscribeResult {
    object Success : UnsubscribeResult()
    object InProgress : UnsubscribeResult()
    data class RequiresLogin(val url: String) : UnsubscribeResult()
    data class Captcha(val url: String) : UnsubscribeResult()
    data class Failed(val reason: String) : UnsubscribeResult()
    data class NeedsConfirmation(val message: String) : UnsubscribeResult()
}
