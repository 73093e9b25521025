package app.html

/** An image lifted out of HTML to travel as its own MIME part, referenced as `cid:[contentId]`. */
class InlineImage(
    @JvmField val contentId: String,
    @JvmField val contentType: String,
    @JvmField val data: ByteArray,
)
