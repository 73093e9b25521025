package app.data.dao

/**
 * True if [text] contains any of [words] (case-sensitive).
 */
fun containsAny(text: String, vararg words: String): Boolean = words.any { text.contains(it) }
