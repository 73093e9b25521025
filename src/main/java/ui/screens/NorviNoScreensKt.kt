/*
 * Builds Compose screens for NorviNo rules and unsubscribing, plus helpers for cached vector
 * icons, enum labels, collection text, range and constraint checks, HTTP setting merges and system
 * bar flags. NorviNoScreen and UnsubscribeScreen each take a view model from the caller or look
 * one up through the ViewModelStoreOwner. They read several of its fields into state and keep
 * their own dialog flags in stored slots. These flags decide whether AddRuleDialog, a delete
 * dialog or a confirmation dialog is drawn. The composables share one shape: a skip test on the
 * changed bits, then slots created only when the read value is the sentinel l_2.a, then a restart
 * lambda with the same arguments stored on scope.d.
 */
package ui.screens

import app.ui.compose.t
import app.ui.compose.z_2
import app.voice.g0_2
import app.voice.j0_2
import app.voice.r_2
import android.os.Build
import android.view.Window
import androidx.lifecycle.a1_2
import androidx.lifecycle.f1_2
import androidx.lifecycle.y0_2
import app.lambdas.h_2
import app.lambdas.j_2
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.local.entity.NorviNoRuleEntity
import com.ixrovio.raiemail.ui.norvino.NorviNoViewModel
import com.ixrovio.raiemail.ui.unsubscribe.UnsubscribeViewModel
import app.compose.k_2
import app.ui.screens2.m_2
import app.email.detail.v0_2
import app.email.detail.w_2
import j1.n
import j1.q_2
import ui.voice.compose.x_2
import java.io.IOException
import java.net.InetAddress
import java.security.AccessController
import java.text.SimpleDateFormat
import java.util.Locale
import k0.p0
import app.inbox.e2_2
import q1.u0_2
import q1.u_2
import t0.b1_2
import t0.c7_2
import t0.d1_2
import t0.k3_2
import t0.k6_2
import t0.o7_2
import app.mail.q6_2
import app.mail.u3_2
import v4.v_2
import app.settings.ui.z0_2
import x0.d2_2
import x0.h1_2
import x0.l_2
import x0.o0_2
import x0.p_2
import x0.t0_2
import x0.x0_2
import app.drafting.q2_2
import app.newsletters.i_2
import app.newsletters.s_2

/**
 * Shows the add-rule dialog and keeps four values of its own: rule type, pattern and two flags.
 * The confirm button passes onConfirm along with type, pattern and first flag. The body gets
 * onSecondaryAction, items, itemsFlag and the type, pattern and both flags, so the dialog's
 * choices live in these slots rather than in the caller.
 */
fun AddRuleDialog(
    onDismiss: ka.a_2,
    onConfirm: ka.f_2,
    onSecondaryAction: ka.a_2,
    items: List<*>?,
    itemsFlag: Boolean,
    composer: p_2,
    changed: Int
) {
    // One policy object is passed to all four x0.d_2.N calls below, so every slot is built with
    // the same policy.
    val policy = o0_2.k
    composer.Z(761958693)
    // Each parameter has a 3-bit slot in these flags. 2, 16, 128, 1024 and 8192 are the "same"
    // bits for slots 0 to 4, and the bit above each marks a change. Masking with 0x2493 and
    // comparing to 9362 (0x2492) needs all five same bits set and bit 0 clear. Only then, and with
    // composer.E(), is the dialog left unbuilt. onDismiss is never compared here, so its bit 2 has
    // to come in through changed; NorviNoScreen passes 6.
    if (((changed or (if (composer.h(onConfirm)) 32 else 16) or (if (composer.h(onSecondaryAction)) 256 else 128) or
            (if (composer.h(items)) 2048 else 1024) or (if (composer.g(itemsFlag)) 16384 else 8192)) and 0x2493) == 9362 &&
        composer.E()
    ) {
        // Skip path: none of the five parameter states below are created or read again on this
        // call.
        composer.R()
    } else {
        composer.X(356537639)
        // Every slot below follows one pattern. The stored value is read, and only when it is the
        // sentinel l_2.a is a new state made and handed to h0. Otherwise the existing object is
        // reused as is, so values set earlier are not reset.
        var ruleTypeValue = composer.N()
        val empty = l_2.a
        if (ruleTypeValue === empty) {
            // A new dialog starts with FROM_DOMAIN selected, whatever type was picked last time
            // the slot was empty.
            ruleTypeValue = x0.d_2.N(q6.a_2.FROM_DOMAIN, policy)
            composer.h0(ruleTypeValue)
        }
        val ruleTypeState = ruleTypeValue as t0_2
        var patternValue = p0.i(356539893, composer, false)
        if (patternValue === empty) {
            // The pattern starts as an empty string; nothing here checks its content before it
            // reaches onConfirm.
            patternValue = x0.d_2.N("", policy)
            composer.h0(patternValue)
        }
        val patternState = patternValue as t0_2
        var firstFlagValue = p0.i(356541592, composer, false)
        if (firstFlagValue === empty) {
            // The first flag reaches both the confirm lambda and the body lambda, so a change made
            // in the body is what confirm sends.
            firstFlagValue = x0.d_2.N(false, policy)
            composer.h0(firstFlagValue)
        }
        val firstFlagState = firstFlagValue as t0_2
        var secondFlagValue = p0.i(356543608, composer, false)
        if (secondFlagValue === empty) {
            // The second flag goes only to the body lambda j_2 and never reaches onConfirm.
            secondFlagValue = x0.d_2.N(false, policy)
            composer.h0(secondFlagValue)
        }
        val secondFlagState = secondFlagValue as t0_2
        // Pairs with composer.X(356537639) above, closing the group that holds the four slots.
        composer.q(false)
        val containerColor = ma.a_2.K(composer)
        // Slot order matters here: onDismiss first, the b7.g_2 confirm content second, the r_2(27,
        // onDismiss) dismiss content fourth and the j_2 body seventh, matching the two trailing
        // bit masks.
        k3_2.a(
            onDismiss,
            f1.b_2.c(-223920787, b7.g_2(onConfirm, ruleTypeState, patternState, firstFlagState, 14), composer),
            null,
            f1.b_2.c(1707204847, r_2(27, onDismiss), composer),
            null,
            w7.c_2.n,
            f1.b_2.c(
                308926002,
                j_2(onSecondaryAction, items, ruleTypeState, patternState, secondFlagState, itemsFlag, firstFlagState),
                composer
            ),
            null, containerColor, 0L, 0L, 0L, 0.0f, null, composer, 1772598, 16020
        )
    }
    // When composer.v() gives a scope, its d gets a k_2 lambda with the same five values and the
    // original changed, so a restart rebuilds with identical inputs.
    val scope: h1_2? = composer.v()
    if (scope != null) {
        scope.d = k_2(onDismiss, onConfirm, onSecondaryAction, items, itemsFlag, changed)
    }
}

