/*
 * Error UI state; its toString prints the message as Error(message=...).
 */
package app.compose

data class ErrorState(val message: String) : UiState() {
  override fun toString(): String = "Error(message=$message)"
}
