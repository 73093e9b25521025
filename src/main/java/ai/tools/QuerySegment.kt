package ai.tools

/**
 * Represents a segmented part of a compound user query
 */
data class QuerySegment(val text: String, val priority: Int)
