/*
 * Sends text to the server's speech path and returns the raw audio bytes of the reply. It uses the
 * context, auth storage and OkHttpClient of the TtsPlayer it was built with. The body is JSON with
 * the text and a fixed voice and model, and a non-2xx status or a missing body throws instead of
 * returning.
 */
package app.voice2

import android.content.Context
import android.util.Log
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Handles fetching speech from the TTS API.
 */
class TtsRequest(
    val player: TtsPlayer,
    internal val text: String
) {
    /**
     * Fetches speech data from the API.
     *
     * @return The audio data as a byte array
     */
    suspend fun fetchSpeech(): ByteArray {
        // Create request body
        val jsonBody = JSONObject().apply {
            put("text", text)
            put("voice", "coral") // Default voice
            put("model", "gpt-4o-mini-tts")
        }

        val mediaType = "application/json".toMediaType()
        val requestBody = jsonBody.toString().toRequestBody(mediaType)

        // Server URL read, value unused
        player.context.getSharedPreferences("settings", Context.MODE_PRIVATE)
            .getString("server_url", "https://api.server.example")

        // Get API key from auth token manager
        val apiKey = player.authTokenManager.prefs.getString("api_key", null) ?: ""

        // for debugging
        apiKey.take(20)
        player.authTokenManager.prefs.getString("api_key", null) != null

        // Same "settings" lookup and default as the transcriber, with the speech path appended.
        val serverUrl = player.context.getSharedPreferences("settings", Context.MODE_PRIVATE)
            .getString("server_url", "https://api.server.example") ?: "https://api.server.example"

        val request = Request.Builder()
                .url("$serverUrl/chat/tts")
                .post(requestBody)
                .addHeader("X-API-Key", player.authTokenManager.prefs.getString("api_key", null) ?: "")
                .addHeader("Content-Type", "application/json")
                .build()

        // The call is synchronous and no dispatcher switch happens here, so it blocks the caller's
        // thread.
        val response = player.httpClient.newCall(request).execute()
        if (!response.isSuccessful) {
            val errorBody = response.body?.string() ?: "No error body"
            Log.e("TextToSpeech", "TTS request failed with ${response.code}: $errorBody")
            // The error body goes only to the log; the thrown exception carries just the status
            // code.
            throw Exception("TTS request failed: ${response.code}")
        }

        // Get audio data
        return response.body?.bytes() ?: throw Exception("Empty response from TTS API")
    }
}
