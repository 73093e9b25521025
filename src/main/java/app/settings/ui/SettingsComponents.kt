/*
 * UI functions built on androidx.compose for the settings area: cards with length, mode and option
 * selectors, toggles and action rows, dialogs for editing a value or confirming a deletion, lists
 * of accounts and NorviNo boxes, and showSettingsScreen. showSettingsScreen resolves
 * SettingsViewModel and SubscriptionViewModel and draws its dialogs with the smaller functions
 * here. Every function that starts with composer.Z follows the same order. It folds the results of
 * f, g or h for each argument, together with changed, into a dirty bit set, and skips drawing
 * through R() when every field reports unchanged and E() returns true. State and callbacks live in
 * slots read with N() or k0.p0.i and stored through h0 when the slot holds the x0.l_2.a marker or,
 * for some, when a tracked argument changed. On both branches, each such function ends by storing
 * into composer.v()?.d an object built from its own arguments.
 */
package app.settings.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity
import com.ixrovio.raiemail.data.local.entity.NorviNoEntity
import com.ixrovio.raiemail.ui.settings.SettingsViewModel
import com.ixrovio.raiemail.ui.norvino.NorviNoViewModel
import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel
import dagger.hilt.android.EntryPointAccessors
import t0.c7_2
import t0.c8_2
import t0.g8_2
import t0.h8_2
import t0.k3_2
import app.mail.t3_2
import app.mail.u3_2

/**
 * Delegates to showAvatarRing with changed set to 0. title goes into the ring's email parameter
 * and description into its title parameter, so the ring's initials are derived from title: a title
 * of "work.inbox" yields the parts "work" and "inbox".
 */
fun showTitledSection(
    title: String?,
    description: String?,
    composer: x0.p_2
) { showAvatarRing(0, title, description, composer) }

/**
 * Casts the wrapper's value straight to SettingsUiState, throwing when it is null or of another
 * type; showSettingsScreen calls it on the wrapper it builds from viewModel.uiState before every
 * dialog check.
 */
fun x0.d2_2<*>.getUiState(): SettingsUiState = value as SettingsUiState

/**
 * Unchecked cast of the held value to a list of unknown element type; a null or non-list value
 * throws instead of giving an empty list.
 */
fun x0.d2_2<*>.getItems(): List<*> = value as List<*>

/**
 * Reads the value as a non-null String; a null value throws rather than yielding an empty string.
 */
fun x0.t0_2<*>.getText(): String = value as String

/**
 * Reads the held value as a non-null Boolean; showSettingsScreen uses it to decide whether its
 * delete confirmation dialog is drawn.
 */
fun x0.t0_2<*>.getBoolValue(): Boolean = value as Boolean

/**
 * Performs the same cast as getBoolValue, so both names give the same result and fail the same way
 * on a non-Boolean value.
 */
fun x0.t0_2<*>.getBoolState(): Boolean = value as Boolean

/**
 * Forwards to showAccountRows with changed fixed at 0, so no bits from the caller reach that
 * function's skip check; onAddAccount is handed on unchanged as its onAddEmail.
 */
fun showAccountList(
    accounts: List<AccountItem>,
    onAddAccount: (String, String) -> Unit,
    composer: x0.p_2
) { showAccountRows(accounts, onAddAccount, composer, 0) }

/**
 * Forwards with changed = 384, which is 256 + 128, both bits of the third parameter's field (the
 * one holding content). showVoiceHighlight fills the fields for active and requester itself from g
 * and h.
 */
fun showHighlightedContent(
    active: Boolean,
    requester: h0.c_2,
    content: f1.a_2,
    composer: x0.p_2
) { showVoiceHighlight(active, requester, content, composer, 384) }

/**
 * Abbreviates a count to one decimal place with a B, M or K suffix, taken from the first threshold
 * reached, checked from largest down. Worked: 1_500 gives 1500 / 1000.0 = 1.5, so "1.5K", and
 * 2_345_678 gives "2.3M". 999 and every negative count fall to the else branch and print plainly,
 * so -5000 stays "-5000". String.format uses the default locale, so the decimal separator can be a
 * comma.
 */
fun formatCount(count: Long): String {
    return when {
        // Dividing by a Double keeps the fraction, and exact multiples still print a trailing .0:
        // 3_000_000_000 becomes "3.0B".
        count >= 1_000_000_000 -> String.format("%.1fB", count / 1_000_000_000.0)
        count >= 1_000_000 -> String.format("%.1fM", count / 1_000_000.0)
        count >= 1_000 -> String.format("%.1fK", count / 1_000.0)
        else -> count.toString()
    }
}

/**
 * Draws a bordered card for choosing a summary length among SHORT, MEDIUM and LONG. The body,
 * built by h7.e0_2 with variant 1, receives the current key, the option triples and the callback.
 * showComposeLengthSelector repeats this shape with variant 2 and its own description strings.
 */
fun showLengthSelector(currentLength: String, onLengthSelected: (String) -> Unit, composer: x0.p_2, changed: Int) {
    composer.Z(-1562103622)
    // Drawing is skipped only when E() returns true and the bits under mask 0x13 (19) equal 18:
    // bit 0 clear, plus the 2 bit and the 16 bit, which f and h add when they return false.
    // Worked: changed = 0 with both checks false gives 2 or 16 = 18, so the card is skipped. A
    // true from f gives 4 instead of 2, so the card draws.
    if ((((if (composer.f(currentLength)) 4 else 2) or changed or (if (composer.h(onLengthSelected)) 32 else 16)) and 0x13) == 18 && composer.E()) {
        composer.R()
    } else {
        // Each Triple holds a key, a label and a description. The first element is the plain
        // string compared with currentLength, and the other two are resolved resource strings. The
        // list order is the order handed to h7.e0_2.
        val options = listOf(
            Triple("SHORT", a.a_2.U(R.string.length_short, composer), a.a_2.U(R.string.summary_length_short_desc, composer)),
            Triple("MEDIUM", a.a_2.U(R.string.length_medium, composer), a.a_2.U(R.string.summary_length_medium_desc, composer)),
            Triple("LONG", a.a_2.U(R.string.length_long, composer), a.a_2.U(R.string.summary_length_long_desc, composer))
        )
        val modifier = androidx.compose.foundation.layout.c_2.e(j1.n.a, 1.0f)
        val border = q0.b_2.c(1f, a2.d_2.b0(composer))
        // Every card in this file is drawn through k3_2.c in the same shape: a full-width
        // modifier, the colour from k3_2.n, a 1f border, and a body passed through f1.b_2.c with a
        // fixed integer of its own.
        k3_2.c(modifier, null, k3_2.n(a2.d_2.c0(composer), composer), null, border,
            f1.b_2.c(-1476234232, h7.e0_2(1, currentLength, options, onLengthSelected), composer), composer, 196614, 10)
    }
    // Runs after either branch and stores an object built from the same arguments with variant 2.
    // The safe call means nothing is stored when v() returns null.
    composer.v()?.d = p0(currentLength, onLengthSelected, changed, 2)
}

/**
 * Draws a card for choosing a summary mode among ALWAYS_ON, ALWAYS_OFF and OPTIONAL. Labels and
 * descriptions come from two maps keyed by the same mode strings, and b7.l_2 receives both maps,
 * the current mode and the callback.
 */
fun showModeSelector(currentMode: String, onModeSelected: (String) -> Unit, composer: x0.p_2, changed: Int) {
    composer.Z(-274592611)
    if ((((if (composer.f(currentMode)) 4 else 2) or changed or (if (composer.h(onModeSelected)) 32 else 16)) and 0x13) == 18 && composer.E()) {
        composer.R()
    } else {
        composer.X(1250887156)
        val cached = composer.N()
        if (cached === x0.l_2.a) {
            composer.h0(x0.d_2.N(false, x0.o0_2.k))
        }
        composer.q(false)
        // Both maps must use the same three keys, because b7.l_2 receives them separately, and a
        // Map lookup of a key missing from one of them returns null.
        val modes = mapOf(
            "ALWAYS_ON" to a.a_2.U(R.string.summary_mode_always_on, composer),
            "ALWAYS_OFF" to a.a_2.U(R.string.summary_mode_always_off, composer),
            "OPTIONAL" to a.a_2.U(R.string.summary_mode_optional, composer)
        )

        val modeDescriptions = mapOf(
            "ALWAYS_ON" to a.a_2.U(R.string.summary_mode_always_on_desc, composer),
            "ALWAYS_OFF" to a.a_2.U(R.string.summary_mode_always_off_desc, composer),
            "OPTIONAL" to a.a_2.U(R.string.summary_mode_optional_desc, composer)
        )

        val modifier = androidx.compose.foundation.layout.c_2.e(j1.n.a, 1.0f)
        val border = q0.b_2.c(1f, a2.d_2.b0(composer))
        k3_2.c(modifier, null, k3_2.n(a2.d_2.c0(composer), composer), null, border,
            f1.b_2.c(1584712555, b7.l_2(modeDescriptions, currentMode, onModeSelected, modes), composer), composer, 196614, 10)
    }
    // Variant 0 of p0 here, against 2 for showLengthSelector and 1 for showComposeLengthSelector.
    // The argument lists are identical, so this last number is all that tells the three apart.
    composer.v()?.d = p0(currentMode, onModeSelected, changed, 0)
}

/**
 * Draws a card of selectable options with a title and description, dimmed to half opacity when
 * disabled. Bit 0x20 of defaults marks isEnabled as omitted; enabled is then forced to true
 * whatever value was passed.
 */
fun showOptionPicker(
    title: String,
    description: String,
    options: List<*>,
    currentValue: String,
    onValueSelected: (String) -> Unit,
    isEnabled: Boolean,
    composer: x0.p_2,
    changed: Int,
    defaults: Int
) {
    composer.Z(122462829)
    // Each parameter owns a field in dirty: title 4/2, description 32/16, options 256/128,
    // currentValue 2048/1024, onValueSelected 16384/8192 and isEnabled 131072/65536. title,
    // description and options are checked only when changed has no bits in their field yet.
    // currentValue and onValueSelected are always checked.
    var dirty = if ((changed and 6) == 0) (if (composer.f(title)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(description)) 32 else 16)
    }
    dirty = (if ((changed and 0x180) == 0) dirty or (if (composer.h(options)) 256 else 128) else dirty) or
        (if (composer.f(currentValue)) 2048 else 1024) or (if (composer.h(onValueSelected)) 16384 else 8192)
    val enabledDefault = defaults and 0x20
    // When isEnabled is defaulted, both of its bits (0x30000 = 131072 + 65536) are set without
    // calling g, so under the 0x12493 mask below the field reads as unchanged.
    dirty = if (enabledDefault != 0) dirty or 0x30000 else dirty or (if (composer.g(isEnabled)) 131072 else 65536)
    var enabled = isEnabled
    // 0x12493 is 74899, and 74898 is 2 + 16 + 128 + 1024 + 8192 + 65536: the lower bit of all six
    // fields with bit 0 clear. Any field missing its lower bit, as when f, g or h returned true
    // and supplied the upper bit instead, makes the card draw.
    if ((dirty and 0x12493) == 74898 && composer.E()) {
        composer.R()
    } else {
        if (enabledDefault != 0) {
            enabled = true
        }
        // Only the alpha and the c7.c0_2 body depend on enabled. On the skip branch enabled keeps
        // the passed isEnabled, and that value is what goes into the stored object below.
        val alpha = if (enabled) 1.0f else 0.5f
        val modifier = k5.s_2.k(androidx.compose.foundation.layout.c_2.e(j1.n.a, 1.0f), alpha)
        val border = q0.b_2.c(1f, a2.d_2.b0(composer))
        k3_2.c(modifier, null, k3_2.n(a2.d_2.c0(composer), composer), null, border,
            f1.b_2.c(-737362337, c7.c0_2(title, description, options, enabled, onValueSelected, currentValue), composer), composer, 196608, 10)
    }
    composer.v()?.d = e7.h_2(title, description, options, currentValue, onValueSelected, enabled, changed, defaults)
}

