package onboarding

import w9.z_2
import x0.t0_2

class EmailFieldChange(
    @JvmField val textState: t0_2,
    @JvmField val errorState: t0_2,
    @JvmField val kind: Int,
) : ka.c_2 {
    // Stores the new text and resets the second state.
    override fun invoke(p1: Any): Any {
        val error = errorState
        val text = textState
        val value = p1 as String
        // Kinds 0 and 1 reset the error to false, other kinds to null. Only 0 and 1 suit readers
        // that cast the error value to Boolean.
        when (kind) {
            0 -> {
                text.setValue(value)
                error.setValue(java.lang.Boolean.FALSE)
                return z_2.a
            }
            1 -> {
                val pages = WelcomeCarousel.pages
                text.setValue(value)
                error.setValue(java.lang.Boolean.FALSE)
                return z_2.a
            }
            2 -> {
                text.setValue(value)
                error.setValue(null)
                return z_2.a
            }
            else -> {
                text.setValue(value)
                error.setValue(null)
                return z_2.a
            }
        }
    }
}
