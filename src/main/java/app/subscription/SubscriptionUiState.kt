package app.subscription

/**
 * UI state for subscription management
 */
data class SubscriptionUiState(
    val isLoading: Boolean,
    val plans: List<Plan>,
    val currentPlan: String,
    val status: String?,
    val renewsAt: String?,
    val cancelAtPeriodEnd: Boolean,
    val hasActiveSubscription: Boolean,
    val errorMessage: String?,
    val checkoutUrl: String?,
    val planSelected: Boolean,
    val verificationState: VerificationState,
    val portalUrl: String?,
    val planChangeMessage: String?,
    val cardDeclinedPortalUrl: String?,
    val cardDeclinedMessage: String?,
    val error: String? = null,
    val errorCode: String? = null,
    val subscriptionStatus: String? = null,
    val planChangeState: PlanChangeState = PlanChangeState.IDLE,
)
