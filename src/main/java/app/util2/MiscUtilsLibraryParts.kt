/*
 * Groups static helpers that callers use directly: XOR and concatenation of bytes, precondition
 * checks that throw with index messages, the last element of an integer progression, and waiting
 * on a Future through interrupts. It also holds a few Compose pieces: an anchored popup,
 * pinned-item state, handle placement, scaling and a blur bitmap. The index checks share
 * getCheckedIndexMessage, and xorBytesChecked hands its work to xorBytesRange. AdaptiveLayout puts
 * Banner inside AnchoredPopup. createBlurBitmap keeps its bitmap, canvas and draw scope in
 * AppIcons fields between calls, and getOrCreateDatabaseHolder keeps its holder in the refHolder
 * it is given.
 */
package app.util2

import android.Manifest
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Process
import android.text.InputFilter
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.activity.k0_2
import androidx.activity.l0_2
import androidx.activity.s_2
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathData
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.unit.dp
import app.common.AppEvent
import app.common.AppIcons
import app.inbox.EmailCategory
import app.security.AccountSettings
import com.ixrovio.raiemail.data.local.SQLiteVec
import f0.h0_2
import g2.q0_2
import h3.b0_2
import j2.k1_2
import j2.q2_2
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.AbstractCollection
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlin.math.ceil
import kotlinx.serialization.descriptors.SerialDescriptor
import org.jsoup.Jsoup

/**
 * Library code that R8 merged into MiscUtils, moved here unchanged: Guava Preconditions and
 * Futures, Tink Bytes, kotlinx.serialization descriptors, Compose selection handles, pinnable
 * items and blur, DataStore edit, OnBackPressedDispatcher, SLF4J, stdlib progressions, the
 * framework SQLite holder. These classes stand in the libraries the build holds; this file stays out.
 */
abstract class MiscUtilsLibraryParts {

    /**
     * Subclasses supply these five members; the static companion helpers cannot call them.
     */
    abstract fun applyInputFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun onFailure(throwable: Throwable)

    abstract fun onEvent(event: AppEvent)

    abstract fun setLoading(loading: Boolean)

    abstract fun setEnabledState(isEnabled: Boolean)

