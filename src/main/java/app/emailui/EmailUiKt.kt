/*
 * Gathers small math and array helpers, lazily cached vector icons, brand-tinted color sets for
 * Material components, a WorkManager spec update, an SQLite trigger cleanup, and several Compose
 * screens for a conversation list, dialogs and an animated intro. The color builders read the
 * brand list from y7.a_2.c and the color scheme from composer.k(d1_2.a), then fill each slot with
 * a chosen color or, when that color equals 16L, with the library default for that slot. The
 * composables all follow one pattern. A flags word is built from the changed argument plus a
 * per-parameter check. A skip branch calls composer.R() when the masked flags show no change and
 * composer.E() is true. Remembered values are rebuilt only when the slot read from composer.N()
 * equals x0.l_2.a or a key check reports a change. Each composable ends by assigning to
 * composer.v()?.d a lambda built from its own arguments and flags.
 */
package app.emailui

import app.voice.v_2
import android.content.ContentValues
import android.content.Context
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkSpec
import b1.e_2
import app.core.e0_2
import c5.g_2
import app.chat.b0_2
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.local.entity.EmailEntity
import com.ixrovio.raiemail.data.models.ConversationEntity
import com.ixrovio.raiemail.ui.conversations.ConversationListViewModel
import d0.j1_2
import app.ui.screens2.o_2
import g1.h_2
import g1.i_2
import g1.k_2
import g1.m_2
import j2.k1_2
import ui.voice.compose.x_2
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import k0.e1_2
import k0.p0
import k5.s_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import app.util.n
import m2.d_2
import app.inbox.n1_2
import o0.h0_2
import p1.c_2
import ui.screens.b_2
import q1.f0_2
import q1.s0_2
import q1.u0_2
import q1.u_2
import q1.v0_2
import r2.j0_2
import r2.k0_2
import t0.b1_2
import t0.c6_2
import t0.c8_2
import t0.d1_2
import t0.e5_2
import t0.e8_2
import t0.f6_2
import t0.f8_2
import t0.g8_2
import t0.h8_2
import t0.j4_2
import t0.k3_2
import t0.k6_2
import t0.m2_2
import t0.m6_2
import t0.n0_2
import t0.o1_2
import t0.p7_2
import app.mail.q6_2
import w1.f_2
import x0.o0_2
import x0.p_2
import x0.t0_2
import y4.w_2

@JvmField
var storedText: String? = null

@JvmField
var storedLabel: String? = null

@JvmField
var storedFlag: Boolean = false

@JvmField
var storedTag: String? = null

/**
 * Starts as null. arrowBackIcon fills it on its first call and returns it on every later call.
 */
@JvmField
var cachedArrowBack: f_2? = null

@JvmField
var storedIcon: f_2? = null

/**
 * Starts as null. checkCircleIcon fills it on its first call and returns it on every later call.
 */
@JvmField
var cachedCheckCircle: f_2? = null

@JvmField
var spareIcon: f_2? = null

@JvmField
var extraIcon: f_2? = null

@JvmField
var reserveIcon: f_2? = null

/**
 * On SDK 26 and above, this wraps d_2.a(view) in e_2. On older SDKs it returns null, so callers
 * must handle null.
 */
fun autofillIdOf(view: View): e_2? {
    if (Build.VERSION.SDK_INT >= 26) {
        return e_2(d_2.a(view))
    }
    return null
}

