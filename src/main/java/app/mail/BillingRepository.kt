/*
 * Wraps the billing HTTP API in suspend calls that return Result values instead of throwing. Every
 * call except getPlans reads the JWT from AuthStorage, fails early with "Not authenticated" when
 * it is missing, and sends it as a Bearer header. HTTP errors become user-facing text by reading
 * the error body once and passing it to mapErrorMessage, which prefers a JSON "message" field,
 * falls back to a per-status text, and emits on the PurchaseStore limit flow for status 402.
 * getSubscription is the only method that writes the shared subscriptionStatus flow.
 * createCheckout reads the error body itself so it can return typed exceptions for a declined card
 * or an existing subscription.
 */
package app.mail

import android.util.Log
import app.billing.PurchaseStore
import auth.lock.AuthStorage
import com.ixrovio.raiemail.data.models.CheckoutRequest
import com.ixrovio.raiemail.data.models.CheckoutResponse
import com.ixrovio.raiemail.data.models.PlansResponse
import com.ixrovio.raiemail.data.models.PortalResponse
import com.ixrovio.raiemail.data.models.RenewalResponse
import com.ixrovio.raiemail.data.models.SelectPlanRequest
import com.ixrovio.raiemail.data.models.SelectPlanResponse
import com.ixrovio.raiemail.data.models.SubscriptionResponse
import com.ixrovio.raiemail.data.models.VerifySessionResponse
import com.ixrovio.raiemail.data.remote.BillingApiService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * A single instance means every injected caller observes the same subscriptionStatus flow.
 */
