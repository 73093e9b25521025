/*
 * Declares the Retrofit endpoints for the billing backend: listing plans, reading the
 * subscription, choosing a plan, starting checkout, opening the billing portal, cancelling or
 * resuming renewal, and checking a session. Each call is a suspend function that returns a parsed
 * response model. Every call except the plan list carries the caller's Authorization value exactly
 * as given, so callers supply the full header value.
 */
package com.ixrovio.raiemail.data.remote

import com.ixrovio.raiemail.data.models.CheckoutRequest
import com.ixrovio.raiemail.data.models.CheckoutResponse
import com.ixrovio.raiemail.data.models.PlansResponse
import com.ixrovio.raiemail.data.models.PortalResponse
import com.ixrovio.raiemail.data.models.RenewalResponse
import com.ixrovio.raiemail.data.models.SelectPlanRequest
import com.ixrovio.raiemail.data.models.SelectPlanResponse
import com.ixrovio.raiemail.data.models.SubscriptionResponse
import com.ixrovio.raiemail.data.models.VerifySessionResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface BillingApiService {

    @GET("billing/plans")
    suspend fun getPlans(): PlansResponse

    @GET("billing/subscription")
    suspend fun getSubscription(
        @Header("Authorization") authorization: String
    ): SubscriptionResponse

    @POST("billing/select-plan")
    suspend fun selectPlan(
        @Header("Authorization") token: String,
        @Body request: SelectPlanRequest
    ): SelectPlanResponse

    /**
     * Callers that omit clientType send "mobile" in X-Client-Type, and the request body follows
     * the two headers.
     */
    @POST("billing/checkout")
    suspend fun createCheckout(
        @Header("Authorization") token: String,
        @Header("X-Client-Type") clientType: String = "mobile",
        @Body request: CheckoutRequest
    ): CheckoutResponse

    @POST("billing/portal")
    suspend fun getPortalUrl(
        @Header("Authorization") authorization: String
    ): PortalResponse

    @POST("billing/cancel-renewal")
    suspend fun cancelRenewal(
        @Header("Authorization") authorization: String
    ): RenewalResponse

    @POST("billing/resume-renewal")
    suspend fun resumeRenewal(
        @Header("Authorization") authorization: String
    ): RenewalResponse

    /**
     * The session id travels in the query string as session_id, alongside the Authorization
     * header.
     */
    @GET("billing/verify-session")
    suspend fun verifySession(
        @Header("Authorization") authorization: String,
        @Query("session_id") sessionId: String
    ): VerifySessionResponse
}