/**
 * Draws one unsubscribe list entry in a card whose color follows selection and processed state. It
 * hands every flag, the status and the four callbacks to the z7.j_2 content.
 */
fun UnsubscribeItemCard(
    item: z7.g_2,
    selectionMode: Boolean,
    isProcessed: Boolean,
    isExpanded: Boolean,
    isSelected: Boolean,
    status: q2_2?,
    onAction: ka.a_2,
    onToggle: ka.c_2,
    onClick: ka.a_2,
    onLongClick: ka.a_2,
    composer: p_2,
    changed: Int
) {
    composer.Z(191500225)
    // The same bit scheme as AddRuleDialog, widened to ten slots. 0x12492493 masks every slot's
    // "same" bit plus bit 0, and 306783378 is 0x12492492, so skipping needs all ten parameters
    // unchanged and bit 0 clear.
    if (((changed or (if (composer.f(item)) 4 else 2) or (if (composer.g(selectionMode)) 32 else 16) or
            (if (composer.g(isProcessed)) 256 else 128) or (if (composer.g(isExpanded)) 2048 else 1024) or
            (if (composer.g(isSelected)) 16384 else 8192) or (if (composer.f(status)) 131072 else 65536) or
            (if (composer.h(onAction)) 1048576 else 524288) or (if (composer.h(onToggle)) 8388608 else 4194304) or
            (if (composer.h(onClick)) 67108864 else 33554432) or
            (if (composer.h(onLongClick)) 536870912 else 268435456)) and 0x12492493) == 306783378 &&
        composer.E()
    ) {
        composer.R()
    } else {
        composer.X(1950240318)
        var formatValue = composer.N()
        if (formatValue === l_2.a) {
            // Made once per slot with the default locale; "MMM d" gives text such as "Mar 5", and
            // the same instance is passed to the content lambda on later calls.
            formatValue = SimpleDateFormat("MMM d", Locale.getDefault())
            composer.h0(formatValue)
        }
        val format = formatValue as SimpleDateFormat
        composer.q(false)
        // The width modifier is built first and onClick and onLongClick are attached to it
        // afterwards, so both gestures cover the full card.
        val modifier: q_2 = androidx.compose.foundation.a_2.g(
            androidx.compose.foundation.layout.c_2.i(androidx.compose.foundation.layout.c_2.e(n.a, 1.0f), 100, 0.0f, 2),
            onClick,
            onLongClick
        )
        // Selection wins over processed state. Selected and processed both true gives field c at
        // 0.3f. Processed alone gives r at 0.5f, and neither gives p unchanged.
        val itemColor: Long
        if (isSelected) {
            composer.X(1950254293)
            itemColor = u_2.c(0.3f, (composer.k(d1_2.a) as b1_2).c)
            composer.q(false)
        } else if (isProcessed) {
            composer.X(1950257301)
            itemColor = u_2.c(0.5f, (composer.k(d1_2.a) as b1_2).r)
            composer.q(false)
        } else {
            composer.X(1950259498)
            itemColor = (composer.k(d1_2.a) as b1_2).p
            composer.q(false)
        }
        // The date format built above is passed into z7.j_2 together with all state and callbacks,
        // so the content never builds its own formatter.
        k3_2.c(
            modifier, null, k3_2.n(itemColor, composer), null, null,
            f1.b_2.c(
                1555256463,
                z7.j_2(selectionMode, status, isExpanded, item, isSelected, onLongClick, isProcessed, onToggle, onAction, format),
                composer
            ),
            composer, 196608, 26
        )
    }
    val scope: h1_2? = composer.v()
    if (scope != null) {
        // Stores an i_2 restart lambda holding all ten parameters and the original changed.
        scope.d = i_2(
            item, selectionMode, isProcessed, isExpanded, isSelected, status, onAction, onToggle, onClick, onLongClick, changed
        )
    }
}

/**
 * Draws one stored NorviNo rule as a full-width card with corner size 8. The rule type is parsed
 * from entity.c, and the color depends on entity.e.
 */
fun NorviNoRuleCard(entity: NorviNoRuleEntity, onClick: ka.a_2, composer: p_2, changed: Int) {
    composer.Z(1173131643)
    // Mask 0x13 takes bit 0 and the "same" bits of entity (2) and onClick (16). Only 18 (both
    // same, bit 0 clear) lets the card skip.
    if ((((if (composer.f(entity)) 4 else 2) or changed or (if (composer.h(onClick)) 32 else 16)) and 0x13) == 18 &&
        composer.E()
    ) {
        composer.R()
    } else {
        var ruleType: q6.a_2? = null
        try {
            // valueOf needs an exact, case-sensitive match with a q6.a_2 constant name; any
            // failure is caught below.
            ruleType = q6.a_2.valueOf(entity.c)
        } catch (e: Exception) {
            // an unrecognised stored type leaves the rule type null
        }
        val modifier: q_2 = androidx.compose.foundation.layout.c_2.e(n.a, 1.0f)
        val shape = j0.e_2.a(8)
        val cardColor: Long
        // Both branches apply the same 0.3f factor, so only the base color, y or c, differs
        // between entity.e true and false.
        if (entity.e) {
            composer.X(2001907987)
            cardColor = u_2.c(0.3f, (composer.k(d1_2.a) as b1_2).y)
            composer.q(false)
        } else {
            composer.X(2001996337)
            cardColor = u_2.c(0.3f, (composer.k(d1_2.a) as b1_2).c)
            composer.q(false)
        }
        o7_2.a(
            modifier, shape, cardColor, 0L, 0.0f, 0.0f, null,
            f1.b_2.c(-913213034, m_2(onClick, entity, ruleType, 8), composer),
            composer, 12582918, 120
        )
    }
    val scope: h1_2? = composer.v()
    if (scope != null) {
        // The restart lambda keeps the original changed, not the locally combined bits.
        scope.d = a8.i_2(entity, onClick, changed, 18)
    }
}

