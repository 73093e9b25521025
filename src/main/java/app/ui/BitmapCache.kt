package app.ui

import android.util.LruCache
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap

/**
 * Cache for decoded images, sized by the bytes their bitmaps take.
 */
class BitmapCache(maxSize: Int) : LruCache<String, ImageBitmap>(maxSize) {
    /**
     * Sizes are in bytes, so maxSize is a byte budget. Example: a 100x100 bitmap counts 40,000.
     */
    override fun sizeOf(key: String, value: ImageBitmap): Int {
        val bitmap = value.asAndroidBitmap()
        return (bitmap.width * bitmap.height * 4) // ARGB_8888 is 4 bytes per pixel
    }
}
