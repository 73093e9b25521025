/*
 * Outcome of an auto-discovery lookup: an EWS URL, possibly guessed, or an error message.
 */
package app.drafting

sealed class AutoDiscoverResult {
    data class Success(val ewsUrl: String, val isGuess: Boolean = false) : AutoDiscoverResult()
    data class Error(val message: String) : AutoDiscoverResult()
}
