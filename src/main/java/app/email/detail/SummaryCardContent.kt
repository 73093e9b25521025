/*
 * SummaryCardContent builds one of three Compose layouts, chosen by mode, from a list of entries,
 * the currently selected value and the onSelect callback. Mode 0 shows a header with an icon and a
 * count of the attachments, then one surface per AttachmentInfo whose action is an
 * AttachmentSelectAction. Mode 1 and every other mode each show a title, a description and a
 * column of option rows with a radio control; the two differ only in their string resources, group
 * keys and the codes passed to SelectOptionAction. onSelect is never called here directly: it is
 * handed to action objects that the composer stores and reuses between passes.
 */
package app.email.detail

import com.ixrovio.raiemail.R
import app.attachment.AttachmentInfo
import t0.c6_2
import t0.c8_2
import t0.d6_2
import t0.g8_2
import t0.h8_2
import t0.o7_2
import t0.z2_2

/**
 * invoke takes three arguments. receiver is not read, composerArg is cast to x0.p_2, and
 * changedArg is cast to a Number whose bits gate the whole body.
 */
class SummaryCardContent : ka.f_2<Any?, Any?, Any?, Any?> {
    val mode: Int
    /**
     * Despite its name, this list holds AttachmentInfo items in mode 0 and w9.p_2 triples of
     * strings in the other modes. A mismatched element type fails the cast inside the loop with
     * ClassCastException.
     */
    val attachments: List<*>
    val onSelect: ka.c_2<Any?, Any?>
    /**
     * Compared with attachment.uuid in mode 0 and with each option title otherwise. In the option
     * modes a null value matches no row, since every title is cast to a non-null String.
     */
    val selectedValue: String?

    constructor(attachments: List<*>, selectedValue: String?, onSelect: ka.c_2<Any?, Any?>) {
        // This constructor always yields the attachment layout.
        this.mode = 0
        this.attachments = attachments
        this.onSelect = onSelect
        this.selectedValue = selectedValue
    }

    /**
     * Any mode other than 0 and 1, not only 2, falls to the compose-length branch of invoke.
     */
    constructor(mode: Int, selectedValue: String?, attachments: List<*>, onSelect: ka.c_2<Any?, Any?>) {
        this.mode = mode
        this.onSelect = onSelect
        this.attachments = attachments
        this.selectedValue = selectedValue
    }

