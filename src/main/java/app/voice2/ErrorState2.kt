/*
 * Error result of an operation, with a message that toString prints.
 */
package app.voice2

/**
 * Represents an error state in the operation.
 */
data class ErrorState2(val message: String): ResultState() {
    override fun toString(): String = "Error(message=$message)"
}