fun selectIndex(state: x0_2, index: Int) {
    state.f(index)
}

fun readBoolean(state: d2_2): Boolean {
    // Throws if the value is null or not a Boolean, since the cast is to the non-null type.
    return state.value as Boolean
}

/**
 * Builds the icon only on the first call and returns the cached object afterwards. The check and
 * the write are not synchronized, so two first calls at once can each build one.
 */
fun getFilledMoreVertIcon(): w1.f_2 {
    val cached = filledMoreVertIcon
    if (cached != null) {
        return cached
    }
    // The viewport is 24 by 24, and the three subpaths below start at x 12 and y 8, 10 and 16,
    // each closed by d().
    val builder = w1.e_2("Filled.MoreVert", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val defaultFillType = w1.g0_2.a
    val fill = u0_2(u_2.b)
    val path = q6_2(1)
    path.k(12.0f, 8.0f)
    path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
    path.m(-0.9f, -2.0f, -2.0f, -2.0f)
    path.m(-2.0f, 0.9f, -2.0f, 2.0f)
    path.m(0.9f, 2.0f, 2.0f, 2.0f)
    path.d()
    path.k(12.0f, 10.0f)
    path.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
    path.m(0.9f, 2.0f, 2.0f, 2.0f)
    path.m(2.0f, -0.9f, 2.0f, -2.0f)
    path.m(-0.9f, -2.0f, -2.0f, -2.0f)
    path.d()
    path.k(12.0f, 16.0f)
    path.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
    path.m(0.9f, 2.0f, 2.0f, 2.0f)
    path.m(2.0f, -0.9f, 2.0f, -2.0f)
    path.m(-0.9f, -2.0f, -2.0f, -2.0f)
    path.d()
    // The single fill u0_2(u_2.b) and alpha 1.0f apply to all three subpaths, because they share
    // one path list.
    w1.e_2.a(builder, path.f, fill, null, 1.0f, 0, 2, 14336)
    val icon = builder.b()
    filledMoreVertIcon = icon
    return icon
}

/**
 * Holds the icon made by getFilledMoreVertIcon; it stays null until that function first runs.
 */
var filledMoreVertIcon: w1.f_2? = null

var extraIconCache: w1.f_2? = null

var auxiliaryIconCache: w1.f_2? = null

/**
 * Maps a rule type to its string resource, and a null type to the unknown label. Each branch sets
 * its own group key, which is passed with the resource id so every case uses a distinct key.
 */
fun norviNoTypeLabel(type: q6.a_2?, composer: p_2): String {
    composer.X(-1934478589)
    val groupKey: Int
    val labelRes: Int
    // index from the compiler's enum switch table; -1 stands for a missing type
    when (if (type == null) -1 else w7.f_2.`$SwitchMap$q6$a_2`[type.ordinal]) {
        -1 -> {
            groupKey = -1099403905
            labelRes = R.string.smart_box_type_unknown
        }
        1 -> {
            groupKey = -1099417501
            labelRes = R.string.smart_box_type_from_domain
        }
        2 -> {
            groupKey = -1099414846
            labelRes = R.string.smart_box_type_from_email
        }
        3 -> {
            groupKey = -1099412222
            labelRes = R.string.smart_box_type_to_address
        }
        4 -> {
            groupKey = -1099409400
            labelRes = R.string.smart_box_type_subject_contains
        }
        5 -> {
            groupKey = -1099406201
            labelRes = R.string.smart_box_type_has_unsubscribe
        }
        else -> {
            // Any table value other than -1 to 5 ends in the exception from a2.a_2.a, so a new
            // enum constant with no branch fails here.
            throw a2.a_2.a(-1099418624, composer, false)
        }
    }
    // The label is read under the branch's group key, and composer.q(false) below closes the group
    // opened at the top.
    val label = androidx.activity.b_2.r(composer, groupKey, labelRes, composer, false)
    composer.q(false)
    return label
}

/**
 * Formats length elements starting at offset. For ["a","b","c","d"] with offset 1 and length 2 it
 * gives "[b, c]", and length 0 gives "[]".
 */
fun collectionToString(array: Array<Any?>, offset: Int, length: Int, collection: x9.f_2): String {
    // Capacity guesses three characters per element plus the brackets; longer text just grows the
    // builder.
    val builder = StringBuilder(length * 3 + 2)
    builder.append("[")
    for (index in 0 until length) {
        if (index > 0) {
            builder.append(", ")
        }
        val element = array[offset + index]
        // Identity test, so an element that is the collection itself prints "(this Collection)"
        // rather than formatting itself again.
        if (element === collection) {
            builder.append("(this Collection)")
        } else {
            builder.append(element)
        }
    }
    return builder.append("]").toString()
}

@Throws(IOException::class)
fun appendElement(builder: StringBuilder, element: Any?, transform: ka.c_2?) {
    if (transform != null) {
        // The transform's result must be a CharSequence or null; any other type fails the cast
        // with ClassCastException.
        builder.append(transform.invoke(element) as CharSequence?)
        return
    }
    if (element == null || element is CharSequence) {
        // A null element appends the four letters "null", as StringBuilder does for a null
        // CharSequence.
        builder.append(element as CharSequence?)
        return
    }
    if (element is Char) {
        builder.append(element)
        return
    }
    builder.append(element.toString())
}

/**
 * Bounds are checked before order. (2, 5, 4) throws IndexOutOfBoundsException, (3, 1, 5) throws
 * IllegalArgumentException, and (2, 2, 5) passes as an empty range.
 */
fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size)
    }
    if (fromIndex <= toIndex) {
        return
    }
    throw IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex)
}

