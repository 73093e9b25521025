package app.chat

/** An inline run of parsed markdown text (MarkdownParser): plain/styled text or a link. */
abstract class MarkdownSegment
