/*
 * Wraps a failure message as an ActionResult, printed as Error(message=...).
 */
package app.drafting

data class ErrorResult(val message: String) : ActionResult() {
    override fun toString(): String = "Error(message=$message)"
}
