package app.subscription

/**
 * A plan change of the given [kind] from [currentPlan] to [targetPlan].
 */
internal data class PlanChangeIntent(
    val kind: PlanChangeKind,
    val currentPlan: PlanTier,
    val targetPlan: PlanTier,
    val interval: String,
    val renewsAt: String?
)