/**
 * Draws a full-width card whose track colour follows checked: colorEnabledTrack when on,
 * colorDisabledTrack when off. The same colour feeds both the border and the body built by s0_2.
 * isEnabled only lowers the card to 0.5 alpha and is passed on to s0_2.
 */
fun showToggleRow(
    title: String,
    description: String,
    checked: Boolean,
    onToggle: (Boolean) -> Unit,
    isEnabled: Boolean,
    composer: x0.p_2,
    changed: Int
) {
    composer.Z(-1593727336)
    // All five fields come from f, g or h, with changed ORed on top. Under mask 0x2493 (9363),
    // drawing is skipped when the result is 9362 = 2 + 16 + 128 + 1024 + 8192, the lower bit of
    // every field, and E() is true.
    if (((changed or (if (composer.f(title)) 4 else 2) or (if (composer.f(description)) 32 else 16) or (if (composer.g(checked)) 256 else 128)
            or (if (composer.h(onToggle)) 2048 else 1024) or (if (composer.g(isEnabled)) 16384 else 8192)) and 0x2493) == 9362 && composer.E()) {
        composer.R()
    } else {
        val alpha = if (isEnabled) 1.0f else 0.5f
        val trackColor = if (checked) colorEnabledTrack else colorDisabledTrack
        k3_2.c(k5.s_2.k(androidx.compose.foundation.layout.c_2.e(j1.n.a, 1.0f), alpha), null, k3_2.n(a2.d_2.c0(composer), composer),
            null, q0.b_2.c(1f, q1.u_2.c(0.4f, trackColor)),
            f1.b_2.c(471790182, s0_2(checked, isEnabled, onToggle, title, trackColor, description), composer), composer, 196608, 10)
    }
    composer.v()?.d = g7.f_2(title, description, checked, onToggle, isEnabled, changed)
}

/**
 * Draws a clickable card with an icon, title and description. The click handler and enabled flag
 * go to k3_2.d itself, while b7.i_2 variant 8 builds the body from icon, title and description.
 */
fun showIconActionRow(
    title: String,
    description: String,
    icon: w1.f_2,
    onClick: () -> Unit,
    isEnabled: Boolean,
    composer: x0.p_2,
    changed: Int
) {
    composer.Z(269487447)
    val base = (if (composer.f(title)) 4 else 2) or changed or (if (composer.f(description)) 32 else 16) or (if (composer.f(icon)) 256 else 128)
    // onClick is checked with h only when changed leaves its field (0xc00) empty. isEnabled is
    // always checked with g.
    val dirty = (if ((changed and 0xc00) == 0) base or (if (composer.h(onClick)) 2048 else 1024) else base) or (if (composer.g(isEnabled)) 16384 else 8192)
    if ((dirty and 0x2493) == 9362 && composer.E()) {
        composer.R()
    } else {
        val modifier = androidx.compose.foundation.layout.c_2.e(j1.n.a, 1.0f)
        val border = q0.b_2.c(1f, a2.d_2.b0(composer))
        // The second-to-last argument moves fields to match the k3_2.d call. shr 9 brings
        // onClick's 2048/1024 down to 4/2 for its first argument, and shr 6 brings isEnabled's
        // 16384/8192 to 256/128 for its third. 0x6000030 is ORed in unconditionally.
        k3_2.d(onClick, modifier, isEnabled, null, k3_2.n(a2.d_2.c0(composer), composer), null, border,
            f1.b_2.c(3342604, b7.i_2(icon, title, description, 8), composer), composer,
            ((dirty shr 9) and 0xe) or 0x6000030 or ((dirty shr 6) and 0x380), 168)
    }
    composer.v()?.d = q0_2(title, description, icon, onClick, isEnabled, changed)
}

/**
 * Draws a section heading in a text style built from field h of the typography read through h8_2.a
 * and from y7.a_2.b. Only title is tracked in dirty, and color is handed only to the object stored
 * at the end.
 */
fun showSectionTitle(title: String, color: Long, composer: x0.p_2, changed: Int) {
    composer.Z(742012032)
    val dirty = changed or (if (composer.f(title)) 4 else 2)
    // Mask 3 covers bits 0 and 1, so drawing is skipped when f reported title unchanged (2), bit 0
    // of changed is clear, and E() is true.
    if ((dirty and 3) == 2 && composer.E()) {
        composer.R()
    } else {
        val style = r2.k0_2.a((composer.k(h8_2.a) as g8_2).h, y7.a_2.b(composer))
        val fontWeight = w2.k_2.l
        // (dirty and 0xe) keeps only title's field, which needs no shifting because title is the
        // first argument of c8_2.b; 0x30000 is ORed in unconditionally.
        c8_2.b(title, androidx.compose.foundation.layout.a_2.p(j1.n.a, 4f, 24f, 0.0f, 8f, 4), 0L, 0L, null, fontWeight, null,
            0L, null, null, 0L, 0, false, 0, 0, style, composer, (dirty and 0xe) or 0x30000, 0, 65500)
    }
    composer.v()?.d = c7.t0_2(color, title, changed, 1)
}

/**
 * Shows a confirmation dialog with a text state that starts empty on first use. onDismiss goes
 * both to the dialog's dismiss slot and to a8.r_2 variant 21. onConfirm goes with the enabled flag
 * to a0_2 variant 1.
 */
fun showDeleteConfirmDialog(onDismiss: () -> Unit, onConfirm: () -> Unit, composer: x0.p_2, changed: Int) {
    composer.Z(-1617528322)
    // Only onConfirm is checked here; onDismiss's field comes entirely from changed. Worked:
    // showSettingsScreen passes 6 (4 + 2), and with onConfirm unchanged that gives 6 or 16 = 22,
    // and 22 and 0x13 = 18, so the dialog may skip.
    if (((changed or (if (composer.h(onConfirm)) 32 else 16)) and 0x13) == 18 && composer.E()) {
        composer.R()
    } else {
        composer.X(-943874792)
        var cached = composer.N()
        if (cached === x0.l_2.a) {
            cached = x0.d_2.N("", x0.o0_2.k)
            composer.h0(cached)
        }
        val confirmText = cached as x0.t0_2<String>
        composer.q(false)
        // Confirming is only allowed once the user has typed the keyword
        val isDeleteEnabled = (confirmText.value as String) == "Delete"
        k3_2.a(onDismiss, f1.b_2.c(-2130397626, a0_2(1, onConfirm, isDeleteEnabled), composer), null,
            f1.b_2.c(1619697096, a8.r_2(21, onDismiss), composer), null, q_2.H,
            f1.b_2.c(802388235, b7.h_2(confirmText, 15), composer), null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772598, 16276)
    }
    composer.v()?.d = d7.g0_2(changed, 1, onDismiss, onConfirm)
}

/**
 * Same layout as showLengthSelector, but the descriptions come from the compose_length_*
 * resources, h7.e0_2 gets variant 2, and p0 gets variant 1.
 */
fun showComposeLengthSelector(currentLength: String, onLengthSelected: (String) -> Unit, composer: x0.p_2, changed: Int) {
    composer.Z(-1520145100)
    if ((((if (composer.f(currentLength)) 4 else 2) or changed or (if (composer.h(onLengthSelected)) 32 else 16)) and 0x13) == 18 && composer.E()) {
        composer.R()
    } else {
        val options = listOf(
            Triple("SHORT", a.a_2.U(R.string.length_short, composer), a.a_2.U(R.string.compose_length_short_desc, composer)),
            Triple("MEDIUM", a.a_2.U(R.string.length_medium, composer), a.a_2.U(R.string.compose_length_medium_desc, composer)),
            Triple("LONG", a.a_2.U(R.string.length_long, composer), a.a_2.U(R.string.compose_length_long_desc, composer))
        )
        val modifier = androidx.compose.foundation.layout.c_2.e(j1.n.a, 1.0f)
        val border = q0.b_2.c(1f, a2.d_2.b0(composer))
        k3_2.c(modifier, null, k3_2.n(a2.d_2.c0(composer), composer), null, border,
            f1.b_2.c(1141805990, h7.e0_2(2, currentLength, options, onLengthSelected), composer), composer, 196614, 10)
    }
    composer.v()?.d = p0(currentLength, onLengthSelected, changed, 1)
}

/**
 * Shows a dialog for editing a single text value. The typed text lives in a state created empty
 * once and kept across calls, separate from value. value is passed only to m7.y0_2 alongside that
 * state. t0_2 variant 0 is built from onConfirm, isSaving and the input state.
 */
fun showEditableField(
    changed: Int,
    value: String,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
    composer: x0.p_2,
    isSaving: Boolean
) {
    composer.Z(-784427687)
    // Fields: onDismiss 4/2, onConfirm 32/16, isSaving 256/128 and value 2048/1024. The 0x493 mask
    // (1171) compared with 1170 = 2 + 16 + 128 + 1024 skips only when all four report their lower
    // bit.
    val dirty = changed or (if (composer.h(onDismiss)) 4 else 2) or (if (composer.h(onConfirm)) 32 else 16) or
        (if (composer.g(isSaving)) 256 else 128) or (if (composer.f(value)) 2048 else 1024)
    if ((dirty and 0x493) == 1170 && composer.E()) {
        composer.R()
    } else {
        composer.X(-1739052781)
        var cached = composer.N()
        val empty = x0.l_2.a
        if (cached === empty) {
            cached = x0.d_2.N("", x0.o0_2.k)
            composer.h0(cached)
        }
        val input = cached as x0.t0_2<String>
        composer.q(false)
        // containerColor is field p of the colour scheme read through t0.d1_2.a, the same field
        // showActionItem uses for unselected rows.
        val containerColor = (composer.k(t0.d1_2.a) as t0.b1_2).p
        composer.X(-1739050317)
        // The cached k0_2 captures both onDismiss and isSaving. It is rebuilt when isSaving's
        // field shows 256 or onDismiss's field shows 4; otherwise the instance from an earlier
        // call is reused with the values it captured then.
        val dismissInvalid = (dirty and 0x380) == 256 || (dirty and 0xe) == 4
        var cachedDismiss = composer.N()
        if (dismissInvalid || cachedDismiss === empty) {
            cachedDismiss = k0_2(0, onDismiss, isSaving)
            composer.h0(cachedDismiss)
        }
        val dismissRequest = cachedDismiss as k0_2
        composer.q(false)
        k3_2.a(dismissRequest, f1.b_2.c(-1281920495, t0_2(onConfirm, isSaving, input, 0), composer), null,
            f1.b_2.c(-1546567985, a0_2(2, onDismiss, isSaving), composer), null, q_2.R,
            f1.b_2.c(-1943539220, m7.y0_2(isSaving, value, input), composer), null, containerColor, 0L, 0L, 0L, 0.0f, null, composer, 1772592,
            16020)
    }
    composer.v()?.d = m7.s_2(onDismiss, onConfirm, isSaving, value, changed)
}

