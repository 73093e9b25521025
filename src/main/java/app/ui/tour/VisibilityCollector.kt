/*
 * Watches a visibility flow and treats a true followed by a false as the screen having been shown
 * and then left.
 */
package app.ui.tour

import app.mail.OnboardingPrefs
import app.mail.ScreenType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class VisibilityCollector(
    private val flag: Ref.BooleanRef,
    private val scope: CoroutineScope,
    private val onShown: (() -> Unit)?,
    private val preferences: OnboardingPrefs,
    private val dataSource: ScreenType
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            flag.element = true
        } else if (flag.element) {
            scope.launch {
                preferences.markScreenSeen(dataSource)
            }
            onShown?.invoke()
            flag.element = false
        }
    }
}
