/*
 * Sync state carrying an error message, printed as Failed(error=...).
 */
package app.drafting

data class FailedState(val error: String) : SyncState() {
    override fun toString(): String = "Failed(error=$error)"
}