/**
 * Same dialog shape as showEditableField plus a detail string handed to m7.z_2. Its own X(...)
 * keys and variant numbers (k0_2 1, t0_2 1, a0_2 3) keep its handlers apart from those of
 * showEditableField.
 */
fun showEditableInfoField(
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
    isSaving: Boolean,
    value: String,
    detail: String,
    composer: x0.p_2,
    changed: Int
) {
    composer.Z(-253926783)
    val dirty = changed or (if (composer.h(onDismiss)) 4 else 2) or (if (composer.h(onConfirm)) 32 else 16) or
        (if (composer.g(isSaving)) 256 else 128) or (if (composer.f(value)) 2048 else 1024) or (if (composer.f(detail)) 16384 else 8192)
    // Adding detail at 16384/8192 widens the mask to 0x2493, where 9362 = 2 + 16 + 128 + 1024 +
    // 8192 means all five fields are unchanged.
    if ((dirty and 0x2493) == 9362 && composer.E()) {
        composer.R()
    } else {
        composer.X(-1470027650)
        var cached = composer.N()
        val empty = x0.l_2.a
        if (cached === empty) {
            cached = x0.d_2.N("", x0.o0_2.k)
            composer.h0(cached)
        }
        val input = cached as x0.t0_2<String>
        composer.q(false)
        val containerColor = (composer.k(t0.d1_2.a) as t0.b1_2).p
        composer.X(-1470025186)
        // As in showEditableField, the handler is rebuilt only on isSaving (256) or onDismiss (4).
        // A changed detail or value does not rebuild it, because it captures neither.
        val dismissInvalid = (dirty and 0x380) == 256 || (dirty and 0xe) == 4
        var cachedDismiss = composer.N()
        if (dismissInvalid || cachedDismiss === empty) {
            cachedDismiss = k0_2(1, onDismiss, isSaving)
            composer.h0(cachedDismiss)
        }
        val dismissRequest = cachedDismiss as k0_2
        composer.q(false)
        k3_2.a(dismissRequest, f1.b_2.c(869968585, t0_2(onConfirm, isSaving, input, 1), composer), null,
            f1.b_2.c(-1978417845, a0_2(3, onDismiss, isSaving), composer), null, q_2.U,
            f1.b_2.c(191453454, m7.z_2(detail, isSaving, value, input), composer), null, containerColor, 0L, 0L, 0L, 0.0f, null, composer, 1772592,
            16020)
    }
    composer.v()?.d = e7.k_2(onDismiss, onConfirm, isSaving, value, detail, changed)
}

/**
 * Dialog for editing one account. Name, gradient key and signature are held in states seeded from
 * item.account on first use, alongside editing, processing and delete-confirmation flags. f7.j_2
 * receives onSave with the three text states and both flags. The delete flow opens a nested dialog
 * whose f7.f_2 gets onRemove, the delete flag and the processing flag.
 */
fun showAccountCard(
    item: AccountItem,
    options: List<*>,
    onDismiss: () -> Unit,
    onSave: (String, String, String) -> Unit,
    onRemove: (String) -> Unit,
    onOptionChange: (String) -> Unit,
    composer: x0.p_2,
    changed: Int
) {
    val policy = x0.o0_2.k
    composer.Z(1792014359)
    // Six fields from item 4/2 through onOptionChange 131072/65536, all filled unconditionally;
    // the 0x12493 mask then compares against 74898, the lower bit of each.
    val dirty = changed or (if (composer.f(item)) 4 else 2) or (if (composer.h(options)) 32 else 16) or (if (composer.h(onDismiss)) 256 else 128) or
        (if (composer.h(onSave)) 2048 else 1024) or (if (composer.h(onRemove)) 16384 else 8192) or (if (composer.h(onOptionChange)) 131072 else 65536)
    if ((0x12493 and dirty) == 74898 && composer.E()) {
        composer.R()
    } else {
        val acc = item.account
        val stats = item.stats
        composer.X(314532225)
        var cachedName = composer.N()
        val empty = x0.l_2.a
        // The seeds are read only when the slot is empty, so later calls keep the earlier text
        // even if item now carries other values. A null signature seeds an empty string.
        if (cachedName === empty) {
            cachedName = x0.d_2.N(acc.displayName, policy)
            composer.h0(cachedName)
        }
        val nameInput = cachedName as x0.t0_2<String>
        // k0.p0.i supplies the next cached slot under its own key, and each following state uses
        // the same empty-marker test as the first.
        var cachedGradient = k0.p0.i(314534692, composer, false)
        if (cachedGradient === empty) {
            cachedGradient = x0.d_2.N(acc.gradientKey, policy)
            composer.h0(cachedGradient)
        }
        val gradientInput = cachedGradient as x0.t0_2<String>
        var cachedSignature = k0.p0.i(314537029, composer, false)
        if (cachedSignature === empty) {
            val signature = acc.signature
            cachedSignature = x0.d_2.N(signature ?: "", policy)
            composer.h0(cachedSignature)
        }
        val signatureInput = cachedSignature as x0.t0_2<String>
        var cachedEditing = k0.p0.i(314539379, composer, false)
        if (cachedEditing === empty) {
            cachedEditing = x0.d_2.N(false, policy)
            composer.h0(cachedEditing)
        }
        val isEditing = cachedEditing as x0.t0_2<Boolean>
        var cachedProcessing = k0.p0.i(314541203, composer, false)
        if (cachedProcessing === empty) {
            cachedProcessing = x0.d_2.N(false, policy)
            composer.h0(cachedProcessing)
        }
        val isProcessing = cachedProcessing as x0.t0_2<Boolean>
        var cachedDelete = k0.p0.i(314543379, composer, false)
        if (cachedDelete === empty) {
            cachedDelete = x0.d_2.N(false, policy)
            composer.h0(cachedDelete)
        }
        val showDeleteDialog = cachedDelete as x0.t0_2<Boolean>
        composer.q(false)
        composer.X(314546733)
        // The confirmation dialog is emitted before the main one and only while showDeleteDialog
        // holds true. e0_2 variant 7 is cached once as its dismiss request, and b7.h_2 variant 16
        // fills its dismiss slot; both capture showDeleteDialog.
        if (showDeleteDialog.value as Boolean) {
            composer.X(314548306)
            var cachedClose = composer.N()
            if (cachedClose === empty) {
                cachedClose = e0_2(showDeleteDialog, 7)
                composer.h0(cachedClose)
            }
            val closeDeleteDialog = cachedClose as e0_2
            composer.q(false)
            k3_2.a(closeDeleteDialog, f1.b_2.c(522286122, f7.f_2(onRemove, showDeleteDialog, isProcessing, 2), composer), null,
                f1.b_2.c(274317928, b7.h_2(showDeleteDialog, 16), composer), null, q_2.d0, q_2.e0, null, 0L, 0L, 0L, 0L, 0.0f,
                null, composer, 1772598, 16276)
        }
        composer.q(false)
        val containerColor = ma.a_2.K(composer)
        composer.X(314582176)
        // Only onDismiss's field (256 under 0x380) forces a new a7.m_2 variant 13. item, options
        // and the other callbacks do not rebuild it.
        val dismissInvalid = (dirty and 0x380) == 256
        var cachedDismiss = composer.N()
        if (dismissInvalid || cachedDismiss === empty) {
            cachedDismiss = a7.m_2(13, onDismiss)
            composer.h0(cachedDismiss)
        }
        val dismissRequest = cachedDismiss as a7.m_2
        composer.q(false)
        k3_2.a(dismissRequest,
            f1.b_2.c(854790351, f7.j_2(onSave, nameInput, gradientInput, signatureInput, isEditing, isProcessing, 2), composer),
            null, f1.b_2.c(1460565133, a8.r_2(22, onDismiss), composer), null, q_2.h0,
            f1.b_2.c(-1925739990, h7.v0_2(acc, stats, options, nameInput, isEditing, isProcessing, signatureInput, gradientInput, onOptionChange, showDeleteDialog), composer), null,
            containerColor, 0L, 0L, 0L, 0.0f, null, composer, 1772592, 16020)
    }
    composer.v()?.d = g7.d_2(item, options, onDismiss, onSave, onRemove, onOptionChange, changed)
}

/**
 * Draws a clickable account summary: the whole card calls onClick, and b7.l_2 variant 9 gets the
 * resolved preset, onEdit, the account and its stats. gradientPresets must not be empty, since
 * first() throws NoSuchElementException on an empty list.
 */
fun showProviderCard(
    item: AccountItem,
    onClick: () -> Unit,
    onEdit: () -> Unit,
    composer: x0.p_2,
    changed: Int
) {
    composer.Z(-1242043152)
    // The test is inverted here: drawing runs when the bits under 0x93 differ from 146 = 2 + 16 +
    // 128 or E() returns false, and R() sits in the else branch.
    if (((changed or (if (composer.f(item)) 4 else 2) or (if (composer.h(onClick)) 32 else 16) or (if (composer.h(onEdit)) 256 else 128)) and 0x93) != 146 || !composer.E()) {
        val acc = item.account
        val stats = item.stats
        // Unknown gradient keys fall back to the first preset
        val provider = gradientPresets.find { it.key == acc.gradientKey }
            ?: gradientPresets.first()
        val modifier = androidx.compose.foundation.a_2.e(androidx.compose.foundation.layout.c_2.e(j1.n.a, 1.0f), false,
            null, null, onClick, 7)
        val border = q0.b_2.c(1f, a2.d_2.b0(composer))
        k3_2.c(modifier, null, k3_2.n(a2.d_2.c0(composer), composer), null, border,
            f1.b_2.c(823474366, b7.l_2(provider, onEdit, acc, stats, 9), composer), composer, 196608, 10)
    } else {
        composer.R()
    }
    composer.v()?.d = b7.a_2(item, onClick, onEdit, changed, 7)
}

/**
 * Bordered card listing the accounts, with two dialogs driven by local states. editingAccount (an
 * AccountItem or null) opens showAccountCard. deactivationDialogRequest (an EmailAccountEntity or
 * null) opens a second dialog. b7.l_2 variant 10 receives onAddAccount, the accounts wrapper and
 * both states.
 */
