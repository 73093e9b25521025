/*
 * Uploads one audio file as a multipart form to the server's transcription path and returns the
 * "text" field of the JSON reply, or null on failure. The base URL comes from the "settings"
 * preferences and the key from the auth storage in ApiClientConfig, whose OkHttpClient sends the
 * call. Every exit path deletes the audio file, so it is gone once transcribe returns or throws.
 */
package app.voice2

import android.content.Context
import android.util.Log
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject
import java.io.File

/**
 * Handles transcription of audio files to text.
 */
class FileTranscriber(
    private val config: ApiClientConfig,
    val audioFile: File
) {
    /**
     * Transcribes an audio file to text using the server API.
     */
    suspend fun transcribe(): String? {
        try {
            val context = config.context
            val audioFile = audioFile

            // File details, values unused
            val absolutePath = audioFile.absolutePath
            val fileSize = audioFile.length()

            // Determine correct MIME type based on file extension
            val mimeType = when {
                // The extension check ignores case, so "clip.WAV" is sent as audio/wav; any other
                // extension, or none, falls back to audio/mpeg.
                audioFile.name.endsWith(".m4a", true) -> "audio/m4a"
                audioFile.name.endsWith(".mp4", true) -> "audio/mp4"
                audioFile.name.endsWith(".wav", true) -> "audio/wav"
                else -> "audio/mpeg"
            }

            // Create multipart request for audio file
            val audioRequestBody = audioFile.asRequestBody(mimeType.toMediaType())

            // The file travels in a single form part named "audio", with its own file name.
            val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                    "audio",
                    audioFile.name,
                    audioRequestBody
                )
                .build()

            // The base URL comes from the "settings" preferences, with a fixed default when the
            // key is absent.
            val serverUrl = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("server_url", "https://api.server.example") ?: "https://api.server.example"

            // The X-API-Key header carries the stored api_key, or an empty string when none is
            // stored.
            val request = Request.Builder()
                .url("$serverUrl/chat/transcribe")
                .post(requestBody)
                .addHeader("X-API-Key", config.authTokenManager.prefs.getString("api_key", null) ?: "")
                .build()

            // Server URL read again, value unused
            context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("server_url", "https://api.server.example")
            // execute() is synchronous and no dispatcher switch happens here, so the upload blocks
            // whichever thread the calling coroutine runs on.
            val response = config.httpClient.newCall(request).execute()

            if (!response.isSuccessful) {
                // For a non-2xx status the error body is read only for the log, then the file is
                // deleted and null returned.
                val errorBody = response.body?.string() ?: "No error body"
                Log.e("FileBasedTranscription", "Transcription request failed with ${response.code}: $errorBody")

                // Clean up the audio file even on failure
                try {
                    audioFile.delete()
                } catch (e: Exception) {
                    Log.w("FileBasedTranscription", "Failed to delete audio file", e)
                }

                return null
            }

            val responseBody = response.body?.string()
            // A missing body is parsed as an empty object and ends in the blank-text branch; a
            // non-JSON body throws into the catch below.
            val jsonResponse = JSONObject(responseBody ?: "{}")

            val transcription = jsonResponse.optString("text", "")
            // Whitespace-only text counts as no text.
            if (transcription.isBlank()) {
                Log.e("FileBasedTranscription", "No text in transcription response")

                try {
                    audioFile.delete()
                } catch (e: Exception) {
                    Log.w("FileBasedTranscription", "Failed to delete audio file", e)
                }

                return null
            }

            // Clean up the audio file
            try {
                audioFile.delete()
            } catch (e: Exception) {
                Log.w("FileBasedTranscription", "Failed to delete audio file", e)
            }

            return transcription
        } catch (e: Exception) {
            // Any Exception ends here as null after the delete, including coroutine cancellation,
            // since Kotlin's CancellationException is an Exception.
            Log.e("FileBasedTranscription", "Transcription failed", e)

            // Clean up the audio file on error
            try {
                audioFile.delete()
            } catch (cleanupException: Exception) {
                Log.w("FileBasedTranscription", "Failed to delete audio file", cleanupException)
            }

            return null
        } catch (e: Throwable) {
            // Clean up the audio file, then pass the throwable on
            try {
                audioFile.delete()
            } catch (cleanupException: Exception) {
                Log.w("FileBasedTranscription", "Failed to delete audio file", cleanupException)
            }
            // Only non-Exception throwables such as Errors reach this branch, and they are
            // rethrown after the delete.
            throw e
        }
    }
}
