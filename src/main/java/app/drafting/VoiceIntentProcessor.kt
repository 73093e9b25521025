/*
 * Classifies a spoken reply command into a VoiceIntent of tone, key points, confirmation, denial
 * and modification request. processIntent first matches fixed affirmative and negative phrases
 * locally; only input matching neither goes to askAiForIntent, which asks the relay chat service
 * for JSON and parses it. Call failures fall back to keyword tone detection and sentence
 * splitting, while unparseable replies yield a neutral empty intent.
 */
package app.drafting

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton

import app.email.detail.EmailTone
import app.voice.VoiceEmailContext

import com.ixrovio.raiemail.data.models.ChatRequest
import com.ixrovio.raiemail.data.models.Message
import com.ixrovio.raiemail.data.remote.RelayApiService

import org.json.JSONObject

@Singleton
class VoiceIntentProcessor @Inject constructor(
    private val relayApiService: RelayApiService,
    localLLMService: LocalLlmService
) {
    companion object {
        private const val TAG = "VoiceIntentProcessor"

        /**
         * A phrase matches only as the whole input, at the start followed by a space, or at the
         * end after a space; "ok send it" matches both "ok" and "send it".
         */
        private val AFFIRMATIVE_WORDS = listOf(
            "yes", "yeah", "yep", "sure", "ok", "okay", "send it", "send",
            "go ahead", "looks good", "that's good", "perfect", "great",
            "do it", "confirm", "approved"
        )

        /**
         * "change" and "modify" sit here, so edit requests such as "change it to Friday" take the
         * denial path rather than reaching the model.
         */
        private val NEGATIVE_WORDS = listOf(
            "no", "nope", "cancel", "stop", "never mind", "nevermind",
            "don't send", "wait", "hold on", "change", "modify", "different",
            "not that"
        )

    }

    suspend fun processIntent(
        voiceInput: String,
        emailContext: VoiceEmailContext?
    ): VoiceIntent {
        // Punctuation stays, so "yes." equals no phrase, has no space boundary, and goes on to the
        // model.
        val normalizedInput = voiceInput.lowercase().trim()

        val isAffirmative = AFFIRMATIVE_WORDS.any {
            normalizedInput == it || normalizedInput.startsWith("$it ") || normalizedInput.endsWith(" $it")
        }
        val isNegative = NEGATIVE_WORDS.any {
            normalizedInput == it || normalizedInput.startsWith("$it ") || normalizedInput.endsWith(" $it")
        }

        // Input matching both lists, e.g. "okay no" or "don't send", counts as a denial, not a
        // confirmation.
        if (isAffirmative && !isNegative) {
            return VoiceIntent(
                tone = EmailTone.NEUTRAL,
                keyPoints = emptyList(),
                isConfirmation = true,
                isDenial = false,
                modificationRequest = null
            )
        }
        if (isNegative) {
            return VoiceIntent(
                tone = EmailTone.NEUTRAL,
                keyPoints = emptyList(),
                isConfirmation = false,
                isDenial = true,
                modificationRequest = voiceInput.takeIf {
                    // The untrimmed original text is kept as the request only when an edit cue
                    // appears: "no make it shorter" keeps it, plain "no" gives null.
                    listOf("make it", "change it to", "instead", "more", "less").any { normalizedInput.contains(it) }
                }
            )
        }

        // Only failures thrown before parsing, such as from the chat call, land here; bad JSON is
        // absorbed inside askAiForIntent and never reaches these heuristics.
        return try {
            askAiForIntent(voiceInput, emailContext)
        } catch (e: Exception) {
            Log.e(TAG, "LLM intent extraction failed, using heuristics", e)
            val tone = when {
                // Positive is tested first with plain substring matching, so "love" wins in "i
                // love it but no"; negative words need word boundaries, so "know" does not count
                // as "no".
                containsAny(normalizedInput, listOf("happy", "great", "love", "excited", "agree", "yes please", "absolutely")) -> EmailTone.POSITIVE
                listOf("no", "decline", "sorry", "can't", "won't", "unfortunately", "regret").any { Regex("\\b${Regex.escape(it)}\\b").containsMatchIn(normalizedInput) } -> EmailTone.NEGATIVE
                else -> EmailTone.NEUTRAL
            }
            // "Yes. Tell him Friday works!" splits into "Yes", "Tell him Friday works" and an
            // empty tail; only the middle piece is longer than three characters.
            val sentences = voiceInput.split(Regex("[.!?]")).map { it.trim() }.filter { it.length > 3 }
            VoiceIntent(tone = tone, keyPoints = sentences, isConfirmation = false, isDenial = false, modificationRequest = null)
        }
    }

    private fun containsAny(text: String, keywords: List<String>): Boolean {
        return keywords.any { text.contains(it) }
    }

    private suspend fun askAiForIntent(
        voiceInput: String,
        emailContext: VoiceEmailContext?
    ): VoiceIntent {
        // A null email context becomes a fixed notice, and a missing summary prints as "Not
        // available".
        val contextInfo = emailContext?.let {
            """
Email context:
From: ${it.from}
Subject: ${it.subject}
Summary: ${it.summary ?: "Not available"}
"""
        } ?: "No email context provided."

        val prompt = """
You are analyzing a user's voice command about replying to an email.
Extract the following in JSON format:
{
  "tone": "positive|neutral|negative",
  "keyPoints": ["point1", "point2"],
  "isConfirmation": true/false,
  "isDenial": true/false,
  "modificationRequest": "string or null"
}

$contextInfo

User said: "$voiceInput"

Guidelines:
- tone: "positive" for enthusiastic/agreeable, "neutral" for professional/balanced, "negative" for declining/disagreeing
- keyPoints: Main points the user wants to convey
- isConfirmation: true if user is confirming/approving something (like "yes", "send it")
- isDenial: true if user is cancelling or wants to change
- modificationRequest: Only set if user asks to modify (e.g., "make it shorter", "more formal")

Respond with ONLY the JSON, no other text.
"""

        val response = relayApiService.chat(
            ChatRequest(
                messages = listOf(
                    Message(role = "system", content = "You are an intent extraction assistant. Respond only with valid JSON."),
                    Message(role = "user", content = prompt)
                ),
                temperature = 0.3
            )
        )

        // Prefers the top-level content, then the first choice's message; an empty reply makes
        // JSONObject throw and ends in the neutral default below.
        val responseText = response.content ?: response.choices?.firstOrNull()?.message?.content ?: ""

        return try {
            // Removes Markdown code fences the model may wrap around the JSON.
            val jsonString = responseText
                .replace("```json", "")
                .replace("```", "")
                .trim()

            val json = JSONObject(jsonString)

            // Case-insensitive; a missing or unknown tone maps to NEUTRAL.
            val tone = when (json.optString("tone", "neutral").lowercase()) {
                "positive" -> EmailTone.POSITIVE
                "negative" -> EmailTone.NEGATIVE
                else -> EmailTone.NEUTRAL
            }

            val keyPointsArray = json.optJSONArray("keyPoints")
            val keyPoints = mutableListOf<String>()
            if (keyPointsArray != null) {
                for (i in 0 until keyPointsArray.length()) {
                    keyPoints.add(keyPointsArray.getString(i))
                }
            }

            VoiceIntent(
                tone = tone,
                keyPoints = keyPoints,
                isConfirmation = json.optBoolean("isConfirmation", false),
                isDenial = json.optBoolean("isDenial", false),
                modificationRequest = json.optString("modificationRequest", null)
                    ?.takeIf { it.isNotEmpty() && it != "null" }
            )
        } catch (e: Exception) {
            // Parse failures return an all-default intent instead of rethrowing, so
            // processIntent's heuristic fallback is skipped for malformed replies.
            Log.e(TAG, "Failed to parse intent JSON: $responseText", e)
            VoiceIntent(
                tone = EmailTone.NEUTRAL,
                keyPoints = emptyList(),
                isConfirmation = false,
                isDenial = false,
                modificationRequest = null
            )
        }
    }
}
