/*
 * Wraps an integer pointer-icon type as a value object whose equality, hash code and string form
 * depend only on that type.
 */
package app.core

class AndroidPointerIcon(
    val type: Int
) : c2.q_2 {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AndroidPointerIcon
        return type == other.type
    }

    override fun hashCode(): Int = type

    override fun toString(): String = "AndroidPointerIcon(type=$type)"
}
