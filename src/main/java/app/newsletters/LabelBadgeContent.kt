/*
 * Three factories each return a composable lambda that draws an accent-tinted check-circle only
 * when the shared selected-action state holds that factory's fixed key: "block", "spam" or "none".
 * The lambda reads the state when it composes, so a change to that state recomposes all three.
 */
package app.newsletters

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.theme.accentColor

// Trailing check marks that show which follow-up action is currently chosen

internal fun blockOptionCheck(selectedAction: MutableState<String>): @Composable () -> Unit = {
    if (selectedAction.value == "block") {
        // A null content description marks the icon as decorative, so accessibility services do
        // not announce it.
        Icon(Icons.Filled.CheckCircle, contentDescription = null, tint = accentColor())
    }
}

internal fun spamOptionCheck(selectedAction: MutableState<String>): @Composable () -> Unit = {
    if (selectedAction.value == "spam") {
        Icon(Icons.Filled.CheckCircle, contentDescription = null, tint = accentColor())
    }
}

internal fun noneOptionCheck(selectedAction: MutableState<String>): @Composable () -> Unit = {
    if (selectedAction.value == "none") {
        Icon(Icons.Filled.CheckCircle, contentDescription = null, tint = accentColor())
    }
}
