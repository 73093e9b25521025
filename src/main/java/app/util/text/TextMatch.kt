package app.util.text

/** True when the text contains any of [words]. */
fun String.containsAny(words: List<String>): Boolean = words.any { contains(it) }

/** True when the text is one of [phrases] as a whole (a fixed command phrase). */
fun String.matchesAny(phrases: List<String>): Boolean = phrases.any { this == it }
