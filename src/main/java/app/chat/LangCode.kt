/*
 * Value-style block holding a language tag and a code body, with equality and hashing built from
 * both fields, so equal pairs compare and hash alike.
 */
package app.chat

class LangCode(lang: String, code: String): Block() {
    val lang = lang
    val code = code

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LangCode) return false

        if (lang != other.lang) return false
        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lang.hashCode()
        // Multiplying by 31 mixes the two hashes in order, so swapping lang and code usually
        // changes the result.
        result = 31 * result + code.hashCode()
        return result
    }

    override fun toString(): String {
        return "Code(lang=$lang, code=$code)"
    }
}