/**
 * Reads the largest allowed size on the scroll axis only and treats Int.MAX_VALUE as unbounded; a
 * large but finite maximum passes.
 */
fun checkScrollableConstraints(constraints: Long, orientation: a0.z0_2) {
    val maxSize = if (orientation == a0.z0_2.Vertical)
        d3.a_2.g(constraints)
    else
        d3.a_2.h(constraints)
    if (maxSize != Int.MAX_VALUE) {
        return
    }
    throw IllegalStateException(
        if (orientation == a0.z0_2.Vertical)
            "Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyColumn scope. There are could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container."
        else
            "Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There are could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container."
    )
}

fun cancelRequests(request: wa.e_2) {
    request.i(false, null)
}

/**
 * Walks the whole filtered sequence and keeps the last element, so the cost grows with its length.
 * An empty sequence throws NoSuchElementException.
 */
fun lastMatching(graph: v4.x_2): v_2 {
    val iterator = ra.i_2.x(graph.l(graph.o, true), v4.b_2.m).iterator()
    if (!iterator.hasNext()) {
        throw NoSuchElementException("Sequence is empty.")
    }
    var last = iterator.next()
    while (iterator.hasNext()) {
        last = iterator.next()
    }
    return last as v_2
}

/**
 * Runs the nb.c_2(4) action through AccessController.doPrivileged and returns its result as a
 * nullable ClassLoader.
 */
fun getClassLoaderPrivileged(): ClassLoader? {
    return AccessController.doPrivileged(nb.c_2(4)) as ClassLoader?
}

/**
 * Uses the same build-once cache as getFilledMoreVertIcon. It has two closed subpaths, one
 * starting at (12, 2) and one at (18, 11.09), filled together.
 */
