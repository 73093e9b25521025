// Stand-in for the app's LiveKit room client (VoiceLiveKitManager over the LiveKit Android SDK,
// io.livekit.android: Room.connect, the microphone track, the agent's audio and transcripts), which
// cannot be had here: the SDK and its WebRTC native library are not served whole. It keeps the
// calls the realtime voice view model makes: connect(url, token) joins the room as a LiveKit client
// first does, asking the server's `/rtc/validate` (the URL's ws scheme read as http) whether the
// join token is good; on a 2xx the room counts as connected, otherwise connect throws with the
// server's answer. No audio flows, so the agent never speaks and no transcript arrives.
package app.voice2

import android.content.Context
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

class VoiceLiveKitManager(val context: Context) {
    private val connected = MutableStateFlow(false)
    val isConnected: StateFlow<Boolean> = connected
    val isRemoteSpeaking: StateFlow<Boolean> = MutableStateFlow(false)
    val transcript: StateFlow<String> = MutableStateFlow("")

    /** The room joined, as its server URL, while connected. */
    var roomUrl: String? = null
        private set

    suspend fun connect(url: String, token: String) = withContext(Dispatchers.IO) {
        val http = url.replaceFirst(Regex("^ws"), "http").trimEnd('/')
        val connection = URL("$http/rtc/validate?access_token=" + URLEncoder.encode(token, "UTF-8")).openConnection() as HttpURLConnection
        try {
            val code = connection.responseCode
            if (code !in 200..299) {
                val body = connection.errorStream?.readBytes()?.toString(Charsets.UTF_8).orEmpty()
                throw IOException("Could not join the voice room ($code): $body")
            }
            roomUrl = url
            connected.value = true
        } finally {
            connection.disconnect()
        }
    }

    fun disconnect() {
        roomUrl = null
        connected.value = false
    }
}
