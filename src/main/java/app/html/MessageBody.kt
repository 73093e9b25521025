package app.html

/** HTML ready to send: [html] refers to each of [inlineImages] by its content id. */
class MessageBody(
    @JvmField val html: String,
    @JvmField val inlineImages: ArrayList<InlineImage>,
)