    companion object {
        // Uses relative get and put, so the positions of x, y and output each advance by length.
        // The require runs before any read, so a short buffer fails and no position moves.
        @JvmStatic
        fun xorBuffers(output: ByteBuffer, x: ByteBuffer, y: ByteBuffer, length: Int) {
            require(length >= 0
                    && x.remaining() >= length
                    && y.remaining() >= length
                    && output.remaining() >= length
            ) {
                ("That combination of buffers, offsets and length to xor result "
                        + "in out-of-bond accesses.")
            }
            for (i in 0 until length) {
                output.put((x.get().toInt() xor y.get().toInt()).toByte())
            }
        }

        // Example: two 16-byte arrays give a new 16-byte array, and two empty arrays give an empty
        // one. Neither input is changed.
        @JvmStatic
        fun xorBytesChecked(x: ByteArray, y: ByteArray): ByteArray {
            require(x.size == y.size) {
                "The lengths of x and y should match."
            }
            return xorBytesRange(x, 0, y, 0, x.size)
        }

        // The first loop checks each size before adding it, written as total > MAX - size, so the
        // sum never wraps. On overflow nothing is allocated or copied. With no slices the result
        // is empty.
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun concatBytes(vararg slices: ByteArray): ByteArray {
            var totalLength = 0
            for (slice in slices) {
                if (totalLength > Int.MAX_VALUE - slice.size) {
                    throw GeneralSecurityException("exceeded size limit")
                }
                totalLength += slice.size
            }
            val combined = ByteArray(totalLength)
            var offset = 0
            for (slice in slices) {
                System.arraycopy(slice, 0, combined, offset, slice.size)
                offset += slice.size
            }
            return combined
        }

        // The bounds test is written as size - length >= offset, so offset + length is never
        // computed and cannot overflow. Example: a 10-byte x with offsetX 4 and length 6 passes
        // (10 - 6 = 4), but length 7 fails.
        @JvmStatic
        fun xorBytesRange(
            x: ByteArray,
            offsetX: Int,
            y: ByteArray,
            offsetY: Int,
            length: Int
        ): ByteArray {
            require(length >= 0
                    && x.size - length >= offsetX
                    && y.size - length >= offsetY
            ) {
                ("That combination of buffers, offsets and length to xor result "
                        + "in out-of-bond accesses.")
            }
            val result = ByteArray(length)
            for (i in 0 until length) {
                result[i] = (x[i + offsetX].toInt() xor y[i + offsetY].toInt()).toByte()
            }
            return result
        }

        @JvmStatic
        fun createDensity(): d3.c_2 = d3.c_2(1.0f, 1.0f)

        // Keyed on alignment and offsetProvider, so the position provider is rebuilt only when one
        // of them changes.
        @JvmStatic
        @Composable
        fun AnchoredPopup(
            offsetProvider: o0.l_2,
            alignment: j1.d_2,
            content: @Composable () -> Unit
        ) {
            val positionProvider = remember(alignment, offsetProvider) {
                o0.k_2(alignment, offsetProvider)
            }
            h3.n.a(positionProvider, null, b0_2(1, false, false), content)
        }

        // Keeps one f0.g0_2 for each key and pinnedItems pair, and writes index into it on every
        // composition.
        @JvmStatic
        @Composable
        fun ProvideCurrentState(
            key: Any?,
            index: Int,
            pinnedItems: h0_2,
            content: @Composable () -> Unit
        ) {
            val pinnable = remember(key, pinnedItems) { f0.g0_2(key, pinnedItems) }
            pinnable.c.f(index)
            val parent = q0_2.a.current as f0.g0_2?
            // Update the parent handle without recording snapshot reads
            val snapshot = h1.u_2.c()
            val readObserver = snapshot?.f()
            val previousSnapshot = h1.u_2.d(snapshot)
            try {
                // Writes happen only when the parent has changed, so an unchanged parent causes no
                // state write.
                if (parent !== pinnable.f.value) {
                    pinnable.f.value = parent
                    if (pinnable.d.d() > 0) {
                        (pinnable.e.value as f0.g0_2?)?.b()
                        parent?.a()
                        pinnable.e.value = parent
                    }
                }
            } finally {
                // Runs in finally so the previous snapshot is restored even if a write above
                // throws.
                h1.u_2.f(snapshot, previousSnapshot, readObserver)
            }
            val disposeEffect = remember(pinnable) { a0.d0_2(pinnable, 10) }
            x0.d_2.d(pinnable, disposeEffect)
            x0.d_2.a(q0_2.a.a(pinnable), content)
        }

        @JvmStatic
        @Composable
        fun AdaptiveLayout(
            offsetProvider: o0.l_2,
            isStartHandle: Boolean,
            direction: c3.h_2,
            handlesCrossed: Boolean,
            minTouchTargetSize: Long = 9205357640488583168L,
            modifier: Modifier
        ) {
            // pointsLeft is true for Ltr with uncrossed handles or for Rtl with crossed ones, and
            // the end handle takes the opposite. Example: with Ltr and no crossing, the start
            // handle gets isLeft true and the end handle false; crossing the handles swaps them.
            val pointsLeft = direction == c3.h_2.Ltr && !handlesCrossed || direction == c3.h_2.Rtl && handlesCrossed
            val isLeft = if (isStartHandle) pointsLeft else !pointsLeft

            val arrangement = if (isLeft) { j1.a_2.b } else { j1.a_2.a }

            val semanticsProperties = remember(isStartHandle, offsetProvider, isLeft) {
                o0.e_2(offsetProvider, isStartHandle, isLeft)
            }
            val semanticsModifier = p2.l_2.a(modifier, false, semanticsProperties)
            val viewConfiguration = k1_2.q.current as q2_2
            AnchoredPopup(offsetProvider, arrangement) {
                Banner(semanticsModifier, {}, isLeft)
            }
        }

        @JvmStatic
        @Composable
        fun Banner(
            modifier: Modifier,
            actionText: () -> Unit,
            onAction: Boolean
        ) {
            d0.b_2.a(
                j1.a_2.a(
                    androidx.compose.foundation.layout.c_2.m(modifier, o0.v_2.a, o0.v_2.b),
                    o0.i_2(actionText, onAction)
                )
            )
        }

        // These checks throw only when the condition fails. A template becomes its toString(), and
        // a null template gives "null".
        @JvmStatic
        fun checkState(qualifiedBy: Boolean) {
            if (!qualifiedBy) {
                throw IllegalStateException()
            }
        }

        @JvmStatic
        fun checkState(qualifiedBy: Boolean, template: Any?) {
            if (!qualifiedBy) {
                throw IllegalStateException(template.toString())
            }
        }

        @JvmStatic
        fun checkNotNull(qualifiedBy: Any?, template: Any?) {
            if (qualifiedBy == null) {
                throw NullPointerException(template.toString())
            }
        }

        @JvmStatic
        fun checkArgument(qualifiedBy: Boolean) {
            if (!qualifiedBy) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Ensures the truth of an expression involving one or more parameters to the calling method.
         *
         * @throws IllegalArgumentException if `qualifiedBy` is false
         */
        @JvmStatic
        fun checkArgument(qualifiedBy: Boolean, template: Any?) {
            if (!qualifiedBy) {
                throw IllegalArgumentException(template.toString())
            }
        }

        @JvmStatic
        fun addObserverCallback(dispatcher: k0_2, owner: s_2, callback: (Any) -> Unit) {
            dispatcher.a(owner, l0_2(callback))
        }

        // Returns whatever dataStore.d returns, unchanged.
        @JvmStatic
        fun requestWithDispatcher(dataStore: d4.f_2, transform: (Any?, Any?) -> Any?, continuation: ba.d_2<Any?>): Any? {
            return dataStore.d(g4.c_2(transform, null, 1), continuation)
        }

        // The valid range is 0 until size, so size itself fails. Example: index 5 with size 3
        // gives the "must be less than size" template filled with "index", 5 and 3. A non-negative
        // index with a negative size throws IllegalArgumentException instead.
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message = if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: " + size)
                }
                AppIcons.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                AppIcons.lenientFormat("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        // `or` is a function call, not ||, so add runs for every element even after modified is
        // true. An empty iterator gives false.
        @JvmStatic
        fun addAllFromIterator(collection: AbstractCollection<Any>, iterator: Iterator<Any>): Boolean {
            var modified = false
            while (iterator.hasNext()) {
                modified = modified or collection.add(iterator.next());
            }
            return modified
        }

        // The callers here reach this only after a check has failed, which is why the else branch
        // can assume index > size. A negative index is reported before a negative size is looked
        // at.
        @JvmStatic
        fun getCheckedIndexMessage(index: Int, size: Int, desc: String): String {
            return when {
                index < 0 -> {
                    AppIcons.lenientFormat("%s (%s) must not be negative", desc, index)
                }
                size < 0 -> {
                    throw IllegalArgumentException("negative size: " + size)
                }
                else -> { // index > size
                    AppIcons.lenientFormat(
                        "%s (%s) must not be greater than size (%s)", desc, index, size
                    )
                }
            }
        }

        // Requires 0 <= start <= end <= size, so an empty range such as start = end = size passes.
        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(badPositionIndexes(start, end, size))
            }
        }

