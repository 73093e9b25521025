/*
 * Refreshes the subscription fields in the view model's settings state from the billing
 * repository, as a suspend extension on SettingsViewModel. It checks connectivity first and, when
 * offline, records an error and stops without a request. Otherwise it marks loading, captures the
 * signed-in email, awaits getSubscription and folds the Result into one state update for success
 * or failure. Each branch ends with isLoadingSubscription set back to false.
 */
package app.settings.ui

import android.util.Log
import com.ixrovio.raiemail.data.models.AuthState
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.update

suspend fun SettingsViewModel.loadSubscriptionStatus() {
    if (!connectivityService.isOnline()) {
        settingsState.update {
            it.copy(
                subscriptionError = "No internet connection",
                isLoadingSubscription = false
            )
        }
        return
    }

    settingsState.update {
        it.copy(
            isLoadingSubscription = true,
            subscriptionError = null
        )
    }
    // Taken before the request, and only when the auth state is Authenticated; otherwise it is
    // null, which both branches then write into userEmail.
    val currentEmail = (authRepository.authState.value as? AuthState.Authenticated)?.profile?.email
    val result = billingRepository.getSubscription()
    result.fold(
        onSuccess = { subscription ->
            val renewsAtDays = subscription.renewsAt?.let { isoDate ->
                try {
                    // Drop fractional seconds and the UTC marker before parsing
                    val cleanDate = isoDate.substringBefore(".").substringBefore("Z")
                    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                    // parse throws on text that does not match the pattern, which lands in the
                    // catch and also yields null.
                    val renewalDate = formatter.parse(cleanDate) ?: return@let null
                    val diffMs = renewalDate.time - Date().time
                    // A day is 86,400,000 ms and Long division drops partial days, so a renewal 36
                    // hours ahead gives 1.
                    val days = (diffMs / (1000 * 60 * 60 * 24)).toInt()
                    // A negative day count becomes null.
                    days.takeIf { it >= 0 }
                } catch (e: Exception) {
                    Log.w("SettingsViewModel", "Failed to parse renewsAt: $isoDate", e)
                    null
                }
            }
            settingsState.update {
                it.copy(
                    isLoadingSubscription = false,
                    subscriptionError = null,
                    userEmail = currentEmail,
                    userPlan = subscription.plan,
                    subscriptionStatus = subscription.status,
                    renewsAt = subscription.renewsAt,
                    daysUntilRenewal = renewsAtDays,
                    tokensUsed = subscription.tokensUsed,
                    tokensLimit = subscription.tokensLimit
                )
            }
        },
        onFailure = { error ->
            Log.e("SettingsViewModel", "loadSubscriptionStatus FAILED: ${error.message}", error)
            settingsState.update {
                // The failure path keeps the plan and token fields already in state; error.message
                // may be null, which leaves subscriptionError null.
                it.copy(
                    isLoadingSubscription = false,
                    userEmail = currentEmail,
                    subscriptionError = error.message
                )
            }
        }
    )
}
