/*
 * Draws one page of the welcome carousel for the index it receives. It looks up the WelcomePage at
 * that index and lays out a column with an icon badge, the title and the body text. Only index 3
 * also adds an e-mail field, whose text and error flag come from the two state fields. That
 * field's done and value-change handlers are stored and reused across calls. The pager state,
 * scope, focus manager and onNext callback are used here only as inputs to the done handler.
 */
package onboarding

import d0.o_2
import d0.s_2
import g0.z_2
import j1.n
import k0.p0
import k0.v0_2
import k0.w0_2
import t0.b1_2
import t0.c8_2
import t0.g8_2
import t0.h8_2
import t0.p5_2
import t0.z2_2
import x0.p_2
import x0.t0_2
import za.e_2
import app.ui.screens.a_2
import o1.h_2

class CarouselPage(
    @JvmField val pagerState: z_2,
    @JvmField val scope: e_2,
    @JvmField val focusManager: h_2,
    @JvmField val onNext: ka.c_2,
    @JvmField val emailText: t0_2,
    @JvmField val showError: t0_2,
) : ka.g_2 {
    /**
     * p2 must be a Number that indexes a WelcomePage in WelcomeCarousel.pages, or the lookup or
     * cast throws. p3 must be the p_2 composer, p1 and p4 are not read, and the result is always
     * w9.z_2.a.
     */
    override fun a(p1: Any, p2: Any, p3: Any, p4: Any): Any {
        val pageIndex = (p2 as Number).toInt()
        val composer = p3 as p_2
        val page = WelcomeCarousel.pages[pageIndex] as WelcomePage
        val modifier = n.a

        // Centered column: icon badge, title and body text.
        val fillWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
        val largeSpace = 32f
        val columnModifier = androidx.compose.foundation.layout.a_2.n(fillWidth, largeSpace, 0.0f, 2)
        val horizontalAlignment = j1.b_2.s
        val columnPolicy = s_2.a(d0.i_2.e, horizontalAlignment, composer, 54)
        val columnHash = composer.P
        val columnLocals = composer.m()
        val materializedColumn = j1.a_2.c(columnModifier, composer)
        val factory = i2.j_2.b
        // This b0 is closed by the last q(true) in the method, and the box's b0 below is closed by
        // the q(true) after the icon, so the two nodes must stay nested in that order.
        composer.b0()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.k0()
        }
        val setMeasurePolicy = i2.j_2.f
        x0.d_2.V(columnPolicy, setMeasurePolicy, composer)
        val setLocals = i2.j_2.e
        x0.d_2.V(columnLocals, setLocals, composer)
        val setHash = i2.j_2.g
        // The hash is written only when O is set or the value from N() differs from columnHash;
        // the box repeats the same check below.
        if (composer.O || composer.N() != columnHash) {
            p0.t(columnHash, composer, columnHash, setHash)
        }
        val setModifier = i2.j_2.d
        x0.d_2.V(materializedColumn, setModifier, composer)

        // The badge gets 112 and the icon 52, each through c_2.l; the badge is filled with the
        // scheme's c color and the icon is tinted with its q color.
        val badgeSize = androidx.compose.foundation.layout.c_2.l(modifier, 112f)
        val colorScheme = t0.d1_2.a
        val badgeModifier = androidx.compose.foundation.a_2.b(badgeSize, (composer.k(colorScheme) as b1_2).c, j0.e_2.a)
        val boxPolicy = o_2.e(j1.b_2.j, false)
        val boxHash = composer.P
        val boxLocals = composer.m()
        val materializedBox = j1.a_2.c(badgeModifier, composer)
        composer.b0()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.k0()
        }
        x0.d_2.V(boxPolicy, setMeasurePolicy, composer)
        x0.d_2.V(boxLocals, setLocals, composer)
        if (composer.O || composer.N() != boxHash) {
            p0.t(boxHash, composer, boxHash, setHash)
        }
        x0.d_2.V(materializedBox, setModifier, composer)
        val icon = page.icon
        val bodyRes = page.bodyRes
        z2_2.b(
            icon, null, androidx.compose.foundation.layout.c_2.l(modifier, 52f), (composer.k(colorScheme) as b1_2).q,
            composer, 432, 0
        )
        composer.q(true)

        d0.b_2.a(androidx.compose.foundation.layout.c_2.g(modifier, largeSpace), composer)

        val title = a_2.U(page.titleRes, composer)
        val typography = h8_2.a
        val titleStyle = (composer.k(typography) as g8_2).e
        val fontWeight = w2.k_2.l
        c8_2.b(
            title, null, ma.a_2.H(composer), 0L, null, fontWeight, null, 0L, null, c3.i_2(3), 0L, 0, false, 0, 0,
            titleStyle, composer, 196608, 0, 64986
        )

        val smallSpace = 12f
        d0.b_2.a(androidx.compose.foundation.layout.c_2.g(modifier, smallSpace), composer)

        // Every index but 3 takes this branch, while index 3 draws the same body text and then the
        // e-mail field. Each branch passes its own number to X and ends with q(false), as do the
        // two remember blocks inside the else branch.
        if (pageIndex != 3) {
            composer.X(-2024602966)
            val body = a_2.U(bodyRes, composer)
            val bodyStyle = (composer.k(typography) as g8_2).j
            c8_2.b(
                body, null, q1.u_2.c(0.72f, (composer.k(colorScheme) as b1_2).q), 0L, null, null, null, 0L, null,
                c3.i_2(3), 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65018
            )
            composer.q(false)
        } else {
            // Page 3 also shows the e-mail field.
            composer.X(-2024195812)
            val body = a_2.U(bodyRes, composer)
            val bodyStyle = (composer.k(typography) as g8_2).j
            c8_2.b(
                body, null, q1.u_2.c(0.72f, (composer.k(colorScheme) as b1_2).q), 0L, null, null, null, 0L, null,
                c3.i_2(3), 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 65018
            )
            d0.b_2.a(androidx.compose.foundation.layout.c_2.g(modifier, 24f), composer)
            val fieldColors = ma.a_2.P(composer)

            val emailState = emailText
            val email = emailState.getValue() as String
            val errorState = showError
            val isError = errorState.getValue() as Boolean

            // Both this value and isError are read from errorState, so the supporting text is
            // errorText exactly when the field is flagged as an error, and null otherwise.
            val supportingText = if (errorState.getValue() as Boolean) WelcomeComposables.errorText else null

            val keyboardOptions = w0_2(0, 7, 119)

            // The done handler is rebuilt when any of the f or h checks on the four captured
            // values returns true, or when the stored slot holds the empty marker. emailState and
            // errorState are not part of these checks.
            composer.X(1181670930)
            val pager = pagerState
            val pagerChanged = composer.f(pager)
            val coroutineScope = scope
            val scopeChanged = pagerChanged or composer.h(coroutineScope)
            val focus = focusManager
            val focusChanged = scopeChanged or composer.h(focus)
            val callback = onNext
            val invalid = focusChanged or composer.f(callback)
            var rememberedDone = composer.N()
            val empty = x0.l_2.a
            if (invalid || rememberedDone === empty) {
                val doneAction = app.email.detail.KeyboardDoneLambda(
                    pager,
                    coroutineScope,
                    focus,
                    callback,
                    emailState,
                    errorState,
                    1
                )
                composer.h0(doneAction)
                rememberedDone = doneAction
            }

            val onDone = rememberedDone as ka.c_2

            composer.q(false)

            val keyboardActions = v0_2(62, onDone)

            val fieldModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
            val shape = j0.e_2.a(smallSpace)

            composer.X(1181646883)
            // With nothing to compare, the change handler is built only while the slot holds the
            // empty marker, so it keeps the first emailState and errorState it captured. Its kind
            // 1 sets the error flag to false on each edit.
            var rememberedChange = composer.N()
            if (rememberedChange === empty) {
                rememberedChange = EmailFieldChange(
                    emailState,
                    errorState,
                    1
                )
                composer.h0(rememberedChange)
            }

            val onValueChange = rememberedChange as ka.c_2
            composer.q(false)

            p5_2.a(
                email, onValueChange, fieldModifier, false, false, null, WelcomeComposables.emailLabel,
                WelcomeComposables.emailPlaceholder, null, null, supportingText, isError, null, keyboardOptions,
                keyboardActions, true, 0, 0, shape, fieldColors, composer, 14156208, 12779520, 1855288
            )
            composer.q(false)
        }

        composer.q(true)
        return w9.z_2.a
    }

}
