/*
 * Holds the HapticFeedback given at construction, exposed unchanged.
 */
package app.ui

import androidx.compose.ui.hapticfeedback.HapticFeedback

class FeedbackHolder(feedback: HapticFeedback) {
    val feedback: HapticFeedback = feedback
}
