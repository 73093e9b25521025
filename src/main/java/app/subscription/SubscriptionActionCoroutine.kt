/*
 * Subscription screen actions as suspend extensions on SubscriptionViewModel, each calling one
 * billingRepository operation and folding its outcome into uiState. Most follow one sequence:
 * check connectivity, set isLoading and clear error, await the repository, then either copy the
 * returned fields in and drop isLoading, or log and store the exception message as error.
 * loadSubscription differs: it stays silent offline, never touches isLoading or error, and only
 * logs failures. Every update copies the current uiState.value, so fields an action does not name
 * survive it.
 */
package app.subscription

import android.util.Log
import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel

/**
 * Stops renewal; the reply's renewsAt and cancelAtPeriodEnd replace the local values rather than
 * being computed here.
 */
internal suspend fun SubscriptionViewModel.cancelRenewal() {
        // Offline, the repository is not called; isLoading is forced false so an earlier spinner
        // does not stay up, and a fixed message becomes the error.
        if (!connectivityService.isConnected()) {
            uiState.value = uiState.value.copy(isLoading = false, error = "No internet connection")
            return
        }
        // Clearing error here keeps a stale message from an earlier action from showing while this
        // request runs.
        uiState.value = uiState.value.copy(isLoading = true, error = null)
        billingRepository.cancelRenewal()
            .onSuccess {
                // uiState.value is read again after the suspend call returns, so fields changed
                // meanwhile are kept and only these three are replaced.
                val newState = uiState.value.copy(
                    isLoading = false,
                    renewsAt = it.renewsAt,
                    cancelAtPeriodEnd = it.cancelAtPeriodEnd
                )
                uiState.value = newState
            }
            .onFailure {
                Log.e("SubscriptionViewModel", "cancelRenewal FAILED: ${it.message}", it)
                // it.message may be null, in which case error ends null and the failure shows only
                // in the log.
                uiState.value = uiState.value.copy(
                    isLoading = false,
                    error = it.message
                )
            }
}

/**
 * Each DTO becomes a Plan in the same order, with pricing.monthly and pricing.yearly flattened
 * into monthlyPrice and yearlyPrice; an empty response gives an empty plans list.
 */
internal suspend fun SubscriptionViewModel.loadPlans() {
        if (!connectivityService.isConnected()) {
            uiState.value = uiState.value.copy(isLoading = false, error = "No internet connection")
            return
        }
        uiState.value = uiState.value.copy(isLoading = true, error = null)
        billingRepository.getPlans()
            .onSuccess { response ->
                val plans = response.plans.map { dto ->
                    Plan(
                        id = dto.id,
                        name = dto.name,
                        description = dto.description,
                        features = dto.features,
                        monthlyPrice = dto.pricing.monthly,
                        yearlyPrice = dto.pricing.yearly
                    )
                }
                uiState.value = uiState.value.copy(isLoading = false, plans = plans)
            }
            .onFailure {
                Log.e("SubscriptionViewModel", "loadPlans FAILED: ${it.message}", it)
                uiState.value = uiState.value.copy(
                    isLoading = false,
                    error = it.message
                )
            }
}

internal suspend fun SubscriptionViewModel.loadSubscription() {
        // Background refresh: offline it returns without touching uiState, so the previous
        // subscription fields stay shown.
        if (!connectivityService.isConnected()) return
        billingRepository.getSubscription()
            .onSuccess {
                // hasActiveSubscription needs both flags, e.g. hasSubscription true with isActive
                // false gives false.
                uiState.value = uiState.value.copy(
                    currentPlan = it.plan,
                    subscriptionStatus = it.status,
                    renewsAt = it.renewsAt,
                    cancelAtPeriodEnd = it.cancelAtPeriodEnd,
                    hasActiveSubscription = it.hasSubscription && it.isActive
                )
            }
            .onFailure {
                Log.e("SubscriptionViewModel", "loadSubscription FAILED: ${it.message}", it)
            }
}

/**
 * Only stores the returned URL in portalUrl; this function does not open it.
 */
internal suspend fun SubscriptionViewModel.openCustomerPortal() {
        if (!connectivityService.isConnected()) {
            uiState.value = uiState.value.copy(isLoading = false, error = "No internet connection")
            return
        }
        uiState.value = uiState.value.copy(isLoading = true, error = null)
        billingRepository.getPortalUrl()
            .onSuccess {
                uiState.value = uiState.value.copy(
                    isLoading = false,
                    portalUrl = it.url
                )
            }
            .onFailure {
                Log.e("SubscriptionViewModel", "openCustomerPortal FAILED: ${it.message}", it)
                uiState.value = uiState.value.copy(
                    isLoading = false,
                    error = it.message
                )
            }
}

/**
 * Mirror of cancelRenewal, taking the renewal fields from the resume reply.
 */
internal suspend fun SubscriptionViewModel.resumeRenewal() {
        if (!connectivityService.isConnected()) {
            uiState.value = uiState.value.copy(isLoading = false, error = "No internet connection")
            return
        }
        uiState.value = uiState.value.copy(isLoading = true, error = null)
        billingRepository.resumeRenewal()
            .onSuccess {
                val newState = uiState.value.copy(
                    isLoading = false,
                    renewsAt = it.renewsAt,
                    cancelAtPeriodEnd = it.cancelAtPeriodEnd
                )
                uiState.value = newState
            }
            .onFailure {
                Log.e("SubscriptionViewModel", "resumeRenewal FAILED: ${it.message}", it)
                uiState.value = uiState.value.copy(
                    isLoading = false,
                    error = it.message
                )
            }
}

/**
 * Only currentPlan is updated from the reply; status, renewal fields and hasActiveSubscription
 * keep their previous values.
 */
internal suspend fun SubscriptionViewModel.selectFreePlan() {
        if (!connectivityService.isConnected()) {
            uiState.value = uiState.value.copy(isLoading = false, error = "No internet connection")
            return
        }
        uiState.value = uiState.value.copy(isLoading = true, error = null)
        billingRepository.selectFreePlan()
            .onSuccess {
                uiState.value = uiState.value.copy(
                    isLoading = false,
                    currentPlan = it.plan
                )
            }
            .onFailure {
                Log.e("SubscriptionViewModel", "selectFreePlan FAILED: ${it.message}", it)
                uiState.value = uiState.value.copy(
                    isLoading = false,
                    error = it.message
                )
            }
}
