/*
 * The outcome of a liveness registration; Success carries the token and the verify URL.
 */
package app.sensor

sealed class LivenessOutcome {
    data class Success(val token: String, val verifyUrl: String) : LivenessOutcome()
}
