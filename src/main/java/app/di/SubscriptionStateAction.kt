/*
 * Builds the subscription screen's actions as Function0 objects over shared Compose states; the
 * constructor used fixes the stage. The six-state constructor makes a reset that clears every
 * selection state. The view-model constructor makes a confirm action that compares targetPlan with
 * the chosen plan, then either stores a PlanChangeIntent in changeState or starts a cancel or
 * checkout in the view model's scope.
 */
package app.di

import app.subscription.BillingPeriod
import app.subscription.PlanChangeKind as ChangeKind
import app.subscription.PlanTier as Plan
import app.subscription.PlanChangeIntent
import app.subscription.SubscriptionUiState
import androidx.lifecycle.viewModelScope
import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel
import kotlinx.coroutines.launch

class SubscriptionStateAction private constructor(
    private val stage: Int,
    private val targetPlan: Plan?,
    private val viewModel: SubscriptionViewModel?,
    private val planState: androidx.compose.runtime.MutableState<Any?>,
    private val periodState: androidx.compose.runtime.MutableState<Any?>,
    private val detailsState: androidx.compose.runtime.MutableState<Any?>,
    private val changeState: androidx.compose.runtime.MutableState<Any?>,
    private val firstStateToClear: androidx.compose.runtime.MutableState<Any?>?,
    private val secondStateToClear: androidx.compose.runtime.MutableState<Any?>?
) : Function0<Unit> {
    constructor(
        targetPlan: Plan?,
        viewModel: SubscriptionViewModel,
        planState: androidx.compose.runtime.MutableState<Any?>,
        periodState: androidx.compose.runtime.MutableState<Any?>,
        detailsState: androidx.compose.runtime.MutableState<Any?>,
        changeState: androidx.compose.runtime.MutableState<Any?>
    ) : this(
        stage = 1,
        targetPlan = targetPlan,
        viewModel = viewModel,
        planState = planState,
        periodState = periodState,
        detailsState = detailsState,
        changeState = changeState,
        firstStateToClear = null,
        secondStateToClear = null
    )

    constructor(
        planState: androidx.compose.runtime.MutableState<Any?>,
        periodState: androidx.compose.runtime.MutableState<Any?>,
        detailsState: androidx.compose.runtime.MutableState<Any?>,
        changeState: androidx.compose.runtime.MutableState<Any?>,
        firstStateToClear: androidx.compose.runtime.MutableState<Any?>,
        secondStateToClear: androidx.compose.runtime.MutableState<Any?>
    ) : this(
        stage = 0,
        targetPlan = null,
        viewModel = null,
        planState = planState,
        periodState = periodState,
        detailsState = detailsState,
        changeState = changeState,
        firstStateToClear = firstStateToClear,
        secondStateToClear = secondStateToClear
    )

    override fun invoke() {
        when (stage) {
            0 -> {
                planState.value = null
                periodState.value = false
                detailsState.value = null
                changeState.value = false
                firstStateToClear?.value = null
                secondStateToClear?.value = null
            }
            else -> {
                val selectedPlan = targetPlan
                val model = viewModel!!
                // Only YEARLY maps to "year"; any other value, null included, becomes "month", and
                // the same string later selects the BillingPeriod for checkout.
                val billingPeriod = if (periodState.value == BillingPeriod.YEARLY) "year" else "month"
                // Requires planState to hold a Plan and detailsState a SubscriptionUiState; after
                // a stage-0 reset both are null and these casts throw.
                val plan2 = planState.value as Plan
                val renewsAt = (detailsState.value as SubscriptionUiState).renewsAt
                // A null targetPlan, or a chosen plan equal to it, yields no intent. Otherwise a
                // chosen FREE means cancel, a higher ordinal means upgrade and a lower one
                // downgrade. For example, targetPlan at ordinal 1 and a chosen plan at ordinal 2
                // give UPGRADE.
                val intent = when {
                    selectedPlan == null || selectedPlan == plan2 -> null
                    plan2 == Plan.FREE -> PlanChangeIntent(ChangeKind.CANCEL_TO_FREE, selectedPlan, plan2, billingPeriod, renewsAt)
                    plan2.ordinal > selectedPlan.ordinal -> PlanChangeIntent(ChangeKind.UPGRADE, selectedPlan, plan2, billingPeriod, renewsAt)
                    else -> PlanChangeIntent(ChangeKind.DOWNGRADE, selectedPlan, plan2, billingPeriod, renewsAt)
                }
                if (intent != null) {
                    intent.toString()
                    changeState.value = intent
                } else if (planState.value as Plan == Plan.FREE) {
                    model.viewModelScope.launch {
                        model.cancelSubscription()
                    }
                } else {
                    val planName = (planState.value as Plan).name
                    model.viewModelScope.launch {
                        // Plan.valueOf turns the name back into the same constant; first throws
                        // NoSuchElementException if no BillingPeriod has the matching interval.
                        model.createCheckout(Plan.valueOf(planName), BillingPeriod.entries.first { it.interval == billingPeriod })
                    }
                }
            }
        }
    }
}
