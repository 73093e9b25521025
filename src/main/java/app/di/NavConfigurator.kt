/*
 * Serves as a configuration callback whose constructor kind selects the behavior, so callers
 * create one instance per kind. Kinds 0 to 3 set up a navigation argument. Kinds 4 to 25 set
 * pop-up-to options, often through a nested instance that sets inclusive. Kinds 26 and 27 decode
 * encoded words from regex matches. Configuration kinds return Unit, decoding kinds return a
 * String, and unlisted kinds format a Float, such as 1.5f to "1.5".
 */
package app.di

import android.util.Base64
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import java.nio.charset.Charset

class NavConfigurator(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when(kind) {
            // Kind 0 only gives the argument the string default "false", leaving its type and
            // nullability alone.
            0 -> {
                (p1 as NavArgumentBuilder).defaultValue = "false"
            }
            
            1, 2, 3 -> {
                (p1 as NavArgumentBuilder).let { arg ->
                    arg.type = NavType.StringType
                    // Nullable is set first because a null default is only accepted on a nullable
                    // argument.
                    arg.nullable = true
                    arg.defaultValue = null
                }
            }
            
            // Kinds 4 to 7 all pop to auth, and through nested kinds 11, 9, 8 and 10 they remove
            // auth itself as well.
            4 -> {
                (p1 as NavOptionsBuilder).popUpTo("auth") { NavConfigurator(11).invoke(this) }
            }
            
            5 -> {
                (p1 as NavOptionsBuilder).popUpTo("auth") { NavConfigurator(9).invoke(this) }
            }
            
            6 -> {
                (p1 as NavOptionsBuilder).popUpTo("auth") { NavConfigurator(8).invoke(this) }
            }
            
            7 -> {
                (p1 as NavOptionsBuilder).popUpTo("auth") { NavConfigurator(10).invoke(this) }
            }
            
            8, 9, 10, 11, 13, 16, 19, 21, 23, 25 -> {
                (p1 as PopUpToBuilder).inclusive = true
            }
            
            12 -> {
                (p1 as NavOptionsBuilder).popUpTo("email/{emailId}?forward={forward}&reply={reply}&aidraft={aidraft}") { NavConfigurator(13).invoke(this) }
            }
            
            14 -> {
                (p1 as NavOptionsBuilder).popUpTo("inbox") { NavConfigurator(16).invoke(this) }
            }
            
            // Unlike kinds 14 and 17, inclusive stays at its default of false here, so inbox
            // remains on the stack.
            15, 18 -> {
                (p1 as NavOptionsBuilder).popUpTo("inbox")
            }
            
            17 -> {
                (p1 as NavOptionsBuilder).popUpTo("inbox") { NavConfigurator(19).invoke(this) }
            }
            
            20 -> {
                (p1 as NavOptionsBuilder).popUpTo(0) { NavConfigurator(21).invoke(this) }
            }
            
            22 -> {
                (p1 as NavOptionsBuilder).popUpTo("add_account") { NavConfigurator(23).invoke(this) }
            }
            
            24 -> {
                (p1 as NavOptionsBuilder).popUpTo(0) { NavConfigurator(25).invoke(this) }
            }
            
            // Decodes one encoded word: charset, encoding (Q or B) and encoded text.
            26 -> {
                val res = (p1 as MatchResult).let { match ->
                    val charset = match.groupValues[1]
                    val encoding = match.groupValues[2].uppercase()       // Q or B
                    val text = match.groupValues[3]                       // data

                    // An unknown charset name or malformed Base64 throws, and the catch returns
                    // the original match.
                    try {
                        // Uppercasing above lets q and b match too; any other encoding yields the
                        // whole match unchanged.
                        when (encoding) {
                            "Q" -> {
                                // Underscores in "Q" encoding are replaced by spaces,
                                // then hex sequences become bytes decoded with the charset.
                                val withoutUnderscores = text.replace("_", " ")
                                // Each =XX becomes a char from 0 to 255, which ISO-8859-1 maps
                                // back to the byte of the same value. With charset UTF-8,
                                // "caf=C3=A9_x" gives the chars c, a, f, 0xC3, 0xA9, space and x,
                                // which become the bytes 63 61 66 C3 A9 20 78 and decode as "café
                                // x".
                                Regex("=[0-9A-Fa-f]{2}").replace(withoutUnderscores) { NavConfigurator(27).invoke(it) as String }
                                    .toByteArray(Charsets.ISO_8859_1)
                                    .let { String(it, Charset.forName(charset)) }
                            }
                            "B" -> {
                                // Base64
                                Base64.decode(text, Base64.DEFAULT)
                                    .let { String(it, Charset.forName(charset)) }
                            }
                            else -> {
                                match.value
                            }
                        }
                    } catch (e: Exception) {
                        // If decoding fails, return the matched text unchanged.
                        match.value
                    }
                }
                return res
            }
            
            // "=XX" hex sequence to its character
            27 -> {
                // For example, "=3D" drops the = and parses 3D as hex 61, which gives the char =.
                return (p1 as MatchResult).value.substring(1).let {
                    Integer.parseInt(it, 16)
                        .toChar()
                        .toString()
                }
            }
            
            else -> {
                return (p1 as Float).toString()
            }
        }
        return Unit
    }
}
