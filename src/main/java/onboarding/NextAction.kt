/*
 * Wraps the carousel's next step as a no-argument function. Its six fields are captured at
 * construction and passed in the same order to WelcomeCarousel.next on each invoke.
 */
package onboarding

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.CoroutineScope

// Function reference to the carousel's local next().
class NextAction(
    @JvmField val pagerState: PagerState,
    @JvmField val scope: CoroutineScope,
    @JvmField val focusManager: FocusManager,
    @JvmField val onNext: (Any?) -> Any?,
    @JvmField val emailState: MutableState<Any?>,
    @JvmField val errorState: MutableState<Any?>,
) : kotlin.jvm.internal.FunctionReferenceImpl(
    0, kotlin.jvm.internal.Intrinsics.Kotlin::class.java, "next",
    "WelcomeCarousel\$next(Landroidx/compose/foundation/pager/PagerState;Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/ui/focus/FocusManager;Lkotlin/jvm/functions/Function1;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V",
    0
), () -> Any? {
    /**
     * Each call forwards the stored field values unchanged and returns Unit once next has
     * returned, so callers get no result from next.
     */
    override fun invoke(): Any? {
        WelcomeCarousel.next(
            pagerState,
            scope,
            focusManager,
            onNext,
            emailState,
            errorState
        )
        return Unit
    }
}
