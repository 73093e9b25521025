/*
 * Verification state carrying an error message, printed as Error(message=...).
 */
package app.subscription



data class ErrorState(val message: String) : VerificationState() {
    override fun toString(): String = "Error(message=$message)"
}