fun showAccountSettings(
    changed: Int,
    model: SettingsViewModel,
    onAddAccount: () -> Unit,
    composer: x0.p_2
) {
    val policy = x0.o0_2.k
    composer.Z(1208264529)
    if ((((if (composer.h(model)) 4 else 2) or changed or (if (composer.h(onAddAccount)) 32 else 16)) and 0x13) == 18 && composer.E()) {
        composer.R()
    } else {
        val accounts = x0.d_2.x(model.accounts, composer, 0)
        composer.X(531914527)
        var cachedDeactivation = composer.N()
        val empty = x0.l_2.a
        if (cachedDeactivation === empty) {
            cachedDeactivation = x0.d_2.N(null, policy)
            composer.h0(cachedDeactivation)
        }
        val deactivationDialogRequest = cachedDeactivation as x0.t0_2<EmailAccountEntity?>
        var cachedEditing = k0.p0.i(531918268, composer, false)
        if (cachedEditing === empty) {
            cachedEditing = x0.d_2.N(null, policy)
            composer.h0(cachedEditing)
        }
        val editingAccount = cachedEditing as x0.t0_2<AccountItem?>
        composer.q(false)
        composer.X(531922448)
        val modelChanged = composer.h(model)
        var cachedSync = composer.N()
        // v0_2(model, null, 0) is rebuilt only when h reports a new model, and is handed to
        // x0.d_2.h with the constant Unit as its first argument.
        if (modelChanged || cachedSync === empty) {
            cachedSync = v0_2(model, null, 0)
            composer.h0(cachedSync)
        }
        val syncEffect = cachedSync as v0_2
        composer.q(false)
        x0.d_2.h(Unit, syncEffect, composer)
        val modifier = androidx.compose.foundation.layout.c_2.e(j1.n.a, 1.0f)
        val border = q0.b_2.c(1f, a2.d_2.b0(composer))
        k3_2.c(modifier, null, k3_2.n(a2.d_2.c0(composer), composer), null, border,
            f1.b_2.c(2055254083, b7.l_2(onAddAccount, accounts, editingAccount, deactivationDialogRequest, 10), composer), composer, 196614, 10)
        val editing = editingAccount.value
        composer.X(532001076)
        if (editing != null) {
            // accountOptions is read only while an account is being edited, so it is not touched
            // when editingAccount is null.
            val options = x0.d_2.x(model.accountOptions, composer, 0).value as List<*>
            composer.X(-1112125203)
            val dismissInvalid = composer.h(model)
            var cachedDismiss = composer.N()
            if (dismissInvalid || cachedDismiss === empty) {
                cachedDismiss = m0_2(model, editingAccount, 0)
                composer.h0(cachedDismiss)
            }
            val dismiss = cachedDismiss as m0_2
            composer.q(false)
            composer.X(-1112119803)
            // `or` on Booleans does not short-circuit, so h(model) and f(editing) both run on
            // every call; `||` would skip f whenever the model check is true.
            val saveInvalid = composer.h(model) or composer.f(editing)
            var cachedSave = composer.N()
            if (saveInvalid || cachedSave === empty) {
                cachedSave = n0_2(model, editing, editingAccount)
                composer.h0(cachedSave)
            }
            val save = cachedSave as n0_2
            composer.q(false)
            composer.X(-1112107479)
            val removeInvalid = composer.h(model) or composer.f(editing)
            var cachedRemove = composer.N()
            if (removeInvalid || cachedRemove === empty) {
                // o0_2 is built from the same model and account for both callbacks; variant 0
                // becomes onRemove and variant 1 becomes onOptionChange.
                cachedRemove = o0_2(model, editing, 0)
                composer.h0(cachedRemove)
            }
            val remove = cachedRemove as o0_2
            composer.q(false)
            composer.X(-1112095136)
            val optionInvalid = composer.h(model) or composer.f(editing)
            var cachedOption = composer.N()
            if (optionInvalid || cachedOption === empty) {
                cachedOption = o0_2(model, editing, 1)
                composer.h0(cachedOption)
            }
            val optionChange = cachedOption as o0_2
            composer.q(false)
            // changed is 0, so showAccountCard computes every field itself from f and h.
            showAccountCard(editing, options, dismiss, save, remove, optionChange, composer, 0)
        }
        composer.q(false)
        // This check comes after the account card, so both dialogs can be on screen when both
        // states are set. f7.m_2 variant 4 gets the model, the account and the request state, and
        // m7.m0_2 variant 1 gets the account.
        val deactivating = deactivationDialogRequest.value
        if (deactivating != null) {
            composer.X(-1112081444)
            var cachedClose = composer.N()
            if (cachedClose === empty) {
                cachedClose = e0_2(deactivationDialogRequest, 3)
                composer.h0(cachedClose)
            }
            val close = cachedClose as e0_2
            composer.q(false)
            k3_2.a(close, f1.b_2.c(216991157, f7.m_2(model, deactivating, deactivationDialogRequest, 4), composer), null,
                f1.b_2.c(-1750813769, b7.h_2(deactivationDialogRequest, 17), composer), null, q_2.Z,
                f1.b_2.c(1739929786, m7.m0_2(deactivating, 1), composer), null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772598,
                16276)
        }
    }
    composer.v()?.d = b_2(model, onAddAccount, changed)
}

/**
 * Card with a title, description and switch content from m7.a0_2 variant 1. When defaults has bit
 * 0x10, the tint handed to the stored object is null. On the skip branch tint is passed on as
 * given.
 */
fun showSwitchRow(
    title: String,
    description: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    tint: q1.u_2?,
    composer: x0.p_2,
    changed: Int,
    defaults: Int
) {
    composer.Z(-1474571530)
    // title is checked only when changed has no bits under 6, and description only when it has
    // none under 0x30. checked and onCheckedChange are always checked, and the 0x493 mask tests
    // these four fields.
    val dirty = if ((changed and 6) == 0) changed or (if (composer.f(title)) 4 else 2) else changed
    val resolvedTint: q1.u_2?
    if ((((if ((changed and 0x30) == 0) dirty or (if (composer.f(description)) 32 else 16) else dirty) or (if (composer.g(checked)) 256 else 128)
            or (if (composer.h(onCheckedChange)) 2048 else 1024)) and 0x493) == 1170 && composer.E()) {
        composer.R()
        resolvedTint = tint
    } else {
        resolvedTint = if ((defaults and 0x10) != 0) null else tint
        val modifier = androidx.compose.foundation.layout.c_2.e(j1.n.a, 1.0f)
        val border = q0.b_2.c(1f, a2.d_2.b0(composer))
        k3_2.c(modifier, null, k3_2.n(a2.d_2.c0(composer), composer), null, border,
            f1.b_2.c(-356464152, m7.a0_2(checked, onCheckedChange, title, description, 1), composer), composer, 196614, 10)
    }
    composer.v()?.d = a7.l_2(title, description, checked, onCheckedChange, resolvedTint, changed, defaults)
}

/**
 * Clickable gradient tile with an icon and title. With no tint (defaults bit 8 set, or color
 * null), the background blends the first and last colours from y7.a_2.c, and the content colour is
 * theme field q. With a tint, both come from tint.a.
 */
fun showGradientCard(
    icon: w1.f_2,
    title: String,
    color: q1.u_2?,
    onClick: () -> Unit,
    composer: x0.p_2,
    changed: Int,
    defaults: Int
) {
    composer.Z(-376164939)
    val base = (if (composer.f(icon)) 4 else 2) or changed or (if (composer.f(title)) 32 else 16)
    // 0x180 (256 + 128) fills the third field with both bits without any check. When color is
    // defaulted, 0xd80 = 0x180 + 0xc00 also fills color's field (2048 + 1024), so it reads as
    // unchanged under 0x2493.
    val withColor = base or 0x180
    val colorDefault = defaults and 8
    var dirty: Int
    var tint: q1.u_2?
    if (colorDefault != 0) {
        dirty = base or 0xd80
        tint = color
    } else {
        tint = color
        dirty = withColor or (if (composer.f(color)) 2048 else 1024)
    }
    // onClick, at 16384/8192, is checked only when changed leaves its field (0x6000) empty.
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.h(onClick)) 16384 else 8192)
    }
    if ((dirty and 0x2493) == 9362 && composer.E()) {
        composer.R()
    } else {
        tint = if (colorDefault != 0) null else tint
        val themeGradient = y7.a_2.c(composer)
        composer.X(1577978206)
        val contentColor = if (tint == null) (composer.k(t0.d1_2.a) as t0.b1_2).q else tint.a
        composer.q(false)
        // A custom color tints the background, otherwise the theme gradient is used
        val previewGradient = if (tint != null) {
            val tintValue = tint.a
            // The tinted stops pass 0.28 and 0.16 with tint.a to q1.u_2.c. The theme stops pass
            // 0.3 with the first colour and 0.22 with the last, so a one-colour theme list uses
            // the same colour for both stops.
            q1.f0_2(listOf(q1.u_2(q1.u_2.c(0.28f, tintValue)), q1.u_2(q1.u_2.c(0.16f, tintValue))), null, 0L, 9187343241974906880L)
        } else {
            q1.f0_2(
                listOf(
                    q1.u_2(q1.u_2.c(0.3f, (themeGradient.first() as q1.u_2).a)),
                    q1.u_2(q1.u_2.c(0.22f, (themeGradient.last() as q1.u_2).a))
                ),
                null, 0L, 9187343241974906880L
            )
        }
        // (dirty shr 6) and 0x380 moves onClick's 16384/8192 down to 256/128, the field of the
        // third argument, which is where onClick sits in this a2.d_2.h call; 0xc06 is ORed in
        // unconditionally.
        a2.d_2.h(androidx.compose.foundation.layout.c_2.e(j1.n.a, 1.0f), j0.e_2.a(18), onClick,
            f1.b_2.c(-606102495, x0_2(previewGradient, icon, contentColor, title), composer), composer, ((dirty shr 6) and 0x380) or 0xc06, 0)
    }
    composer.v()?.d = d7.t(icon, title, tint, onClick, changed, defaults)
}

/**
 * Builds initials from the local part of email. It hands them, with the angle value from x.c_2.g
 * between 0f and 360f, the colours from y7.a_2.c, email and title, to y0_2 variant 0 inside a tile
 * with a null click handler.
 */
fun showAvatarRing(changed: Int, email: String?, title: String?, composer: x0.p_2) {
    composer.Z(622658313)
    if ((((if (composer.f(email)) 4 else 2) or changed or (if (composer.f(title)) 32 else 16)) and 0x13) == 18 && composer.E()) {
        composer.R()
    } else {
        val ringColors = y7.a_2.c(composer)
        val angle = x.c_2.g(x.c_2.p("identityRing", composer, 0), 0.0f, 360.0f,
            x.c_2.o(x.c_2.r(14000, 0, x.w_2.d, 2), 0, 6), "ringAngle", composer, 29112, 0)
        // At most two non-blank parts of the address's local part
        val parts = (email ?: "")
            .split("@")
            .first()
            .split('.', '_', '-')
            .filter { !it.isBlank() }
            .take(2)
        composer.X(452831077)
        var cachedInitial = composer.N()
        if (cachedInitial === x0.l_2.a) {
            // s7.h_2 variant 16 is created once and reused as the transform for every part.
            cachedInitial = s7.h_2(16)
            composer.h0(cachedInitial)
        }
        val initialOf = cachedInitial as s7.h_2
        composer.q(false)
        // Worked: a local part "red.blue-green" splits into "red", "blue" and "green", and the
        // first two are transformed and joined with no separator. A null or empty email, or a
        // local part made only of separators, leaves no parts, so the join is empty and "R" is
        // used. An email without '@' is treated as all local part.
        val initials = parts.joinToString("", transform = initialOf).ifEmpty { "R" }
        a2.d_2.h(androidx.compose.foundation.layout.c_2.e(j1.n.a, 1.0f), j0.e_2.a(18), null,
            f1.b_2.c(-468034019, y0_2(angle, ringColors, email, title, initials, 0), composer), composer, 3078, 4)
    }
    composer.v()?.d = a8.o_2(email, changed, title, 2)
}

