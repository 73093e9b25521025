/*
 * Exposes two behaviours as one function type, chosen by a kind the constructors fix: zero with no
 * arguments, one with a String callback.
 */
package app.core

class CallbackLambda private constructor(private val kind: Int) : (Any?) -> Any? {
    var target: Any? = null

    constructor() : this(0)

    constructor(onStateChanged: (String) -> Unit) : this(1) {
        target = onStateChanged
    }

    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> {
            // A non-Boolean argument throws ClassCastException here.
            val enabled = p0 as Boolean
            (target as c2.a0_2?)?.c = enabled
            Unit
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            (target as (String) -> Unit)(p0 as String)
        }
    }
}
