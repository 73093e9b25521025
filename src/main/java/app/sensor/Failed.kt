/*
 * The failure case of a liveness registration, carrying a readable reason.
 */
package app.sensor

data class Failed(val reason: String) : LivenessOutcome()
