package com.ixrovio.raiemail.data.remote

import com.ixrovio.raiemail.data.models.ChatRequest
import com.ixrovio.raiemail.data.models.ChatResponse
import com.ixrovio.raiemail.data.models.EmailSummarizeRequest
import com.ixrovio.raiemail.data.models.EmailSummaryResponse
import com.ixrovio.raiemail.data.models.LiveKitUrlResponse
import com.ixrovio.raiemail.data.models.LivenessChallengeResponse
import com.ixrovio.raiemail.data.models.LivenessRegisterRequest
import com.ixrovio.raiemail.data.models.LivenessRegisterResponse
import com.ixrovio.raiemail.data.models.UsageStatsResponse
import com.ixrovio.raiemail.data.models.VoiceEndRequest
import com.ixrovio.raiemail.data.models.VoiceEndResponse
import com.ixrovio.raiemail.data.models.VoiceSessionRequest
import com.ixrovio.raiemail.data.models.VoiceSessionResponse
import com.ixrovio.raiemail.data.models.VoiceTokenResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming

/**
 * Retrofit interface for the AI relay: chat, summaries, usage, voice sessions and liveness
 * proofs. Authorization comes from the client's header interceptor.
 */
interface RelayApiService {

    @POST("chat")
    suspend fun chat(@Body request: ChatRequest): ChatResponse

    /**
     * The chat reply streamed as server-sent events: one `data: {"choices":[{"delta":{"content":…}}]}`
     * line a chunk, then `data: [DONE]`.
     */
    @Streaming
    @POST("chat/stream")
    suspend fun chatStream(@Body request: ChatRequest): ResponseBody

    /**
     * A healthy relay answers with "status": "ok".
     */
    @GET("health")
    suspend fun health(): Map<String, Any?>

    @POST("email/summarize")
    suspend fun summarizeEmail(@Body request: EmailSummarizeRequest): EmailSummaryResponse

    @GET("user/stats")
    suspend fun getUserStats(): UsageStatsResponse

    @POST("voice/session")
    suspend fun createVoiceSession(@Body request: VoiceSessionRequest): VoiceSessionResponse

    @POST("voice/end")
    suspend fun endVoiceSession(@Body request: VoiceEndRequest): VoiceEndResponse

    @GET("voice/token")
    suspend fun getTokens(): VoiceTokenResponse

    /**
     * Null when the relay answers without a body.
     */
    @GET("voice/url")
    suspend fun getLiveKitWsUrl(): LiveKitUrlResponse?

    @GET("liveness/challenge")
    suspend fun livenessChallenge(): LivenessChallengeResponse

    @POST("liveness/register")
    suspend fun livenessRegister(@Body request: LivenessRegisterRequest): LivenessRegisterResponse
}