    /**
     * Every branch ends by returning w9.z_2.a, so callers get the same value whether the body ran
     * or was skipped.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? = when (mode) {
        0 -> {
            val composer = composerArg as x0.p_2
            val changed = (changedArg as Number).toInt()
            // The body is skipped only when bits 0x11 of changed equal exactly 16 and composer.E()
            // returns true. For example, changed = 0x10 gives 16 and defers to composer.E(), while
            // changed = 0x11 gives 17 and always runs the body.
            if ((changed and 0x11) != 16 || !composer.E()) {
                // Outer column
                val modifier = androidx.compose.foundation.layout.a_2.l(j1.n.a, 12f)
                val columnMeasurePolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
                val compoundKey = composer.P
                val localContent = composer.m()
                val materializedModifier = j1.a_2.c(modifier, composer)
                val constructNode = i2.j_2.b
                // Every node below is opened in the same order. First composer.b0() runs. Then
                // composer.l(constructNode) runs when composer.O is true, or composer.k0()
                // otherwise. Next x0.d_2.V sets the measure policy and local content, the
                // conditional k0.p0.t handles the key, and x0.d_2.V sets the modifier. Each
                // opening is matched later by a composer.q(true).
                composer.b0()
                if (composer.O) {
                    composer.l(constructNode)
                } else {
                    composer.k0()
                }
                val setMeasurePolicy = i2.j_2.f
                x0.d_2.V(columnMeasurePolicy, setMeasurePolicy, composer)
                val setLocalContent = i2.j_2.e
                x0.d_2.V(localContent, setLocalContent, composer)
                val setCompoundKey = i2.j_2.g
                // The compound key is written only when composer.O is true or the value from
                // composer.N() differs from it, so an unchanged key is not written again.
                if (composer.O || composer.N() != compoundKey) {
                    k0.p0.t(compoundKey, composer, compoundKey, setCompoundKey)
                }
                val setModifier = i2.j_2.d
                x0.d_2.V(materializedModifier, setModifier, composer)

                // Header row with icon and attachment count
                val rowMeasurePolicy = d0.j1_2.b(d0.i_2.h(6f), j1.b_2.p, composer, 54)
                val rowCompoundKey = composer.P
                val rowLocalContent = composer.m()
                val rowModifier = j1.a_2.c(j1.n.a, composer)
                composer.b0()
                if (composer.O) {
                    composer.l(constructNode)
                } else {
                    composer.k0()
                }
                x0.d_2.V(rowMeasurePolicy, setMeasurePolicy, composer)
                x0.d_2.V(rowLocalContent, setLocalContent, composer)
                if (composer.O || composer.N() != rowCompoundKey) {
                    k0.p0.t(rowCompoundKey, composer, rowCompoundKey, setCompoundKey)
                }
                x0.d_2.V(rowModifier, setModifier, composer)
                val attachmentIcon = a2.d_2.J()
                val iconModifier = androidx.compose.foundation.layout.c_2.l(j1.n.a, 16f)
                val colorSchemeLocal = t0.d1_2.a
                z2_2.b(attachmentIcon, null, iconModifier, (composer.k(colorSchemeLocal) as t0.b1_2).s, composer, 432, 0)
                val size = attachments.size
                // Only a count of exactly 1 uses the singular string. Zero and every count above 1
                // format email_attachment_count_other with the size; for example, 3 attachments
                // pass arrayOf(3).
                val displayText = when (size) {
                    1 -> x0.m_2.e(composer, -465918557, R.string.email_attachment_count_one, composer, false)
                    else -> {
                        // The plural path brackets its lookup in composer.X(-465916713) and
                        // composer.q(false), while the singular path passes its own key -465918557
                        // to x0.m_2.e, so each path keeps a distinct group key.
                        composer.X(-465916713)
                        val text = a.a_2.V(R.string.email_attachment_count_other, arrayOf<Any>(size), composer)
                        composer.q(false)
                        text
                    }
                }
                val countStyle = (composer.k(h8_2.a) as g8_2).n
                val fontWeight = w2.k_2.k
                c8_2.b(displayText, null, (composer.k(colorSchemeLocal) as t0.b1_2).s, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, countStyle, composer, 196608, 0, 65498)
                // Closes the header row opened above; the outer column stays open until after the
                // attachment loop.
                composer.q(true)
                d0.b_2.a(androidx.compose.foundation.layout.c_2.g(j1.n.a, 8f), composer)

                // One selectable surface per attachment
                composer.X(293586247)
                for (entry in attachments) {
                    val attachment = entry as AttachmentInfo
                    // Selection is matched by uuid, so two attachments sharing a uuid would both
                    // show as selected.
                    val isSelected = selectedValue == attachment.uuid
                    val shape = j0.e_2.a(8f)
                    val containerColor = (composer.k(t0.d1_2.a) as t0.b1_2).p
                    val itemModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.c_2.e(j1.n.a, 1.0f), 0.0f, 2f, 1)
                    composer.X(-465899419)
                    // Kotlin's or on Booleans does not short-circuit, so all three checks run on
                    // every pass, in the same order, whatever the first one returns.
                    val changedState = composer.g(isSelected) or composer.f(onSelect) or composer.f(attachment)
                    var selectCallback = composer.N()
                    // A new action is built and stored through composer.h0 only when a check
                    // reports true or composer.N() returns x0.l_2.a. Otherwise the object returned
                    // by composer.N() is reused.
                    if (changedState || selectCallback === x0.l_2.a) {
                        // isSelected is captured inside the action, which is why a change in
                        // selection has to rebuild it.
                        selectCallback = AttachmentSelectAction(isSelected, onSelect, attachment, 0)
                        composer.h0(selectCallback)
                    }
                    composer.q(false)
                    // Each item gets the full-width modifier padded through a_2.n with 2f and the
                    // j0.e_2.a(8f) shape. Its content is AttachmentItemContent for this attachment
                    // and selection state, wrapped by f1.b_2.c under key 144120839.
                    o7_2.c(selectCallback as ka.a_2<w9.z_2>, itemModifier, false, shape, containerColor, 0L, 0.0f, 0.0f, null, null, f1.b_2.c(144120839, AttachmentItemContent(isSelected, attachment), composer), composer, 48, 996)
                }
                composer.q(false)
                // Closes the outer column opened at the start of this branch.
                composer.q(true)
            } else {
                // Runs only when the body is skipped.
                composer.R()
            }
            w9.z_2.a
        }
        1 -> {
            val composer = composerArg as x0.p_2
            val changed = (changedArg as Number).toInt()
            // alignStart is shared by the outer column, the options column and each text column.
            val alignStart = j1.b_2.r
            if ((changed and 0x11) != 16 || !composer.E()) {
                // Outer column
                val modifier = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.e(j1.n.a, 1.0f), 16f)
                val columnMeasurePolicy = d0.s_2.a(d0.i_2.c, alignStart, composer, 0)
                val compoundKey = composer.P
                val localContent = composer.m()
                val materializedModifier = j1.a_2.c(modifier, composer)
                val constructNode = i2.j_2.b
                composer.b0()
                if (composer.O) {
                    composer.l(constructNode)
                } else {
                    composer.k0()
                }
                val setMeasurePolicy = i2.j_2.f
                x0.d_2.V(columnMeasurePolicy, setMeasurePolicy, composer)
                val setLocalContent = i2.j_2.e
                x0.d_2.V(localContent, setLocalContent, composer)
                val setCompoundKey = i2.j_2.g
                if (composer.O || composer.N() != compoundKey) {
                    k0.p0.t(compoundKey, composer, compoundKey, setCompoundKey)
                }
                val setModifier = i2.j_2.d
                x0.d_2.V(materializedModifier, setModifier, composer)
                // The title for this branch comes from settings_summary_length. The else branch is
                // identical except for its string resources, group keys and action codes, so any
                // layout change must be made in both.
                val settingsSummaryLength = a.a_2.U(R.string.settings_summary_length, composer)
                val typographyLocal = h8_2.a
                val titleStyle = (composer.k(typographyLocal) as g8_2).j
                c8_2.b(settingsSummaryLength, null, 0L, 0L, null, w2.k_2.k, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 196608, 0, 65502)
                // The same 4f value goes to x0.m_2.c with the description resource and to a_2.n
                // for every option row.
                val rowPadding = 4f
                val description = x0.m_2.c(j1.n.a, rowPadding, composer, R.string.settings_summary_length_desc, composer)
                val descriptionStyle = (composer.k(typographyLocal) as g8_2).l
                c8_2.b(description, null, (composer.k(t0.d1_2.a) as t0.b1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, descriptionStyle, composer, 0, 0, 65530)
                d0.b_2.a(androidx.compose.foundation.layout.c_2.g(j1.n.a, 12f), composer)

                // Column of options
                val optionsMeasurePolicy = d0.s_2.a(d0.i_2.h(8f), alignStart, composer, 6)
                val optionsCompoundKey = composer.P
                val optionsLocalContent = composer.m()
                val optionsModifier = j1.a_2.c(j1.n.a, composer)
                composer.b0()
                if (composer.O) {
                    composer.l(constructNode)
                } else {
                    composer.k0()
                }
                x0.d_2.V(optionsMeasurePolicy, setMeasurePolicy, composer)
                x0.d_2.V(optionsLocalContent, setLocalContent, composer)
                if (composer.O || composer.N() != optionsCompoundKey) {
                    k0.p0.t(optionsCompoundKey, composer, optionsCompoundKey, setCompoundKey)
                }
                x0.d_2.V(optionsModifier, setModifier, composer)
                // Group key 1275006428 wraps the option loop. Unlike mode 0, no explicit
                // composer.q follows the loop for it; only the x0.m_2.i call does.
                composer.X(1275006428)
                for (entry in attachments) {
                    // Each entry is a w9.p_2 whose f, g and h fields must all be Strings. f is the
                    // key matched against selectedValue and given to the actions, g is the label
                    // shown, and h is the summary text.
                    val option = entry as w9.p_2<*, *, *>
                    val title = option.f as String
                    val displayName = option.g as String
                    val summary = option.h as String
                    val fillWidth = androidx.compose.foundation.layout.c_2.e(j1.n.a, 1.0f)
                    composer.X(1642477516)
                    // The row action depends only on onSelect and title, so selection changes
                    // reuse it. Both checks always run because or does not short-circuit.
                    val changedRow = composer.f(onSelect) or composer.f(title)
                    var selectCallback = composer.N()
                    val empty = x0.l_2.a
                    if (changedRow || selectCallback === empty) {
                        // Code 1 here and code 2 for the radio control give the row and the radio
                        // separate SelectOptionAction objects, each cached under its own group
                        // key.
                        selectCallback = SelectOptionAction(1, title, onSelect)
                        composer.h0(selectCallback)
                    }
                    composer.q(false)
                    // selectCallback is applied through androidx.compose.foundation.a_2.e on
                    // fillWidth, and that result is then passed to a_2.n with rowPadding. The
                    // whole row therefore carries the action, not just the radio.
                    val clickableModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.a_2.e(fillWidth, false, null, null, selectCallback as ka.a_2<w9.z_2>, 7), 0.0f, rowPadding, 1)

                    // Option row
                    val rowMeasurePolicy = d0.j1_2.b(d0.i_2.a, j1.b_2.p, composer, 48)
                    val rowCompoundKey = composer.P
                    val rowLocalContent = composer.m()
                    val rowModifier = j1.a_2.c(clickableModifier, composer)
                    composer.b0()
                    if (composer.O) {
                        composer.l(constructNode)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(rowMeasurePolicy, setMeasurePolicy, composer)
                    x0.d_2.V(rowLocalContent, setLocalContent, composer)
                    if (composer.O || composer.N() != rowCompoundKey) {
                        k0.p0.t(rowCompoundKey, composer, rowCompoundKey, setCompoundKey)
                    }
                    x0.d_2.V(rowModifier, setModifier, composer)
                    val radioColors: c6_2 = ma.a_2.O(composer)
                    val selected = selectedValue
                    // isSelected is recomputed from selectedValue on each pass and is not part of
                    // the radio action's change checks, so only a change in onSelect or title
                    // rebuilds that action.
                    val isSelected = selected == title
                    composer.X(-1402997077)
                    val changedRadio = composer.f(onSelect) or composer.f(title)
                    var radioCallback = composer.N()
                    if (changedRadio || radioCallback === empty) {
                        radioCallback = SelectOptionAction(2, title, onSelect)
                        composer.h0(radioCallback)
                    }
                    composer.q(false)
                    d6_2.a(isSelected, radioCallback as ka.a_2<w9.z_2>, null, false, radioColors, composer, 0, 44)
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.p(j1.n.a, 8f), composer)

                    // Label and summary column
                    val textMeasurePolicy = d0.s_2.a(d0.i_2.c, alignStart, composer, 0)
                    val textCompoundKey = composer.P
                    val textLocalContent = composer.m()
                    val textModifier = j1.a_2.c(j1.n.a, composer)
                    composer.b0()
                    if (composer.O) {
                        composer.l(constructNode)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(textMeasurePolicy, setMeasurePolicy, composer)
                    x0.d_2.V(textLocalContent, setLocalContent, composer)
                    if (composer.O || composer.N() != textCompoundKey) {
                        k0.p0.t(textCompoundKey, composer, textCompoundKey, setCompoundKey)
                    }
                    x0.d_2.V(textModifier, setModifier, composer)
                    val typography = h8_2.a
                    val labelStyle = (composer.k(typography) as g8_2).k
                    // The label weight also follows selection: w2.k_2.l when selected equals
                    // title, otherwise w2.k_2.i. For example, selectedValue "short" with title
                    // "short" takes w2.k_2.l.
                    c8_2.b(displayName, null, 0L, 0L, null, if (selected == title) w2.k_2.l else w2.k_2.i, null, 0L, null, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 65502)
                    val summaryStyle = (composer.k(typography) as g8_2).l
                    c8_2.b(summary, null, (composer.k(t0.d1_2.a) as t0.b1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, summaryStyle, composer, 0, 0, 65530)
                    // The two closes end the text column and then the option row, in reverse order
                    // of opening.
                    composer.q(true)
                    composer.q(true)
                }
                // Runs once after the loop, while the options column and the outer column are
                // still open from above.
                x0.m_2.i(composer, false, true, true)
            } else {
                // The skipped path, same as in mode 0.
                composer.R()
            }
            w9.z_2.a
        }
        else -> {
            // Reached for mode 2 and for any other value besides 0 and 1.
            val composer = composerArg as x0.p_2
            val changed = (changedArg as Number).toInt()
            val alignStart = j1.b_2.r
            if ((changed and 0x11) != 16 || !composer.E()) {
                // Outer column
                val modifier = androidx.compose.foundation.layout.a_2.l(androidx.compose.foundation.layout.c_2.e(j1.n.a, 1.0f), 16f)
                val columnMeasurePolicy = d0.s_2.a(d0.i_2.c, alignStart, composer, 0)
                val compoundKey = composer.P
                val localContent = composer.m()
                val materializedModifier = j1.a_2.c(modifier, composer)
                val constructNode = i2.j_2.b
                composer.b0()
                if (composer.O) {
                    composer.l(constructNode)
                } else {
                    composer.k0()
                }
                val setMeasurePolicy = i2.j_2.f
                x0.d_2.V(columnMeasurePolicy, setMeasurePolicy, composer)
                val setLocalContent = i2.j_2.e
                x0.d_2.V(localContent, setLocalContent, composer)
                val setCompoundKey = i2.j_2.g
                if (composer.O || composer.N() != compoundKey) {
                    k0.p0.t(compoundKey, composer, compoundKey, setCompoundKey)
                }
                val setModifier = i2.j_2.d
                x0.d_2.V(materializedModifier, setModifier, composer)
                // Only these compose-length resources, the group keys and codes 7 and 8 differ
                // from mode 1.
                val settingsComposeLength = a.a_2.U(R.string.settings_compose_length, composer)
                val typographyLocal = h8_2.a
                val titleStyle = (composer.k(typographyLocal) as g8_2).j
                c8_2.b(settingsComposeLength, null, 0L, 0L, null, w2.k_2.k, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 196608, 0, 65502)
                val rowPadding = 4f
                val description = x0.m_2.c(j1.n.a, rowPadding, composer, R.string.settings_compose_length_desc, composer)
                val descriptionStyle = (composer.k(typographyLocal) as g8_2).l
                c8_2.b(description, null, (composer.k(t0.d1_2.a) as t0.b1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, descriptionStyle, composer, 0, 0, 65530)
                d0.b_2.a(androidx.compose.foundation.layout.c_2.g(j1.n.a, 12f), composer)

                // Column of options
                val optionsMeasurePolicy = d0.s_2.a(d0.i_2.h(8f), alignStart, composer, 6)
                val optionsCompoundKey = composer.P
                val optionsLocalContent = composer.m()
                val optionsModifier = j1.a_2.c(j1.n.a, composer)
                composer.b0()
                if (composer.O) {
                    composer.l(constructNode)
                } else {
                    composer.k0()
                }
                x0.d_2.V(optionsMeasurePolicy, setMeasurePolicy, composer)
                x0.d_2.V(optionsLocalContent, setLocalContent, composer)
                if (composer.O || composer.N() != optionsCompoundKey) {
                    k0.p0.t(optionsCompoundKey, composer, optionsCompoundKey, setCompoundKey)
                }
                x0.d_2.V(optionsModifier, setModifier, composer)
                // Loop group key 389003426 plays the role that 1275006428 has in mode 1.
                composer.X(389003426)
                for (entry in attachments) {
                    val option = entry as w9.p_2<*, *, *>
                    val title = option.f as String
                    val displayName = option.g as String
                    val summary = option.h as String
                    val fillWidth = androidx.compose.foundation.layout.c_2.e(j1.n.a, 1.0f)
                    composer.X(-1297028718)
                    val changedRow = composer.f(onSelect) or composer.f(title)
                    var selectCallback = composer.N()
                    val empty = x0.l_2.a
                    if (changedRow || selectCallback === empty) {
                        // Code 7 for the row action and code 8 below for the radio keep the two
                        // actions distinct, as codes 1 and 2 do in mode 1.
                        selectCallback = SelectOptionAction(7, title, onSelect)
                        composer.h0(selectCallback)
                    }
                    composer.q(false)
                    val clickableModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.a_2.e(fillWidth, false, null, null, selectCallback as ka.a_2<w9.z_2>, 7), 0.0f, rowPadding, 1)

                    // Option row
                    val rowMeasurePolicy = d0.j1_2.b(d0.i_2.a, j1.b_2.p, composer, 48)
                    val rowCompoundKey = composer.P
                    val rowLocalContent = composer.m()
                    val rowModifier = j1.a_2.c(clickableModifier, composer)
                    composer.b0()
                    if (composer.O) {
                        composer.l(constructNode)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(rowMeasurePolicy, setMeasurePolicy, composer)
                    x0.d_2.V(rowLocalContent, setLocalContent, composer)
                    if (composer.O || composer.N() != rowCompoundKey) {
                        k0.p0.t(rowCompoundKey, composer, rowCompoundKey, setCompoundKey)
                    }
                    x0.d_2.V(rowModifier, setModifier, composer)
                    val radioColors: c6_2 = ma.a_2.O(composer)
                    val selected = selectedValue
                    // Same rule as mode 1: a null selectedValue leaves every radio unselected.
                    val isSelected = selected == title
                    composer.X(-2131611791)
                    val changedRadio = composer.f(onSelect) or composer.f(title)
                    var radioCallback = composer.N()
                    if (changedRadio || radioCallback === empty) {
                        radioCallback = SelectOptionAction(8, title, onSelect)
                        composer.h0(radioCallback)
                    }
                    composer.q(false)
                    d6_2.a(isSelected, radioCallback as ka.a_2<w9.z_2>, null, false, radioColors, composer, 0, 44)
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.p(j1.n.a, 8f), composer)

                    // Label and summary column
                    val textMeasurePolicy = d0.s_2.a(d0.i_2.c, alignStart, composer, 0)
                    val textCompoundKey = composer.P
                    val textLocalContent = composer.m()
                    val textModifier = j1.a_2.c(j1.n.a, composer)
                    composer.b0()
                    if (composer.O) {
                        composer.l(constructNode)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(textMeasurePolicy, setMeasurePolicy, composer)
                    x0.d_2.V(textLocalContent, setLocalContent, composer)
                    if (composer.O || composer.N() != textCompoundKey) {
                        k0.p0.t(textCompoundKey, composer, textCompoundKey, setCompoundKey)
                    }
                    x0.d_2.V(textModifier, setModifier, composer)
                    val typography = h8_2.a
                    val labelStyle = (composer.k(typography) as g8_2).k
                    // Selected rows use w2.k_2.l for the label and all other rows use w2.k_2.i.
                    c8_2.b(displayName, null, 0L, 0L, null, if (selected == title) w2.k_2.l else w2.k_2.i, null, 0L, null, null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 65502)
                    val summaryStyle = (composer.k(typography) as g8_2).l
                    c8_2.b(summary, null, (composer.k(t0.d1_2.a) as t0.b1_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, summaryStyle, composer, 0, 0, 65530)
                    composer.q(true)
                    composer.q(true)
                }
                // Placed after the loop while the options and outer columns are still open,
                // matching mode 1.
                x0.m_2.i(composer, false, true, true)
            } else {
                composer.R()
            }
            w9.z_2.a
        }
    }
}
