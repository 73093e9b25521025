package com.ixrovio.raiemail.data.remote

import com.ixrovio.raiemail.data.models.AuthResponse
import com.ixrovio.raiemail.data.models.CompleteSignupRequest
import com.ixrovio.raiemail.data.models.ConfirmDeleteAccountRequest
import com.ixrovio.raiemail.data.models.ConfirmDeleteAccountResponse
import com.ixrovio.raiemail.data.models.DeleteAccountRequest
import com.ixrovio.raiemail.data.models.DeleteAccountResponse
import com.ixrovio.raiemail.data.models.GoogleAuthRequest
import com.ixrovio.raiemail.data.models.GoogleAuthResponse
import com.ixrovio.raiemail.data.models.LegalAcceptRequest
import com.ixrovio.raiemail.data.models.LegalAcceptResponse
import com.ixrovio.raiemail.data.models.LegalDocSummary
import com.ixrovio.raiemail.data.models.LegalDocumentsResponse
import com.ixrovio.raiemail.data.models.RefreshTokenRequest
import com.ixrovio.raiemail.data.models.RefreshTokenResponse
import com.ixrovio.raiemail.data.models.RegisterRequest
import com.ixrovio.raiemail.data.models.SecondFactorRequest
import com.ixrovio.raiemail.data.models.SendOtpRequest
import com.ixrovio.raiemail.data.models.SendOtpResponse
import com.ixrovio.raiemail.data.models.UserProfileResponse
import com.ixrovio.raiemail.data.models.VerifyOtpRequest
import com.ixrovio.raiemail.data.models.VerifyOtpResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit interface for sign-in, session, account and legal endpoints. Calls that take an
 * Authorization parameter send the caller's value as given; the others rely on the client's
 * header interceptor.
 */
interface AuthApiService {

    @POST("auth/send-otp")
    suspend fun sendOtp(@Body request: SendOtpRequest): SendOtpResponse

    @POST("auth/verify-otp")
    suspend fun verifyOtp(@Body request: VerifyOtpRequest): VerifyOtpResponse

    @POST("auth/register")
    suspend fun register(@Body request: RegisterRequest): AuthResponse

    @POST("auth/complete-signup")
    suspend fun completeSignup(@Body request: CompleteSignupRequest): AuthResponse

    @POST("auth/second-factor")
    suspend fun secondFactor(@Body request: SecondFactorRequest): AuthResponse

    @POST("auth/google")
    suspend fun googleAuth(@Body request: GoogleAuthRequest): GoogleAuthResponse

    @POST("auth/refresh")
    suspend fun refreshToken(@Body request: RefreshTokenRequest): RefreshTokenResponse

    @GET("user/profile")
    suspend fun getProfile(
        @Header("Authorization") authorization: String
    ): UserProfileResponse

    /**
     * Mails the code that confirmDeleteAccount takes; nothing is deleted yet.
     */
    @POST("auth/me/delete-code")
    suspend fun requestDeleteAccount(
        @Header("Authorization") authorization: String,
        @Body request: DeleteAccountRequest
    ): DeleteAccountResponse

    @POST("auth/me/delete")
    suspend fun confirmDeleteAccount(
        @Header("Authorization") authorization: String,
        @Body request: ConfirmDeleteAccountRequest
    ): ConfirmDeleteAccountResponse

    @GET("legal/documents")
    suspend fun legalDocuments(): LegalDocumentsResponse

    /**
     * One document with its full text; kind is one of LegalStatus.KINDS.
     */
    @GET("legal/documents/{kind}")
    suspend fun legalDocument(@Path("kind") kind: String): LegalDocSummary

    @POST("legal/accept")
    suspend fun acceptLegal(@Body request: LegalAcceptRequest): LegalAcceptResponse
}
