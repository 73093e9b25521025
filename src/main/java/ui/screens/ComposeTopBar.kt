/*
 * Wraps screen content in a box and overlays a dimmed, centred coach-mark card. The card steps
 * through the given list until the user skips or passes the last step. Visibility is the
 * conjunction of the enabled flag, a per-screen seen flag read from OnboardingPrefs as a flow, a
 * local open flag and an index bound. A snapshotFlow of that same condition feeds
 * VisibilityCollector, which also receives prefs, screenType and onDismiss.
 */
package ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.mail.OnboardingPrefs
import app.mail.ScreenType
import app.ui.tour.CoachmarkCardContent
import app.ui.tour.CoachmarkStep
import app.ui.tour.VisibilityCollector
import kotlin.jvm.internal.Ref

/**
 * The coach-mark tour host its callers name (TourContentLambda, InboxScreenContent): draws
 * [content], and over it, until OnboardingPrefs records [screenType] as seen, the [steps] one card
 * at a time; skipping or finishing records it (VisibilityCollector) and calls [onDismiss].
 */
object ComposeTopBar {
    @Composable
    @JvmStatic
    fun CoachmarkTour(
        screenType: ScreenType,
        steps: List<CoachmarkStep>,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        onDismiss: (() -> Unit)? = null,
        content: @Composable () -> Unit,
    ) {
        val context = LocalContext.current
        // Built once from the application context, so the remembered object does not hold the
        // activity.
        val prefs = remember { OnboardingPrefs(context.applicationContext) }
        // Taken as seen until the store answers, so a seen tour never flashes.
        val seen by prefs.observeOnboardingStep(screenType).collectAsState(initial = true)
        // Which step is showing. It starts at 0 and only increases.
        var index by remember { mutableIntStateOf(0) }
        // Cleared by Skip or by Next on the final step. Nothing here sets it back to true.
        var open by remember { mutableStateOf(true) }
        // The index bound keeps steps[index] in range. An empty list therefore never shows a card.
        val showing = enabled && !seen && open && index < steps.size
        val scope = rememberCoroutineScope()
        // Keyed on the remembered prefs, so this effect starts once and is not restarted on
        // recomposition.
        LaunchedEffect(prefs) {
            // snapshotFlow recomputes this whenever seen, open or index change and emits only when
            // the result differs.
            snapshotFlow { enabled && !seen && open && index < steps.size }
                .collect(VisibilityCollector(Ref.BooleanRef(), scope, onDismiss, prefs, screenType))
        }
        Box(modifier) {
            content()
            if (showing) {
                // A 50% black scrim covers the content and centres the card.
                Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)), contentAlignment = Alignment.Center) {
                    Card(Modifier.padding(24.dp)) {
                        CoachmarkCardContent(
                            currentPage = index,
                            pageCount = steps.size,
                            step = steps[index],
                            onSkip = { open = false },
                            onNext = { if (index >= steps.size - 1) open = false else index++ },
                        )
                    }
                }
            }
        }
    }
}