/**
 * Top-level settings screen. It resolves SettingsViewModel and SubscriptionViewModel, reads their
 * state, and keeps local state for the delete dialog, the c7_2 host, a requester, the email filter
 * and the notification flag. It also builds effects tied to prefill, the filter, the lifecycle,
 * the plan, the return section and verification. j1_2 receives nearly all of these as the main
 * content. Dialogs chosen by flags in SettingsUiState are drawn after it.
 */
fun showSettingsScreen(
    prefilledEmail: String?,
    prefilledEmailScreen: Boolean?,
    model: SettingsViewModel,
    workflow: SubscriptionViewModel,
    onNavigateBack: () -> Unit,
    onNavigateToLabelManagement: () -> Unit,
    onNavigateToSmartBoxes: () -> Unit,
    onNavigateToRules: () -> Unit,
    onNavigateToEmailTemplates: () -> Unit,
    onNavigateToAccountSettings: (String?) -> Unit,
    onNavigateToDebugLogs: () -> Unit,
    onNavigateToFeatures: u6.e_2,
    onNavigateToPlans: u6.j_2,
    onNavigateToAiAssistants: () -> Unit,
    onNavigateToAiAssistantsSection: (String) -> Unit,
    onNavigateToCustomPrompts: () -> Unit,
    onNavigateToOAuthAccounts: () -> Unit,
    onNavigateToSubscriptionRequest: () -> Unit,
    onNavigateToStorageAccounts: () -> Unit,
    returnSection: String?,
    composer: x0.p_2,
    changed: Int
) {
    val policy = x0.o0_2.k
    composer.Z(-1582359103)
    // In dirtyFirst, prefilledEmail is at 4/2 and prefilledEmailScreen at 32/16. model and
    // workflow are forced to their lower bits by 0x480 (1024 + 128). The five callbacks follow,
    // from onNavigateBack at 16384/8192 up to onNavigateToAccountSettings at 536870912/268435456.
    // dirtySecond starts fresh and covers the remaining ten parameters in the same pattern, ending
    // with returnSection.
    val dirtyFirst = changed or (if (composer.f(prefilledEmail)) 4 else 2) or (if (composer.f(prefilledEmailScreen)) 32 else 16) or 0x480 or
        (if (composer.h(onNavigateBack)) 16384 else 8192) or (if (composer.h(onNavigateToLabelManagement)) 131072 else 65536) or
        (if (composer.h(onNavigateToSmartBoxes)) 1048576 else 524288) or (if (composer.h(onNavigateToRules)) 8388608 else 4194304) or
        (if (composer.h(onNavigateToEmailTemplates)) 67108864 else 33554432) or (if (composer.h(onNavigateToAccountSettings)) 536870912 else 268435456)
    val dirtySecond = (if (composer.h(onNavigateToDebugLogs)) 4 else 2) or (if (composer.h(onNavigateToFeatures)) 32 else 16) or
        (if (composer.h(onNavigateToPlans)) 256 else 128) or (if (composer.h(onNavigateToAiAssistants)) 2048 else 1024) or
        (if (composer.h(onNavigateToAiAssistantsSection)) 16384 else 8192) or (if (composer.h(onNavigateToCustomPrompts)) 131072 else 65536) or
        (if (composer.h(onNavigateToOAuthAccounts)) 1048576 else 524288) or (if (composer.h(onNavigateToSubscriptionRequest)) 8388608 else 4194304) or
        (if (composer.h(onNavigateToStorageAccounts)) 67108864 else 33554432) or (if (composer.f(returnSection)) 536870912 else 268435456)
    val settingsModel: SettingsViewModel
    val subscriptionModel: SubscriptionViewModel
    // 0x12492493 keeps bit 0 and the lower bit of all ten fields, and 306783378 is 0x12492492,
    // every lower bit with bit 0 clear. Both words must report every parameter unchanged before
    // drawing is skipped.
    if ((dirtyFirst and 0x12492493) == 306783378 && (dirtySecond and 0x12492493) == 306783378 && composer.E()) {
        composer.R()
        settingsModel = model
        subscriptionModel = workflow
    } else {
        composer.T()
        val flags: Int
        val viewModel: SettingsViewModel
        // The passed model and workflow are kept only when bit 0 of changed is set and C() returns
        // false. Otherwise both are obtained through the owner from r4.b_2.a and the passed
        // instances are ignored. A missing owner throws the IllegalStateException below.
        if ((changed and 1) != 0 && !composer.C()) {
            composer.R()
            // Clearing 0x1f80 (bits 7 to 12) empties the fields of model and workflow, so later
            // tests on flags see only the other parameters.
            flags = dirtyFirst and 0x1f80.inv()
            viewModel = model
            subscriptionModel = workflow
        } else {
            composer.Y(1890788296)
            val owner = r4.b_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = j5.x_2.z(owner, composer)
            composer.Y(1729797275)
            // Owners of type j_2 supply their own defaultViewModelCreationExtras; any other owner
            // gets q4.a_2.b.
            val extras = if (owner is androidx.lifecycle.j_2) owner.defaultViewModelCreationExtras else q4.a_2.b
            val created = q0.a_2.t(SettingsViewModel::class.java, owner, factory, extras, composer)
            composer.q(false)
            composer.q(false)
            viewModel = created as SettingsViewModel
            composer.Y(1890788296)
            val subscriptionOwner = r4.b_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val subscriptionFactory = j5.x_2.z(subscriptionOwner, composer)
            composer.Y(1729797275)
            val subscriptionExtras = if (subscriptionOwner is androidx.lifecycle.j_2) subscriptionOwner.defaultViewModelCreationExtras else q4.a_2.b
            val createdSubscription = q0.a_2.t(SubscriptionViewModel::class.java, subscriptionOwner, subscriptionFactory, subscriptionExtras, composer)
            composer.q(false)
            composer.q(false)
            subscriptionModel = createdSubscription as SubscriptionViewModel
            flags = dirtyFirst and 0x1f80.inv()
        }
        composer.r()
        settingsModel = viewModel
        val uiState = x0.d_2.x(viewModel.uiState, composer, 0)
        val subscriptionState = x0.d_2.x(subscriptionModel.uiState, composer, 0)
        val allAccounts = x0.d_2.x(viewModel.accounts, composer, 0)
        composer.X(-1015152769)
        var cachedDelete = composer.N()
        val empty = x0.l_2.a
        if (cachedDelete === empty) {
            cachedDelete = x0.d_2.N(false, policy)
            composer.h0(cachedDelete)
        }
        val showDeleteDialog = cachedDelete as x0.t0_2<Boolean>
        var cachedSnackbar = k0.p0.i(-1015150504, composer, false)
        if (cachedSnackbar === empty) {
            cachedSnackbar = c7_2()
            composer.h0(cachedSnackbar)
        }
        val snackbarHostState = cachedSnackbar as c7_2
        var cachedRequester = k0.p0.i(-1015142782, composer, false)
        if (cachedRequester === empty) {
            cachedRequester = h0.c_2()
            composer.h0(cachedRequester)
        }
        val requester = cachedRequester as h0.c_2
        var cachedFilter = k0.p0.i(-1015140534, composer, false)
        if (cachedFilter === empty) {
            // emailFilter is seeded from prefilledEmail only on first use; a different
            // prefilledEmail on a later call does not replace it here.
            cachedFilter = x0.d_2.N(prefilledEmail, policy)
            composer.h0(cachedFilter)
        }
        val emailFilter = cachedFilter as x0.t0_2<String?>
        composer.q(false)
        composer.X(-1015137620)
        // The prefill effect is rebuilt when prefilledEmailScreen's field shows 32,
        // prefilledEmail's shows 4, or h reports a new viewModel. It is then handed to x0.d_2.h
        // with Unit.
        val prefillInvalid = ((flags and 0x70) == 32) or ((flags and 0xe) == 4) or composer.h(viewModel)
        var cachedPrefill = composer.N()
        if (prefillInvalid || cachedPrefill === empty) {
            cachedPrefill = c7.y_2(prefilledEmail, prefilledEmailScreen, viewModel, null, 14)
            composer.h0(cachedPrefill)
        }
        val prefillEffect = cachedPrefill as c7.y_2
        composer.q(false)
        x0.d_2.h(Unit, prefillEffect, composer)
        val filterValue = emailFilter.value
        composer.X(-1015114714)
        val requesterChanged = composer.h(requester)
        var cachedScroll = composer.N()
        // m7.v1_2 captures emailFilter and requester and is rebuilt only when h reports a new
        // requester. x0.d_2.h receives it together with the filter value read just above.
        if (requesterChanged || cachedScroll === empty) {
            cachedScroll = m7.v1_2(emailFilter, requester, null, 16)
            composer.h0(cachedScroll)
        }
        val scrollEffect = cachedScroll as m7.v1_2
        composer.q(false)
        x0.d_2.h(filterValue, scrollEffect, composer)
        val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
        composer.X(-1015096432)
        var cachedPermission = composer.N()
        if (cachedPermission === empty) {
            // Below SDK 33 the flag starts true with no check, since POST_NOTIFICATIONS is a
            // runtime permission only from API 33. From 33 up it starts true only when rc.d_2.r
            // returns 0. The check is not repeated here; g7.i_2 and j1_2 both receive the state.
            cachedPermission = x0.d_2.N(Build.VERSION.SDK_INT < 33
                || rc.d_2.r(context, "android.permission.POST_NOTIFICATIONS") == 0, policy)
            composer.h0(cachedPermission)
        }
        val canPostNotifications = cachedPermission as x0.t0_2<Boolean>
        composer.q(false)
        val lifecycleOwner = composer.k(AndroidCompositionLocals_androidKt.getLocalLifecycleOwner()) as androidx.lifecycle.v_2
        composer.X(-1015091197)
        // g7.i_2 is rebuilt when any of context, subscriptionModel, viewModel or lifecycleOwner
        // changes, and is passed to x0.d_2.d with lifecycleOwner as the first argument.
        val observerInvalid = composer.h(context) or composer.h(subscriptionModel) or composer.h(viewModel) or composer.h(lifecycleOwner)
        var cachedObserver = composer.N()
        if (observerInvalid || cachedObserver === empty) {
            cachedObserver = g7.i_2(lifecycleOwner, subscriptionModel, viewModel, context, canPostNotifications)
            composer.h0(cachedObserver)
        }
        val lifecycleEffect = cachedObserver as g7.i_2
        composer.q(false)
        x0.d_2.d(lifecycleOwner, lifecycleEffect, composer)
        val cachedScope = composer.N()
        // When the slot holds the empty marker, a new holder is made with x.f_2.d. Either way the
        // result is cast to x0.w_2, and its field f becomes coroutineScope, which j1_2 receives.
        val coroutineScope = ((if (cachedScope === empty) x.f_2.d(x0.d_2.A(composer), composer) else cachedScope) as x0.w_2).f
        composer.X(-1015066390)
        val contextChanged = composer.f(context)
        var cachedGate = composer.N()
        if (contextChanged || cachedGate === empty) {
            val applicationContext = context.applicationContext
            // The gate comes from a Hilt entry point on the application context: the accessor is
            // cast to m6.j_2, and the get() result of its field e is cast to t3_2. It is fetched
            // again only when f reports a different context.
            cachedGate = (EntryPointAccessors.fromApplication(applicationContext, w6.c_2::class.java) as m6.j_2).e
                .get() as t3_2
            composer.h0(cachedGate)
        }
        val featureGate = cachedGate as t3_2
        composer.q(false)
        val planKey = (subscriptionState.value as x7.u_2).l
        composer.X(-1015056060)
        // The plan effect m7.g0_2 is paired with planKey, field l of the subscription state. It is
        // rebuilt when the state wrapper changes, when onNavigateToAccountSettings's field shows
        // 536870912 in flags, or when the subscription model changes.
        val planInvalid = composer.f(subscriptionState) or ((flags and 0x70000000) == 536870912) or composer.h(subscriptionModel)
        var cachedPlan = composer.N()
        if (planInvalid || cachedPlan === empty) {
            cachedPlan = m7.g0_2(subscriptionState, onNavigateToAccountSettings, subscriptionModel, null, 1)
            composer.h0(cachedPlan)
        }
        val planEffect = cachedPlan as m7.g0_2
        composer.q(false)
        x0.d_2.h(planKey, planEffect, composer)
        val noInputs = arrayOf<Any>()
        composer.X(-1015041826)
        var cachedInit = composer.N()
        if (cachedInit === empty) {
            cachedInit = l7.a_2(14)
            composer.h0(cachedInit)
        }
        val stateInit = cachedInit as l7.a_2
        composer.q(false)
        // stateHandle comes from k5.s_2.N with an empty input array and the cached l7.a_2 variant
        // 14. The return-section effect then captures it together with returnSection and the
        // subscription model.
        val stateHandle = k5.s_2.N(noInputs, null, stateInit, composer, 3072, 6) as x0.t0_2<*>
        composer.X(-1015039064)
        // returnSection's field in dirtySecond (536870912 under 0x70000000) forces a rebuild, as
        // does a new stateHandle or subscription model. The effect is paired with returnSection
        // itself.
        val sectionInvalid = ((dirtySecond and 0x70000000) == 536870912) or composer.f(stateHandle) or composer.h(subscriptionModel)
        var cachedSection = composer.N()
        if (sectionInvalid || cachedSection === empty) {
            cachedSection = c7.y_2(returnSection, subscriptionModel, stateHandle, null)
            composer.h0(cachedSection)
        }
        val sectionEffect = cachedSection as c7.y_2
        composer.q(false)
        x0.d_2.h(returnSection, sectionEffect, composer)
        val upgradedToast = a.a_2.U(R.string.subscription_upgraded_toast, composer)
        val verifyErrorToast = a.a_2.U(R.string.subscription_verify_error_toast, composer)
        val verifyKey = (subscriptionState.value as x7.u_2).k
        composer.X(-1015016490)
        // Both toast strings are resolved on every call, and f reports when either differs. That
        // rebuilds a0.q2_2 variant 5, as do a new state wrapper, viewModel or subscription model.
        // It is paired with verifyKey, field k of the subscription state.
        val verifyInvalid = composer.f(subscriptionState) or composer.h(viewModel) or composer.f(upgradedToast) or
            composer.h(subscriptionModel) or composer.f(verifyErrorToast)
        var cachedVerify = composer.N()
        if (verifyInvalid || cachedVerify === empty) {
            cachedVerify = a0.q2_2(viewModel, snackbarHostState, upgradedToast, subscriptionModel, verifyErrorToast, subscriptionState, null, 5)
            composer.h0(cachedVerify)
        }
        val verifyEffect = cachedVerify as a0.q2_2
        composer.q(false)
        x0.d_2.h(verifyKey, verifyEffect, composer)
        val permissionContract = androidx.fragment.app.v0_2(1)
        composer.X(-1014983118)
        val permissionInvalid = composer.h(viewModel)
        var cachedPermissionResult = composer.N()
        if (permissionInvalid || cachedPermissionResult === empty) {
            cachedPermissionResult = i0_2(viewModel, 2)
            composer.h0(cachedPermissionResult)
        }
        val permissionResult = cachedPermissionResult as i0_2
        composer.q(false)
        // The launcher is built from the contract androidx.fragment.app.v0_2(1) and i0_2 variant
        // 2, which is rebuilt only for a new viewModel; in this function only j1_2 receives it.
        val permissionLauncher = a2.d_2.d0(permissionContract, permissionResult, composer, 0)
        val screen = u3_2.Settings
        val navItems = r7.q_2.d
        val content = j1_2(onNavigateBack, snackbarHostState, requester, viewModel, context, onNavigateToStorageAccounts, uiState,
            onNavigateToRules, onNavigateToLabelManagement, onNavigateToAiAssistantsSection, onNavigateToOAuthAccounts,
            onNavigateToCustomPrompts, onNavigateToSubscriptionRequest, onNavigateToFeatures, onNavigateToPlans,
            onNavigateToAiAssistants, permissionLauncher, onNavigateToEmailTemplates, coroutineScope, featureGate,
            onNavigateToSmartBoxes, onNavigateToDebugLogs, prefilledEmail, emailFilter, canPostNotifications, allAccounts,
            showDeleteDialog)
        // The screen is drawn through q0.b_2.e with u3_2.Settings and r7.q_2.d. The dialogs below
        // are emitted after it in a fixed order, and several can show at once if several flags are
        // true.
        q0.b_2.e(screen, navItems, null, false, null, f1.b_2.c(153922464, content, composer), composer, 196614, 28)
        composer.X(-1011162500)
        // Confirming uses m0_2 variant 1 with viewModel and the dialog flag. The 6 passed as
        // changed gives the onDismiss field 4 + 2, which lets showDeleteConfirmDialog skip when
        // onConfirm is unchanged.
        if (showDeleteDialog.getBoolValue()) {
            composer.X(-1011160136)
            var cachedClose = composer.N()
            if (cachedClose === empty) {
                cachedClose = e0_2(showDeleteDialog, 6)
                composer.h0(cachedClose)
            }
            val closeDialog = cachedClose as e0_2
            composer.q(false)
            composer.X(-1011158362)
            val confirmInvalid = composer.h(viewModel)
            var cachedConfirm = composer.N()
            if (confirmInvalid || cachedConfirm === empty) {
                cachedConfirm = m0_2(viewModel, showDeleteDialog, 1)
                composer.h0(cachedConfirm)
            }
            val confirmDelete = cachedConfirm as m0_2
            composer.q(false)
            showDeleteConfirmDialog(closeDialog, confirmDelete, composer, 6)
        }
        composer.q(false)
        composer.X(-1011153209)
        // Picker and chooser pair f0_2 and i0_2 with the same variant number, 3 for the picker and
        // 4 for the chooser. Each is rebuilt only when h reports a new viewModel.
        if (uiState.getUiState().isPickerDialogVisible) {
            composer.X(-1011150396)
            val dismissInvalid = composer.h(viewModel)
            var cachedDismiss = composer.N()
            if (dismissInvalid || cachedDismiss === empty) {
                cachedDismiss = f0_2(viewModel, 3)
                composer.h0(cachedDismiss)
            }
            val dismiss = cachedDismiss as f0_2
            composer.q(false)
            composer.X(-1011148296)
            val resultInvalid = composer.h(viewModel)
            var cachedResult = composer.N()
            if (resultInvalid || cachedResult === empty) {
                cachedResult = i0_2(viewModel, 3)
                composer.h0(cachedResult)
            }
            val onResult = cachedResult as i0_2
            composer.q(false)
            q0.a_2.a(dismiss, onResult, null, null, composer, 0)
        }
        composer.q(false)
        composer.X(-1011144533)
        if (uiState.getUiState().isChooserDialogVisible) {
            composer.X(-1011141659)
            val dismissInvalid = composer.h(viewModel)
            var cachedDismiss = composer.N()
            if (dismissInvalid || cachedDismiss === empty) {
                cachedDismiss = f0_2(viewModel, 4)
                composer.h0(cachedDismiss)
            }
            val dismiss = cachedDismiss as f0_2
            composer.q(false)
            composer.X(-1011139527)
            val resultInvalid = composer.h(viewModel)
            var cachedResult = composer.N()
            if (resultInvalid || cachedResult === empty) {
                cachedResult = i0_2(viewModel, 4)
                composer.h0(cachedResult)
            }
            val onResult = cachedResult as i0_2
            composer.q(false)
            q0.a_2.d(dismiss, onResult, null, null, composer, 0)
        }
        composer.q(false)
        composer.X(-1011135321)
        // The editor gets f0_2 variant 0, g0_2 and h0_2 variant 0, plus the name, value and error
        // from SettingsUiState. getUiState() is called for each field, so each read casts the
        // wrapper's current value again.
        if (uiState.getUiState().isEditorDialogVisible) {
            composer.X(-1011132855)
            val dismissInvalid = composer.h(viewModel)
            var cachedDismiss = composer.N()
            if (dismissInvalid || cachedDismiss === empty) {
                cachedDismiss = f0_2(viewModel, 0)
                composer.h0(cachedDismiss)
            }
            val dismiss = cachedDismiss as f0_2
            composer.q(false)
            composer.X(-1011130521)
            val submitInvalid = composer.h(viewModel)
            var cachedSubmit = composer.N()
            if (submitInvalid || cachedSubmit === empty) {
                cachedSubmit = g0_2(viewModel)
                composer.h0(cachedSubmit)
            }
            val submit = cachedSubmit as g0_2
            composer.q(false)
            composer.X(-1011125135)
            val changeInvalid = composer.h(viewModel)
            var cachedChange = composer.N()
            if (changeInvalid || cachedChange === empty) {
                cachedChange = h0_2(viewModel, 0)
                composer.h0(cachedChange)
            }
            val change = cachedChange as h0_2
            composer.q(false)
            x9.c0_2.c(dismiss, submit, change, uiState.getUiState().editorName, uiState.getUiState().editorValue,
                uiState.getUiState().editorError, composer, 0)
        }
        composer.q(false)
        composer.X(-1011113291)
        if (uiState.getUiState().isInputDialogVisible) {
            composer.X(-1011110425)
            val dismissInvalid = composer.h(viewModel)
            var cachedDismiss = composer.N()
            if (dismissInvalid || cachedDismiss === empty) {
                cachedDismiss = f0_2(viewModel, 1)
                composer.h0(cachedDismiss)
            }
            val dismiss = cachedDismiss as f0_2
            composer.q(false)
            composer.X(-1011108239)
            val confirmInvalid = composer.h(viewModel)
            var cachedConfirm = composer.N()
            if (confirmInvalid || cachedConfirm === empty) {
                cachedConfirm = i0_2(viewModel, 0)
                composer.h0(cachedConfirm)
            }
            val confirm = cachedConfirm as i0_2
            composer.q(false)
            // The plain input dialog and the detail dialog below both read isInputSaving and
            // inputValue; only the detail dialog also reads inputDetail.
            val isSaving = uiState.getUiState().isInputSaving
            showEditableField(0, uiState.getUiState().inputValue, dismiss, confirm, composer, isSaving)
        }
        composer.q(false)
        // f0_2 variant 2 and i0_2 variant 1 keep this dialog's handlers apart from the plain input
        // dialog's variants 1 and 0.
        if (uiState.getUiState().isDetailInputDialogVisible) {
            composer.X(-1011098198)
            val dismissInvalid = composer.h(viewModel)
            var cachedDismiss = composer.N()
            if (dismissInvalid || cachedDismiss === empty) {
                cachedDismiss = f0_2(viewModel, 2)
                composer.h0(cachedDismiss)
            }
            val dismiss = cachedDismiss as f0_2
            composer.q(false)
            composer.X(-1011095923)
            val confirmInvalid = composer.h(viewModel)
            var cachedConfirm = composer.N()
            if (confirmInvalid || cachedConfirm === empty) {
                cachedConfirm = i0_2(viewModel, 1)
                composer.h0(cachedConfirm)
            }
            val confirm = cachedConfirm as i0_2
            composer.q(false)
            showEditableInfoField(dismiss, confirm, uiState.getUiState().isInputSaving, uiState.getUiState().inputValue,
                uiState.getUiState().inputDetail, composer, 0)
        }
    }
    // Stores settingsModel and subscriptionModel: on the drawing branch these are the instances
    // resolved above, and on the skip branch they are the passed ones.
    composer.v()?.d = j0_2(prefilledEmail, prefilledEmailScreen, settingsModel, subscriptionModel, onNavigateBack,
        onNavigateToLabelManagement, onNavigateToSmartBoxes, onNavigateToRules, onNavigateToEmailTemplates,
        onNavigateToAccountSettings, onNavigateToDebugLogs, onNavigateToFeatures, onNavigateToPlans, onNavigateToAiAssistants,
        onNavigateToAiAssistantsSection, onNavigateToCustomPrompts, onNavigateToOAuthAccounts, onNavigateToSubscriptionRequest,
        onNavigateToStorageAccounts, returnSection, changed)
}

