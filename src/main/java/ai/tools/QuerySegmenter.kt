/*
 * Splits a user question into parts by scanning it left to right for connector phrases and
 * sentence punctuation, cutting a segment at each match. The first surviving segment gets priority
 * 1 and the rest 2. isCompoundQuery counts a query as compound only when a phrase occurs and
 * splitting yields at least two segments.
 */
package ai.tools

object QuerySegmenter {
    
    // Keywords/phrases that indicate new parts of the question
    private val FILLER_PHRASES = listOf(
        " and ", " also ", " plus ", " additionally ", " then ", " after that ", " next ", " while ", " oh and ", " as well as ", ", and ", "; ", "? ", "! "
    )
    
    /**
     * Heuristically detect if the query is compound.
     */
    fun isCompoundQuery(query: String): Boolean {
        // Phrases carry their surrounding spaces, so "android" does not match " and ", and a
        // connector at the very start of the query is not found.
        val lowercaseQuery = query.lowercase()
        return FILLER_PHRASES.any { phrase -> lowercaseQuery.contains(phrase) } &&
               splitSegments(query).size >= 2
    }
    
    /**
     * Segment the query into prioritized parts.
     * Priorities are computed as 1 (primary) for the first segment, and 2 (secondary) for others.
     */
    fun splitSegments(query: String): List<QuerySegment> {
        val segments = mutableListOf<String>()
        val current = StringBuilder()
        var i = 0
        val lower = query.lowercase()
        
        while (i < query.length) {
            var matched = false
            
            // Check for filler phrases
            for (phrase in FILLER_PHRASES) {
                // Phrases are tried in list order at each position, and the first match ends the
                // segment. Matching uses the lowercased copy, while appended text comes from query
                // and keeps its case.
                if (i + phrase.length <= lower.length && 
                    lower.substring(i, i + phrase.length) == phrase) {
                    
                    val segmentText = current.toString().trim()
                    if (segmentText.isNotEmpty() && !isFillerWord(segmentText)) {
                        segments.add(segmentText)
                    }
                    
                    current.clear()
                    i += phrase.length
                    
                    // Skip extra spaces, except after "?", "!" and "." separators
                    if (!phrase.trim().matches(Regex("[?!.]"))) {
                        while (i < query.length && query[i].isWhitespace()) i++
                    }
                    
                    matched = true
                    break
                }
            }
            
            if (!matched) {
                current.append(query[i])
                i++
            }
        }
        
        // Add final segment
        val finalSegment = current.toString().trim()
        if (finalSegment.isNotEmpty() && !isFillerWord(finalSegment)) {
            segments.add(finalSegment)
        }
        
        // Clean up and prioritize
        return segments.mapIndexed { index, text ->
            val cleanedText = text.trim()
                .removeSuffix("?")
                .removeSuffix("!")
                .removeSuffix(".")
                .trim()
            
            // Example: "Check mail and send a reply?" yields "Check mail" with priority 1 and
            // "send a reply" with 2, since the final "?" has no following space and is stripped
            // above.
            QuerySegment(cleanedText, if (index == 0) 1 else 2)
        }
    }
    
    /**
     * Only a whole segment equal to one of these words is dropped: "oh" is removed, "oh well" is
     * kept.
     */
    private fun isFillerWord(text: String): Boolean {
        val normalized = text.lowercase().trim()
        return normalized in setOf("and", "also", "plus", "then", "next", "oh", "um", "uh")
    }
}
