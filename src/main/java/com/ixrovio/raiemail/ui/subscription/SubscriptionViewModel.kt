/*
 * Drives the subscription screen through one SubscriptionUiState that every action copies and
 * replaces. The plan list and current subscription load at creation and again on refresh, which
 * drops unforced calls that come too soon. Checkout, session verification and the renewal and
 * portal actions run in viewModelScope; the imported actions also write uiState. The clear and
 * dismiss methods reset single fields once the screen has used them, such as checkoutUrl after the
 * page is opened.
 */
package com.ixrovio.raiemail.ui.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.mail.BillingRepository
import app.drafting.ConnectivityMonitor
import app.subscription.BillingPeriod
import app.subscription.ErrorState
import app.subscription.PlanChangeState
import app.subscription.PlanTier
import app.subscription.SubscriptionUiState
import app.subscription.SuccessState
import app.subscription.VerificationState
import app.subscription.cancelRenewal
import app.subscription.loadPlans
import app.subscription.loadSubscription
import app.subscription.openCustomerPortal
import app.subscription.resumeRenewal
import app.subscription.selectFreePlan

@HiltViewModel
class SubscriptionViewModel @Inject constructor(
    val billingRepository: BillingRepository,
    val connectivityService: ConnectivityMonitor
) : ViewModel() {

    /**
     * Wall-clock time of the last accepted refresh; 0 means none has happened yet.
     */
    private var lastRefreshTime: Long = 0
    private val minRefreshIntervalMs = 10_000L

    /** Written by the actions in SubscriptionActionCoroutine as well as here. */
    val uiState = MutableStateFlow(
        SubscriptionUiState(
            false, emptyList(), "UNSET", null, null, false, false, null, null, false,
            VerificationState.Idle, null, null, null, null
        )
    )
    val connectivityState = connectivityService.connectivityState

    init {
        // Forced, so the first load always runs whatever the throttle says.
        refresh(force = true)
    }

    fun refresh(force: Boolean = false) {
        val now = System.currentTimeMillis()
        // Unforced calls within 10 s of the last refresh are dropped: with lastRefreshTime at
        // 100000 and now at 105000, the 5000 ms gap is under 10000 and nothing loads.
        if (!force && now - lastRefreshTime < minRefreshIntervalMs) return
        lastRefreshTime = now
        viewModelScope.launch {
            // Plans load first, then the subscription, one after the other in the same coroutine.
            loadPlans()
            loadSubscription()
        }
    }

    /** The plan screen's action: the free plan is chosen directly, a paid one goes to checkout. */
    fun startCheckout(tier: PlanTier, period: BillingPeriod) {
        viewModelScope.launch {
            if (tier == PlanTier.FREE) selectFreePlan() else createCheckout(tier, period)
        }
    }

    /** Asks the backend for a checkout page; the screen opens the URL it returns. */
    suspend fun createCheckout(tier: PlanTier, period: BillingPeriod) {
        if (!connectivityService.isConnected()) {
            // When offline, the method returns before any request and sets only error, leaving
            // errorMessage as it was.
            uiState.value = uiState.value.copy(isLoading = false, error = "No internet connection")
            return
        }
        // Both error fields are cleared before the request, so old messages are not shown next to
        // the new result.
        uiState.value = uiState.value.copy(isLoading = true, error = null, errorMessage = null)
        billingRepository.createCheckout(tier.name, period.interval)
            .onSuccess {
                // A null url means there is no page to open; the backend's message is shown as the
                // plan-change message instead.
                uiState.value = uiState.value.copy(
                    isLoading = false,
                    checkoutUrl = it.url,
                    planChangeMessage = if (it.url == null) it.message else null,
                )
            }
            .onFailure {
                // The failure text goes into both error and errorMessage.
                uiState.value = uiState.value.copy(isLoading = false, error = it.message, errorMessage = it.message)
            }
    }

    /**
     * Clears the URL so the checkout page is not opened again on the next state emission.
     */
    fun onCheckoutOpened() { uiState.value = uiState.value.copy(checkoutUrl = null) }

    /**
     * The return from the payment page: the backend says whether the session was paid. Only a
     * paid session changes the plan; an unpaid one leaves it as it is and reports an error.
     */
    fun verifySession(sessionId: String) {
        uiState.value = uiState.value.copy(verificationState = VerificationState.Verifying)
        viewModelScope.launch {
            billingRepository.verifySession(sessionId)
                .onSuccess {
                    // Both the success flag and a paymentStatus of exactly "paid" are needed; a
                    // successful call with status "unpaid" yields ErrorState("unpaid").
                    val paid = it.success && it.paymentStatus == "paid"
                    uiState.value = uiState.value.copy(
                        verificationState = if (paid) SuccessState(it.plan) else ErrorState(it.paymentStatus)
                    )
                    // The subscription is reloaded after any answer from the backend, paid or not.
                    loadSubscription()
                }
                .onFailure {
                    uiState.value = uiState.value.copy(verificationState = ErrorState(it.message ?: "Error"))
                }
        }
    }

    fun clearVerification() { uiState.value = uiState.value.copy(verificationState = VerificationState.Idle) }
    fun cancelSubscription() { viewModelScope.launch { cancelRenewal() } }
    fun resumeSubscription() { viewModelScope.launch { resumeRenewal() } }
    fun openPortal() { viewModelScope.launch { openCustomerPortal() } }
    fun dismissPortalDialog() { uiState.value = uiState.value.copy(portalUrl = null, cardDeclinedPortalUrl = null) }
    fun clearPlanChangeMessage() { uiState.value = uiState.value.copy(planChangeMessage = null) }

    /**
     * Clears errorMessage and errorCode but leaves error set.
     */
    fun clearError() { uiState.value = uiState.value.copy(errorMessage = null, errorCode = null) }
    /**
     * Has the same effect as clearPlanChangeMessage.
     */
    fun clearMessage() { uiState.value = uiState.value.copy(planChangeMessage = null) }
    fun clearPlan() { uiState.value = uiState.value.copy(planChangeState = PlanChangeState.IDLE) }
}
