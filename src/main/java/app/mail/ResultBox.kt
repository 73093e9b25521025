@file:JvmName("ResultBox")

package app.mail

/**
 * Wraps the value a Java-written coroutine body produced (Unit, or a failure from
 * `ResultKt.createFailure`) in a [Result], as Kotlin hands it to the caller. Java cannot call
 * Result's constructor.
 */
fun boxResult(outcome: Any?): Any = Result.success(outcome)