@Singleton
class BillingRepository @Inject constructor(
    private val billingApi: BillingApiService,
    private val tokenManager: AuthStorage,
    private val tokenLimitManager: PurchaseStore
) {

    /**
     * Only getSubscription writes this, and a failed call leaves the previous value in place.
     */
    private val _subscriptionStatus = MutableStateFlow(SubscriptionStatus(isPro = false))

    /**
     * Updated by each successful [getSubscription]; not pro until the server has said otherwise.
     */
    val subscriptionStatus: StateFlow<SubscriptionStatus> = _subscriptionStatus.asStateFlow()

    suspend fun cancelRenewal(): Result<RenewalResponse> {
        return try {
            val token = tokenManager.getJwtToken()
            // Returning here leaves the function directly from inside try, so no request is sent
            // without a token.
            if (token == null) {
                Log.e("BillingRepository", "cancelRenewal FAILED: No auth token available")
                return Result.failure(Exception("Not authenticated"))
            }
            val response = billingApi.cancelRenewal("Bearer $token")
            Result.success(response)
        } catch (e: retrofit2.HttpException) {
            Log.e("BillingRepository", "cancelRenewal HTTP ERROR: code=${e.code()}, message=${e.message()}", e)
            Result.failure(Exception(readErrorMessage(e)))
        } catch (e: Exception) {
            Log.e("BillingRepository", "cancelRenewal EXCEPTION: ${e.javaClass.simpleName}: ${e.message}", e)
            Result.failure(Exception("Failed to cancel renewal: ${e.message}"))
        }
    }

    /**
     * The request always sets mobile = true; plan and interval pass through unchecked.
     */
    suspend fun createCheckout(plan: String, interval: String): Result<CheckoutResponse> {
        return try {
            val token = tokenManager.getJwtToken()
            if (token == null) {
                Log.e("BillingRepository", "createCheckout FAILED: No auth token available")
                return Result.failure(Exception("Not authenticated"))
            }
            val response = billingApi.createCheckout(
                token = "Bearer $token",
                request = CheckoutRequest(plan = plan, interval = interval, mobile = true)
            )
            Result.success(response)
        } catch (e: retrofit2.HttpException) {
            // Read the error body only once; the stream cannot be read again
            val rawBody = try { e.response()?.errorBody()?.string() } catch (_: Exception) { null }
            Log.e("BillingRepository", "createCheckout HTTP ERROR: code=${e.code()}", e)

            // 402 card_failed: the card was declined
            if (e.code() == 402 && rawBody != null && rawBody.contains("\"error\":\"card_failed\"")) {
                val message = extractJsonField(rawBody, "message")
                    ?: "Your card was declined."
                // portalUrl may be null when the body has no such string field.
                val portalUrl = extractJsonField(rawBody, "portalUrl")
                // Returning here skips mapErrorMessage, so a declined card does not emit on the
                // token-limit flow.
                return Result.failure(CardDeclinedException(portalUrl = portalUrl, message = message))
            }

            // 400 Already subscribed: an active subscription already exists
            if (e.code() == 400 && rawBody != null && rawBody.contains("\"error\":\"Already subscribed\"")) {
                val message = extractJsonField(rawBody, "message")
                    ?: "You already have an active subscription."
                return Result.failure(AlreadySubscribedException(message = message))
            }

            // Any other status, including a 402 without card_failed, goes through mapErrorMessage
            // and therefore emits the limit signal on 402.
            Result.failure(Exception(mapErrorMessage(e.code(), rawBody)))
        } catch (e: Exception) {
            Log.e("BillingRepository", "createCheckout EXCEPTION: ${e.javaClass.simpleName}: ${e.message}", e)
            Result.failure(Exception("Failed to create checkout: ${e.message}"))
        }
    }

    /**
     * Plans are fetched without a token, so this works before login.
     */
    suspend fun getPlans(): Result<PlansResponse> {
        return try {
            val response = billingApi.getPlans()
            Result.success(response)
        } catch (e: retrofit2.HttpException) {
            Log.e("BillingRepository", "getPlans HTTP ERROR: code=${e.code()}, message=${e.message()}", e)
            Result.failure(Exception(readErrorMessage(e)))
        } catch (e: Exception) {
            Log.e("BillingRepository", "getPlans EXCEPTION: ${e.javaClass.simpleName}: ${e.message}", e)
            Result.failure(Exception("Failed to load plans: ${e.message}"))
        }
    }

    suspend fun getPortalUrl(): Result<PortalResponse> {
        return try {
            val token = tokenManager.getJwtToken()
            if (token == null) {
                Log.e("BillingRepository", "getPortalUrl FAILED: No auth token available")
                return Result.failure(Exception("Not authenticated"))
            }
            val response = billingApi.getPortalUrl("Bearer $token")
            Result.success(response)
        } catch (e: retrofit2.HttpException) {
            Log.e("BillingRepository", "getPortalUrl HTTP ERROR: code=${e.code()}, message=${e.message()}", e)
            Result.failure(Exception(readErrorMessage(e)))
        } catch (e: Exception) {
            Log.e("BillingRepository", "getPortalUrl EXCEPTION: ${e.javaClass.simpleName}: ${e.message}", e)
            Result.failure(Exception("Failed to get portal URL: ${e.message}"))
        }
    }

    suspend fun getSubscription(): Result<SubscriptionResponse> {
        return try {
            val token = tokenManager.getJwtToken()
            if (token == null) {
                Log.e("BillingRepository", "getSubscription FAILED: No auth token available")
                return Result.failure(Exception("Not authenticated"))
            }
            val response = billingApi.getSubscription("Bearer $token")
            // Pro requires both flags; hasSubscription = true with isActive = false gives isPro =
            // false.
            _subscriptionStatus.value = SubscriptionStatus(isPro = response.hasSubscription && response.isActive)
            Result.success(response)
        } catch (e: retrofit2.HttpException) {
            Log.e("BillingRepository", "getSubscription HTTP ERROR: code=${e.code()}, message=${e.message()}", e)
            Result.failure(Exception(readErrorMessage(e)))
        } catch (e: Exception) {
            Log.e("BillingRepository", "getSubscription EXCEPTION: ${e.javaClass.simpleName}: ${e.message}", e)
            Result.failure(Exception("Failed to load subscription: ${e.message}"))
        }
    }

    /**
     * Reads the error body once and maps to a user-friendly message.
     */
    private fun readErrorMessage(e: retrofit2.HttpException): String {
        // string() consumes the body stream, so this must be the only read of it for this
        // exception.
        val errorBody = try {
            e.response()?.errorBody()?.string()
        } catch (_: Exception) {
            null
        }
        return mapErrorMessage(e.code(), errorBody)
    }

    /**
     * Simple JSON field extractor for error bodies.
     * Handles `"field":"value"` patterns with basic regex.
     */
    private fun extractJsonField(json: String?, field: String): String? {
        // Null or empty input returns null, so callers can pass a body that was never read.
        if (json.isNullOrEmpty()) return null
        // The value must be one or more non-quote characters. For {"message": "Plan expired"} and
        // field "message", the capture is "Plan expired". An empty value "" or a value with an
        // escaped quote does not match.
        val pattern = "\"$field\"\\s*:\\s*\"([^\"]+)\""
        val regex = pattern.toRegex()
        // Only the first match is used, and group 1 is the quoted value without its quotes.
        return regex.find(json)?.groups?.get(1)?.value
    }

    /**
     * The caller is responsible for reading the error body and passing the string.
     */
    private fun mapErrorMessage(code: Int, errorBody: String?): String {
        // On 402, signal that the token limit was reached
        if (code == 402) {
            // tryEmit does not suspend, so it can run from this plain function; its result is
            // ignored.
            tokenLimitManager.limitReachedFlow.tryEmit(Unit)
        }

        // Try to extract the message field from JSON error body first
        val extractedMessage = extractJsonField(errorBody, "message")
        // A server message takes precedence over every fallback below, including the 402 text.
        if (extractedMessage != null) return extractedMessage

        // For example, a 500 with a body that has no "message" field gives "Request failed (500)".
        return when (code) {
            401 -> "Please log in to continue"
            402 -> "Token limit exceeded. Please upgrade your plan."
            403 -> "Access denied"
            404 -> "Not found"
            429 -> "Too many requests. Please try again later"
            else -> "Request failed ($code)"
        }
    }

    suspend fun resumeRenewal(): Result<RenewalResponse> {
        return try {
            val token = tokenManager.getJwtToken()
            if (token == null) {
                Log.e("BillingRepository", "resumeRenewal FAILED: No auth token available")
                return Result.failure(Exception("Not authenticated"))
            }
            val response = billingApi.resumeRenewal("Bearer $token")
            Result.success(response)
        } catch (e: retrofit2.HttpException) {
            Log.e("BillingRepository", "resumeRenewal HTTP ERROR: code=${e.code()}, message=${e.message()}", e)
            Result.failure(Exception(readErrorMessage(e)))
        } catch (e: Exception) {
            Log.e("BillingRepository", "resumeRenewal EXCEPTION: ${e.javaClass.simpleName}: ${e.message}", e)
            Result.failure(Exception("Failed to resume renewal: ${e.message}"))
        }
    }

    /**
     * The plan name is fixed to "FREE"; paid plans go through createCheckout instead.
     */
    suspend fun selectFreePlan(): Result<SelectPlanResponse> {
        return try {
            val token = tokenManager.getJwtToken()
            if (token == null) {
                Log.e("BillingRepository", "selectFreePlan FAILED: No auth token available")
                return Result.failure(Exception("Not authenticated"))
            }
            val response = billingApi.selectPlan(
                token = "Bearer $token",
                request = SelectPlanRequest(plan = "FREE")
            )
            Result.success(response)
        } catch (e: retrofit2.HttpException) {
            Log.e("BillingRepository", "selectFreePlan HTTP ERROR: code=${e.code()}, message=${e.message()}", e)
            Result.failure(Exception(readErrorMessage(e)))
        } catch (e: Exception) {
            Log.e("BillingRepository", "selectFreePlan EXCEPTION: ${e.javaClass.simpleName}: ${e.message}", e)
            Result.failure(Exception("Failed to select plan: ${e.message}"))
        }
    }

    /**
     * Unlike the other authenticated calls, a missing token here returns failure without logging.
     */
    suspend fun verifySession(sessionId: String): Result<VerifySessionResponse> {
        return try {
            val token = tokenManager.getJwtToken()
            if (token == null) {
                return Result.failure(Exception("Not authenticated"))
            }
            // sessionId is passed through unchanged alongside the Bearer header.
            val response = billingApi.verifySession("Bearer $token", sessionId)
            Result.success(response)
        } catch (e: retrofit2.HttpException) {
            // The error body is not read here, so readErrorMessage can still consume it below.
            Log.e("BillingRepository", "HTTP error verifying session: ${e.code()}", e)
            Result.failure(Exception(readErrorMessage(e)))
        } catch (e: Exception) {
            Log.e("BillingRepository", "Error verifying session", e)
            Result.failure(Exception("Failed to verify session: ${e.message}"))
        }
    }
}
