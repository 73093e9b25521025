/*
 * Verification state carrying the plan name, printed as Success(plan=...).
 */
package app.subscription



data class SuccessState(
    val plan: String
) : VerificationState() {
    override fun toString(): String = "Success(plan=$plan)"
}