fun checkCircleIcon(): f_2 {
    // The field is read once into a local, so the null check and the return use the same value.
    val cached = cachedCheckCircle
    if (cached != null) {
        return cached
    }
    // This builder differs from the one in arrowBackIcon in its name and in the eighth argument,
    // which is false here and true there.
    val builder = w1.e_2("Filled.CheckCircle", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val fill = u0_2(u_2.b)
    val path = q6_2(1)
    path.k(12.0f, 2.0f)
    path.e(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
    path.m(4.48f, 10.0f, 10.0f, 10.0f)
    path.m(10.0f, -4.48f, 10.0f, -10.0f)
    path.l(17.52f, 2.0f, 12.0f, 2.0f)
    path.d()
    path.k(10.0f, 17.0f)
    path.j(-5.0f, -5.0f)
    path.j(1.41f, -1.41f)
    path.i(10.0f, 14.17f)
    path.j(7.59f, -7.59f)
    path.i(19.0f, 8.0f)
    path.j(-9.0f, 9.0f)
    path.d()
    // The path data from path.f goes into the builder together with the solid fill made from
    // u_2.b, and builder.b() then produces the finished icon.
    w1.e_2.a(builder, path.f, fill, null, 1.0f, 0, 2, 14336)
    val icon = builder.b()
    // The icon is stored before it is returned, so later calls skip the path building entirely.
    cachedCheckCircle = icon
    return icon
}

/** Five bits of [hash] starting at [shift]. */
fun indexSegment(hash: Int, shift: Int): Int {
    // The mask keeps only the low five bits after the shift, so the result is always 0..31, even
    // for a negative hash. For example, hash 992 (0x3E0) with shift 5 gives 992 shr 5 = 31, and 31
    // and 0x1f = 31.
    return (hash shr shift) and 0x1f
}

fun isHandleInVisibleBounds(manager: h0_2, isStartHandle: Boolean): Boolean {
    // Without layout state or its coordinates there are no bounds to test against, so either null
    // falls through to false.
    val layoutState = manager.d
    if (layoutState != null) {
        val coordinates = layoutState.c()
        if (coordinates != null) {
            val bounds = x_2.j0(coordinates)
            val position = manager.i(isStartHandle)
            val left = bounds.a
            val right = bounds.c
            val handleX = c_2.d(position)
            // Both comparisons are inclusive. With left 0 and right 100, a handle at x = 100
            // passes, while x = 101 fails and the y test is never reached.
            if (left <= handleX && handleX <= right) {
                val top = bounds.b
                val bottom = bounds.d
                val handleY = c_2.e(position)
                if (top <= handleY && handleY <= bottom) {
                    return true
                }
            }
        }
    }
    return false
}

/**
 * The radii are true only when all eight components of the four corners equal the first component
 * of the top-left corner. For example, four corners of 8 by 8 give true, while one corner of 8 by
 * 6 gives false.
 */
fun hasUniformCornerRadii(rect: p1.e_2): Boolean {
    val topLeft = rect.e
    val bottomLeft = rect.h
    val bottomRight = rect.g
    val topRight = rect.f
    // Every comparison uses this one value, so a shape whose corners are uniform but elliptical (b
    // differs from c) returns false.
    val radius = p1.a_2.b(topLeft)
    return radius == p1.a_2.c(topLeft) && radius == p1.a_2.b(topRight) && radius == p1.a_2.c(topRight) &&
        radius == p1.a_2.b(bottomRight) && radius == p1.a_2.c(bottomRight) && radius == p1.a_2.b(bottomLeft) &&
        radius == p1.a_2.c(bottomLeft)
}

/**
 * The mode is fixed to UNNECESSARY, so the only input that succeeds is an exact power of two. For
 * x = 8, numberOfLeadingZeros is 28 and the result is 31 - 28 = 3. For x = 6, 6 and 5 = 4 is
 * non-zero, so it throws ArithmeticException.
 */
fun log2Exact(x: Int): Int {
    val mode = RoundingMode.UNNECESSARY
    // Zero and negative values are rejected first with IllegalArgumentException, before any mode
    // logic runs.
    if (x <= 0) {
        throw IllegalArgumentException("x ($x) must be > 0")
    }
    when (mode) {
        RoundingMode.UNNECESSARY ->
            if (!(x > 0 && (x and (x - 1)) == 0)) {
                throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
            }
        RoundingMode.DOWN, RoundingMode.FLOOR -> {}
        RoundingMode.UP, RoundingMode.CEILING -> return 32 - Integer.numberOfLeadingZeros(x - 1)
        RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
            val leadingZeros = Integer.numberOfLeadingZeros(x)
            // -1257966797 is sqrt(2) scaled to 32 bits; it decides on which side of the half the value lies
            return 31 - leadingZeros + (((-1257966797 ushr leadingZeros) - x) ushr 31)
        }
        else -> throw AssertionError()
    }
    // For a positive power of two, the floor log2 is 31 minus the leading zero count. For example,
    // x = 1 has 31 leading zeros and gives 0.
    return 31 - Integer.numberOfLeadingZeros(x)
}

/**
 * This is a thin delegate. The caller owns the returned Cursor and must close it.
 */
fun performQuery(db: w_2, sqLiteQuery: g_2): Cursor {
    return db.n(sqLiteQuery)
}

fun brandAccentColor(composer: p_2): Long {
    composer.X(-1838318083)
    // The brand list is indexed at 1, so y7.a_2.c must return at least two entries, or this
    // throws. Each entry is cast to u_2 and its packed Long is taken from field a.
    val color = (y7.a_2.c(composer)[1] as u_2).a
    composer.q(false)
    return color
}

// In the color builders below, 16L is the packed value of an unspecified color.
fun brandCheckboxColors(composer: p_2): n0_2 {
    // The call to composer.X here is balanced by composer.q(false) before the return. Every color
    // builder below keeps this same pairing.
    composer.X(1467846230)
    val brand = (y7.a_2.c(composer)[1] as u_2).a
    val white = u_2.e
    val unspecified = u_2.j
    val defaults = k3_2.s(composer.k(d1_2.a) as b1_2)
    val transparent = u_2.i
    // The slots take u_2.e, u_2.i, the brand color or u_2.j. A slot switches to the matching field
    // of defaults only when its chosen value equals 16L. The == and != forms used here pick the
    // same way.
    val colors = n0_2(
        if (white == 16L) defaults.a else white,
        if (transparent != 16L) transparent else defaults.b,
        if (brand != 16L) brand else defaults.c,
        if (transparent != 16L) transparent else defaults.d,
        if (unspecified != 16L) unspecified else defaults.e,
        if (transparent == 16L) defaults.f else transparent,
        if (unspecified != 16L) unspecified else defaults.g,
        if (brand != 16L) brand else defaults.h,
        if (unspecified != 16L) unspecified else defaults.i,
        if (unspecified != 16L) unspecified else defaults.j,
        if (unspecified != 16L) unspecified else defaults.k,
        if (unspecified == 16L) defaults.l else unspecified
    )
    composer.q(false)
    return colors
}

/**
 * The chip container slot uses a2.d_2.c0. The selected container slot uses the brand's second
 * entry with 0.3f. The last three slots come from scheme field q, and the remaining slots take
 * u_2.j.
 */
fun brandChipColors(composer: p_2): m6_2 {
    composer.X(1940081038)
    val brand = y7.a_2.c(composer)
    val surface = a2.d_2.c0(composer)
    val translucentBrand = u_2.c(0.3f, (brand[1] as u_2).a)
    val colorSchemeLocal = d1_2.a
    // The three neutral values read the same scheme field q, so they are always equal. Each one
    // still falls back to its own default slot (k, l or m).
    val neutral = (composer.k(colorSchemeLocal) as b1_2).q
    val neutralForIcon = (composer.k(colorSchemeLocal) as b1_2).q
    val neutralForTrailingIcon = (composer.k(colorSchemeLocal) as b1_2).q
    val unspecified = u_2.j
    val defaults = m2_2.a(composer.k(colorSchemeLocal) as b1_2)
    // The test on u_2.j is done once and reused by every slot that takes u_2.j.
    val isSpecified = unspecified != 16L
    val colors = m6_2(
        if (surface == 16L) defaults.a else surface,
        if (isSpecified) unspecified else defaults.b,
        if (isSpecified) unspecified else defaults.c,
        if (isSpecified) unspecified else defaults.d,
        if (isSpecified) unspecified else defaults.e,
        if (isSpecified) unspecified else defaults.f,
        if (isSpecified) unspecified else defaults.g,
        if (isSpecified) unspecified else defaults.h,
        if (translucentBrand == 16L) defaults.i else translucentBrand,
        if (!isSpecified) defaults.j else unspecified,
        if (neutral == 16L) defaults.k else neutral,
        if (neutralForIcon == 16L) defaults.l else neutralForIcon,
        if (neutralForTrailingIcon == 16L) defaults.m else neutralForTrailingIcon
    )
    composer.q(false)
    return colors
}

fun dialogContainerColor(composer: p_2): Long {
    composer.X(-1425398114)
    // The scheme's field p is combined with u_2.e and 0.07f through q1.n0_2.s. Both dialogs in
    // ConversationCard use the result as their container color.
    val color = q1.n0_2.s((composer.k(d1_2.a) as b1_2).p, u_2.e, 0.07f)
    composer.q(false)
    return color
}

/**
 * Unlike most builders here, this one reads the brand list with first() instead of index 1. It
 * also builds o1_2 directly and never applies a default fallback.
 */
fun brandFilterColors(composer: p_2): o1_2 {
    composer.X(-551608800)
    val brand = y7.a_2.c(composer)
    var selectedContainer = u_2.c(0.24f, (brand.first() as u_2).a)
    val transparent = u_2.i
    val colorSchemeLocal = d1_2.a
    var container = (composer.k(colorSchemeLocal) as b1_2).q
    val disabledContainerSource = (composer.k(colorSchemeLocal) as b1_2).q
    // Each test checks a bit of the constant 0xe8 (binary 11101000). Bits 0x1, 0x2, 0x4 and 0x10
    // are all clear, so only the two unconditional d1_2.e reads affect the result.
    if ((0xe8 and 1) != 0) {
        selectedContainer = d1_2.e(32, composer)
    }
    // Both branches produce u_2.i, so the border is u_2.i whatever the bit test gives.
    val border = if ((0xe8 and 2) != 0) u_2.i else transparent
    if ((0xe8 and 4) != 0) {
        container = d1_2.e(15, composer)
    }
    val labelColor = d1_2.e(19, composer)
    val disabledContainer = if ((0xe8 and 0x10) != 0) d1_2.e(15, composer) else disabledContainerSource
    val disabledLabel = d1_2.e(19, composer)
    // The disabled container and disabled label each fill two slots of the result: positions three
    // and four, then again seven and eight.
    val colors = o1_2(
        container, labelColor, disabledContainer, disabledLabel, selectedContainer, border, disabledContainer,
        disabledLabel
    )
    composer.q(false)
    return colors
}

fun brandSwitchColors(composer: p_2): j4_2 {
    composer.X(1999859911)
    // This builder, like brandFilterColors, takes the first brand entry and passes 0.3f with it.
    // Slots that equal 16L fall back to the k3_2.t defaults.
    val translucentBrand = u_2.c(0.3f, (y7.a_2.c(composer).first() as u_2).a)
    val colorSchemeLocal = d1_2.a
    // The two neutral values read the same field q, and the two outline values read the same field
    // s. Each still has its own default slot.
    val neutral = (composer.k(colorSchemeLocal) as b1_2).q
    val neutralSecond = (composer.k(colorSchemeLocal) as b1_2).q
    val outline = (composer.k(colorSchemeLocal) as b1_2).s
    val outlineSecond = (composer.k(colorSchemeLocal) as b1_2).s
    val unspecified = u_2.j
    val defaults = k3_2.t(composer.k(colorSchemeLocal) as b1_2)
    val colors = j4_2(
        if (neutral == 16L) defaults.a else neutral,
        if (neutralSecond == 16L) defaults.b else neutralSecond,
        if (translucentBrand == 16L) defaults.c else translucentBrand,
        if (outline == 16L) defaults.d else outline,
        if (outlineSecond == 16L) defaults.e else outlineSecond,
        if (unspecified != 16L) unspecified else defaults.f,
        if (unspecified == 16L) defaults.g else unspecified
    )
    composer.q(false)
    return colors
}

fun brandHighlightColor(composer: p_2): Long {
    composer.X(-350005487)
    // This reads the same second brand entry as brandAccentColor, under a different composer.X
    // key.
    val color = (y7.a_2.c(composer)[1] as u_2).a
    composer.q(false)
    return color
}

fun brandRadioColors(composer: p_2): c6_2 {
    composer.X(-462063764)
    val brand = (y7.a_2.c(composer)[1] as u_2).a
    val unspecified = u_2.j
    val scheme = composer.k(d1_2.a) as b1_2
    // The defaults are cached on the scheme object in field V. They are built from scheme slots
    // 26, 19 and 18 only on the first call for that scheme, and later calls reuse them.
    var defaults = scheme.V
    if (defaults == null) {
        val selected = d1_2.d(scheme, 26)
        val unselected = d1_2.d(scheme, 19)
        // The two disabled defaults are computed the same way, from scheme slot 18 with 0.38f, so
        // they come out equal.
        val disabledSelected = u_2.c(0.38f, d1_2.d(scheme, 18))
        val disabledUnselected = u_2.c(0.38f, d1_2.d(scheme, 18))
        defaults = c6_2(selected, unselected, disabledSelected, disabledUnselected)
        scheme.V = defaults
    }
    // Only the first slot can take the brand color. The other three take u_2.j unless it equals
    // 16L.
    val colors = c6_2(
        if (brand != 16L) brand else defaults.a,
        if (unspecified != 16L) unspecified else defaults.b,
        if (unspecified != 16L) unspecified else defaults.c,
        if (unspecified == 16L) defaults.d else unspecified
    )
    composer.q(false)
    return colors
}

fun brandTextFieldColors(composer: p_2): p7_2 {
    composer.X(-236464770)
    val brand = y7.a_2.c(composer)
    val focusAccent = (brand[1] as u_2).a
    val outline = a2.d_2.b0(composer)
    val cursorAccent = (brand[1] as u_2).a
    val labelAccent = (brand[1] as u_2).a
    val focusedSurface = a2.d_2.c0(composer)
    val unfocusedSurface = a2.d_2.c0(composer)
    // The short name u keeps the long argument list readable. Every position not given a named
    // color passes u_2.j.
    val u = u_2.j
    // Exactly six arguments carry specific colors: both surfaces from a2.d_2.c0, the outline from
    // a2.d_2.b0, and three copies of the second brand entry for the cursor, focus and label
    // positions.
    val colors = e5_2.c(composer.k(d1_2.a) as b1_2, composer)
        .a(
            u, u, u, u, focusedSurface, unfocusedSurface, u, u, cursorAccent, u, focusAccent, outline, u, u, u, u, u,
            u, u, u, u, u, labelAccent, u, u, u, u, u, u, u, u, u, u, u, u, u, u, u, u, u, u, u
        )
    composer.q(false)
    return colors
}

fun transparentTopBarColors(composer: p_2): e8_2 {
    composer.X(81769901)
    val transparent = u_2.i
    val colorSchemeLocal = d1_2.a
    val actionColor = (composer.k(colorSchemeLocal) as b1_2).o
    val navigationColor = (composer.k(colorSchemeLocal) as b1_2).o
    val titleColor = (composer.k(colorSchemeLocal) as b1_2).o
    val defaults = f8_2.a(composer.k(colorSchemeLocal) as b1_2)
    // The first two slots are u_2.i, and the last three come from scheme field o. A default is
    // used only where the chosen value equals 16L.
    val colors = e8_2(
        if (transparent != 16L) transparent else defaults.a,
        if (transparent == 16L) defaults.b else transparent,
        if (navigationColor == 16L) defaults.c else navigationColor,
        if (actionColor == 16L) defaults.d else actionColor,
        if (titleColor == 16L) defaults.e else titleColor
    )
    composer.q(false)
    return colors
}

fun rememberStateHolder(composer: p_2): h_2 {
    composer.X(-796080049)
    // The holder comes from s_2.N with an empty key array, the h_2.d and i_2.g arguments, and the
    // flags 3072 and 4.
    val holder = s_2.N(arrayOf<Any?>(), h_2.d, i_2.g, composer, 3072, 4) as h_2
    // Field c is reassigned on every call, not just when the holder is created. A reused holder
    // therefore always carries the latest m_2.a value.
    holder.c = composer.k(m_2.a) as k_2
    composer.q(false)
    return holder
}

fun roundToIntClamped(value: Double): Int {
    if (value.isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    // Values outside the Int range clamp instead of wrapping. For example, 3.0e9 returns
    // Int.MAX_VALUE and -3.0e9 returns Int.MIN_VALUE.
    if (value > 2.147483647E9) {
        return Int.MAX_VALUE
    }
    if (value < -2.147483648E9) {
        return Int.MIN_VALUE
    }
    // Inside the bounds, Math.round rounds half up toward positive infinity. So 2.5 gives 3, -2.5
    // gives -2, and the Long result fits in Int.
    return Math.round(value).toInt()
}

fun roundToIntChecked(value: Float): Int {
    if (value.isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    // Math.round(Float) already returns an Int and saturates at the Int limits, so only NaN needs
    // its own check.
    return Math.round(value)
}

fun roundToLongChecked(value: Double): Long {
    if (value.isNaN()) {
        throw IllegalArgumentException("Cannot round NaN value.")
    }
    // Math.round(Double) saturates at the Long limits, and NaN is rejected above instead of
    // becoming 0.
    return Math.round(value)
}

fun startCoroutineCancellable(
    block: suspend Continuation<Any?>.() -> Any?,
    receiver: Continuation<Any?>,
    completion: Continuation<Any?>
) {
    try {
        // The block is created unintercepted from the receiver and completion, then wrapped by the
        // continuation interceptor of the completion's context, and then handed to za.a_2.h with
        // Unit.
        za.a_2.h(block.createCoroutineUnintercepted(receiver, completion).intercepted(), Unit)
    } catch (e: Throwable) {
        // Any throwable raised while creating or starting the coroutine is reported to completion
        // as a failure and also rethrown. Both the completion and the caller see it.
        completion.resumeWith(Result.failure(e))
        throw e
    }
}

/**
 * The tag is built from the runtime class's simple name, so any two objects of the same class get
 * equal tag text.
 */
fun tagFor(value: Any): s5.g_2 {
    return s5.g_2(value.javaClass.simpleName)
}

fun ConversationCard(
    conversation: ConversationEntity,
    onClick: () -> Unit,
    onDelete: () -> Unit,
    onRename: (String) -> Unit,
    composer: p_2,
    changed: Int
) {
    val policy = o0_2.k
    composer.Z(46632739)
    // Each parameter adds a two-bit code: 4 or 2, 32 or 16, 256 or 128, 2048 or 1024. Masked with
    // 0x493 (1171), the result equals 1170 only when every check took its lower value and changed
    // supplies none of the higher or low bits. Only then does the skip branch run, and only if
    // composer.E() is true.
    if (((changed or (if (composer.f(conversation)) 4 else 2) or (if (composer.h(onClick)) 32 else 16) or
                (if (composer.h(onDelete)) 256 else 128) or (if (composer.h(onRename)) 2048 else 1024)) and 0x493) == 1170 &&
        composer.E()
    ) {
        composer.R()
    } else {
        composer.X(-1757371917)
        // Three state slots are read in order: the delete flag, the rename flag and the rename
        // text. Each is created with x0.d_2.N and policy o0_2.k only when its slot holds x0.l_2.a.
        var deleteSlot = composer.N()
        val empty = x0.l_2.a
        if (deleteSlot == empty) {
            deleteSlot = x0.d_2.N(false, policy)
            composer.h0(deleteSlot)
        }
        val showDeleteDialog = deleteSlot as t0_2
        var renameSlot = p0.i(-1757369901, composer, false)
        if (renameSlot == empty) {
            renameSlot = x0.d_2.N(false, policy)
            composer.h0(renameSlot)
        }
        val showRenameDialog = renameSlot as t0_2
        var titleSlot = p0.i(-1757368064, composer, false)
        if (titleSlot == empty) {
            // The rename text is seeded from conversation.title only when the slot is first
            // created. A later title change for the same slot leaves the stored text as it is.
            titleSlot = x0.d_2.N(conversation.title, policy)
            composer.h0(titleSlot)
        }
        val renameText = titleSlot as t0_2
        composer.q(false)
        // The card modifier applies c_2.e with 1.0f to j1.n.a and attaches onClick through a_2.e.
        // The card itself gets a 16f shape, a 1f border from a2.d_2.b0, and a content lambda that
        // holds the text and both dialog flags.
        val cardModifier = androidx.compose.foundation.a_2.e(
            androidx.compose.foundation.layout.c_2.e(j1.n.a, 1.0f), false, null, null, onClick, 7
        )
        val shape = j0.e_2.a(16f)
        val border = b_2.c(1f, a2.d_2.b0(composer))
        k3_2.c(
            cardModifier, shape, k3_2.n(a2.d_2.c0(composer), composer), null, border,
            f1.b_2.c(-1066997775, b7.l_2(conversation, renameText, showRenameDialog, showDeleteDialog), composer),
            composer, 196608, 8
        )
        composer.X(-1757280412)
        // The rename dialog is emitted only while showRenameDialog holds true. Its dismiss lambda
        // v_2(showRenameDialog, 15) is remembered once and then reused.
        if (showRenameDialog.value as Boolean) {
            val containerColor = dialogContainerColor(composer)
            composer.X(-1757277683)
            // The dismiss lambda is read from the slot after the X group opened at the line above.
            // That is why it is looked up here, inside the dialog branch, and not with the three
            // earlier slots.
            var dismissSlot = composer.N()
            if (dismissSlot == empty) {
                dismissSlot = v_2(showRenameDialog, 15)
                composer.h0(dismissSlot)
            }
            val dismissRename = dismissSlot as Function0<*>
            composer.q(false)
            k3_2.a(
                dismissRename, f1.b_2.c(-517283600, f7.f_2(onRename, renameText, showRenameDialog, 0), composer), null,
                f1.b_2.c(-497742478, b7.h_2(showRenameDialog, 5), composer), null, f7.c_2.i,
                f1.b_2.c(-468430795, b7.h_2(renameText, 6), composer), null, containerColor, 0L, 0L, 0L, 0.0f, null,
                composer, 1772598, 16020
            )
        }
        composer.q(false)
        // The delete dialog works like the rename one, but its confirm lambda gets onDelete and
        // the dismiss lambda v_2 is built with 16.
        if (showDeleteDialog.value as Boolean) {
            val containerColor = dialogContainerColor(composer)
            composer.X(-1757237907)
            var dismissSlot = composer.N()
            if (dismissSlot == empty) {
                dismissSlot = v_2(showDeleteDialog, 16)
                composer.h0(dismissSlot)
            }
            val dismissDelete = dismissSlot as Function0<*>
            composer.q(false)
            k3_2.a(
                dismissDelete, f1.b_2.c(1654036697, f7.h_2(onDelete, showDeleteDialog, 0), composer), null,
                f1.b_2.c(-1041781541, b7.h_2(showDeleteDialog, 7), composer), null, f7.c_2.m,
                f1.b_2.c(1356942046, a7.o0_2(conversation, 4), composer), null, containerColor, 0L, 0L, 0L, 0.0f,
                null, composer, 1772598, 16020
            )
        }
    }
    // The lambda assigned here captures the same four arguments and changed, so a later call can
    // rebuild the card with identical inputs.
    composer.v()?.d = c7.d_2(conversation, onClick, onDelete, onRename, changed, 2)
}

/**
 * The spec is looked up by newSpec.a. If no row exists for that id, this throws
 * IllegalArgumentException before anything else is touched.
 */
fun updateWorkSpec(
    processor: k5.e_2,
    database: WorkDatabase,
    configuration: j5.a_2,
    schedulers: List<*>,
    newSpec: WorkSpec,
    tags: Set<*>
) {
    val workId = newSpec.a
    val oldSpec = database.w().j(workId)
        ?: throw IllegalArgumentException("Worker with " + workId + " doesn't exist")
    // All further work is gated on androidx.activity.b_2.f(oldSpec.b) returning false. When it
    // returns true, nothing is checked or written.
    if (!androidx.activity.b_2.f(oldSpec.b)) {
        // Changing the worker's kind is rejected. For example, an old spec with d() true and a new
        // one with d() false produces "Can't update Periodic Worker to OneTime Worker. ..."
        if (oldSpec.d() xor newSpec.d()) {
            throw UnsupportedOperationException(
                StringBuilder("Can't update ").append(if (oldSpec.d()) "Periodic" else "OneTime").append(" Worker to ")
                    .append(if (newSpec.d()) "Periodic" else "OneTime")
                    .append(" Worker. Update operation must preserve worker's type.").toString()
            )
        }
        // The processor.e(workId) result decides two things. When it is false, each scheduler's
        // c(workId) runs before the update, and k5.j_2.b runs after it.
        val isEnqueued = processor.e(workId)
        if (!isEnqueued) {
            // Every element of schedulers is cast to k5.g_2, so a list holding any other type
            // fails with ClassCastException at that element.
            for (scheduler in schedulers) {
                (scheduler as k5.g_2).c(workId)
            }
        }
        // The task gets both specs, the schedulers, the id, the tags and the flag. It is only
        // built here, and it runs inside the database.c() and database.k() bracket below.
        val updateTask = k5.t(database, oldSpec, newSpec, schedulers, workId, tags, isEnqueued)
        // database.p() runs only if updateTask.run() returns normally. database.k() runs in
        // finally, so the bracket is closed even when the task throws.
        database.c()
        try {
            updateTask.run()
            database.p()
        } finally {
            database.k()
        }
        // The k5.j_2.b call comes after database.k(), so it runs once the bracketed update has
        // finished.
        if (!isEnqueued) {
            k5.j_2.b(configuration, database, schedulers)
        }
    }
}

fun ConversationListScreen(
    onBack: () -> Unit,
    viewModel: ConversationListViewModel?,
    onConversationClick: Function1<*, *>,
    onNewConversation: () -> Unit,
    composer: p_2,
    changed: Int
) {
    composer.Z(1025579735)
    // The constant 0x10 always fills the viewModel slot, so the viewModel parameter never adds a
    // change bit. The other three parameters add 4 or 2, 256 or 128, and 2048 or 1024.
    val flags = changed or (if (composer.h(onBack)) 4 else 2) or 0x10 or
        (if (composer.h(onConversationClick)) 256 else 128) or (if (composer.h(onNewConversation)) 2048 else 1024)
    val finalModel: ConversationListViewModel?
    if ((flags and 0x493) == 1170 && composer.E()) {
        composer.R()
        finalModel = viewModel
    } else {
        composer.T()
        val resolvedModel: ConversationListViewModel?
        val dirty: Int
        // The passed viewModel is kept only when bit 0 of changed is set and composer.C() is
        // false. Otherwise a ConversationListViewModel is obtained from the current
        // ViewModelStoreOwner.
        if ((changed and 1) != 0 && !composer.C()) {
            composer.R()
            // Clearing bits 0x70 drops the viewModel slot from dirty. Only the onBack bits (0xe)
            // are read from dirty later.
            dirty = flags and 0x70.inv()
            resolvedModel = viewModel
        } else {
            composer.Y(1890788296)
            // If r4.b_2.a returns null, this throws IllegalStateException instead of continuing
            // without an owner.
            val owner = r4.b_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = x_2.z(owner, composer)
            composer.Y(1729797275)
            // Creation extras come from the owner only when it is an androidx.lifecycle.j_2. Any
            // other owner gets q4.a_2.b.
            val extras = if (owner is androidx.lifecycle.j_2) owner.getDefaultViewModelCreationExtras() else q4.a_2.b
            val created = q0.a_2.t(ConversationListViewModel::class.java, owner, factory, extras, composer)
            composer.q(false)
            composer.q(false)
            resolvedModel = created as ConversationListViewModel
            dirty = flags and 0x70.inv()
        }
        composer.r()
        // The !! throws if the model is null. Five state values are then derived from the model's
        // fields k, j, h, e and f, and passed into the scaffold lambdas.
        val modeState = x0.d_2.x(resolvedModel!!.k, composer, 0)
        val queryState = x0.d_2.x(resolvedModel.j, composer, 0)
        val filterState = x0.d_2.x(resolvedModel.h, composer, 0)
        val conversationsState = x0.d_2.x(resolvedModel.e, composer, 0)
        val setupTextState = x0.d_2.x(resolvedModel.f, composer, 0)
        val transparent = u_2.i
        val contentColor = (composer.k(d1_2.a) as b1_2).o
        // k6_2.a receives a top-bar lambda with query, filter, list and callbacks, a second slot
        // lambda using the mode and query, and a content lambda o_2 with all states. The container
        // is u_2.i and the content color is scheme field o.
        k6_2.a(
            null,
            f1.b_2.c(
                985251995,
                f7.j_2(resolvedModel, queryState, filterState, conversationsState, onBack, onNewConversation, 0),
                composer
            ),
            null, null,
            f1.b_2.c(1014563678, f7.m_2(onConversationClick, modeState, queryState, 0), composer),
            0, transparent, contentColor, null,
            f1.b_2.c(
                -1543312858,
                o_2(queryState, filterState, modeState, conversationsState, onConversationClick, resolvedModel),
                composer
            ),
            composer, 806903856, 301
        )
        finalModel = resolvedModel
        // The extra call with onBack runs only while the string from field f is empty. Its
        // callback is rebuilt when the model instance changes.
        if ((setupTextState.value as String).length == 0) {
            composer.X(1635714635)
            val modelChanged = composer.h(resolvedModel)
            var remembered = composer.N()
            if (modelChanged || remembered == x0.l_2.a) {
                remembered = f7.d_2(resolvedModel, 0)
                composer.h0(remembered)
            }
            val onSubmit = remembered as Function1<*, *>
            composer.q(false)
            // dirty and 0xe passes only the onBack bits, which matches onBack being the first
            // argument.
            q0.g_2.h(onBack, onSubmit, composer, dirty and 0xe)
        }
    }
    composer.v()?.d = c7.d_2(onBack, finalModel, onConversationClick, onNewConversation, changed)
}

fun densityOf(context: Context): d3.d_2 {
    val fontScale = context.resources.configuration.fontScale
    // Density and font scale come from the current resources. The third argument is
    // e3.b_2.a(fontScale) when that is non-null, and otherwise d3.l_2(fontScale).
    return d3.d_2(
        context.resources.displayMetrics.density, fontScale,
        e3.b_2.a(fontScale) ?: d3.l_2(fontScale)
    )
}

fun DialogHost(
    onDismissRequest: () -> Unit,
    properties: h3.t?,
    content: f1.a_2,
    composer: p_2,
    changed: Int,
    defaults: Int
) {
    composer.Z(-2032877254)
    var flags = if ((changed and 6) == 0) {
        (if (composer.h(onDismissRequest)) 4 else 2) or changed
    } else {
        changed
    }
    // Bit 2 of defaults marks properties as defaulted. In that case the flags take 0x30, so the
    // properties check is skipped, and h3.t(7) replaces the value later.
    val propertiesDefault = defaults and 2
    var dialogProperties = properties
    if (propertiesDefault != 0) {
        flags = flags or 0x30
    } else if ((changed and 0x30) == 0) {
        flags = flags or (if (composer.f(properties)) 32 else 16)
    }
    // The content slot is checked only when changed leaves bits 0x180 clear. Otherwise the
    // caller's bits for it are kept as given.
    val dirty = if ((changed and 0x180) == 0) flags or (if (composer.h(content)) 256 else 128) else flags
    // Masking with 0x93 and comparing to 146 (0x92) requires the lower code for all three slots
    // and bit 0 clear before the skip can run.
    if ((dirty and 0x93) == 146 && composer.E()) {
        composer.R()
    } else {
        if (propertiesDefault != 0) {
            dialogProperties = h3.t(7)
        }
        val view = composer.k(AndroidCompositionLocals_androidKt.f) as View
        val density = composer.k(k1_2.f) as d3.b_2
        val layoutDirection = composer.k(k1_2.l) as d3.k_2
        val parentComposition = x0.d_2.Q(composer)
        val currentContent = x0.d_2.R(content, composer)
        val dialogId = s_2.N(arrayOf<Any?>(), null, h3.f_2.g, composer, 3072, 6) as UUID
        // The wrapper is rebuilt when the view or the density changes, or on first composition. A
        // change in layout direction alone does not rebuild it; the update lambda below handles
        // that case.
        val invalid = composer.f(view) or composer.f(density)
        var remembered = composer.N()
        val empty = x0.l_2.a
        // A new wrapper gets its parent composition and content set, q set to true, and c() called
        // before it is stored. Later compositions reuse it unchanged.
        if (invalid || remembered == empty) {
            val wrapper = h3.v_2(onDismissRequest, dialogProperties, view, layoutDirection, density, dialogId)
            val layoutContent = f1.a_2(488261145, h3.e_2(currentContent, 1), true)
            val dialogLayout = wrapper.l
            dialogLayout.setParentCompositionContext(parentComposition)
            dialogLayout.o.value = layoutContent
            dialogLayout.q = true
            dialogLayout.c()
            composer.h0(wrapper)
            remembered = wrapper
        }
        val dialog = remembered as h3.v_2
        // The h3.b_2 lambda handed to x0.d_2.d is rebuilt whenever a different wrapper instance is
        // remembered.
        val dialogChanged = composer.h(dialog)
        var disposeSlot = composer.N()
        if (dialogChanged || disposeSlot == empty) {
            disposeSlot = h3.b_2(dialog, 0)
            composer.h0(disposeSlot)
        }
        x0.d_2.d(dialog, disposeSlot as Function1<*, *>, composer)
        // The update lambda is rebuilt when any of these change: the wrapper, onDismissRequest
        // (slot code 4), properties (slot code 32) or the layout direction.
        val needsUpdate = composer.h(dialog) or ((dirty and 0xe) == 4) or ((dirty and 0x70) == 32) or
            composer.f(layoutDirection)
        var updateSlot = composer.N()
        if (needsUpdate || updateSlot == empty) {
            val update = h3.c_2(dialog, onDismissRequest, dialogProperties, layoutDirection, 0)
            composer.h0(update)
            updateSlot = update
        }
        // x0.d_2.i gets the current update lambda, so a rebuilt lambda carries the latest dismiss
        // callback, properties and direction.
        x0.d_2.i(updateSlot as Function0<*>, composer)
    }
    composer.v()?.d = f0.z_2(onDismissRequest, dialogProperties, content, changed, defaults, 3)
}

fun IntroSplash(changed: Int, composer: p_2) {
    val center = j1.b_2.f
    composer.Z(859274281)
    if (changed == 0 && composer.E()) {
        composer.R()
    } else {
        // When n7.c_2.b() reports Done, the function assigns a7.b_2(changed, 8) and returns at
        // once. Nothing else is emitted, and the closing assignment with 9 is not reached.
        if (n7.c_2.b() == n7.a_2.Done) {
            composer.v()?.d = a7.b_2(changed, 8)
            return
        }
        val background = (composer.k(d1_2.a) as b1_2).n
        y7.a_2.c(composer)
        // The looping "breath" value is driven from 0.0f to 1.0f by the introBreath transition
        // with argument 2400. It keys the halo layer and the mark's breathValue lambda.
        val breath = x.c_2.g(
            x.c_2.p("introBreath", composer, 0), 0.0f, 1.0f, x.c_2.o(x.c_2.r(2400, 0, x.w_2.a, 2), 2, 4),
            "breath", composer, 29112, 0
        )
        val introProgress = n7.c_2.b
        composer.X(-1829255330)
        var remembered = composer.N()
        val empty = x0.l_2.a
        // The fade value starts at 0.0f. It is created once and then driven by the n1_2 effect,
        // which is keyed on n7.c_2.b() and n7.c_2.a().
        if (remembered == empty) {
            remembered = x.c_2.a(0.0f)
            composer.h0(remembered)
        }
        val fade = remembered as x.b_2
        composer.q(false)
        val phase = n7.c_2.b()
        val skipped = n7.c_2.a()
        composer.X(-1829251136)
        val fadeChanged = composer.h(fade)
        remembered = composer.N()
        if (fadeChanged || remembered == empty) {
            remembered = n1_2(fade, null, 2)
            composer.h0(remembered)
        }
        val fadeEffect = remembered as Function2<*, *, *>
        composer.q(false)
        // The effect is keyed on both the phase and the skipped value, so a change in either
        // restarts it with the remembered fade.
        x0.d_2.g(phase, skipped, fadeEffect, composer)
        composer.X(-1829227707)
        remembered = composer.N()
        if (remembered == empty) {
            remembered = x0.d_2.N(false, o0_2.k)
            composer.h0(remembered)
        }
        val wordVisible = remembered as t0_2
        composer.q(false)
        val skippedForReveal = n7.c_2.a()
        composer.X(-1829225380)
        remembered = composer.N()
        if (remembered == empty) {
            remembered = b0_2(wordVisible, null, 3)
            composer.h0(remembered)
        }
        val revealEffect = remembered as Function2<*, *, *>
        composer.q(false)
        x0.d_2.h(skippedForReveal, revealEffect, composer)
        val view = composer.k(AndroidCompositionLocals_androidKt.f) as View
        val phaseForView = n7.c_2.b()
        composer.X(-1829219202)
        val viewChanged = composer.h(view)
        remembered = composer.N()
        if (viewChanged || remembered == empty) {
            remembered = a8.y0_2(view, null, 7)
            composer.h0(remembered)
        }
        val viewEffect = remembered as Function2<*, *, *>
        composer.q(false)
        x0.d_2.h(phaseForView, viewEffect, composer)
        val slowTransition = x.c_2.p("introSlow", composer, 0)
        val slowSpec = x.c_2.o(x.c_2.r(26000, 0, x.w_2.d, 2), 0, 6)
        val slow = x.c_2.g(slowTransition, 0.0f, 1.0f, slowSpec, "slow", composer, 29112, 0)
        // Screen height is read from Configuration.screenHeightDp and used as a key. The mark's
        // layer lambda is rebuilt after a configuration change.
        val screenHeight =
            (composer.k(AndroidCompositionLocals_androidKt.a) as Configuration).screenHeightDp.toFloat()
        // This word animation's result is not stored. The title letters and the inbox word each
        // run their own animation from the same wordVisible flag.
        x.d_2.b(
            if (wordVisible.value as Boolean) 1.0f else 0.0f, x.c_2.r(420, 0, null, 6), "word", composer, 3120, 20
        )
        val fillMaxSize = androidx.compose.foundation.layout.c_2.c
        composer.X(-1829194336)
        val progressChanged = composer.h(introProgress)
        remembered = composer.N()
        if (progressChanged || remembered == empty) {
            remembered = n7.f_2(introProgress, 1)
            composer.h0(remembered)
        }
        val rootLayer = remembered as Function1<*, *>
        composer.q(false)
        val rootModifier = androidx.compose.foundation.a_2.b(
            androidx.compose.ui.graphics.a_2.a(fillMaxSize, rootLayer), background, q1.n0_2.a
        )
        composer.X(-1829189307)
        remembered = composer.N()
        if (remembered == empty) {
            remembered = j2.t0_2(2, null, 1)
            composer.h0(remembered)
        }
        val touchHandler = remembered as Function2<*, *, *>
        composer.q(false)
        val touchModifier = e0_2.a(rootModifier, Unit, touchHandler)
        // The root box follows the node pattern used throughout this file. composer.l(factory)
        // runs when composer.O is true, and composer.k0() runs otherwise. The hash is written only
        // when composer.O is true or the stored value differs.
        val rootPolicy = d0.o_2.e(center, false)
        val rootHash = composer.P
        val rootLocals = composer.m()
        val rootMaterialized = j1.a_2.c(touchModifier, composer)
        val nodeFactory = i2.j_2.b
        composer.b0()
        if (composer.O) {
            composer.l(nodeFactory)
        } else {
            composer.k0()
        }
        val setMeasurePolicy = i2.j_2.f
        x0.d_2.V(rootPolicy, setMeasurePolicy, composer)
        val setLocals = i2.j_2.e
        x0.d_2.V(rootLocals, setLocals, composer)
        val setHash = i2.j_2.g
        if (composer.O || composer.N() != rootHash) {
            p0.t(rootHash, composer, rootHash, setHash)
        }
        val setModifier = i2.j_2.d
        x0.d_2.V(rootMaterialized, setModifier, composer)
        composer.X(-856896588)
        val glowProgressChanged = composer.h(introProgress)
        remembered = composer.N()
        if (glowProgressChanged || remembered == empty) {
            remembered = n7.f_2(introProgress, 2)
            composer.h0(remembered)
        }
        val glowLayer = remembered as Function1<*, *>
        composer.q(false)
        val glowModifier = androidx.compose.ui.graphics.a_2.a(fillMaxSize, glowLayer)
        val transparent = u_2.i
        // The glow list has three stops: two u_2.i entries and a final u_2.b passed with 0.34f.
        // n.y gets it with 900.0f.
        val glowColors = listOf(u_2(transparent), u_2(transparent), u_2(u_2.c(0.34f, u_2.b)))
        d0.o_2.a(
            androidx.compose.foundation.a_2.a(glowModifier, n.y(glowColors, 0L, 900.0f, 10), null, 6), composer, 0
        )
        val backdropPainter = s5.c_2.L(R.drawable.bg_empty_state, composer)
        val topCenter = j1.b_2.j
        val boxScope = androidx.compose.foundation.layout.b_2.a
        val base = j1.n.a
        val artModifier = androidx.compose.foundation.layout.c_2.l(boxScope.a(base, topCenter), 560f)
        composer.X(-856874555)
        val artChanged = composer.f(slow) or composer.h(introProgress)
        remembered = composer.N()
        if (artChanged || remembered == empty) {
            remembered = n7.e_2(introProgress, slow, 2)
            composer.h0(remembered)
        }
        val artLayer = remembered as Function1<*, *>
        composer.q(false)
        q0.e_2.c(
            backdropPainter, null, androidx.compose.ui.graphics.a_2.a(artModifier, artLayer), null, null, 0.0f,
            composer, 48, 120
        )
        composer.X(-856861354)
        val sweepProgressChanged = composer.h(introProgress)
        remembered = composer.N()
        if (sweepProgressChanged || remembered == empty) {
            remembered = n7.f_2(introProgress, 3)
            composer.h0(remembered)
        }
        val sweepLayer = remembered as Function1<*, *>
        composer.q(false)
        val sweepModifier = androidx.compose.ui.graphics.a_2.a(fillMaxSize, sweepLayer)
        composer.X(-856859039)
        val slowChanged = composer.f(slow)
        remembered = composer.N()
        if (slowChanged || remembered == empty) {
            remembered = d7.q_2(slow, 2)
            composer.h0(remembered)
        }
        val sweepDraw = remembered as Function1<*, *>
        composer.q(false)
        q0.c_2.d(sweepModifier, sweepDraw, composer, 0)
        // The ring, halo and mark boxes are all aligned to top center over j1.n.a, with sizes
        // 214f, 142f and 240f. The backdrop uses 560f.
        val ringModifier = androidx.compose.foundation.layout.c_2.l(boxScope.a(base, topCenter), 214f)
        composer.X(-856831358)
        val ringChanged = composer.f(slow) or composer.h(introProgress)
        remembered = composer.N()
        if (ringChanged || remembered == empty) {
            remembered = n7.e_2(introProgress, slow, 0)
            composer.h0(remembered)
        }
        val ringLayer = remembered as Function1<*, *>
        composer.q(false)
        val ringLayered = androidx.compose.ui.graphics.a_2.a(ringModifier, ringLayer)
        val ringColors = listOf(
            u_2(transparent), u_2(q1.n0_2.d(4293412442L)), u_2(q1.n0_2.d(4294209599L)), u_2(transparent),
            u_2(transparent)
        )
        val ringBrush = v0_2(ringColors, null)
        val circle = j0.e_2.a
        d0.o_2.a(ringLayered.g(BorderModifierNodeElement(1.5f, ringBrush, circle)), composer, 0)
        val haloModifier = androidx.compose.foundation.layout.c_2.l(boxScope.a(base, topCenter), 142f)
        composer.X(-856805297)
        val haloChanged = composer.h(introProgress) or composer.f(breath)
        remembered = composer.N()
        if (haloChanged || remembered == empty) {
            remembered = n7.e_2(introProgress, breath, 1)
            composer.h0(remembered)
        }
        val haloLayer = remembered as Function1<*, *>
        composer.q(false)
        val haloLayered = androidx.compose.ui.graphics.a_2.a(haloModifier, haloLayer)
        val haloColors = listOf(
            u_2(u_2.c(0.3f, q1.n0_2.d(4293877330L))), u_2(u_2.c(0.1f, q1.n0_2.d(4294209599L))), u_2(transparent)
        )
        d0.o_2.a(
            androidx.compose.foundation.a_2.a(haloLayered, n.y(haloColors, 0L, 0.0f, 14), circle, 4), composer, 0
        )
        composer.X(-856783664)
        val fadeStateChanged = composer.h(fade)
        remembered = composer.N()
        if (fadeStateChanged || remembered == empty) {
            remembered = androidx.activity.f_2(fade, 4)
            composer.h0(remembered)
        }
        val fadeValue = remembered as Function0<*>
        composer.q(false)
        composer.X(-856782484)
        val breathChanged = composer.f(breath)
        remembered = composer.N()
        if (breathChanged || remembered == empty) {
            remembered = androidx.activity.f_2(breath, 5)
            composer.h0(remembered)
        }
        val breathValue = remembered as Function0<*>
        composer.q(false)
        val markModifier = androidx.compose.foundation.layout.c_2.l(boxScope.a(base, topCenter), 240f)
        composer.X(-856777509)
        // The mark layer lambda is keyed on both introProgress and screenHeight. A rotation or
        // resize rebuilds it even when progress is the same.
        val markChanged = composer.h(introProgress) or composer.c(screenHeight)
        remembered = composer.N()
        if (markChanged || remembered == empty) {
            remembered = h7.q_2(introProgress, screenHeight)
            composer.h0(remembered)
        }
        val markLayer = remembered as Function1<*, *>
        composer.q(false)
        p6.h_2.u(fadeValue, breathValue, androidx.compose.ui.graphics.a_2.a(markModifier, markLayer), composer, 0)
        val titleModifier = androidx.compose.foundation.layout.a_2.j(boxScope.a(base, topCenter), 0.0f, 118f, 1)
        composer.X(-856758284)
        val titleProgressChanged = composer.h(introProgress)
        remembered = composer.N()
        if (titleProgressChanged || remembered == empty) {
            remembered = n7.f_2(introProgress, 0)
            composer.h0(remembered)
        }
        val titleLayer = remembered as Function1<*, *>
        composer.q(false)
        val titleLayered = androidx.compose.ui.graphics.a_2.a(titleModifier, titleLayer)
        val rowPolicy = j1_2.b(d0.i_2.a, j1.b_2.o, composer, 0)
        val rowHash = composer.P
        val rowLocals = composer.m()
        val rowMaterialized = j1.a_2.c(titleLayered, composer)
        composer.b0()
        if (composer.O) {
            composer.l(nodeFactory)
        } else {
            composer.k0()
        }
        x0.d_2.V(rowPolicy, setMeasurePolicy, composer)
        x0.d_2.V(rowLocals, setLocals, composer)
        if (composer.O || composer.N() != rowHash) {
            p0.t(rowHash, composer, rowHash, setHash)
        }
        x0.d_2.V(rowMaterialized, setModifier, composer)
        composer.X(976458543)
        // Each letter of the title fades in with its own delay
        for (index in 0 until 3) {
            val letter = "RAI"[index]
            // The delay argument is index * 110, so the three characters start at 0, 110 and 220,
            // each with duration argument 380.
            val letterAlpha = x.d_2.b(
                if (wordVisible.value as Boolean) 1.0f else 0.0f, x.c_2.r(380, index * 110, null, 4),
                "letter$index", composer, 0, 20
            )
            composer.X(1409205077)
            val letterAlphaChanged = composer.f(letterAlpha)
            var letterSlot = composer.N()
            if (letterAlphaChanged || letterSlot == empty) {
                letterSlot = d7.q_2(letterAlpha, 3)
                composer.h0(letterSlot)
            }
            val letterLayer = letterSlot as Function1<*, *>
            composer.q(false)
            val letterModifier = androidx.compose.ui.graphics.a_2.a(base, letterLayer)
            val letterPolicy = d0.o_2.e(center, false)
            val letterHash = composer.P
            val letterLocals = composer.m()
            val letterMaterialized = j1.a_2.c(letterModifier, composer)
            val letterFactory = i2.j_2.b
            composer.b0()
            if (composer.O) {
                composer.l(letterFactory)
            } else {
                composer.k0()
            }
            x0.d_2.V(letterPolicy, i2.j_2.f, composer)
            x0.d_2.V(letterLocals, i2.j_2.e, composer)
            val setLetterHash = i2.j_2.g
            if (composer.O || composer.N() != letterHash) {
                p0.t(letterHash, composer, letterHash, setLetterHash)
            }
            x0.d_2.V(letterMaterialized, i2.j_2.d, composer)
            s_2.c(
                letter.toString(),
                k0_2.b((composer.k(h8_2.a) as g8_2).g, 0L, 0L, w2.k_2.l, null, s_2.D(6), 0L, null, 16777083), null,
                1100, 650, true, false, composer, 1600512, 420
            )
            composer.q(true)
        }
        composer.q(false)
        // The word after the title uses delay argument 360, which is later than the last
        // character's 220 start.
        val inboxAlpha = x.d_2.b(
            if (wordVisible.value as Boolean) 1.0f else 0.0f, x.c_2.r(380, 360, null, 4), "inboxWord", composer,
            3120, 20
        )
        val alignElement = VerticalAlignElement()
        composer.X(976486328)
        val inboxAlphaChanged = composer.f(inboxAlpha)
        remembered = composer.N()
        if (inboxAlphaChanged || remembered == empty) {
            remembered = d7.q_2(inboxAlpha, 4)
            composer.h0(remembered)
        }
        val inboxLayer = remembered as Function1<*, *>
        composer.q(false)
        val inboxModifier = androidx.compose.ui.graphics.a_2.a(alignElement, inboxLayer)
        val inboxPolicy = d0.o_2.e(center, false)
        val inboxHash = composer.P
        val inboxLocals = composer.m()
        val inboxMaterialized = j1.a_2.c(inboxModifier, composer)
        val inboxFactory = i2.j_2.b
        composer.b0()
        if (composer.O) {
            composer.l(inboxFactory)
        } else {
            composer.k0()
        }
        x0.d_2.V(inboxPolicy, i2.j_2.f, composer)
        x0.d_2.V(inboxLocals, i2.j_2.e, composer)
        val setInboxHash = i2.j_2.g
        if (composer.O || composer.N() != inboxHash) {
            p0.t(inboxHash, composer, inboxHash, setInboxHash)
        }
        x0.d_2.V(inboxMaterialized, i2.j_2.d, composer)
        val inboxStyle =
            k0_2.b((composer.k(h8_2.a) as g8_2).g, 0L, 0L, w2.k_2.h, null, s_2.D(2), 0L, null, 16777083)
        c8_2.b(
            "Inbox", null, (composer.k(d1_2.a) as b1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            inboxStyle, composer, 6, 0, 65530
        )
        // The closing call to x0.m_2.i passes three true flags, one for each node still open: the
        // inbox box, the title row and the root box.
        x0.m_2.i(composer, true, true, true)
    }
    // This assignment runs after the normal path and after the skip branch. The Done early return
    // assigns its own lambda with 8 instead.
    composer.v()?.d = a7.b_2(changed, 9)
}

fun BackButton(onClick: () -> Unit, label: String?, composer: p_2, changed: Int, defaults: Int) {
    var labelText = label
    composer.Z(-551682588)
    var flags = if ((changed and 6) == 0) {
        (if (composer.h(onClick)) 4 else 2) or changed
    } else {
        changed
    }
    // Bit 2 of defaults marks the label as defaulted, so the composer.f(label) check is skipped
    // and "Back" is used.
    val labelDefault = defaults and 2
    if (labelDefault != 0) {
        flags = flags or 0x30
    } else if ((changed and 0x30) == 0) {
        flags = flags or (if (composer.f(label)) 32 else 16)
    }
    // Mask 0x13 checks the onClick and label slots' low codes plus bit 0. A value of 18 means
    // neither reported a change.
    if ((flags and 0x13) == 18 && composer.E()) {
        composer.R()
    } else {
        if (labelDefault != 0) {
            labelText = "Back"
        }
        val startPadding = 6f
        val modifier = androidx.compose.foundation.layout.a_2.p(j1.n.a, startPadding, 0.0f, 0.0f, 0.0f, 14)
        val policy = d0.o_2.e(j1.b_2.f, false)
        val hash = composer.P
        val locals = composer.m()
        val materialized = j1.a_2.c(modifier, composer)
        val factory = i2.j_2.b
        composer.b0()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.k0()
        }
        x0.d_2.V(policy, i2.j_2.f, composer)
        x0.d_2.V(locals, i2.j_2.e, composer)
        val setHash = i2.j_2.g
        if (composer.O || composer.N() != hash) {
            p0.t(hash, composer, hash, setHash)
        }
        x0.d_2.V(materialized, i2.j_2.d, composer)
        // Flags are remapped to the callee's parameter order. The label bits 0x70 stay in place,
        // and onClick's bits move up six places. For example, an onClick code of 4 becomes 256,
        // which lies in 0x380, the third slot.
        dc.d_2.p(
            l7.b_2.b.value as f_2, labelText, onClick, null, 0.0f, false, false, composer,
            (flags and 0x70) or ((flags shl 6) and 0x380), 248
        )
        composer.q(true)
    }
    // labelText is captured after the default is applied, so a defaulted call passes "Back"
    // forward.
    composer.v()?.d = d7.e0_2(changed, defaults, labelText, onClick)
}

fun BrandBackdrop(modifier: j1.q_2, content: f1.a_2, composer: p_2, changed: Int) {
    var backdropModifier = modifier
    composer.Z(-1908332743)
    // OR-ing 6 fills the modifier slot, so only the content slot bits and bit 0 decide the skip.
    if (((changed or 6) and 0x13) == 18 && composer.E()) {
        composer.R()
    } else {
        val background = (composer.k(d1_2.a) as b1_2).n
        val brand = y7.a_2.c(composer)
        val fillMaxSize = androidx.compose.foundation.layout.c_2.c
        val drawnModifier = androidx.compose.ui.draw.a_2.a(fillMaxSize, d7.d0_2(background, brand))
        val policy = d0.o_2.e(j1.b_2.f, false)
        val hash = composer.P
        val locals = composer.m()
        val materialized = j1.a_2.c(drawnModifier, composer)
        val factory = i2.j_2.b
        composer.b0()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.k0()
        }
        x0.d_2.V(policy, i2.j_2.f, composer)
        x0.d_2.V(locals, i2.j_2.e, composer)
        val setHash = i2.j_2.g
        if (composer.O || composer.N() != hash) {
            p0.t(hash, composer, hash, setHash)
        }
        x0.d_2.V(materialized, i2.j_2.d, composer)
        val painter = s5.c_2.L(R.drawable.bg_empty_state, composer)
        val base = j1.n.a
        val imageModifier = androidx.compose.foundation.layout.c_2.l(base, 420f)
        val bottomEnd = j1.b_2.n
        val boxScope = androidx.compose.foundation.layout.b_2.a
        q0.e_2.c(
            painter, null,
            s_2.k(androidx.compose.foundation.layout.a_2.i(boxScope.a(imageModifier, bottomEnd), 90f, 70f), 0.035f),
            null, g2.i_2.b, 0.0f, composer, 24624, 104
        )
        // The content receives the box scope and the constant 54 as its flags, whatever the
        // content's own change bits are.
        content.invoke(boxScope, composer, 54)
        composer.q(true)
        // After composing, the captured modifier is replaced by j1.n.a. The lambda assigned below
        // receives the base modifier, not the one passed in.
        backdropModifier = base
    }
    composer.v()?.d = a8.i_2(backdropModifier, content, changed, 1)
}

fun GradientFab(
    onClick: () -> Unit,
    icon: f1.a_2,
    text: f1.a_2,
    modifier: j1.q_2?,
    color: u_2?,
    contentColor: Long,
    expanded: Boolean,
    composer: p_2,
    changed: Int,
    defaults: Int
) {
    composer.Z(-1907606119)
    var flags = changed or (if (composer.h(onClick)) 4 else 2)
    // Defaults bits 8, 0x10 and 0x20 mark the modifier, color and content color as defaulted. Each
    // defaulted slot takes its fixed code (0xc00, 0x6000 or 0x30000) instead of a composer check.
    val modifierDefault = defaults and 8
    var fabModifier = modifier
    flags = if (modifierDefault != 0) {
        flags or 0xc00
    } else {
        flags or (if (composer.f(modifier)) 2048 else 1024)
    }
    val colorDefault = defaults and 0x10
    var fabColor = color
    flags = if (colorDefault != 0) {
        flags or 0x6000
    } else {
        flags or (if (composer.f(color)) 16384 else 8192)
    }
    val contentColorDefault = defaults and 0x20
    flags = if (contentColorDefault != 0) {
        flags or 0x30000
    } else {
        flags or (if (composer.e(contentColor)) 131072 else 65536)
    }
    var fabContentColor = contentColor
    var fabExpanded = expanded
    // OR-ing 0x180000 fills the expanded slot. The masked flags must then equal 599186 (0x92492)
    // before the skip can run, so expanded never blocks skipping.
    if (((flags or 0x180000) and 0x92493) == 599186 && composer.E()) {
        composer.R()
    } else {
        if (modifierDefault != 0) {
            fabModifier = j1.n.a
        }
        if (colorDefault != 0) {
            fabColor = null
        }
        // A defaulted content color becomes u_2.e. An explicit value is kept as passed.
        fabContentColor = if (contentColorDefault != 0) u_2.e else fabContentColor
        composer.X(1955005984)
        // An explicit color builds the gradient with y7.a_2.a from that color. A null color, which
        // is also the default, uses the brand list from y7.a_2.c.
        val gradient = if (fabColor != null) y7.a_2.a(fabColor.a) else y7.a_2.c(composer)
        val cached = p0.i(1955009110, composer, false)
        val empty = x0.l_2.a
        val interactionSource = (if (cached == empty) x0.m_2.a(composer) else cached) as c0.l_2
        composer.q(false)
        // The scale target is 0.95f while s_2.o reports true for the interaction source, and 1.0f
        // otherwise. The layer lambda is rebuilt whenever the animated value changes.
        val pressScale = x.d_2.b(
            if (s_2.o(interactionSource, composer, 6).value as Boolean) 0.95f else 1.0f,
            x.c_2.q(900.0f, null, 5), "fabPress", composer, 3120, 20
        )
        val horizontalPadding = 20f
        val shape = j0.e_2.a(horizontalPadding)
        composer.X(1955018993)
        val scaleChanged = composer.f(pressScale)
        var remembered = composer.N()
        if (scaleChanged || remembered == empty) {
            remembered = d7.q_2(pressScale, 1)
            composer.h0(remembered)
        }
        val scaleLayer = remembered as Function1<*, *>
        composer.q(false)
        val shadowColor = y7.c_2.f
        val shadowed = s5.c_2.n0(
            androidx.compose.ui.graphics.a_2.a(fabModifier, scaleLayer), 14f, shape, shadowColor, shadowColor, 4
        )
        val filled = androidx.compose.foundation.a_2.a(
            clipToShape(shadowed, shape), f0_2(gradient, null, 0L, 9187343241974906880L), null, 6
        )
        val overlaid = androidx.compose.foundation.a_2.a(filled, y7.a_2.a, null, 6)
        val clickable = androidx.compose.foundation.a_2.d(
            overlaid, interactionSource, f6_2.b(u_2.e), false, null, onClick, 28
        )
        val rowModifier = androidx.compose.foundation.layout.a_2.n(
            androidx.compose.foundation.layout.c_2.g(clickable, 56f), horizontalPadding, 0.0f, 2
        )
        val centerVertically = j1.b_2.p
        val rowPolicy = j1_2.b(d0.i_2.h(10f), centerVertically, composer, 54)
        val hash = composer.P
        val locals = composer.m()
        val materialized = j1.a_2.c(rowModifier, composer)
        val factory = i2.j_2.b
        composer.b0()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.k0()
        }
        x0.d_2.V(rowPolicy, i2.j_2.f, composer)
        x0.d_2.V(locals, i2.j_2.e, composer)
        val setHash = i2.j_2.g
        if (composer.O || composer.N() != hash) {
            p0.t(hash, composer, hash, setHash)
        }
        x0.d_2.V(materialized, i2.j_2.d, composer)
        x0.d_2.a(
            p0.q(fabContentColor, t0.n1_2.a), f1.b_2.c(-255716931, a8.b0_2(4, icon, text), composer), composer, 56
        )
        composer.q(true)
        // fabExpanded is set to true after every composed run, so the recompose lambda passes true
        // regardless of the expanded argument.
        fabExpanded = true
    }
    composer.v()?.d = d7.f0_2(
        onClick, icon, text, fabModifier, fabColor, fabContentColor, fabExpanded, changed, defaults
    )
}

fun SectionLabel(text: String, composer: p_2, changed: Int) {
    composer.Z(502908263)
    val flags = changed or (if (composer.f(text)) 4 else 2)
    // Only the text slot is checked: mask 3 must equal 2, meaning composer.f(text) was false and
    // bit 0 of changed is clear.
    if ((flags and 3) == 2 && composer.E()) {
        composer.R()
    } else {
        // The style is text style field h from the h8_2.a local, merged with y7.a_2.b(composer).
        val style = k0_2.a((composer.k(h8_2.a) as g8_2).h, y7.a_2.b(composer))
        c8_2.b(
            text, null, 0L, 0L, null, w2.k_2.k, null, 0L, null, null, 0L, 2, false, 1, 0, style, composer,
            (flags and 0xe) or 0x30000, 3120, 55262
        )
    }
    composer.v()?.d = a8.t(text, changed, 2)
}

fun SelectionHandle(isStartHandle: Boolean, direction: c3.h_2, manager: h0_2, composer: p_2, changed: Int) {
    composer.Z(-1344558920)
    var flags = if ((changed and 6) == 0) {
        (if (composer.g(isStartHandle)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        flags = flags or (if (composer.f(direction)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        flags = flags or (if (composer.h(manager)) 256 else 128)
    }
    if ((flags and 0x93) == 146 && composer.E()) {
        composer.R()
    } else {
        // startFlag == 4 means the isStartHandle check reported a change. Together with a manager
        // change, that rebuilds both the observer and the position provider.
        val startFlag = flags and 0xe
        val observerInvalid = (startFlag == 4) or composer.f(manager)
        var observerSlot = composer.N()
        val empty = x0.l_2.a
        if (observerInvalid || observerSlot == empty) {
            observerSlot = o0.f0_2(manager, isStartHandle)
            composer.h0(observerSlot)
        }
        val observer = observerSlot as e1_2
        // The provider uses composer.h for the manager while the observer used composer.f. Both
        // are keyed on the same two inputs.
        val providerInvalid = composer.h(manager) or (startFlag == 4)
        var providerSlot = composer.N()
        if (providerInvalid || providerSlot == empty) {
            providerSlot = o0.i0_2(manager, isStartHandle)
            composer.h0(providerSlot)
        }
        val positionProvider = providerSlot as o0.l_2
        val collapsed = j0_2.f(manager.j().b)
        val observerChanged = composer.h(observer)
        var gestureSlot = composer.N()
        if (observerChanged || gestureSlot == empty) {
            gestureSlot = n1_2(observer, null, 4)
            composer.h0(gestureSlot)
        }
        val gesture = gestureSlot as Function2<*, *, *>
        // Shifting by 3 and masking with 0x3f0 moves the isStartHandle and direction codes up one
        // slot each. For example, codes 4 and 32 become 32 and 256, matching their second and
        // third positions in the callee.
        rc.d_2.f(
            positionProvider, isStartHandle, direction, collapsed, 0L, e0_2.a(j1.n.a, observer, gesture), composer,
            (flags shl 3) and 0x3f0
        )
    }
    composer.v()?.d = o0.f_2(isStartHandle, direction, manager, changed)
}

/** Packs two floats into one long, [first] in the high bits. */
fun packFloats(first: Float, second: Float): Long {
    // Only the first value is shifted. Shifting left by 32 discards the upper 32 bits that sign
    // extension would add.
    val high = first.toRawBits().toLong()
    // The second value's bits must be masked, because toLong sign-extends. For example, -1.0f has
    // bits 0xBF800000, which would otherwise fill the high half with ones. So 1.0f and 2.0f pack
    // to 0x3F80000040000000.
    return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
}

fun SimpleLayout(modifier: j1.q_2, content: f1.a_2, composer: p_2, changed: Int) {
    composer.Z(-1177876616)
    var flags = if ((changed and 6) == 0) {
        (if (composer.f(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        flags = flags or (if (composer.h(content)) 32 else 16)
    }
    if ((flags and 0x13) == 18 && composer.E()) {
        composer.R()
    } else {
        val measurePolicy = h3.g_2.b
        val hash = composer.P
        val locals = composer.m()
        val materialized = j1.a_2.c(modifier, composer)
        val factory = i2.j_2.b
        // Traced through, the value passed on equals (flags shr 3) and 0xe. The shl 6, the and
        // 0x380, and the or 6 cancel out once the result is shifted back by 6. For example, a
        // content code of 32 becomes 4.
        val contentFlags =
            ((((flags shl 3) and 0x70) or (((flags shr 3) and 0xe) or 0x180)) shl 6) and 0x380 or 6
        composer.b0()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.k0()
        }
        x0.d_2.V(measurePolicy, i2.j_2.f, composer)
        x0.d_2.V(locals, i2.j_2.e, composer)
        val setHash = i2.j_2.g
        if (composer.O || composer.N() != hash) {
            p0.t(hash, composer, hash, setHash)
        }
        x0.d_2.V(materialized, i2.j_2.d, composer)
        // The content is invoked with its change code moved to slot 0, since it takes no other
        // parameters.
        content.invoke(composer, (contentFlags shr 6) and 0xe)
        composer.q(true)
    }
    composer.v()?.d = e0.k_2(modifier, content, changed, 4)
}

/**
 * The result is two cells longer. Cells before index are copied unchanged, the rest shift right by
 * two, and the key and value land at index and index + 1. For example, [a,b,c,d] at index 2
 * becomes [a,b,k,v,c,d]. Index must be in 0..array.size.
 */
fun insertEntryAtIndex(array: Array<Any?>, index: Int, key: Any?, value: Any?): Array<Any?> {
    val result = arrayOfNulls<Any?>(array.size + 2)
    // An index above array.size makes copyInto throw IndexOutOfBoundsException.
    array.copyInto(result, 0, 0, index)
    array.copyInto(result, index + 2, index, array.size)
    result[index] = key
    result[index + 1] = value
    return result
}

/**
 * This is the inverse of insertEntryAtIndex: the two cells at index and index + 1 are dropped. For
 * example, [a,b,k,v,c,d] at index 2 becomes [a,b,c,d]. It requires array.size >= 2 and index + 2
 * <= array.size.
 */
fun removeEntryAtIndex(index: Int, array: Array<Any?>): Array<Any?> {
    val result = arrayOfNulls<Any?>(array.size - 2)
    array.copyInto(result, 0, 0, index)
    array.copyInto(result, index, index + 2, array.size)
    return result
}

/**
 * This drops the single cell at index. For example, [a,b,c] at index 1 becomes [a,c]. An empty
 * array fails on the negative size.
 */
fun removeCellAtIndex(index: Int, array: Array<Any?>): Array<Any?> {
    val result = arrayOfNulls<Any?>(array.size - 1)
    array.copyInto(result, 0, 0, index)
    array.copyInto(result, index, index + 1, array.size)
    return result
}

/**
 * The key is checked first, so when both are null the message reports the null key.
 */
fun checkEntryNotNull(key: Any?, value: Any?) {
    if (key == null) {
        throw NullPointerException("null key in entry: null=" + value)
    }
    if (value == null) {
        throw NullPointerException("null value in entry: " + key + "=null")
    }
}

/**
 * Zero is accepted, and only values below zero throw. name is concatenated as given, so a null
 * name appears as "null" in the message.
 */
fun checkNonnegative(value: Int, name: String?) {
    if (value < 0) {
        throw IllegalArgumentException(name + " cannot be negative but was: " + value)
    }
}

/**
 * This passes the shape and true to the graphics-layer builder with mask 124927. clipToBounds
 * differs only in its null shape and mask 126975.
 */
fun clipToShape(modifier: j1.q_2, shape: s0_2): j1.q_2 {
    return androidx.compose.ui.graphics.a_2.b(modifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, shape, true, 124927)
}

fun clipToBounds(modifier: j1.q_2): j1.q_2 {
    return androidx.compose.ui.graphics.a_2.b(modifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, true, 126975)
}

/**
 * The mode is fixed to CEILING. For example, 7 / 2 gives quotient 3 and remainder 1; the sign term
 * is +1, so the result is 4. For -7 / 2, the quotient is -3, the remainder is -1 and the sign term
 * is -1, so the result stays -3.
 */
fun divideCeiling(dividend: Int, divisor: Int): Int {
    val mode = RoundingMode.CEILING
    if (divisor == 0) {
        throw ArithmeticException("/ by zero")
    }
    // Integer division truncates toward zero. The remainder therefore keeps the dividend's sign,
    // which is why rounding must look at the sign afterwards.
    val quotient = dividend / divisor
    // An exact division returns at once, before the sign term and the mode are looked at.
    val remainder = dividend - divisor * quotient
    if (remainder == 0) {
        return quotient
    }
    // +1 when the exact result is positive, -1 when negative
    val signum = ((dividend xor divisor) shr 31) or 1
    // Under CEILING, the quotient is moved by the sign term only when the exact result is
    // positive. Truncation already rounded negative results up toward zero.
    val increment = when (mode) {
        RoundingMode.UNNECESSARY -> {
            if (remainder != 0) {
                throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
            }
            false
        }
        RoundingMode.DOWN -> false
        RoundingMode.FLOOR -> signum < 0
        RoundingMode.UP -> true
        RoundingMode.CEILING -> signum > 0
        RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
            val absRemainder = Math.abs(remainder)
            val comparison = absRemainder - (Math.abs(divisor) - absRemainder)
            if (comparison == 0) {
                return quotient
            }
            comparison > 0
        }
        else -> throw AssertionError()
    }
    // signum is always +1 or -1, so adding it steps one unit away from zero in the direction of
    // the true result.
    return if (increment) quotient + signum else quotient
}

fun dropFtsSyncTriggers(db: c5.b_2) {
    // All names are read into a list first, and use closes the cursor before any DROP statement
    // runs.
    val triggerNames = buildList<String> {
        db.K("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
            while (cursor.moveToNext()) {
                add(cursor.getString(0))
            }
        }
    }
    for (triggerName in triggerNames) {
        // Only triggers whose names start with room_fts_content_sync_ are dropped. IF EXISTS keeps
        // a trigger that is already gone from raising an error.
        if (triggerName.startsWith("room_fts_content_sync_")) {
            db.i("DROP TRIGGER IF EXISTS " + triggerName)
        }
    }
}

fun enumEntriesOf(entries: Array<out Enum<*>>): ea.b_2 {
    return ea.b_2(entries)
}

/**
 * The index is returned unchanged when key is null, when itemProvider.a() is 0, or when index is
 * below a() and d(index) already equals key. Otherwise b(key) is tried, and a result of -1 also
 * keeps the index.
 */
fun findIndexByKey(index: Int, itemProvider: f0.a0_2, key: Any?): Int {
    // The bounds test runs before d(index), so d is never called with an index at or past a().
    if (key != null && itemProvider.a() != 0 && (index >= itemProvider.a() || key != itemProvider.d(index))) {
        val found = itemProvider.b(key)
        if (found != -1) {
            return found
        }
    }
    return index
}

/**
 * The first value wins whenever it is non-null. The second is returned only as a fallback, and
 * both being null throws NullPointerException.
 */
fun firstNonNull(first: Any?, second: Any?): Any {
    if (first != null) {
        return first
    }
    if (second == null) {
        throw NullPointerException("Both parameters are null")
    }
    return second
}

fun arrowBackIcon(): f_2 {
    val cached = cachedArrowBack
    if (cached != null) {
        return cached
    }
    // The eighth argument is true here, unlike in checkCircleIcon, and the builder name carries
    // the AutoMirrored prefix. The result is cached in cachedArrowBack, just as the check icon is
    // cached.
    val builder = w1.e_2("AutoMirrored.Filled.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
    val fill = u0_2(u_2.b)
    val path = q6_2(1)
    path.k(20.0f, 11.0f)
    path.g(7.83f)
    path.j(5.59f, -5.59f)
    path.i(12.0f, 4.0f)
    path.j(-8.0f, 8.0f)
    path.j(8.0f, 8.0f)
    path.j(1.41f, -1.41f)
    path.i(7.83f, 13.0f)
    path.g(20.0f)
    path.p(-2.0f)
    path.d()
    w1.e_2.a(builder, path.f, fill, null, 1.0f, 0, 2, 14336)
    val icon = builder.b()
    cachedArrowBack = icon
    return icon
}
