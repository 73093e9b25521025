/*
 * Holds a download's message and optional uri, constructible in either argument order.
 */
package app.inbox

import android.net.Uri

public data class DownloadResult(
    public val message: kotlin.String,
    public val uri: android.net.Uri?,
) {
    public constructor(uri: Uri?, message: kotlin.String) : this(message, uri)
}
