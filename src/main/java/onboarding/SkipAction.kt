/*
 * Wraps a skip callback as a no-argument function that calls onSkip with null and returns Unit.
 */
package onboarding


// Function reference to the carousel's local skip().
class SkipAction(@JvmField val onSkip: (Any?) -> Any?) : kotlin.jvm.internal.FunctionReferenceImpl(
    0, kotlin.jvm.internal.Intrinsics.Kotlin::class.java, "skip", "WelcomeCarousel\$skip(Lkotlin/jvm/functions/Function1;)V", 0
), () -> Any? {
    override fun invoke(): Any? {
        val pages = WelcomeCarousel.pages
        onSkip.invoke(null)
        return Unit
    }
}
