/*
 * Exception with message and cause; the second constructor accepts an Exception cause.
 */
package auth.lock

/**
 * Exception for lock operations
 */
class LockException(message: String?, cause: Throwable?) : Exception(message, cause) {
    constructor(message: String, cause: Exception?) : this(message, cause as Throwable?)

}
