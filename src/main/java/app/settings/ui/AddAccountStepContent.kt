/*
 * Shows the settings body inside the scaffold's padding and animates between values of `step` with
 * `AnimatedContent`. Each instance holds the view model, the step state and many mutable states
 * and callbacks captured from the caller. `invoke` does not use most of them itself: it passes
 * them all into a new `SettingsScreenContent` on every pass that is not skipped. That object
 * becomes the content lambda `AnimatedContent` runs for the step it is showing.
 */
package app.settings.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import app.callbacks.Callbacks
import app.pending.ValueMapper
import com.ixrovio.raiemail.ui.settings.SettingsViewModel

/**
 * Implements the Compose content function type that takes `PaddingValues`, so an instance can be
 * passed wherever such a lambda is expected. Apart from `step`, every field is only forwarded to
 * `SettingsScreenContent`. `step` is both read for the animation target and forwarded.
 */
class AddAccountStepContent(
    private val step: MutableState<BillingPeriod>,
    private val callbacks: ArrayList<*>,
    private val viewModel: State<Any?>,
    private val callbacks0: MutableState<Any?>,
    private val navigator: MutableState<Any?>,
    private val callbacks1: MutableState<Any?>,
    private val callbacks2: MutableState<Any?>,
    private val callbacks3: MutableState<Any?>,
    private val uiState: Set<*>,
    private val keys: SettingsViewModel,
    private val callbacks4: () -> Unit,
    private val callbacks5: Callbacks,
    private val callbacks6: MutableState<Any?>,
    private val callbacks7: MutableState<Any?>,
    private val callbacks8: MutableState<Any?>,
    private val callbacks9: MutableState<Any?>,
    private val callbacks10: MutableState<Any?>,
    private val callbacks11: MutableState<Any?>,
    private val callbacks12: MutableState<Any?>,
) : (PaddingValues, Composer, Int) -> Unit {

    override fun invoke(
            paddingValues: PaddingValues,
            composer: Composer,
            changed: Int
    ) {
        // `n1` starts from the caller's change flags and may gain one bit recording whether
        // `paddingValues` changed. If bits 2 and 4 are both clear, the composer is asked: a
        // changed padding adds 4 and an unchanged one adds 2.
        var n1 = changed
        // Worked example: with `changed = 16` and unchanged padding, `n1` becomes 18, and `18 and
        // 19` is 18, so the body may skip. With `changed = 0` it becomes 2, and `2 and 19` is 2,
        // so the body always runs.
        if ((n1 and 6) == 0) {
            n1 =
                    n1 or
                            (if (composer.changed(paddingValues)) 4 else 2)
        }
        // Skip recomposition when the padding is unchanged
        if ((n1 and 19) == 18 && composer.skipping) {
            // Skipping leaves the output of the last composition in place, so `step` is not
            // re-read and no new `SettingsScreenContent` is built.
            composer.skipToGroupEnd()
        } else {
            // Reading `step.value` during composition makes a later change to `step` recompose
            // this lambda. The new value then becomes the target that `AnimatedContent` animates
            // to.
            val targetState = step.value
            val modifier = Modifier.fillMaxSize().padding(paddingValues)
            // The replaceable group keeps the remembered slot below at the same position on every
            // pass, so the lookup finds the object stored earlier.
            composer.startReplaceableGroup(1841433903)
            // Transition spec is created once and remembered
            var remembered = composer.rememberedValue()
            // `Composer.Empty` is returned only while nothing has been stored yet. The first pass
            // creates the `ValueMapper` and stores it, and later passes reuse that same instance,
            // so the transition spec keeps a stable identity.
            if (remembered === Composer.Empty) {
                remembered = ValueMapper(9)
                composer.updateRememberedValue(remembered)
            }
            // The cast lets the remembered object be passed as the transition spec. It must remain
            // a one-argument function, or this line throws.
            val transitionSpec = remembered as (Any?) -> Any?
            composer.endReplaceableGroup()
            val stable = 1597824
            val contentAlignment = null
            val contentKey = null
            val label = "AddAccountStepTransition"
            // `SettingsScreenContent` takes `step` after `callbacks3`, which is not its position
            // in this constructor. Keep the two argument orders in step when adding or removing a
            // parameter.
            AnimatedContent(
                    targetState,
                    modifier,
                    transitionSpec,
                    contentAlignment,
                    label,
                    contentKey,
                    rememberComposableLambda(
                            -14600946,
                            true,
                            SettingsScreenContent(
                                    callbacks,
                                    viewModel,
                                    callbacks0,
                                    navigator,
                                    callbacks1,
                                    callbacks2,
                                    callbacks3,
                                    step,
                                    uiState,
                                    keys,
                                    callbacks4,
                                    callbacks5,
                                    callbacks6,
                                    callbacks7,
                                    callbacks8,
                                    callbacks9,
                                    callbacks10,
                                    callbacks11,
                                    callbacks12
                            ),
                            composer
                    ),
                    composer,
                    stable
            )
        }
    }
}
