package app.chat

/** A block of parsed markdown (MarkdownParser.parse): heading, paragraph, quote, list, code or break. */
abstract class Block
