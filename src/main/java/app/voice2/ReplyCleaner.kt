package app.voice2

/**
 * Strips scaffolding from a generated reply draft:
 *  1. an outer markdown code fence,
 *  2. a short meta block before the first divider line,
 *  3. a short meta block (or nothing) after the last divider line,
 *  4. a leading intro paragraph ending in ":",
 *  5. one pair of quotation marks wrapping the whole text when no other
 *     quotes appear inside.
 * Returns the trimmed input when the result would be empty.
 */
object ReplyCleaner {

    /** Lines that are pure divider characters: --- *** ___ === or Unicode dashes. */
    private val dividerPattern = Regex(
        "^\\s*(?:-{3,}|\\*{3,}|_{3,}|={3,}|—{1,3}|–{2,3})\\s*$"
    )

    /** Markers that betray a meta block around the draft. */
    private val preamblePattern = Regex(
        "\\b(?:" +
                "draft|" +
                "here(?:'s|’s| is)|" +
                "no-?reply|" +
                "reply for your records|" +
                "quick note|" +
                "note(?=:)|" +
                "feel free to (?:edit|adjust|tweak)|" +
                "you (?:can|may|might) (?:want to )?(?:edit|adjust|tweak|customi[sz]e|personali[sz]e)|" +
                "let me know if you(?:'d|’d| would)? like|" +
                "i(?:'ve|’ve| have) (?:written|drafted|kept)|" +
                "as requested|" +
                "below is|" +
                "above is" +
                ")\\b",
        RegexOption.IGNORE_CASE
    )

    /** A leading intro like "Here's your reply:" or "Sure — here is the draft:". */
    private val introPattern = Regex(
        "^\\s*(?:sure|certainly|of course|absolutely|okay|ok|got it)?" +
                "[\\s,.!—–-]*" +
                "(?:here(?:'s|’s| is)|below is)\\b[^\\n]{0,160}" +
                "(?:reply|response|draft|email|message|version)[^\\n]{0,80}:\\s*$",
        RegexOption.IGNORE_CASE
    )

    /**
     * Steps run in order, and each works on the previous step's output. If everything is stripped,
     * the trimmed input is returned instead.
     */
    fun cleanReply(text: String): String {
        var s = text.trim()
        if (s.isEmpty()) return s

        // 1. Strip outer markdown code fence.
        val fenced = Regex("^```[a-zA-Z]*\\s*\\n([\\s\\S]*?)\\n```\\s*$").find(s)
        // The closing fence must sit on its own line, so "```text\nHi\n```" becomes "Hi". An empty
        // body yields an empty string, which the final fallback undoes.
        if (fenced != null) {
            s = fenced.groupValues[1].trim()
        }

        // 2. Meta block before the first divider: keep what follows it.
        val lines = s.lines()
        val firstDivider = lines.indexOfFirst { dividerPattern.matches(it) }
        // A divider on the first line has no head to judge, so it is left alone.
        if (firstDivider > 0) {
            val head = lines.subList(0, firstDivider).joinToString("\n").trim()
            val tail = lines.subList(firstDivider + 1, lines.size).joinToString("\n").trim()
            // The head is dropped only if it is short, matches a meta marker, and a non-empty
            // draft follows. This keeps a real reply that merely contains a divider.
            if (tail.isNotEmpty() && head.length <= 700 && preamblePattern.containsMatchIn(head)) {
                s = tail
            }
        }

        // 3. Meta block (or nothing) after the last divider: keep what precedes it.
        val lines2 = s.lines()
        val lastDivider = lines2.indexOfLast { dividerPattern.matches(it) }
        // If step 2 already removed the only divider, nothing is found here. Otherwise a trailing
        // divider with nothing after it is dropped too.
        if (lastDivider >= 0) {
            val head = lines2.subList(0, lastDivider).joinToString("\n").trim()
            val tail = lines2.subList(lastDivider + 1, lines2.size).joinToString("\n").trim()
            // A non-empty head is required so the draft itself is never discarded.
            if (head.isNotEmpty() && tail.length <= 700 && (tail.isEmpty() || preamblePattern.containsMatchIn(tail))) {
                s = head
            }
        }

        // 4. Leading intro paragraph ending in ":".
        val paragraphs = s.split(Regex("\\n\\s*\\n")).map { it.trim() }.filter { it.isNotEmpty() }
        // At least two paragraphs are needed, so a lone intro-shaped line is kept as the reply.
        if (paragraphs.size > 1 && introPattern.matches(paragraphs.first())) {
            s = paragraphs.drop(1).joinToString("\n\n")
        }

        // 5. Outer wrapping quotes — only strip a single pair of ASCII or
        //    curly quotes when the body content contains no other quotes
        //    (so we don't damage a legitimate quoted reply).
        s = s.trim()
        // Length above 2 guarantees a non-empty inner part. Mixed pairs such as a straight quote
        // opening and a curly quote closing are not stripped.
        if (s.length > 2 && ((s.startsWith('"') && s.endsWith('"')) || (s.startsWith('“') && s.endsWith('”')))) {
            val inner = s.substring(1, s.length - 1)
            if (!inner.contains('"') && !inner.contains('“') && !inner.contains('”')) {
                s = inner.trim()
            }
        }

        s = s.trim()
        // Falls back to the trimmed input when cleaning leaves only whitespace.
        return s.ifBlank { text.trim() }
    }
}