fun getOutlinedShieldIcon(): w1.f_2 {
    outlinedShieldIcon?.let { return it }
    val builder = w1.e_2("Outlined.Shield", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val defaultFillType = w1.g0_2.a
    val fill = u0_2(u_2.b)
    val path = q6_2(1)
    path.k(12.0f, 2.0f)
    path.i(4.0f, 5.0f)
    path.p(6.09f)
    path.f(0.0f, 5.05f, 3.41f, 9.76f, 8.0f, 10.91f)
    path.f(4.59f, -1.15f, 8.0f, -5.86f, 8.0f, -10.91f)
    path.o(5.0f)
    path.i(12.0f, 2.0f)
    path.d()
    path.k(18.0f, 11.09f)
    path.f(0.0f, 4.0f, -2.55f, 7.7f, -6.0f, 8.83f)
    path.f(-3.45f, -1.13f, -6.0f, -4.82f, -6.0f, -8.83f)
    path.p(-4.7f)
    path.j(6.0f, -2.25f)
    path.j(6.0f, 2.25f)
    path.o(11.09f)
    path.d()
    w1.e_2.a(builder, path.f, fill, null, 1.0f, 0, 2, 14336)
    val icon: w1.f_2 = builder.b()
    outlinedShieldIcon = icon
    return icon
}

/**
 * Holds the icon made by getOutlinedShieldIcon; it stays null until that function first runs.
 */
var outlinedShieldIcon: w1.f_2? = null

/**
 * Rule screen for one rule id. It resolves the view model and reads seven of its fields. It starts
 * a load effect keyed on ruleId and a message effect keyed on the message, and lays out the screen
 * content. While their flags are true, it also shows AddRuleDialog or the delete dialog on top.
 */
fun NorviNoScreen(ruleId: Long?, onNavigateBack: ka.a_2, norviNoViewModel: NorviNoViewModel?, composer: p_2, changed: Int) {
    val policy = o0_2.k
    composer.Z(272344897)
    // 0x80 is always ORed in for the view model slot. With mask 0x93 and target 146, skipping
    // depends only on ruleId (bit 1), onNavigateBack (bit 4) and bit 0 being clear.
    val dirty = changed or (if (composer.f(ruleId)) 4 else 2) or (if (composer.h(onNavigateBack)) 32 else 16) or 0x80
    val resolvedViewModel: NorviNoViewModel?
    if ((dirty and 0x93) == 146 && composer.E()) {
        composer.R()
        resolvedViewModel = norviNoViewModel
    } else {
        composer.T()
        val dirtyAfterDefaults: Int
        val viewModel: NorviNoViewModel?
        if ((changed and 1) != 0 && !composer.C()) {
            composer.R()
            // Clears bits 7 to 9, the view model's slot, so later tests only see ruleId and
            // onNavigateBack bits.
            dirtyAfterDefaults = dirty and 0x380.inv()
            viewModel = norviNoViewModel
        } else {
            composer.Y(1890788296)
            val owner: f1_2 = r4.b_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory: a1_2 = x_2.z(owner, composer)
            composer.Y(1729797275)
            // Owners of type androidx.lifecycle.j_2 provide their own creation extras; any other
            // owner falls back to q4.a_2.b.
            val extras: q4.c_2 = if (owner is androidx.lifecycle.j_2)
                owner.getDefaultViewModelCreationExtras()
            else
                q4.a_2.b
            val created: y0_2 = q0.a_2.t(NorviNoViewModel::class.java, owner, factory, extras, composer)
            composer.q(false)
            composer.q(false)
            viewModel = created as NorviNoViewModel
            dirtyAfterDefaults = dirty and 0x380.inv()
        }
        composer.r()
        // On the first branch a null norviNoViewModel throws here through the non-null assertion.
        val rulesState = x0.d_2.x(viewModel!!.d, composer, 0)
        val statsState = x0.d_2.x(viewModel.f, composer, 0)
        val ruleState = x0.d_2.x(viewModel.n, composer, 0)
        val savingState = x0.d_2.x(viewModel.p, composer, 0)
        val dialogItemsState = x0.d_2.x(viewModel.h, composer, 0)
        val dialogFlagState = x0.d_2.x(viewModel.j, composer, 0)
        val messageState = x0.d_2.x(viewModel.l, composer, 0)
        composer.X(-1148677081)
        var snackbarValue = composer.N()
        val empty = l_2.a
        if (snackbarValue === empty) {
            // The snackbar host state is made once and shared by the message effect and the screen
            // content.
            snackbarValue = c7_2()
            composer.h0(snackbarValue)
        }
        val snackbarHostState = snackbarValue as c7_2
        var addDialogValue = p0.i(-1148675095, composer, false)
        if (addDialogValue === empty) {
            addDialogValue = x0.d_2.N(false, policy)
            composer.h0(addDialogValue)
        }
        val showAddDialog = addDialogValue as t0_2
        var deleteDialogValue = p0.i(-1148672855, composer, false)
        if (deleteDialogValue === empty) {
            deleteDialogValue = x0.d_2.N(false, policy)
            composer.h0(deleteDialogValue)
        }
        val showDeleteDialog = deleteDialogValue as t0_2
        composer.q(false)
        composer.X(-1148669581)
        // (dirtyAfterDefaults and 0xe) == 4 means ruleId's change bit is set without its "same"
        // bit. With the slot at 2 (unchanged) the test is false, so the load effect is rebuilt
        // only for a new ruleId or a new view model.
        val ruleIdChanged = ((dirtyAfterDefaults and 0xe) == 4) or composer.h(viewModel)
        var loadEffect = composer.N()
        if (ruleIdChanged || loadEffect === empty) {
            loadEffect = z_2(ruleId, viewModel, null, 28)
            composer.h0(loadEffect)
        }
        val loadBlock = loadEffect as ka.e_2
        composer.q(false)
        // Keyed on ruleId, so the z_2 block runs again whenever the rule id changes, including to
        // or from null.
        x0.d_2.h(ruleId, loadBlock, composer)
        val message = messageState.value as String?
        composer.X(-1148662530)
        val messageChanged = composer.f(messageState) or composer.h(viewModel)
        var messageEffect = composer.N()
        if (messageChanged || messageEffect === empty) {
            messageEffect = a0.n(messageState, snackbarHostState, viewModel, null, 22)
            composer.h0(messageEffect)
        }
        val messageBlock = messageEffect as ka.e_2
        composer.q(false)
        x0.d_2.h(message, messageBlock, composer)
        resolvedViewModel = viewModel
        // The content lambda gets both dialog flags along with the view model and all read states.
        q0.b_2.e(
            u3_2.NorviNo, r7.q_2.f, null, false, null,
            f1.b_2.c(
                1100258592,
                v0_2(
                    ruleId, onNavigateBack, showDeleteDialog, snackbarHostState, viewModel,
                    ruleState, savingState, rulesState, statsState, showAddDialog
                ),
                composer
            ),
            composer, 196614, 28
        )
        composer.X(-1148412769)
        // The three callbacks below are only created while the add dialog is shown. Dismiss
        // depends only on the flag, so it is built once. Confirm and the secondary action are
        // rebuilt when the view model changes.
        if (showAddDialog.value as Boolean) {
            composer.X(-1148410876)
            var dismissValue = composer.N()
            if (dismissValue === empty) {
                dismissValue = z0_2(showAddDialog, 13)
                composer.h0(dismissValue)
            }
            val onDismissAdd = dismissValue as ka.a_2
            composer.q(false)
            composer.X(-1148408996)
            val confirmChanged = composer.h(viewModel)
            var confirmValue = composer.N()
            if (confirmChanged || confirmValue === empty) {
                confirmValue = w_2(viewModel, showAddDialog, 1)
                composer.h0(confirmValue)
            }
            val onConfirmAdd = confirmValue as ka.f_2
            composer.q(false)
            composer.X(-1148403354)
            val secondaryChanged = composer.h(viewModel)
            var secondaryValue = composer.N()
            if (secondaryChanged || secondaryValue === empty) {
                secondaryValue = w7.d_2(viewModel, 0)
                composer.h0(secondaryValue)
            }
            val onSecondaryAction = secondaryValue as ka.a_2
            composer.q(false)
            // The items list and flag are read from view model state on each call, so the dialog
            // always shows their current values.
            AddRuleDialog(
                onDismissAdd, onConfirmAdd, onSecondaryAction,
                dialogItemsState.value as List<*>?, dialogFlagState.value as Boolean, composer, 6
            )
        }
        composer.q(false)
        // Both conditions are needed, so a true delete flag with a null ruleId shows nothing and
        // leaves the flag set.
        if ((showDeleteDialog.value as Boolean) && ruleId != null) {
            composer.X(-1148394614)
            var dismissDeleteValue = composer.N()
            if (dismissDeleteValue === empty) {
                dismissDeleteValue = z0_2(showDeleteDialog, 14)
                composer.h0(dismissDeleteValue)
            }
            val onDismissDelete = dismissDeleteValue as ka.a_2
            composer.q(false)
            k3_2.a(
                onDismissDelete,
                f1.b_2.c(595317323, b7.g_2(viewModel, ruleId, onNavigateBack, showDeleteDialog), composer),
                null,
                f1.b_2.c(-15951735, h_2(showDeleteDialog, 25), composer),
                null, w7.c_2.i, w7.c_2.j, null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772598, 16276
            )
        }
    }
    val scope: h1_2? = composer.v()
    if (scope != null) {
        // Stores the resolved view model rather than the parameter, so a restart reuses the one
        // found by lookup.
        scope.d = b7.a_2(ruleId, onNavigateBack, resolvedViewModel, changed, 9)
    }
}

/**
 * Screen for unsubscribing from senders. It resolves the view model and reads ten of its fields.
 * It keeps local state for the dialog kind, confirm and batch-result flags, the chosen action and
 * the menu. It runs effects keyed on the batch state and on the result, draws a confirm dialog for
 * dialog kinds 1 to 3 and a progress dialog while a batch runs, and lays out a k6_2 scaffold.
 */
fun UnsubscribeScreen(
    onNavigateBack: ka.a_2,
    onNavigateToBrowser: ka.c_2,
    unsubscribeViewModel: UnsubscribeViewModel?,
    composer: p_2,
    changed: Int
) {
    val policy = o0_2.k
    composer.Z(1184992486)
    // 0x80 always fills the view model slot, as in NorviNoScreen. Only onNavigateBack (bit 1),
    // onNavigateToBrowser (bit 4) and bit 0 decide the 0x93 / 146 check.
    val dirty = changed or (if (composer.h(onNavigateBack)) 4 else 2) or (if (composer.h(onNavigateToBrowser)) 32 else 16) or 0x80
    val resolvedViewModel: UnsubscribeViewModel?
    if ((dirty and 0x93) == 146 && composer.E()) {
        composer.R()
        resolvedViewModel = unsubscribeViewModel
    } else {
        composer.T()
        val dirtyAfterDefaults: Int
        val viewModel: UnsubscribeViewModel?
        if ((changed and 1) != 0 && !composer.C()) {
            composer.R()
            dirtyAfterDefaults = dirty and 0x380.inv()
            viewModel = unsubscribeViewModel
        } else {
            composer.Y(1890788296)
            val owner: f1_2 = r4.b_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory: a1_2 = x_2.z(owner, composer)
            composer.Y(1729797275)
            val extras: q4.c_2 = if (owner is androidx.lifecycle.j_2)
                owner.getDefaultViewModelCreationExtras()
            else
                q4.a_2.b
            val created: y0_2 = q0.a_2.t(UnsubscribeViewModel::class.java, owner, factory, extras, composer)
            composer.q(false)
            composer.q(false)
            viewModel = created as UnsubscribeViewModel
            dirtyAfterDefaults = dirty and 0x380.inv()
        }
        composer.r()
        // A null unsubscribeViewModel on the first branch throws here through the non-null
        // assertion.
        val listContentState = x0.d_2.x(viewModel!!.d, composer, 0)
        val refreshState = x0.d_2.x(viewModel.f, composer, 0)
        val messageState = x0.d_2.x(viewModel.h, composer, 0)
        val resultState = x0.d_2.x(viewModel.i, composer, 0)
        val linkState = x0.d_2.x(viewModel.k, composer, 0)
        val optionsState = x0.d_2.x(viewModel.l, composer, 0)
        val itemsState = x0.d_2.x(viewModel.n, composer, 0)
        val selectedIdsState = x0.d_2.x(viewModel.p, composer, 0)
        val batchState = x0.d_2.x(viewModel.r, composer, 0)
        val batchActiveState = x0.d_2.x(viewModel.u, composer, 0)
        composer.X(2041468580)
        var dialogKindValue = composer.N()
        val empty = l_2.a
        if (dialogKindValue === empty) {
            // An integer state starting at 0; 0 or any value other than 1 to 3 draws no confirm
            // dialog, even when showConfirmDialog is true.
            dialogKindValue = x0.d_2.M(0)
            composer.h0(dialogKindValue)
        }
        val dialogKind = dialogKindValue as x0_2
        var confirmDialogValue = p0.i(2041470597, composer, false)
        if (confirmDialogValue === empty) {
            confirmDialogValue = x0.d_2.N(false, policy)
            composer.h0(confirmDialogValue)
        }
        val showConfirmDialog = confirmDialogValue as t0_2
        var batchResultValue = p0.i(2041473797, composer, false)
        if (batchResultValue === empty) {
            batchResultValue = x0.d_2.N(false, policy)
            composer.h0(batchResultValue)
        }
        val showBatchResult = batchResultValue as t0_2
        var actionValue = p0.i(2041477799, composer, false)
        if (actionValue === empty) {
            // The selected action starts as the text "block" whenever the slot is empty.
            actionValue = x0.d_2.N("block", policy)
            composer.h0(actionValue)
        }
        val selectedAction = actionValue as t0_2
        var menuValue = p0.i(2041479813, composer, false)
        if (menuValue === empty) {
            menuValue = x0.d_2.N(false, policy)
            composer.h0(menuValue)
        }
        val menuExpanded = menuValue as t0_2
        composer.q(false)
        val batchActive = batchActiveState.value as Boolean
        val batchStateKey = batchState.value as z7.c_2?
        composer.X(2041483852)
        val batchKeysChanged = composer.f(batchActiveState) or composer.f(batchState) or composer.h(viewModel)
        // Keeps only onNavigateToBrowser's slot bits. A value of 32 means that callback's change
        // bit is set, which forces both effects below to be rebuilt.
        val browserCallbackBits = dirtyAfterDefaults and 0x70
        val batchEffectInvalid = batchKeysChanged or (browserCallbackBits == 32)
        var batchEffect = composer.N()
        if (batchEffectInvalid || batchEffect === empty) {
            val effect = g0_2(viewModel, batchActiveState, batchState, onNavigateToBrowser, null)
            composer.h0(effect)
            batchEffect = effect
        }
        val batchBlock = batchEffect as ka.e_2
        composer.q(false)
        // Keyed on two values, the active flag and the batch state, so the g0_2 block runs again
        // when either changes.
        x0.d_2.g(batchActive, batchStateKey, batchBlock, composer)
        val batchResultKey = batchState.value as z7.c_2?
        composer.X(2041496792)
        val batchStateChanged = composer.f(batchState)
        var batchResultEffect = composer.N()
        if (batchStateChanged || batchResultEffect === empty) {
            // Built from the batch state and the batch-result flag only; rebuilt whenever
            // composer.f reports a different batch state object.
            batchResultEffect = c7.j_2(batchState, showBatchResult, null, 2)
            composer.h0(batchResultEffect)
        }
        val batchResultBlock = batchResultEffect as ka.e_2
        composer.q(false)
        x0.d_2.h(batchResultKey, batchResultBlock, composer)
        val result = resultState.value as q2_2?
        composer.X(2041503695)
        // Rebuilt when the callback, any of the three states or the view model changes, while the
        // effect itself is keyed only on the result value below.
        val resultKeysChanged = (browserCallbackBits == 32) or
            (composer.f(resultState) or composer.f(refreshState) or composer.f(linkState)) or
            composer.h(viewModel)
        var resultEffect = composer.N()
        if (resultKeysChanged || resultEffect === empty) {
            resultEffect = t(resultState, refreshState, linkState, onNavigateToBrowser, viewModel, null)
            composer.h0(resultEffect)
        }
        val resultBlock = resultEffect as ka.e_2
        composer.q(false)
        x0.d_2.h(result, resultBlock, composer)
        composer.X(2041523457)
        if (showConfirmDialog.value as Boolean) {
            // The count is taken once per call and passed to each dialog's text content through
            // e2_2 with a different second argument (4, 2 and 3).
            val selectedCount = (selectedIdsState.value as Set<*>).size
            // Each kind builds a dismiss callback once, with a z7.h_2 index of 0, 1 or 2. The
            // dismiss buttons use z7.k_2 indices 2, 0 and 1, so callback and button indices differ
            // per kind.
            when (dialogKind.d()) {
                1 -> {
                    composer.X(-1137274242)
                    composer.X(2041524409)
                    var dismissValue = composer.N()
                    if (dismissValue === empty) {
                        dismissValue = z7.h_2(showConfirmDialog, dialogKind, 0)
                        composer.h0(dismissValue)
                    }
                    val onDismiss = dismissValue as ka.a_2
                    composer.q(false)
                    val confirmButton = f1.b_2.c(-896350981, s_2(dialogKind, 0), composer)
                    val dismissButton = f1.b_2.c(-368956931, z7.k_2(showConfirmDialog, dialogKind, 2), composer)
                    val iconContent = z7.f_2.c
                    val titleContent = z7.f_2.d
                    val textContent = f1.b_2.c(422134144, e2_2(selectedCount, 4), composer)
                    k3_2.a(
                        onDismiss, confirmButton, null, dismissButton, iconContent, titleContent, textContent,
                        null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1797174, 16260
                    )
                    composer.q(false)
                }
                2 -> {
                    composer.X(-1135604210)
                    composer.X(2041578265)
                    var dismissValue = composer.N()
                    if (dismissValue === empty) {
                        dismissValue = z7.h_2(showConfirmDialog, dialogKind, 1)
                        composer.h0(dismissValue)
                    }
                    val onDismiss = dismissValue as ka.a_2
                    composer.q(false)
                    val confirmButton = f1.b_2.c(776898610, s_2(dialogKind, 1), composer)
                    val dismissButton = f1.b_2.c(796439732, z7.k_2(showConfirmDialog, dialogKind, 0), composer)
                    val iconContent = z7.f_2.g
                    val titleContent = z7.f_2.h
                    val textContent = f1.b_2.c(825751415, e2_2(selectedCount, 2), composer)
                    k3_2.a(
                        onDismiss, confirmButton, null, dismissButton, iconContent, titleContent, textContent,
                        null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1797174, 16260
                    )
                    composer.q(false)
                }
                3 -> {
                    composer.X(-1133912540)
                    composer.X(2041632633)
                    var dismissValue = composer.N()
                    if (dismissValue === empty) {
                        dismissValue = z7.h_2(showConfirmDialog, dialogKind, 2)
                        composer.h0(dismissValue)
                    }
                    val onDismiss = dismissValue as ka.a_2
                    composer.q(false)
                    // Kind 3 is the only confirm button that captures the view model; kinds 1 and
                    // 2 pass only dialogKind to s_2.
                    val confirmButton = f1.b_2.c(
                        969829811,
                        m_2(viewModel as Any, showConfirmDialog as Any, dialogKind as Any, 11),
                        composer
                    )
                    val dismissButton = f1.b_2.c(989370933, z7.k_2(showConfirmDialog, dialogKind, 1), composer)
                    val iconContent = z7.f_2.k
                    val titleContent = z7.f_2.l
                    val textContent = f1.b_2.c(1018682616, e2_2(selectedCount, 3), composer)
                    k3_2.a(
                        onDismiss, confirmButton, null, dismissButton, iconContent, titleContent, textContent,
                        null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1797174, 16260
                    )
                    composer.q(false)
                }
                else -> {
                    composer.X(-1132093057)
                    composer.q(false)
                }
            }
        }
        composer.q(false)
        composer.X(2041695923)
        if (showBatchResult.value as Boolean) {
            val batchResult = batchState.value as z7.c_2?
        }
        composer.q(false)
        composer.X(2041812393)
        // Shown whenever the batch state is z7.b_2, independent of showConfirmDialog. Its dismiss
        // callback l7.a_2(8) is made once and captures no screen state.
        if (batchState.value is z7.b_2) {
            val processing = batchState.value as z7.b_2
            val containerColor = ma.a_2.K(composer)
            composer.X(2041817798)
            var dismissValue = composer.N()
            if (dismissValue === empty) {
                dismissValue = l7.a_2(8)
                composer.h0(dismissValue)
            }
            val onDismiss = dismissValue as ka.a_2
            composer.q(false)
            k3_2.a(
                onDismiss, z7.f_2.m, null, null, z7.f_2.n, z7.f_2.o,
                f1.b_2.c(1448510592, a7.o0_2(processing, 16), composer),
                null, containerColor, 0L, 0L, 0L, 0.0f, null, composer, 1794102, 16012
            )
        }
        composer.q(false)
        // The scaffold's top content j0_2 gets the menu, selected action and dialog states. The
        // body z7.q_2 gets the list, result and message states, so both can open dialogs through
        // dialogKind and showConfirmDialog.
        val transparentColor = u_2.i
        val backgroundColor = (composer.k(d1_2.a) as b1_2).o
        resolvedViewModel = viewModel
        k6_2.a(
            null,
            f1.b_2.c(
                633328034,
                j0_2(
                    itemsState, selectedIdsState, viewModel, onNavigateBack, refreshState, dialogKind,
                    showConfirmDialog, menuExpanded, selectedAction
                ),
                composer
            ),
            null, null, null, 0, transparentColor, backgroundColor, null,
            f1.b_2.c(
                -1036223753,
                z7.q_2(
                    refreshState, itemsState, linkState, optionsState, selectedIdsState, resultState, viewModel,
                    onNavigateToBrowser, listContentState, messageState, dialogKind, showConfirmDialog
                ),
                composer
            ),
            composer, 806879280, 317
        )
    }
    val scope: h1_2? = composer.v()
    if (scope != null) {
        // Stores the resolved view model, and an index of 12 instead of NorviNoScreen's 9, in the
        // b7.a_2 restart lambda.
        scope.d = b7.a_2(onNavigateBack, onNavigateToBrowser, resolvedViewModel, changed, 12)
    }
}

/**
 * Builds a new rb.b_2 from config, where each field present in params replaces the config value.
 * Object values use the config value when getParameter returns null, and config.u is copied
 * through unchanged.
 */
fun mergeRequestConfig(params: lc.c_2, config: rb.b_2): rb.b_2 {
    val expectContinue = config.f
    val defaultProxy = config.g
    val defaultLocalAddress = config.h
    val staleCheck = config.i
    val defaultCookiePolicy = config.j
    val handleRedirects = config.k
    val relativeRedirectsAllowed = config.l
    val circularRedirectsAllowed = config.m
    val maxRedirects = config.n
    val handleAuthentication = config.o
    val defaultTargetSchemes = config.p
    val defaultProxySchemes = config.q
    val connManagerTimeout = config.r
    val connectionTimeout = config.s
    val socketTimeout = config.t
    val preservedFlag = config.u
    val httpParams = params as lc.a_2
    val socketTimeoutValue = httpParams.c(socketTimeout, "http.socket.timeout")
    val staleCheckValue = httpParams.b("http.connection.stalecheck", staleCheck)
    val connectionTimeoutValue = httpParams.c(connectionTimeout, "http.connection.timeout")
    val expectContinueValue = httpParams.b("http.protocol.expect-continue", config.f)
    val handleAuthenticationValue = httpParams.b("http.protocol.handle-authentication", handleAuthentication)
    val circularRedirectsValue = httpParams.b("http.protocol.allow-circular-redirects", circularRedirectsAllowed)
    // The parameter must be a Long and is narrowed with toInt, so 5000L becomes 5000. When it is
    // absent, the config value is widened and narrowed back unchanged.
    val connManagerTimeoutParam = httpParams.getParameter("http.conn-manager.timeout")
    val connManagerTimeoutValue =
        (if (connManagerTimeoutParam != null) (connManagerTimeoutParam as Long) else connManagerTimeout.toLong()).toInt()
    val maxRedirectsValue = httpParams.c(maxRedirects, "http.protocol.max-redirects")
    val handleRedirectsValue = httpParams.b("http.protocol.handle-redirects", handleRedirects)
    // The parameter means reject, so both sides are inverted. With config allowing relative
    // redirects the default passed is false, and a stored reject value of true yields
    // relativeRedirectsValue false.
    val relativeRedirectsValue = !httpParams.b("http.protocol.reject-relative-redirect", !relativeRedirectsAllowed)
    val proxyParam = httpParams.getParameter("http.route.default-proxy") as ob.g_2?
    val proxy = proxyParam ?: defaultProxy
    val localAddressParam = httpParams.getParameter("http.route.local-address") as InetAddress?
    val localAddress = localAddressParam ?: defaultLocalAddress
    val targetSchemesParam = httpParams.getParameter("http.auth.target-scheme-pref") as Collection<*>?
    val targetSchemes = targetSchemesParam ?: defaultTargetSchemes
    val proxySchemesParam = httpParams.getParameter("http.auth.proxy-scheme-pref") as Collection<*>?
    val proxySchemes = proxySchemesParam ?: defaultProxySchemes
    val cookiePolicyParam = httpParams.getParameter("http.protocol.cookie-policy") as String?
    val cookiePolicy = cookiePolicyParam ?: defaultCookiePolicy
    return rb.b_2(
        expectContinueValue, proxy, localAddress, staleCheckValue, cookiePolicy, handleRedirectsValue,
        relativeRedirectsValue, circularRedirectsValue, maxRedirectsValue, handleAuthenticationValue,
        targetSchemes, proxySchemes, connManagerTimeoutValue, connectionTimeoutValue, socketTimeoutValue, preservedFlag
    )
}

fun buildIterator(block: ka.e_2): ra.h_2 {
    val iterator = ra.h_2()
    iterator.h = p6.h_2.L(iterator, iterator, block)
    return iterator
}

/**
 * Sets every slot from fromIndex up to but not including toIndex to null. fromIndex >= toIndex
 * does nothing, and indices past the array end throw ArrayIndexOutOfBoundsException.
 */
fun resetRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
    var index = fromIndex
    while (index < toIndex) {
        array[index] = null
        index++
    }
}

fun setSystemBarsAppearance(window: Window, decorFitsSystemWindows: Boolean) {
    val i = Build.VERSION.SDK_INT
    // API 35 and up, and 30 to 34, each delegate to their own o3.a_2 method; only older versions
    // change the decor view flags directly.
    if (i >= 35) {
        o3.a_2.f(window, decorFitsSystemWindows)
        return
    }
    if (i >= 30) {
        o3.a_2.e(window, decorFitsSystemWindows)
        return
    }
    val decorView = window.decorView
    val systemUiVisibility = decorView.systemUiVisibility
    // The 1792 bit group is cleared when decorFitsSystemWindows is true and set otherwise, leaving
    // other bits alone. From 0 with false the value becomes 1792.
    decorView.systemUiVisibility = if (decorFitsSystemWindows) systemUiVisibility and 1792.inv() else systemUiVisibility or 1792
}
