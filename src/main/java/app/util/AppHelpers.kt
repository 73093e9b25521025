/*
 * Collects helper code that picks its behaviour by an integer `kind`. The instance methods answer
 * callbacks from several interfaces, and most of them do nothing or return a fixed value. The
 * companion object holds the static helpers. These decode Base64, hex and UTF-8 text into
 * DatabaseHolder byte strings, turn strings and files into paths, and test whether a path names a
 * `.class` file. They also build typefaces and gradient brushes, and lazily create one shared
 * float array.
 */
package app.util

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.Base64
import android.util.Log
import androidx.lifecycle.Lifecycle
import bindings.LoggerLookup
import brushes.ChatRepository
import brushes.ColorAlphaKt
import brushes.LinearGradientBrush
import brushes.RadialGradientBrush
import brushes.RectangleOutline
import brushes.ShapeOutline
import fonts.FontDefaults
import fonts.TypefaceProvider
import geometry.TaskOutcome
import ui.voice.compose.VoiceEmailUiHelpers
import handlers.FeedbackHandler
import installer.ViewCallbacks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logfactory.DefaultLoggerFactory
import logs.AppLogger
import menus.MenuCallback
import menus.MenuModel
import org.slf4j.ILoggerFactory
import pathutil.AlreadySubscribedUtil
import pathutil.PathCodec
import app.attachment.ProtocolType
import rects.CursorIndex
import scrolls.ScrollFeedbackListener
import sessions.AccountSession
import sessions.ItemRecord
import sessions.ViewModelStoreProvider
import shared.SharedFloats
import storage.Buffer
import app.ui.compose2.ComposeScreensKt
import units.Density
import units.LayoutDirection
import java.io.File
import java.util.UUID

/**
 * `kind` picks a branch in two places only: 24 makes onInstallResult log nothing, and 9 makes
 * toString return a fixed name; every other override ignores it.
 */
class AppHelpers(@JvmField val kind: Int) : LoggerLookup, MenuCallback, ChatRepository, ILoggerFactory, TypefaceProvider, ScrollFeedbackListener, ViewCallbacks, FeedbackHandler {
    private fun ignoreValue(index: Int, value: Any?) {}

    /**
     * The no-argument form uses kind 18, which matches neither special case, so onInstallResult
     * and toString both take their general branch; the Buffer(16) built here is not kept.
     */
    constructor() : this(18) {
        Buffer(16)
    }

    /**
     * The name is not read: every caller gets the same DefaultLoggerFactory.logger.
     */
    override fun getLogger(name: String): AppLogger {
        return DefaultLoggerFactory.logger
    }

    override fun onMenuClosed(menu: MenuModel, allMenusClosing: Boolean) {}

