package auth.lock

// AuthError: authentication failed with code and message.
data class AuthError(val code: Int, val message: String) : AuthResult() {
    /**
     * The text prints as "Error(...)" instead of the class name.
     */
    override fun toString(): String = "Error(code=$code, message=$message)"
}