/**
 * Lists accounts as stacked cards, or a single placeholder card q_2.J when the list is empty. Two
 * states are created once and shared across rows: expandedEmail (null at first) and password
 * (empty at first). Every row's y0_2 receives the same instances.
 */
fun showAccountRows(
    accounts: List<AccountItem>,
    onAddEmail: (String, String) -> Unit,
    composer: x0.p_2,
    changed: Int
) {
    val policy = x0.o0_2.k
    composer.Z(1183943873)
    if (((changed or (if (composer.h(accounts)) 4 else 2) or (if (composer.h(onAddEmail)) 32 else 16)) and 0x13) == 18 && composer.E()) {
        composer.R()
    } else {
        composer.X(-1759764986)
        var cachedExpanded = composer.N()
        val empty = x0.l_2.a
        if (cachedExpanded === empty) {
            cachedExpanded = x0.d_2.N(null, policy)
            composer.h0(cachedExpanded)
        }
        val expandedEmail = cachedExpanded as x0.t0_2<String?>
        var cachedPassword = k0.p0.i(-1759762725, composer, false)
        if (cachedPassword === empty) {
            cachedPassword = x0.d_2.N("", policy)
            composer.h0(cachedPassword)
        }
        val password = cachedPassword as x0.t0_2<String>
        composer.q(false)
        val base = j1.n.a
        val modifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.e(base, 1.0f), 8f,
            0.0f, 2)
        val measurePolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
        val compositeKey = composer.P
        val localMap = composer.m()
        val materialized = j1.a_2.c(modifier, composer)
        val constructor = i2.j_2.b
        composer.b0()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.k0()
        }
        x0.d_2.V(measurePolicy, i2.j_2.f, composer)
        x0.d_2.V(localMap, i2.j_2.e, composer)
        val setCompositeKey = i2.j_2.g
        // k0.p0.t is called when O is true or when the slot read with N() no longer equals
        // compositeKey.
        if (composer.O || composer.N() != compositeKey) {
            k0.p0.t(compositeKey, composer, compositeKey, setCompositeKey)
        }
        x0.d_2.V(materialized, i2.j_2.d, composer)
        if (accounts.isEmpty()) {
            composer.X(1345794656)
            val cardModifier = androidx.compose.foundation.layout.c_2.e(base, 1.0f)
            val border = q0.b_2.c(1f, a2.d_2.b0(composer))
            k3_2.c(cardModifier, null, k3_2.n(a2.d_2.c0(composer), composer), null, border, q_2.J, composer, 196614, 10)
            composer.q(false)
        } else {
            composer.X(1347157168)
            accounts.forEach { account ->
                val acc = account.account
                // Same preset fallback as showProviderCard: an unmatched gradientKey uses
                // gradientPresets.first(), which throws if that list is empty.
                val provider = gradientPresets
                    .find { it.key == acc.gradientKey }
                    ?: gradientPresets.first()
                val rowModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.e(base,
                    1.0f), 0.0f, 4f, 1)
                val border = q0.b_2.c(1f, a2.d_2.b0(composer))
                k3_2.c(rowModifier, null, k3_2.n(a2.d_2.c0(composer), composer), null, border,
                    f1.b_2.c(-885007900, y0_2(acc, provider, expandedEmail, password, onAddEmail, 2), composer), composer, 196614, 10)
            }
            composer.q(false)
        }
        // This q(true), like those in showLabelValue and showVoiceHighlight, closes a b0() block,
        // while every X(...) group in this file is closed with q(false).
        composer.q(true)
    }
    composer.v()?.d = a8.i_2(accounts, onAddEmail, changed, 13)
}

