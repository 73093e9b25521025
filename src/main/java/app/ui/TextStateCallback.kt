package app.ui

import x0.t0_2

import x2.z_2

class TextStateCallback(
    val onChange: ka.c_2,
    val valueState: t0_2,
    val focusState: t0_2,
    val kind: Int
) : ka.c_2 {

    /**
     * Both states are written before onChange runs, so the callback already sees the new value
     * stored. Both kinds behave the same.
     */
    override fun invoke(value: Any?): Any? {
        val newTfv = value as z_2
        if (kind == 0) {
            valueState.setValue(true)
            focusState.setValue(newTfv)
            val text = newTfv.a.f
            onChange.invoke(text)
        } else {
            valueState.setValue(true)
            focusState.setValue(newTfv)
            val text = newTfv.a.f
            onChange.invoke(text)
        }
        return Unit
    }
}
