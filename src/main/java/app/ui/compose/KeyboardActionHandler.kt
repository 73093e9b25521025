package app.ui.compose

import k0.u0_2

class KeyboardActionHandler(
    val focusManager: o1.h_2,
    val onDone: ka.a_2,
    val targetClass: Int
) : ka.c_2 {
    override fun invoke(value: Any?): Any {
        // The cast rejects any value that is not u0_2, and the value is otherwise unused.
        value as u0_2
        when (targetClass) {
            0 -> {
                // Both branches are identical, so targetClass does not change the behaviour.
                o1.h_2.a(focusManager)
                onDone.invoke()
            }
            else -> {
                o1.h_2.a(focusManager)
                onDone.invoke()
            }
        }
        return w9.z_2.a
    }
}