/**
 * Clickable card for one box. Tapping it runs a7.m_2 variant 14, which wraps onEditBox, and a8.q_2
 * variant 13 receives the box and onRemoveEmail for the body.
 */
fun showNorviNoRow(
    box: NorviNoEntity,
    onEditBox: () -> Unit,
    onRemoveEmail: () -> Unit,
    composer: x0.p_2,
    changed: Int
) {
    composer.Z(173337133)
    val dirty = changed or (if (composer.f(box)) 4 else 2) or (if (composer.h(onEditBox)) 32 else 16) or (if (composer.h(onRemoveEmail)) 256 else 128)
    if ((dirty and 0x93) == 146 && composer.E()) {
        composer.R()
    } else {
        val modifier = androidx.compose.foundation.layout.c_2.e(j1.n.a, 1.0f)
        composer.X(-602062355)
        // Only onEditBox's field (32 under 0x70) forces a new click handler; box and onRemoveEmail
        // do not.
        val clickInvalid = (dirty and 0x70) == 32
        var cachedClick = composer.N()
        if (clickInvalid || cachedClick === x0.l_2.a) {
            cachedClick = a7.m_2(14, onEditBox)
            composer.h0(cachedClick)
        }
        val onClick = cachedClick as a7.m_2
        composer.q(false)
        val clickable = androidx.compose.foundation.a_2.e(modifier, false, null, null, onClick, 7)
        val border = q0.b_2.c(1f, a2.d_2.b0(composer))
        k3_2.c(clickable, null, k3_2.n(a2.d_2.c0(composer), composer), null, border, f1.b_2.c(484387359, a8.q_2(13, box, onRemoveEmail), composer),
            composer, 196608, 10)
    }
    composer.v()?.d = b7.a_2(box, onEditBox, onRemoveEmail, changed, 8)
}

/**
 * Expandable card listing the boxes from NorviNoViewModel. Tapping the header flips expandedState.
 * When expanded it shows a header card, then either an empty-state card or one showNorviNoRow per
 * box, then an add button. Each row's remove callback captures selectedBox, and a non-null
 * selectedBox opens a dialog.
 */