        /** Returns a string containing the supplied positional indexes (start and end).  */
        private fun badPositionIndexes(start: Int, end: Int, size: Int): String {
            // Reports the first wrong bound: start, then end, then their order. Example: start 2,
            // end 1, size 5 passes both bound tests and gets the order message.
            if (start < 0 || start > size) {
                return getCheckedIndexMessage(start, size, "start index")
            }
            return if (end < 0 || end > size) {
                getCheckedIndexMessage(end, size, "end index")
            } else {
                AppIcons.lenientFormat(
                    "end index (%s) must not be less than start index (%s)", end, start
                )
            }
        }

        // Unlike checkElementIndex, an index equal to size passes, e.g. index 3 with size 3.
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size)
            {
                throw IndexOutOfBoundsException(getCheckedIndexMessage(index, size, "index"))
            }
        }

        // Both require checks run before the builder exists, so a blank name or the eb.g_2.m kind
        // fails and builderAction never runs. builder.b.size is read after the action, so anything
        // the action adds to b is counted.
        @JvmStatic
        fun createSerialDescriptor(
            serialName: String,
            kind: AppIcons,
            typeParameters: Array<SerialDescriptor>,
            builderAction: (eb.a_2) -> Unit
        ): eb.e_2 {
            require(!serialName.isBlank()) {
                "Blank serial names are prohibited"
            }
            require(kind != eb.g_2.m) {
                "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead"
            }
            val builder = eb.a_2(serialName)
            builderAction(builder)
            return eb.e_2(
                serialName,
                kind,
                builder.b.size,
                typeParameters.toList(),
                builder
            )
        }

        // Writes to standard error; a null message prints as "SLF4J: null".
        @JvmStatic
        fun printSlf4jMessage(message: String?) {
            System.err.println("SLF4J: $message")
        }

        @JvmStatic
        fun getValueOrNull(configuration: p2.j_2, key: p2.u_2<*>): Any? {
            return configuration.f[key]
        }

        // Gives the last value the progression actually reaches, which can fall short of last.
        // Example: first 0, last 10, step 3: differenceModulo gives 1, so the result is 9. With
        // first 10, last 1, step -3 the result is 1. An empty progression returns last, and a zero
        // step throws.
        @JvmStatic
        fun getLastProgressionValue(first: Int, last: Int, step: Int): Int {
            if (step > 0) {
                return if (first >= last) last else last - differenceModulo(last, first, step)
            }
            if (step < 0) {
                return if (first <= last) last else last + differenceModulo(first, last, -step)
            }
            throw IllegalArgumentException("Step is zero.")
        }

        private fun differenceModulo(a: Int, b: Int, c: Int): Int {
            return mod(mod(a, c) - mod(b, c), c)
        }

        // Keeps the remainder in 0 until b for a positive b: in Kotlin -1 % 3 is -1, so 3 is added
        // to give 2.
        private fun mod(a: Int, b: Int): Int {
            val mod = a % b
            return if (mod >= 0) mod else mod + b
        }

        // Keeps calling get until it returns or throws something other than InterruptedException.
        // An interrupt is only recorded, and the thread's interrupt flag is set again on every way
        // out.
        @JvmStatic
        @Throws(ExecutionException::class)
        fun getUninterruptibly(future: Future<*>): Any? {
            var interrupted = false
            try {
                while (true) {
                    try {
                        val result = future.get()
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                        return result
                    } catch (e: InterruptedException) {
                        interrupted = true
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }

        // The holder in refHolder.a is reused while its f equals database; otherwise it is
        // replaced, so repeated calls with the same database return one holder.
        @JvmStatic
        fun getOrCreateDatabaseHolder(
            refHolder: d5.d_2,
            database: SQLiteDatabase
        ): d5.c_2 {
            // 기존 Holder가 없거나 다른 DB라면 새로 생성
            val currentHolder = refHolder.a
            if (currentHolder == null || currentHolder.f != database) {
                val myHolder = d5.c_2(database)
                refHolder.a = myHolder
                return myHolder
            }
            return currentHolder
        }

        // At exactly 1.0 the same modifier is returned and no graphics layer is added. Any other
        // value, including 0, scales both axes.
        @JvmStatic
        fun applyScale(modifier: Modifier, scale: Float): Modifier {
            return if (scale == 1.0f) {
                modifier // 변경 필요 없음, 원본 반환
            } else {
                modifier.graphicsLayer(
                    scaleX = scale,
                    scaleY = scale
                )
            }
        }

        @JvmStatic
        fun isMatchingIgnoringParens(current: String, next: String?): Boolean {
            if (current == next) {
                return true
            }
            if (!current.isNotEmpty()) {
                return false
            }
            // Passes only when one pair of parentheses wraps the whole string: the first character
            // must be '(' and the depth may reach 0 only at the end. Example: "( abc )" against
            // "abc" matches after the trim. "(a)(b)" fails at its first ')', and "((a)" ends at
            // depth 1 and fails. A null next never matches.
            var parenDepth = 0
            var pos = 0
            while (pos < current.length) {
                val ch = current[pos]
                if (pos++ == 0 && ch != '(') {
                    return false
                }
                if (ch == '(') {
                    ++parenDepth
                } else if (ch == ')') {
                    if (--parenDepth == 0 && pos != current.length) {
                        return false
                    }
                }
            }
            if (parenDepth == 0) {
                val unparen = current.substring(1, current.length - 1)
                return unparen.trim().toString() == next
            }
            return false
        }

        @JvmStatic
        fun createBlurBitmap(
            drawScope: n1.c_2,
            sigma: Float
        ): q1.h_2 {
            // The side is twice sigma rounded up, so sigma 2.3 gives 6. The cached bitmap is
            // replaced only when it is smaller than that, so a later call with sigma 1.0 reuses
            // the 6 by 6 bitmap.
            val bitmapSize = ceil(sigma).toInt() * 2
            var outputImageBitmap = AppIcons.blurBitmap
            var canvas = AppIcons.blurCanvas
            var blurPaint = AppIcons.blurDrawScope

            // 만약 사이즈가 맞지 않으면 새로 만듭니다.
            if (outputImageBitmap == null || canvas == null
                || (outputImageBitmap.a.width < bitmapSize || outputImageBitmap.a.height < bitmapSize)) {
                outputImageBitmap = q1.n0_2.g(bitmapSize, bitmapSize, 1)
                AppIcons.blurBitmap = outputImageBitmap
                canvas = q1.n0_2.a(outputImageBitmap)
                AppIcons.blurCanvas = canvas
            }

            if (blurPaint == null) {
                blurPaint = s1.b_2()
                AppIcons.blurDrawScope = blurPaint
            }

            // These four fields are saved and pointed at this call's draw scope, the cached canvas
            // and the full bitmap size, not bitmapSize. They are restored after drawing, so the
            // shared blurPaint keeps its earlier values.
            val drawParams = blurPaint.f
            val layoutDirection = drawScope.f.layoutDirection
            val previousDensity = drawParams.a
            val previousLayoutDirection = drawParams.b
            val previousCanvas = drawParams.c
            val previousSize = drawParams.d
            drawParams.a = drawScope
            drawParams.b = layoutDirection
            drawParams.c = canvas
            drawParams.d = p6.h_2.t(
                (outputImageBitmap.a.width).toFloat(),
                (outputImageBitmap.a.height).toFloat()
            )
            // The three draws run in order between h() and r(). The returned bitmap is the cached
            // one, which the next call reuses and draws into again.
            canvas!!.h()
            s1.d_2.j(
                blurPaint,
                q1.u_2.b,
                0L,
                blurPaint.g(),
                0.0f,
                0,
                58,
            )
            s1.d_2.j(
                blurPaint,
                q1.n0_2.d(4278190080L),
                0L,
                p6.h_2.t(sigma, sigma),
                0.0f,
                0,
                120,
            )
            s1.d_2.p(
                blurPaint,
                q1.n0_2.d(4278190080L),
                sigma,
                j5.x_2.l(sigma, sigma),
                null,
                120,
            )
            canvas.r()

            drawParams.a = previousDensity
            drawParams.b = previousLayoutDirection
            drawParams.c = previousCanvas
            drawParams.d = previousSize

            return outputImageBitmap!!
        }
    }
}
