package app.subscription

/**
 * Represents a subscription plan
 */
data class Plan(
    val id: String,
    val name: String,
    val description: String,
    val features: List<String>,
    val monthlyPrice: Int,
    val yearlyPrice: Int
)
