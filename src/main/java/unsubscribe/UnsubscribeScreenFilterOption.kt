package unsubscribe

/** Which senders the newsletters screen lists; All is the start. */
enum class UnsubscribeScreenFilterOption {
    All,
}
