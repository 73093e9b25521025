/*
 * The error case of UiState, carrying a message and printed as Error(message=...).
 */
package app.voice2

data class ErrorState(val message: String) : UiState() {
    override fun toString(): String = "Error(message=$message)"
}
