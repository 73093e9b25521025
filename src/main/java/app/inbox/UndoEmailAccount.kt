/*
 * Pairs an account's source with its email address as a value type.
 */
package app.inbox

data class UndoEmailAccount(
    val accountSource: String,
    val accountEmail: String
)
