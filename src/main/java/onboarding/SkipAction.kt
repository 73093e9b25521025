package onboarding

import w9.z_2
import ka.a_2
import ka.c_2

// Function reference to the carousel's local skip().
class SkipAction(@JvmField val onSkip: c_2) : kotlin.jvm.internal.j_2(
    0, kotlin.jvm.internal.k_2::class.java, "skip", "WelcomeCarousel\$skip(Lkotlin/jvm/functions/Function1;)V", 0
), a_2 {
    override fun invoke(): Any {
        val pages = WelcomeCarousel.pages
        // Passes null as the single argument, so onSkip must accept a null input.
        onSkip.invoke(null)
        return z_2.a
    }
}
