package com.ixrovio.raiemail.ui.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.mail.BillingRepository
import app.drafting.ConnectivityMonitor
import subscription.PlanChangeState
import app.subscription.SubscriptionUiState

@HiltViewModel
class SubscriptionViewModel @Inject constructor(
    private val billingRepository: BillingRepository,
    private val connectivityService: ConnectivityMonitor
) : ViewModel() {

    private var lastRefreshTime: Long = 0
    private val minRefreshIntervalMs = 10_000L

    private val _uiState = MutableStateFlow(
        SubscriptionUiState(
            false, emptyList(), "UNSET", null, null, false, false, null, null, false,
            PlanChangeState.IDLE, null, null, null, null
        )
    )
    val uiState: StateFlow<SubscriptionUiState> = _uiState.asStateFlow()
    val connectivityState = connectivityService.connectivityState

    fun refresh(force: Boolean = false) {
        val now = System.currentTimeMillis()
        // Non-forced calls within 10 s of the last accepted one are dropped: last at 5,000 ms, a
        // call at 14,999 is skipped and one at 15,000 runs.
        if (!force && now - lastRefreshTime < minRefreshIntervalMs) return
        // The time is stored before the launch, so a refresh that later fails still starts the 10
        // s wait.
        lastRefreshTime = now
        viewModelScope.launch {
            billingRepository.refreshSubscription()
        }
    }

    /**
     * The message and the code are cleared together so neither is left behind without the other.
     */
    fun clearError() { _uiState.value = _uiState.value.copy(errorMessage = null, errorCode = null) }
    fun clearMessage() { _uiState.value = _uiState.value.copy(planChangeMessage = null) }
    fun clearPlan() { _uiState.value = _uiState.value.copy(planChangeState = PlanChangeState.IDLE) }
}
