package app.drafting

import ai.tools.ErrorResult
import ai.tools.SuccessResult
import android.util.Log
import com.ixrovio.raiemail.data.models.BrowserAction
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * Unsubscribe Service.
 *
 * Uses the browser controller to navigate to an unsubscribe URL and finds/clicks
 * the unsubscribe button using heuristic element matching.
 *
 * Emits state changes via a StateFlow so the caller (a screen) can
 * observe progress and trigger UI prompts.
 */
@Singleton
class UnsubscribeService @Inject constructor(
    private val browserService: BrowserController
) {
    /**
     * StateFlow keeps only the latest value and drops equal ones, so observers may miss quick
     * states and see a repeated ClickingElement label only once.
     */
    private val _events = MutableStateFlow<SyncState>(IdleState.instance)
    val eventBus: StateFlow<SyncState> = _events.asStateFlow()

    /** The same states under the name the newsletters screen reads. */
    val progress get() = eventBus

    /**
     * Success phrases indicating unsubscribe succeeded.
     */
    private val UNSUBSCRIBE_SUCCESS_PHRASES = listOf(
        "unsubscribed",
        "removed from",
        "you have been removed",
        "successfully removed",
        "no longer receive",
        "removed from the list",
        "subscription cancelled",
        "subscription canceled",
        "opt-out successful",
        "preferences updated",
        "you're unsubscribed",
        "you are unsubscribed",
    )

    /**
     * Phrases indicating user intervention is needed.
     */
    private val CAPTCHA_PHRASES = listOf(
        "captcha",
        "verify you're human",
        "sign in",
        "log in",
        "login",
        "enter your email",
        "confirm your email",
    )

    /**
     * Main entry point: attempt to unsubscribe via the given URL.
     *
     * Flow:
     * 1. Navigate to URL
     * 2. Fetch page elements
     * 3. Use heuristic to find unsubscribe button
     * 4. Click the button
     * 5. Check result for success/failure
     */
    suspend fun unsubscribe(url: String): Boolean {
        _events.value = RunningState.instance

        // Step 1: Navigate to the URL
        val navResult = withContext(Dispatchers.Main) {
            browserService.execute(BrowserAction.Navigate(url))
        }

        if (navResult is ErrorResult) {
            _events.value = FailedState("Failed to navigate: ${navResult.message}")
            return false
        }

        // Small delay to let page load
        delay(2500)

        // Step 2: Fetch elements and find the unsubscribe button
        var attempts = 0
        val maxAttempts = 5
        var success = false

        // The loop ends on success or after five passes. Snapshot and click failures each use up a
        // pass.
        while (attempts < maxAttempts && !success) {
            attempts++
            _events.value = ErrorSyncState

            // Get fresh snapshot
            val snapResult = withContext(Dispatchers.Main) {
                browserService.execute(BrowserAction.Snapshot)
            }

            if (snapResult is ErrorResult) {
                Log.e(TAG, "Snapshot failed: ${snapResult.message}")
                delay(1000)
                continue
            }

            // Anything other than an Error is treated as a Success carrying a map. Missing or
            // non-string fields become empty text.
            val snapData = (snapResult as SuccessResult).data as Map<String, Any?>
            val elementsText = snapData["elements"] as? String ?: ""
            val title = snapData["title"] as? String ?: ""

            // Check if we already see success
            val fullContent = "$title $elementsText".lowercase()
            // Success is checked before login or CAPTCHA text, so a confirmation page that also
            // offers "sign in" still counts as done.
            if (UNSUBSCRIBE_SUCCESS_PHRASES.any { fullContent.contains(it.lowercase()) }) {
                success = true
                break
            }

            // Check for CAPTCHA / login requirements
            val captchaFound = CAPTCHA_PHRASES.firstOrNull { phrase ->
                fullContent.contains(phrase.lowercase())
            }
            // firstOrNull follows list order, so a page with both "sign in" and "captcha" reports
            // CAPTCHA. "log" covers "log in" and "login".
            if (captchaFound != null) {
                val reason = when {
                    captchaFound.contains("captcha") || captchaFound.contains("human") ->
                        "CAPTCHA verification required"
                    captchaFound.contains("sign in") || captchaFound.contains("log") ->
                        "Login required"
                    captchaFound.contains("email") ->
                        "Email confirmation required"
                    else -> "User action required"
                }
                _events.value = NeedsUserAction(reason)
                return false
            }

            // Try to find and click the unsubscribe button
            val unsubscribeElement = findUnsubscribeButton(elementsText)

            if (unsubscribeElement == null) {
                // Finding no match on any pass from the third on stops the run here, before the
                // five-pass limit.
                if (attempts >= 3) {
                    // No button found after a couple tries - fail
                    _events.value = NeedsUserAction("Unable to find unsubscribe button")
                    return false
                }
                delay(1000)
                continue
            }

            // Emit clicking state so UI can show a reminder
            _events.value = ClickingElement(unsubscribeElement.second)

            // Click the element
            val clickResult = withContext(Dispatchers.Main) {
                // Success is only recognised from page text on the next snapshot, never from the
                // click result.
                browserService.execute(BrowserAction.Click(unsubscribeElement.first))
            }

            if (clickResult is ErrorResult) {
                Log.e(TAG, "Click failed: ${clickResult.message}")
                delay(1000)
                continue
            }

            // Wait for page to update after click
            delay(2000)
        }

        return if (success) {
            _events.value = FinishedState.instance
            true
        } else {
            _events.value = FailedState("Could not complete unsubscribe after $maxAttempts attempts")
            false
        }
    }

    /**
     * Find the unsubscribe button in the DOM elements text.
     * Returns the element id paired with its lowercased label.
     */
    private fun findUnsubscribeButton(
        elementsText: String
    ): Pair<String, String>? {
        val lines = elementsText.lines().filter { it.isNotBlank() }

        // Buttons we want (positive matches)
        val positiveKeywords = listOf(
            "unsubscribe",
            "confirm",
            "yes",
            "opt out",
            "opt-out",
            "remove",
            "don't send",
            "stop",
            "cancel subscription",
            "disable",
            "turn off",
        )

        // Buttons we want to avoid (negative matches)
        val negativeKeywords = listOf(
            "manage",
            "settings",
            "preferences",
            "keep",
            "no",
            "cancel",
            "go back",
            "nevermind",
            "subscribe",
        )

        // Only a score of 5 or more is returned. The button bonus alone (2) never qualifies, but
        // one positive keyword (10 or 15) does unless penalised.
        var bestMatch: Pair<String, String>? = null
        var bestScore = 0

        for (line in lines) {
            // Parse line format: [e1]: buttonText
            val elementMatch = Regex("""\[(e\d+)\]""").find(line) ?: continue
            val elementId = elementMatch.groupValues[1]

            // Extract button text (after the colon)
            val buttonText = line.substringAfter("]:", line).trim().lowercase()
            // Without "]:", the label is the whole line. The bonus check also spans the whole
            // line, so "button" inside the label counts too.
            val roleText = line.lowercase()

            // Skip empty or very short text
            if (buttonText.length < 2) continue

            var score = 0

            // Bonus for being a button element
            if (roleText.contains("button")) {
                score += 2
            }

            // Score positive keywords
            for (keyword in positiveKeywords) {
                // Keywords add up. For example, "[e5]: Yes, unsubscribe" gets 15 for "unsubscribe"
                // at the end plus 10 for "yes", for a score of 25.
                if (buttonText.contains(keyword)) {
                    // Exact match is worth more
                    if (buttonText == keyword || buttonText.endsWith(keyword)) {
                        score += 15
                    } else {
                        score += 10
                    }
                }
            }

            // Penalize negative keywords (only if no positive match)
            if (positiveKeywords.none { buttonText.contains(it) }) {
                // Negatives are plain substrings, so "no" also hits "now". "[e1]: Subscribe now"
                // scores -5 -5 -10 = -20.
                for (keyword in negativeKeywords) {
                    if (buttonText.contains(keyword)) {
                        score -= 5
                    }
                }
            }

            // Specific pattern penalties
            if ("subscribe" in buttonText && "unsubscribe" !in buttonText) {
                score -= 10 // "Subscribe" is not what we want
            }

            // Strict > keeps the earliest line among equal scores. Because bestScore starts at 0,
            // a line scoring 0 or less is never chosen.
            if (score > bestScore) {
                bestScore = score
                bestMatch = Pair(elementId, buttonText)
            }
        }

        // Only return if we have a reasonably confident match
        return if (bestScore >= 5) bestMatch else null
    }

    companion object {
        private const val TAG = "UnsubscribeService"
    }
}
