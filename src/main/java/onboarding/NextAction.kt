package onboarding

import g0.z_2
import x0.t0_2
import ka.a_2
import ka.c_2
import za.e_2
import o1.h_2

// Function reference to the carousel's local next().
class NextAction(
    @JvmField val pagerState: z_2,
    @JvmField val scope: e_2,
    @JvmField val focusManager: h_2,
    @JvmField val onNext: c_2,
    @JvmField val emailState: t0_2,
    @JvmField val errorState: t0_2,
) : kotlin.jvm.internal.j_2(
    0, kotlin.jvm.internal.k_2::class.java, "next",
    "WelcomeCarousel\$next(Landroidx/compose/foundation/pager/PagerState;Lkotlinx/coroutines/CoroutineScope;Landroidx/compose/ui/focus/FocusManager;Lkotlin/jvm/functions/Function1;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V",
    0
), a_2 {
    override fun invoke(): Any {
        // Arguments follow the order of the signature string given to the superclass: pager state,
        // scope, focus manager and callback, then the text and error states.
        WelcomeCarousel.next(
            pagerState,
            scope,
            focusManager,
            onNext,
            emailState,
            errorState
        )
        return w9.z_2.a
    }
}
