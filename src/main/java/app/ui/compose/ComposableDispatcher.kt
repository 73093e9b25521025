/*
 * Holds one invoke whose branch is fixed by targetClass at construction. Branch 7 is an item key
 * function that returns the a field of the m7.h_2 passed as changed. Every other branch casts
 * changed to Int, calls a function with x0.d_2.Z(1) and the composer, and then returns w9.z_2.a.
 */
package app.ui.compose

import x0.p_2

class ComposableDispatcher : ka.e_2 {
    val targetClass: Int

    /**
     * The no-argument form selects branch 7, the key function.
     */
    constructor() {
        targetClass = 7
    }

    /**
     * Only variant is stored; any value outside 0 to 11 reaches the else branch.
     */
    constructor(marker: Int, variant: Int) {
        targetClass = variant
    }

    override fun invoke(composer: Any?, changed: Any?): Any? {
        when (targetClass) {
            0 -> {
                (changed as Int)
                a.a_2.a(x0.d_2.Z(1), composer as p_2)
            }
            1 -> {
                (changed as Int)
                j5.x_2.o(x0.d_2.Z(1), composer as p_2)
            }
            2 -> {
                (changed as Int)
                j5.x_2.m(x0.d_2.Z(1), composer as p_2)
            }
            3 -> {
                (changed as Int)
                dc.d_2.n(x0.d_2.Z(1), composer as p_2)
            }
            4 -> {
                (changed as Int)
                a.a_2.j(x0.d_2.Z(1), composer as p_2)
            }
            5 -> {
                (changed as Int)
                p6.h_2.p(x0.d_2.Z(1), composer as p_2)
            }
            6 -> {
                (changed as Int)
                p6.h_2.g(x0.d_2.Z(1), composer as p_2)
            }
            7 -> {
                // Item key: (index, email) -> the email's key
                (composer as Int)
                // Here the composer slot holds the Int index; an argument of any other type fails
                // its cast with ClassCastException.
                val email = changed as m7.h_2
                return email.a
            }
            8 -> {
                (changed as Int)
                ma.a_2.e(x0.d_2.Z(1), composer as p_2)
            }
            9 -> {
                (changed as Int)
                ma.a_2.e(x0.d_2.Z(1), composer as p_2)
            }
            10 -> {
                (changed as Int)
                x9.c0_2.b(x0.d_2.Z(1), composer as p_2)
            }
            11 -> {
                (changed as Int)
                q0.a_2.c(x0.d_2.Z(1), composer as p_2)
            }
            else -> {
                (changed as Int)
                x9.a0_2.m(x0.d_2.Z(1), composer as p_2)
            }
        }
        return w9.z_2.a
    }
}
