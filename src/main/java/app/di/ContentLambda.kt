/*
 * Provides two composable lambdas: CONTENT draws a progress indicator centered over the whole
 * screen, and PREVIEW renders StartScreen with a null argument.
 */
package app.di

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.StartScreen

object ContentLambda {
    // Full-screen progress indicator, centered.
    val CONTENT: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // No progress value is passed, so the indicator is indeterminate.
            CircularProgressIndicator()
        }
    }

    val PREVIEW: @Composable () -> Unit = {
        StartScreen(null)
    }
}
