package app.mail

/**
 * The subscription as last reported by the server; [isPro] is true while a paid subscription is
 * active.
 */
data class SubscriptionStatus(val isPro: Boolean)
