package app.ui

import y1.a_2

/**
 * Keeps the passed feedback as given and does nothing else with it.
 */
class FeedbackHolder(feedback: a_2) {
    val feedback: a_2 = feedback
}
