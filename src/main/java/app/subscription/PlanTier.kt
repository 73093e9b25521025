package app.subscription

/** The plan tiers the backend sells; [name] is the plan id it uses ("FREE", "PRO", "MAX"). */
enum class PlanTier { FREE, PRO, MAX }

/** How often a paid plan is billed; [interval] is the backend's checkout interval. */
enum class BillingPeriod(val interval: String) { MONTHLY("month"), YEARLY("year") }

/** A paid plan's prices from the backend's plan list, in cents. */
data class TokenBundle(val monthlyPrice: Int, val yearlyPrice: Int)

/** A plan change started from the plan screen: its progress. */
enum class PlanChangeState { IDLE, IN_PROGRESS, DONE, FAILED }

/** Verifying a checkout session on the return from the payment page. */
sealed class VerificationState {
    object Idle : VerificationState()
    object Verifying : VerificationState()
}

/** What a plan change does (PlanChangeIntent.kind), as the plan screen decides it. */
enum class PlanChangeKind { UPGRADE, DOWNGRADE, CANCEL_TO_FREE }