fun showNorviNoScreen(
    onNavigateToEditBox: (String) -> Unit,
    model: NorviNoViewModel,
    composer: x0.p_2,
    changed: Int
) {
    val policy = x0.o0_2.k
    composer.Z(-436515241)
    // model's field is forced to 16 (0x10), and flags later clears 0x70, so the callbacks below
    // consult only onNavigateToEditBox's field (4/2).
    val dirty = changed or (if (composer.h(onNavigateToEditBox)) 4 else 2) or 0x10
    val viewModel: NorviNoViewModel
    if ((dirty and 0x13) == 18 && composer.E()) {
        composer.R()
        viewModel = model
    } else {
        composer.T()
        val flags: Int
        // As in showSettingsScreen, the passed model is used only when bit 0 of changed is set and
        // C() is false. Otherwise NorviNoViewModel is obtained through the owner from r4.b_2.a,
        // and a missing owner throws IllegalStateException.
        if ((changed and 1) != 0 && !composer.C()) {
            composer.R()
            flags = dirty and 0x70.inv()
            viewModel = model
        } else {
            composer.Y(1890788296)
            val owner = r4.b_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = j5.x_2.z(owner, composer)
            composer.Y(1729797275)
            val extras = if (owner is androidx.lifecycle.j_2) owner.defaultViewModelCreationExtras else q4.a_2.b
            val created = q0.a_2.t(NorviNoViewModel::class.java, owner, factory, extras, composer)
            composer.q(false)
            composer.q(false)
            viewModel = created as NorviNoViewModel
            flags = dirty and 0x70.inv()
        }
        composer.r()
        val boxes = x0.d_2.x(viewModel.boxes, composer, 0)
        val filter = x0.d_2.x(viewModel.filter, composer, 0)
        composer.X(1893226313)
        var cachedExpanded = composer.N()
        val empty = x0.l_2.a
        if (cachedExpanded === empty) {
            cachedExpanded = x0.d_2.N(false, policy)
            composer.h0(cachedExpanded)
        }
        val expandedState = cachedExpanded as x0.t0_2<Boolean>
        var cachedSelected = k0.p0.i(1893228537, composer, false)
        if (cachedSelected === empty) {
            cachedSelected = x0.d_2.N(null, policy)
            composer.h0(cachedSelected)
        }
        val selectedBox = cachedSelected as x0.t0_2<NorviNoEntity?>
        composer.q(false)
        val filterValue = filter.value as String
        composer.X(1893232738)
        // a7.z_2 variant 19 is rebuilt for a new filter wrapper or viewModel and is paired with
        // the filter string, which must be a non-null String or the cast above throws.
        val filterInvalid = composer.f(filter) or composer.h(viewModel)
        var cachedFilterEffect = composer.N()
        if (filterInvalid || cachedFilterEffect === empty) {
            cachedFilterEffect = a7.z_2(filter, viewModel, null, 19)
            composer.h0(cachedFilterEffect)
        }
        val filterEffect = cachedFilterEffect as a7.z_2
        composer.q(false)
        x0.d_2.h(filterValue, filterEffect, composer)
        val base = j1.n.a
        val modifier = androidx.compose.foundation.layout.c_2.e(base, 1.0f)
        composer.X(1893241475)
        var cachedToggle = composer.N()
        if (cachedToggle === empty) {
            // e0_2 variant 4 is built once around expandedState, so the header's click handler is
            // never replaced.
            cachedToggle = e0_2(expandedState, 4)
            composer.h0(cachedToggle)
        }
        val toggleExpanded = cachedToggle as e0_2
        composer.q(false)
        val clickable = androidx.compose.foundation.a_2.e(modifier, false, null, null, toggleExpanded, 7)
        val borderWidth = 1f
        val border = q0.b_2.c(borderWidth, a2.d_2.b0(composer))
        k3_2.c(clickable, null, k3_2.n(a2.d_2.c0(composer), composer), null, border, f1.b_2.c(1030286281, a8.q_2(14, boxes, expandedState), composer),
            composer, 196608, 10)
        composer.X(1893291009)
        if (expandedState.value as Boolean) {
            val spacing = 8f
            d0.b_2.a(androidx.compose.foundation.layout.c_2.g(base, spacing), composer)
            k3_2.c(androidx.compose.foundation.layout.c_2.e(base, 1.0f), null,
                k3_2.n(q1.u_2.c(0.5f, a2.d_2.c0(composer)), composer), null, null, q_2.l0, composer, 196614, 26)
            d0.b_2.a(androidx.compose.foundation.layout.c_2.g(base, spacing), composer)
            if ((boxes.value as List<*>).isEmpty()) {
                composer.X(-1436881426)
                val emptyModifier = androidx.compose.foundation.layout.c_2.e(base, 1.0f)
                val emptyBorder = q0.b_2.c(borderWidth, a2.d_2.b0(composer))
                k3_2.c(emptyModifier, null, k3_2.n(a2.d_2.c0(composer), composer), null, emptyBorder, q_2.m0, composer, 196614, 10)
                composer.q(false)
            } else {
                composer.X(-1435469035)
                for (item in boxes.value as List<NorviNoEntity>) {
                    composer.X(1387668805)
                    // For each box, the edit handler m7.c2_2 variant 1 is rebuilt when f reports a
                    // different box or onNavigateToEditBox's field shows 4. The remove handler
                    // a7.d_2 variant 24 is rebuilt only when the box differs. Each row passes 0 as
                    // changed and is followed by a 4f spacer.
                    val navigateInvalid = (flags and 0xe) == 4
                    val editInvalid = composer.f(item) or navigateInvalid
                    var cachedEdit = composer.N()
                    if (editInvalid || cachedEdit === empty) {
                        cachedEdit = m7.c2_2(onNavigateToEditBox, item, 1)
                        composer.h0(cachedEdit)
                    }
                    val onEditBox = cachedEdit as m7.c2_2
                    composer.q(false)
                    composer.X(1387670854)
                    val itemChanged = composer.f(item)
                    var cachedRemove = composer.N()
                    if (itemChanged || cachedRemove === empty) {
                        cachedRemove = a7.d_2(24, item, selectedBox)
                        composer.h0(cachedRemove)
                    }
                    val onRemove = cachedRemove as a7.d_2
                    composer.q(false)
                    showNorviNoRow(item, onEditBox, onRemove, composer, 0)
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.g(base, 4f), composer)
                }
                composer.q(false)
            }
            d0.b_2.a(androidx.compose.foundation.layout.c_2.g(base, spacing), composer)
            composer.X(1893371524)
            // The add button's f7.k_2 variant 16 wraps onNavigateToEditBox and is rebuilt only
            // when that field shows 4.
            val addInvalid = (flags and 0xe) == 4
            var cachedAdd = composer.N()
            if (addInvalid || cachedAdd === empty) {
                cachedAdd = f7.k_2(16, onNavigateToEditBox)
                composer.h0(cachedAdd)
            }
            val onAddBox = cachedAdd as f7.k_2
            composer.q(false)
            a.a_2.p(onAddBox, androidx.compose.foundation.layout.c_2.e(base, 1.0f), false, null, null, null, null, q_2.n0,
                composer, 12582960, 124)
        }
        composer.q(false)
        val currentBox = selectedBox.value
        // The dialog for selectedBox is checked outside the expanded block, so it can show while
        // the list is collapsed. e0_2 variant 5 is its dismiss request, and f7.m_2 variant 6 gets
        // the view model, the box and the state.
        if (currentBox != null) {
            val toolbarColor = ma.a_2.K(composer)
            composer.X(1387697415)
            var cachedClose = composer.N()
            if (cachedClose === empty) {
                cachedClose = e0_2(selectedBox, 5)
                composer.h0(cachedClose)
            }
            val close = cachedClose as e0_2
            composer.q(false)
            k3_2.a(close, f1.b_2.c(472991829, f7.m_2(viewModel, currentBox, selectedBox, 6), composer), null,
                f1.b_2.c(-1607591849, b7.h_2(selectedBox, 20), composer), null, q_2.q0,
                f1.b_2.c(-433500070, h7.r0(currentBox, 5), composer), null, toolbarColor, 0L, 0L, 0L, 0.0f, null, composer, 1772598,
                16020)
        }
    }
    composer.v()?.d = a8.i_2(onNavigateToEditBox, viewModel, changed)
}

/**
 * Full-width clickable tile whose title goes to a7.v_2 variant 11. (dirty shl 3) and 0x380 lifts
 * onClick's 32/16 to 256/128, the field of the third argument, where onClick sits.
 */
fun showActionLink(title: String, onClick: () -> Unit, composer: x0.p_2, changed: Int) {
    composer.Z(987953489)
    val dirty = (if (composer.f(title)) 4 else 2) or changed or (if (composer.h(onClick)) 32 else 16)
    if ((dirty and 0x13) == 18 && composer.E()) {
        composer.R()
    } else {
        a2.d_2.h(androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.c_2.e(j1.n.a, 1.0f),
            0.0f, 8f, 0.0f, 0.0f, 13), j0.e_2.a(18), onClick, f1.b_2.c(1536229565, a7.v_2(title, 11), composer), composer,
            ((dirty shl 3) and 0x380) or 0xc06, 0)
    }
    composer.v()?.d = a8.a0_2(changed, 1, title, onClick)
}

/**
 * Clickable row whose background is theme field h when selected and field p otherwise. (dirty shr
 * 9) and 0xe moves onClick's 2048/1024 to 4/2 for the first argument of k3_2.d.
 */
fun showActionItem(title: String, description: String, isSelected: Boolean, onClick: () -> Unit, composer: x0.p_2, changed: Int) {
    composer.Z(-654345467)
    val dirty = changed or (if (composer.f(title)) 4 else 2) or (if (composer.f(description)) 32 else 16) or (if (composer.g(isSelected)) 256 else 128) or
        (if (composer.h(onClick)) 2048 else 1024)
    if ((dirty and 0x493) == 1170 && composer.E()) {
        composer.R()
    } else {
        val modifier = androidx.compose.foundation.layout.c_2.e(j1.n.a, 1.0f)
        val toolbarColor = if (isSelected) {
            composer.X(-492956350)
            val selectedColor = (composer.k(t0.d1_2.a) as t0.b1_2).h
            composer.q(false)
            selectedColor
        } else {
            composer.X(-492953865)
            val defaultColor = (composer.k(t0.d1_2.a) as t0.b1_2).p
            composer.q(false)
            defaultColor
        }
        k3_2.d(onClick, modifier, false, null, k3_2.n(toolbarColor, composer), null, null,
            f1.b_2.c(-1027105990, l1_2(title, description, isSelected), composer), composer, ((dirty shr 9) and 0xe) or 0x6000030, 236)
    }
    composer.v()?.d = m7.m_2(title, description, isSelected, onClick, changed, 1)
}

/**
 * Two text lines, label then value, inside a b0() block, both styled with field k of the
 * typography. (dirty shr 3) and 0xe brings value's 32/16 down to 4/2 because value is the first
 * argument of its own c8_2.b call; label's field already sits at 4/2.
 */
fun showLabelValue(changed: Int, label: String, value: String, composer: x0.p_2) {
    composer.Z(-346812832)
    val dirty = changed or (if (composer.f(label)) 4 else 2) or (if (composer.f(value)) 32 else 16)
    if ((dirty and 0x13) == 18 && composer.E()) {
        composer.R()
    } else {
        val modifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.e(j1.n.a, 1.0f),
            0.0f, 4f, 1)
        val measurePolicy = d0.j1_2.b(d0.i_2.g, j1.b_2.o, composer, 6)
        val compositeKey = composer.P
        val localMap = composer.m()
        val materialized = j1.a_2.c(modifier, composer)
        val constructor = i2.j_2.b
        composer.b0()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.k0()
        }
        x0.d_2.V(measurePolicy, i2.j_2.f, composer)
        x0.d_2.V(localMap, i2.j_2.e, composer)
        val setCompositeKey = i2.j_2.g
        if (composer.O || composer.N() != compositeKey) {
            k0.p0.t(compositeKey, composer, compositeKey, setCompositeKey)
        }
        x0.d_2.V(materialized, i2.j_2.d, composer)
        val typography = h8_2.a
        val labelStyle = (composer.k(typography) as g8_2).k
        val colors = t0.d1_2.a
        c8_2.b(label, null, q1.u_2.c(0.8f, (composer.k(colors) as t0.b1_2).m), 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, labelStyle, composer, dirty and 0xe, 0, 65530)
        val valueStyle = (composer.k(typography) as g8_2).k
        c8_2.b(value, null, (composer.k(colors) as t0.b1_2).m, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, valueStyle,
            composer, (dirty shr 3) and 0xe, 0, 65530)
        composer.q(true)
    }
    composer.v()?.d = a8.o_2(label, changed, value, 3)
}

/**
 * Wraps content in a 2f bordered box. The border colour is animated toward ma.a_2.H while active
 * and toward q1.u_2.i otherwise. The relocation modifier built from requester is chained on only
 * while active.
 */
fun showVoiceHighlight(
    active: Boolean,
    requester: h0.c_2,
    content: f1.a_2,
    composer: x0.p_2,
    changed: Int
) {
    composer.Z(1231808312)
    if (((changed or (if (composer.g(active)) 4 else 2) or (if (composer.h(requester)) 32 else 16)) and 0x93) == 146 && composer.E()) {
        composer.R()
    } else {
        composer.X(787454996)
        val targetColor = if (active) ma.a_2.H(composer) else q1.u_2.i
        composer.q(false)
        // Border color animates in and out with the highlight
        val borderColor = w.l0_2.a(targetColor, x.c_2.r(500, 0, null, 6), "voiceHighlightBorder", composer, 432, 8)
        val base = j1.n.a
        val modifier = androidx.compose.foundation.layout.c_2.e(base, 1.0f)
            .g(if (active) androidx.compose.foundation.relocation.a_2.a(base, requester) else base)
        val borderWidth = 2f
        val bordered = androidx.compose.foundation.layout.a_2.l(q0.a_2.h(modifier, borderWidth, (borderColor.value as q1.u_2).a,
            j0.e_2.a(14)), borderWidth)
        val measurePolicy = d0.o_2.e(j1.b_2.f, false)
        val compositeKey = composer.P
        val localMap = composer.m()
        val materialized = j1.a_2.c(bordered, composer)
        val constructor = i2.j_2.b
        composer.b0()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.k0()
        }
        x0.d_2.V(measurePolicy, i2.j_2.f, composer)
        x0.d_2.V(localMap, i2.j_2.e, composer)
        val setCompositeKey = i2.j_2.g
        if (composer.O || composer.N() != compositeKey) {
            k0.p0.t(compositeKey, composer, compositeKey, setCompositeKey)
        }
        x0.d_2.V(materialized, i2.j_2.d, composer)
        // content is invoked with 6 between the setup above and q(true), so whatever it emits
        // falls inside this block.
        content.invoke(composer, 6)
        composer.q(true)
    }
    composer.v()?.d = c7.f_2(active, requester, content, changed, 3)
}

fun getPrimaryColor() = colorPrimary

fun getAccentColor() = colorAccent

fun getTertiaryColor() = colorTertiary

