package app.mail

/**
 * A checkout the server refused because the card was declined; [portalUrl] is the billing portal
 * where the card can be changed, or null when the server sent none.
 */
class CardDeclinedException(val portalUrl: String?, message: String) : Exception(message)

/**
 * A checkout the server refused because the user already has an active subscription.
 */
class AlreadySubscribedException(message: String) : Exception(message)
