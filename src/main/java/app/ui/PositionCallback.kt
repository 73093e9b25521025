package app.ui

import g2.r_2

import x0.x0_2

class PositionCallback(
    val target: x0_2,
    val kind: Int
) : ka.c_2 {

    /**
     * Both kinds run the same code, so kind never changes the value passed to target.
     */
    override fun invoke(value: Any?): Any? {
        // The lower 32 bits of the packed size hold the height
        if (kind == 0) {
            target.f((value as r_2).o().toInt())
        } else {
            target.f((value as r_2).o().toInt())
        }
        return Unit
    }
}