    /**
     * When resultCode is 6, 7 or 8, cause must be null or a Throwable, because the cast below
     * throws for any other type.
     */
    override fun onInstallResult(resultCode: Int, cause: Any?) {
        when (kind) {
            24 -> {
            }
            else -> {
                // Codes without a case here, such as 9, get an empty label.
                val label = when (resultCode) {
                    1 -> "RESULT_INSTALL_SUCCESS"
                    2 -> "RESULT_ALREADY_INSTALLED"
                    3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                    4 -> "RESULT_NOT_WRITABLE"
                    5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                    6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                    7 -> "RESULT_IO_EXCEPTION"
                    8 -> "RESULT_PARSE_EXCEPTION"
                    10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                    11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                    else -> ""
                }
                // Only the error results are logged
                if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
                    Log.e("ProfileInstaller", label, cause as Throwable?)
                }
            }
        }
    }

    /**
     * vectorConverter and easing are not read; the outline depends only on durationMillis, which
     * is passed as the size with offset 0.
     */
    override fun createAnimationSpec(durationMillis: Long, vectorConverter: LayoutDirection, easing: Density): ShapeOutline {
        return RectangleOutline(CursorIndex.fromOffsetAndSize(0L, durationMillis))
    }

    override fun onScrollLimit(index: Int, offset: Int, scrollLimit: Int, reverseDirection: Boolean) {
    }
    
    override fun onScrollProgress(index: Int, offset: Int, scrollLimit: Int, reverseDirection: Int) {
    }

    override fun toString(): String {
        return when (kind) {
            9 -> "RectangleShape"
            else -> super.toString()
        }
    }

    /**
     * Returns false for any menu, whatever its state.
     */
    override fun isEnabled(menu: MenuModel): Boolean {
        return false
    }
    
    companion object {
        @JvmStatic
        fun adjustFlags(flags: Int): Int {
            var newFlags = flags
            if ((newFlags and 2) != 0) {
                newFlags = newFlags or 64
            }
            return newFlags
        }

        @JvmStatic
        fun createNotificationChannel(
            context: Context,
            destinationId: AccountSession,
            arguments: Bundle?,
            hostLifecycleState: Lifecycle.State,
            viewModelStoreOwner: ViewModelStoreProvider?
        ): ItemRecord {
            // Each call draws a fresh random UUID string as the record's id, so two records built
            // from the same arguments still differ; the last field is always null.
            return ItemRecord(
                context,
                destinationId,
                arguments,
                hostLifecycleState,
                viewModelStoreOwner,
                UUID.randomUUID().toString(),
                null
            )
        }

        @JvmStatic
        fun createWeightedTypeface(familyName: String?, weight: FontDefaults, style: Int): Typeface {
            // Only the fully plain request (style 0, NORMAL weight, null or empty family) takes
            // the shared default. An empty but non-null family with another weight or style still
            // reaches Typeface.create("", NORMAL). Style 1 is the only value that turns on italic.
            val typeface = if (style == 0 && weight == FontDefaults.NORMAL && (familyName == null || familyName.isEmpty())) {
                Typeface.DEFAULT
                        } else {
                Typeface.create(
                    if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, Typeface.NORMAL),
                    weight.value,
                    style == 1
                )
            }
            return typeface
        }

        @JvmStatic
        fun fileToPath(file: File): ErrorResult {
            // Goes through the string form, so a File and its toString() give the same path.
            return stringToPath(file.toString())
        }

        @JvmStatic
        fun isNotClassFile(unit: ErrorResult): Boolean {
            // Takes the text after the last separator, trying the alternate separator only when
            // the main one is absent.
            val slash = PathCodec.separator
            val dot = PathCodec.altSeparator
            var index = unit.bytes.lastIndexOf(slash)
            if (index == -1) {
                index = unit.bytes.lastIndexOf(dot)
            }
            val name = if (index != -1) {
                unit.bytes.substring(index + 1)
            } else if (unit.volumeLetter() != null && unit.bytes.size == 2) {
                DatabaseHolder.EMPTY
                        } else {
                unit.bytes
            }
            // The suffix test ignores case, so a name ending in ".CLASS" also returns false.
            return !name.utf8().endsWith(".class", ignoreCase = true)
        }

        @JvmStatic
        fun findByName(name: String): ProtocolType? {
            // The match is exact and case-sensitive against the enum constant names, and the
            // result is null when nothing matches.
            return ProtocolType.entries.find { it.name == name }
        }

        @JvmStatic
        fun getSharedFloatArray(): FloatArray {
            // The first call creates a 91-element array and stores it in SharedFloats.values;
            // later calls return that same array.
            return SharedFloats.values ?: FloatArray(91).also { SharedFloats.values = it }
        }

        @JvmStatic
        fun createTypefaceForStyle(familyName: String?, weight: FontDefaults, style: Int): Typeface {
            if (style == 0 && weight == FontDefaults.NORMAL && (familyName == null || familyName!!.isEmpty())) {
                return Typeface.DEFAULT
                        }
            // Weight and style are merged into one style value, which is used with the family when
            // one is given and with the default family otherwise.
            val combinedStyle = ComposeScreensKt.combineStyleFlags(weight, style)
            if (familyName != null && familyName!!.isNotEmpty()) {
                return Typeface.create(familyName, combinedStyle)
                        }
            return Typeface.defaultFromStyle(combinedStyle)
        }

        @JvmStatic
        fun decodeBase64(base64String: String): DatabaseHolder? {
            // Find the end of meaningful base64 characters
            var end = base64String.length
            while (end > 0 && base64String[end - 1] in "=\n\r \t") {
                end -= 1
            }

            // Create byte array with calculated size
            val size = (end * 6L / 8).toInt()
            // The length is an upper bound, because whitespace inside the text still counts toward
            // end.
            val output = ByteArray(size)

            // Decoding tracking variables
            var totalBase64CharactersDecoded = 0
            var currentByte = 0
            var outputArrayIndex = 0

            // Process each character
            var i = 0
            while (i < end) {
                val char = base64String[i]
                var charBits = when (char) {
                    in 'A'..'Z' -> char - 'A'
                    in 'a'..'z' -> char - 'a' + 26
                    in '0'..'9' -> char - '0' + 52
                    '+', '-' -> 62
                    '/', '_' -> 63
                    '\n', '\r', ' ', '\t' -> {
                        i++
                        continue
                    }
                    else -> return null
                }

                // The value keeps shifting left, but each write takes only the low 24 bits it
                // needs, so older bits dropping off the top does no harm.
                currentByte = (currentByte shl 6) or charBits
                totalBase64CharactersDecoded++

                if (totalBase64CharactersDecoded % 4 == 0) {
                    output[outputArrayIndex++] = (currentByte shr 16).toByte()
                    output[outputArrayIndex++] = (currentByte shr 8).toByte()
                    output[outputArrayIndex++] = currentByte.toByte()
                }
                
                i++
            }

            // This is the count of characters left after the last full group of four, not a count
            // of bits.
            val remainingBits = totalBase64CharactersDecoded % 4
            when (remainingBits) {
                // One character holds just 6 bits, which is not enough for a byte, so the input is
                // rejected.
                1 -> return null
                // Two characters hold 12 bits; shifting by 12 moves them into the top of a 24-bit
                // group, which yields one byte.
                2 -> {
                    currentByte = currentByte shl 12
                    output[outputArrayIndex++] = (currentByte shr 16).toByte()
                }
                // Three characters hold 18 bits; shifting by 6 aligns them, which yields two
                // bytes.
                3 -> {
                    currentByte = currentByte shl 6
                    output[outputArrayIndex++] = (currentByte shr 16).toByte()
                    output[outputArrayIndex++] = (currentByte shr 8).toByte()
                }
            }

            // Resize array if needed
            val result = if (outputArrayIndex == size) output else output.copyOf(outputArrayIndex)
            return DatabaseHolder(result)
        }

        @JvmStatic
        fun decodeHex(hex: String): DatabaseHolder {
            // An odd length throws IllegalArgumentException before any decoding.
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }

            val resultBytes = ByteArray(hex.length / 2)
            var i = 0
            while (i < resultBytes.size) {
                val byte1 = AlreadySubscribedUtil.decodeHexDigit(hex.get((i * 2)))
                val byte2 = AlreadySubscribedUtil.decodeHexDigit(hex.get(((i * 2) + 1)))
                // Each pair takes its first digit as the high nibble and its second as the low
                // nibble: "1f" gives 1 shl 4 plus 15, which is 31.
                val shifted = (byte1 shl 4)
                val combined = shifted + byte2
                resultBytes[i] = combined.toByte()
                i++
            }

            return DatabaseHolder(resultBytes)
        }

        @JvmStatic
        fun encodeUtf8(hex: String): DatabaseHolder {
            val byte = hex.toByteArray(Charsets.UTF_8)
            val bstring = DatabaseHolder(byte)
            bstring.utf8Cache = hex
            return bstring
        }

        @JvmStatic
        fun stringToPath(value: String): ErrorResult {
            // The string is first written into a buffer, because PathCodec.toPath reads from a
            // buffer rather than from a String.
            val buffer = SuccessResult()
            buffer.writeString(value)
            return PathCodec.toPath(buffer, false)
        }

        @JvmStatic
        fun createLinearGradient(
            colors: List<ColorAlphaKt>,
            startX: Float = 0.0f,
            endX: Float = Float.POSITIVE_INFINITY
        ): LinearGradientBrush {
            // A horizontal gradient along y = 0 from startX to endX, with null stops.
            return LinearGradientBrush(
                colors,
                null,
                VoiceEmailUiHelpers.packOffset(startX, 0.0f),
                VoiceEmailUiHelpers.packOffset(endX, 0.0f)
        )
        }

        @JvmStatic
        fun toByteStringRange(byteCount: Int, array: ByteArray): DatabaseHolder {
            // -1234567890 stands for the default: the whole array
            val startIndex = if (byteCount == -1234567890) array.size else byteCount
            ArrayBounds.checkRange(array.size.toLong(), 0L, startIndex.toLong())
            val copy = array.copyOfRange(0, startIndex)
            return DatabaseHolder(copy)
        }

        @JvmStatic
        fun createLinearGradientWithStops(
            colorsStopPairs: Array<Pair<Float, ColorAlphaKt>>,
            startX: Float = 0.0f,
            endX: Float = Float.POSITIVE_INFINITY
        ): LinearGradientBrush {
            // The array is copied first. Both lists are then filled in the same index order, so
            // each stop lines up with its colour: [(0f, c1), (1f, c2)] gives colors [c1, c2] and
            // stops [0, 1].
            val resolvedPairs = colorsStopPairs.clone()
            val startOffset = VoiceEmailUiHelpers.packOffset(startX, 0.0f)
            val endOffset = VoiceEmailUiHelpers.packOffset(endX, 0.0f)

            val colors = ArrayList<ColorAlphaKt>(resolvedPairs.size)
            for (i in resolvedPairs.indices) {
                colors.add(resolvedPairs[i].second)
            }

            val stops = ArrayList<Float>(resolvedPairs.size)
            for (i in resolvedPairs.indices) {
                stops.add(resolvedPairs[i].first)
            }

            return LinearGradientBrush(colors, stops, startOffset, endOffset)
        }

        // The default center packs two NaN coordinates, i.e. no center given
        @JvmStatic
        fun createRadialGradient(
            colors: List<ColorAlphaKt>,
            center: Long = 9205357640488583168L,
            radius: Float = Float.POSITIVE_INFINITY
        ): RadialGradientBrush {
            // Colours, center and radius are passed through unchanged, with no stops.
            return RadialGradientBrush(
                colors,
                center,
                radius
            )
        }

        @JvmStatic
        fun createVerticalGradient(colors: List<ColorAlphaKt>): LinearGradientBrush {
            // A vertical gradient along x = 0, running from y 0 to positive infinity.
            val startOffset = VoiceEmailUiHelpers.packOffset(0.0f, 0.0f)
            val endOffset = VoiceEmailUiHelpers.packOffset(0.0f, Float.POSITIVE_INFINITY)

            return LinearGradientBrush(
                colors,
                null,
                startOffset,
                endOffset
        )
        }

        // The default end packs two infinite coordinates
        @JvmStatic
        fun createLinearGradientToEnd(
            colors: List<ColorAlphaKt>,
            endOffset: Long = 9187343241974906880L
        ): LinearGradientBrush {
            // The start offset is the raw packed value 0L, and only the end is configurable.
            return LinearGradientBrush(
                colors,
                null,
                0L,
                endOffset
            )
        }
    }
}
