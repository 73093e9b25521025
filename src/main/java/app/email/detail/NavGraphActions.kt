/*
 * Supplies small configuration blocks for Jetpack Navigation builders: popUpTo targets, whether
 * the target itself is popped, default argument values, and lowercasing of regex matches. Each
 * instance runs one block chosen by arity. Branches that receive a NavOptionsBuilder call popUpTo
 * and, inside its block, create another instance with a fixed arity to configure the
 * PopUpToBuilder receiver. The cast in each branch decides which receiver type that arity accepts.
 */
package app.email.detail

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import com.ixrovio.raiemail.MainActivity
import java.util.Locale

// Navigation option and argument builders in one class; [arity] picks which one runs.
class NavGraphActions(
    val arity: Int
) : (Any?) -> Any? {

    /**
     * A receiver of the wrong type, or null, throws at the branch's cast.
     */
    override fun invoke(o: Any?): Any {
        when (arity) {
            0 -> {
                val match = o as MatchResult
                // Arity 0 and 1 lowercase the matched text with Locale.ROOT, so a match "ABC"
                // yields "abc" whatever the device language is, avoiding locale-specific case
                // rules.
                val lower = match.value.lowercase(Locale.ROOT)
                return lower
            }
            1 -> {
                val match = o as MatchResult
                val lower = match.value.lowercase(Locale.ROOT)
                return lower
            }
            2 -> {
                val builder = o as PopUpToBuilder
                MainActivity.safeIdPattern
                // With inclusive set to true, the popUpTo target itself leaves the back stack, not
                // only the entries above it.
                builder.inclusive = true
                return Unit
            }
            3 -> {
                val builder = o as NavOptionsBuilder
                MainActivity.safeIdPattern
                // Arity 3 pops to destination id 0. Its nested arity 8 sets inclusive, and arities
                // 4 and 5 do the same through 6 and 7, so all three produce identical options.
                builder.popUpTo(0) {
                    NavGraphActions(8).invoke(this)
                }
                return Unit
            }
            4 -> {
                val builder = o as NavOptionsBuilder
                MainActivity.safeIdPattern
                builder.popUpTo(0) {
                    NavGraphActions(6).invoke(this)
                }
                return Unit
            }
            5 -> {
                val builder = o as NavOptionsBuilder
                MainActivity.safeIdPattern
                builder.popUpTo(0) {
                    NavGraphActions(7).invoke(this)
                }
                return Unit
            }
            6 -> {
                val builder = o as PopUpToBuilder
                MainActivity.safeIdPattern
                builder.inclusive = true
                return Unit
            }
            7 -> {
                val builder = o as PopUpToBuilder
                MainActivity.safeIdPattern
                builder.inclusive = true
                return Unit
            }
            8 -> {
                val builder = o as PopUpToBuilder
                MainActivity.safeIdPattern
                builder.inclusive = true
                return Unit
            }
            9 -> {
                val builder = o as NavOptionsBuilder
                MainActivity.safeIdPattern
                // Arity 9 pops back to the "inbox" route and removes it too through arity 11;
                // arity 10 reaches the same result through arity 2.
                builder.popUpTo("inbox") {
                    NavGraphActions(11).invoke(this)
                }
                return Unit
            }
            10 -> {
                val builder = o as NavOptionsBuilder
                MainActivity.safeIdPattern
                builder.popUpTo("inbox") {
                    NavGraphActions(2).invoke(this)
                }
                return Unit
            }
            11 -> {
                val builder = o as PopUpToBuilder
                MainActivity.safeIdPattern
                builder.inclusive = true
                return Unit
            }
            12 -> {
                // Arity 12 only checks that the argument is a Long, throwing otherwise, and then
                // returns Unit.
                o as Long
                return Unit
            }
            13 -> {
                val builder = o as NavOptionsBuilder
                // Arity 13 pops "inbox" inclusively through arity 16.
                builder.popUpTo("inbox") {
                    NavGraphActions(16).invoke(this)
                }
                return Unit
            }
            14 -> {
                val builder = o as NavOptionsBuilder
                // Arity 14 pops id 0 inclusively through arity 15.
                builder.popUpTo(0) {
                    NavGraphActions(15).invoke(this)
                }
                return Unit
            }
            15 -> {
                val builder = o as PopUpToBuilder
                builder.inclusive = true
                return Unit
            }
            16 -> {
                val builder = o as PopUpToBuilder
                builder.inclusive = true
                return Unit
            }
            17 -> {
                val builder = o as NavOptionsBuilder
                builder.popUpTo(0) {
                    // Arity 17 pops id 0 inclusively through arity 22.
                    NavGraphActions(22).invoke(this)
                }
                return Unit
            }
            18 -> {
                val builder = o as NavOptionsBuilder
                // Arities 18 and 19 pop the "loading" route inclusively, through 20 and 21
                // respectively.
                builder.popUpTo("loading") {
                    NavGraphActions(20).invoke(this)
                }
                return Unit
            }
            19 -> {
                val builder = o as NavOptionsBuilder
                builder.popUpTo("loading") {
                    NavGraphActions(21).invoke(this)
                }
                return Unit
            }
            20 -> {
                val builder = o as PopUpToBuilder
                builder.inclusive = true
                return Unit
            }
            21 -> {
                val builder = o as PopUpToBuilder
                builder.inclusive = true
                return Unit
            }
            22 -> {
                val builder = o as PopUpToBuilder
                builder.inclusive = true
                return Unit
            }
            23 -> {
                val builder = o as PopUpToBuilder
                builder.inclusive = true
                return Unit
            }
            24 -> {
                val builder = o as NavOptionsBuilder
                // Arity 24 pops down to "inbox" but keeps it, because arity 25 sets inclusive to
                // false.
                builder.popUpTo("inbox") {
                    NavGraphActions(25).invoke(this)
                }
                // launchSingleTop stops a second copy of the destination being stacked when it is
                // already on top.
                builder.launchSingleTop = true
                return Unit
            }
            25 -> {
                val builder = o as PopUpToBuilder
                builder.inclusive = false
                return Unit
            }
            26 -> {
                val builder = o as NavArgumentBuilder
                // Arities 26 and 27 give the argument an empty String default, so it has a value
                // when the caller omits it.
                builder.defaultValue = ""
                return Unit
            }
            27 -> {
                val builder = o as NavArgumentBuilder
                builder.defaultValue = ""
                return Unit
            }
            28 -> {
                val builder = o as NavArgumentBuilder
                // Arity 28, and every value not listed above, sets the default to the String
                // "false" rather than a Boolean value.
                builder.defaultValue = "false"
                return Unit
            }
            else -> {
                val builder = o as NavArgumentBuilder
                builder.defaultValue = "false"
                return Unit
            }
        }
    }

}
