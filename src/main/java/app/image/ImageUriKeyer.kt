package app.image

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri

import h6.m_2

class ImageUriKeyer : d6.b_2 {
    override fun a(data: Any?, adapter: m_2): String {
        // The cast throws ClassCastException for anything that is not a Uri, so only Uri data may
        // be passed.
        val uri = data as Uri
        // Resource URIs resolve differently in night mode, so the key includes the night-mode bits
        if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            return uri.toString() + "-" + (adapter.a.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        }
        return uri.toString()
    }
}
