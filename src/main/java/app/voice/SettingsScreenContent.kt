/*
 * Emits one of twenty-four pieces of settings-screen content, chosen by the kind number fixed at
 * construction, through a single Function3 entry point whose three untyped arguments are cast to a
 * scope, a composer and an Int mask. Every private helper first tests that mask together with
 * composer.E(), and returns composer.R() instead of emitting anything when the test passes. Kinds
 * 0 to 9 emit short labels and two-way status content that read the shared Boolean holder or hand
 * it to VoiceState, MicrophoneState or SettingsState. Kinds 10 and up all emit the same row
 * sequence: a localized title plus a trailing element whose p6.h_2.b0 argument follows
 * toggle.value. The only state is the two constructor fields, and this class itself only reads
 * toggle.value.
 */
package app.voice

import com.ixrovio.raiemail.R

import d0.j1_2
import d0.l1_2
import d0.m1_2

import t0.b1_2
import t0.b6_2
import t0.c8_2
import t0.g8_2
import t0.h8_2
import t0.z2_2

import x0.d1_2
import x0.e2_2

import microphone.MicrophoneState
import settings.SettingsState

class SettingsScreenContent(
    @JvmField val toggle: x0.t0_2<Boolean>,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Casts each untyped argument inside the chosen branch and forwards it. A null or wrong-typed
     * argument makes the cast throw before any content is emitted. For kinds 0 to 9, scope must be
     * an m1_2. For every other kind it must be a d0.v_2. changed must be a Number, and its Int
     * value becomes the mask that every helper tests.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        // Whatever a helper returns is dropped, so callers always receive Unit no matter which
        // branch ran or whether the skip path was taken.
        val unit = Unit
        // Only 0 through 22 are matched explicitly. Any other value, including negatives and 23 or
        // more, falls to else and produces the usage-statistics row. A new kind therefore needs
        // its own branch placed before else, or it will silently show that row.
        when (kind) {
            0 ->
                // ------------ رمز الميكروفون/الكتم ------------
                SettingsSoundButton(scope as m1_2, composer as x0.p_2, (changed as Number).toInt())

            // Kinds 1 and 2 produce the same copy label from the same toggle value. The only
            // difference is the set of literal keys each helper passes to composer.X and
            // androidx.activity.b_2.r.
            1 ->
                // ------------ زر النسخ ------------
                SettingsCopyButton(scope as m1_2, composer as x0.p_2, (changed as Number).toInt())

            2 ->
                // ------------ زر النسخ ------------
                SettingsCopyButtonMirror(scope as m1_2, composer as x0.p_2, (changed as Number).toInt())

            // Kind 3 mirrors kind 0 except that it asks MicrophoneState instead of VoiceState, and
            // it takes style field e instead of f.
            3 ->
                // ------------ رمز الميكروفون/الكتم ------------
                SettingsSoundTitlePrefix(scope as m1_2, composer as x0.p_2, (changed as Number).toInt())

            // Kinds 4 through 7 all produce the dialog_hide or dialog_show label from
            // toggle.value. Their helpers differ only in the key literals passed along with the
            // label.
            4 ->
                // ------------ إخفاء/إظهار ------------
                SettingsSoundToggle(scope as m1_2, composer as x0.p_2, (changed as Number).toInt())

            5 ->
                // ------------ إخفاء/إظهار ------------
                SettingsAccountToggle(scope as m1_2, composer as x0.p_2, (changed as Number).toInt())

            6 ->
                // ------------ إخفاء/إظهار ------------
                SettingsAccountToggleMirror(scope as m1_2, composer as x0.p_2, (changed as Number).toInt())

            7 ->
                // ------------ إخفاء/إظهار ------------
                SettingsPerformanceToggle(scope as m1_2, composer as x0.p_2, (changed as Number).toInt())

            // Kinds 8 and 9 each choose between a busy sequence and an idle sequence by asking
            // SettingsState about toggle once per call.
            8 ->
                // ------------ مزامنة (حالة/أيقونة/نص) ------------
                SettingsSyncContent(scope as m1_2, composer as x0.p_2, (changed as Number).toInt())

            9 ->
                // ------------ تنظيف (حالة/أيقونة/نص) ------------
                SettingsClearContent(scope as m1_2, composer as x0.p_2, (changed as Number).toInt())

            // From kind 10 onward the scope is cast to d0.v_2 rather than m1_2, so a caller that
            // mixes up the ranges gets a cast failure.
            10 ->
                // ------------ اشتراك ------------
                SettingsSubscriptionCard(scope as d0.v_2, composer as x0.p_2, (changed as Number).toInt())

            11 ->
                // ------------ ملخص ------------
                SettingsSummaryCard(scope as d0.v_2, composer as x0.p_2, (changed as Number).toInt())

            12 ->
                // ------------ إدارة الذكاء ------------
                SettingsAiManagementCard(scope as d0.v_2, composer as x0.p_2, (changed as Number).toInt())

            13 ->
                // ------------ خيارات الإنشاء بالذكاء ------------
                SettingsComposeCard(scope as d0.v_2, composer as x0.p_2, (changed as Number).toInt())

            14 ->
                // ------------ الأوامر الصوتية ------------
                SettingsVoiceCard(scope as d0.v_2, composer as x0.p_2, (changed as Number).toInt())

            15 ->
                // ------------ سياقي ------------
                SettingsContextCard(scope as d0.v_2, composer as x0.p_2, (changed as Number).toInt())

            16 ->
                // ------------ إعدادات البريد (الحسابات) ------------
                SettingsEmailAccountsCard(scope as d0.v_2, composer as x0.p_2, (changed as Number).toInt())

            17 ->
                // ------------ التوقيعات ------------
                SettingsEmailSignaturesCard(scope as d0.v_2, composer as x0.p_2, (changed as Number).toInt())

            18 ->
                // ------------ القواعد ------------
                SettingsEmailRulesCard(scope as d0.v_2, composer as x0.p_2, (changed as Number).toInt())

            19 ->
                // ------------ الأمان ------------
                SettingsEmailSecurityCard(scope as d0.v_2, composer as x0.p_2, (changed as Number).toInt())

            20 ->
                // ------------ إدارة الذاكرة ------------
                SettingsEmailMemoryCard(scope as d0.v_2, composer as x0.p_2, (changed as Number).toInt())

            21 ->
                // ------------ إعدادات المظهر ------------
                SettingsEmailAppearanceCard(scope as d0.v_2, composer as x0.p_2, (changed as Number).toInt())

            22 ->
                // ------------ أدوات الجهاز ------------
                SettingsEmailDeviceToolsCard(scope as d0.v_2, composer as x0.p_2, (changed as Number).toInt())

            else ->
                // ------------ إحصائيات الاستخدام ------------
                SettingsUsageStatsCard(scope as d0.v_2, composer as x0.p_2, (changed as Number).toInt())
        }

        // Reached after every branch, including the skip path inside a helper.
        return unit
    }

    /**
     * Produces one string chosen by VoiceState.isMicrophoneOn(toggle). It is styled with field f
     * of the g8_2 object obtained from composer.k(h8_2.a). The button parameter is accepted only
     * to fit the shared signature.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsSoundButton(button: m1_2, composer: x0.p_2, changed: Int): Any {
        // Only bits 0x10 and 0x01 of changed take part. For example, changed = 0x12 gives 0x12 and
        // 0x11 = 0x10 = 16, so composer.E() decides. changed = 0x11 gives 17 and changed = 0x02
        // gives 0, so in those cases content is emitted without consulting E(). Every helper in
        // this class uses this same test.
        return if ((changed and 0x11) == 16 && composer.E()) {
            // On this path no other composer call is made, and R()'s result becomes the helper's
            // return value.
            composer.R()
        } else {
            // Only the first argument, the style and the trailing ints vary between c8_2.b calls
            // in this class; the long run of null, 0L, 0 and false values is identical everywhere.
            // The string is one of two fixed literals, decided solely by the VoiceState boolean.
            c8_2.b(
                if (VoiceState.isMicrophoneOn(toggle)) "\uD83C\uDFA4" else "\uD83D\uDD07",
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                (composer.k(h8_2.a) as g8_2).f, composer, 0, 0, 65534,
            )
        }
    }

    /**
     * Produces the copy label. When toggle.value is true, an optional leading element and a gap
     * come before the label. The label text and its key both switch with toggle.value, and the
     * text is styled with g8_2 field o.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsCopyButton(button: m1_2, composer: x0.p_2, changed: Int): Any {
        return if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            // j1.n.a is the starting value that every androidx.compose.foundation.layout call
            // below extends, with 16f and 4f arguments.
            val modifier = j1.n.a
            // X is called with a fixed key before the optional block, and q(false) follows it
            // whether or not the block runs. Keep these two calls paired if the conditional part
            // is edited or given an early exit.
            composer.X(211811275)
            // When true, z2_2.b receives the p6.h_2.R() value, the localized chat_copied_desc
            // string and a modifier built with 16f. d0.b_2.a then follows with a modifier built
            // with 4f. When false, neither call is made.
            if (toggle.value) {
                z2_2.b(
                    p6.h_2.R(),
                    a.a_2.U(R.string.chat_copied_desc, composer),
                    androidx.compose.foundation.layout.c_2.l(modifier, 16f),
                    0L,
                    composer,
                    384,
                    8,
                )
                // This call uses 4f, while the status rows use 8f for the same call between their
                // two elements.
                d0.b_2.a(androidx.compose.foundation.layout.c_2.p(modifier, 4f), composer)
            }
            composer.q(false)
            val groupKey: Int
            val labelRes: Int
            // Key and label are chosen as a pair. toggle.value is read again here rather than
            // reused from the earlier check, so both reads see the holder's value at the moment
            // each runs. For example, true yields 211828025 with chat_copied, and false yields
            // 211829367 with chat_copy.
            if (toggle.value) {
                groupKey = 211828025
                labelRes = R.string.chat_copied
            } else {
                groupKey = 211829367
                labelRes = R.string.chat_copy
            }
            // androidx.activity.b_2.r is called with the chosen key, the label resource and false,
            // and its result is the text handed to c8_2.b.
            c8_2.b(
                androidx.activity.b_2.r(composer, groupKey, labelRes, composer, false),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                (composer.k(h8_2.a) as g8_2).o, composer, 0, 0, 65534,
            )
        }
    }

    /**
     * Repeats SettingsCopyButton step for step with negative key literals. Any change to the copy
     * label's text, icon or spacing has to be made in both methods, or kinds 1 and 2 will diverge.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsCopyButtonMirror(button: m1_2, composer: x0.p_2, changed: Int): Any {
        return if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val modifier = j1.n.a
            // This key and the two below are the only values that differ from the kind-1 helper.
            composer.X(-648759429)
            if (toggle.value) {
                z2_2.b(
                    p6.h_2.R(),
                    a.a_2.U(R.string.chat_copied_desc, composer),
                    androidx.compose.foundation.layout.c_2.l(modifier, 16f),
                    0L,
                    composer,
                    384,
                    8,
                )
                d0.b_2.a(androidx.compose.foundation.layout.c_2.p(modifier, 4f), composer)
            }
            composer.q(false)
            val groupKey: Int
            val labelRes: Int
            if (toggle.value) {
                groupKey = -648742679
                labelRes = R.string.chat_copied
            } else {
                groupKey = -648741337
                labelRes = R.string.chat_copy
            }
            c8_2.b(
                androidx.activity.b_2.r(composer, groupKey, labelRes, composer, false),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                (composer.k(h8_2.a) as g8_2).o, composer, 0, 0, 65534,
            )
        }
    }

    /**
     * Same skip test and single-string output as SettingsSoundButton. The choice comes from
     * MicrophoneState.isMicrophoneOn(toggle), and the style is g8_2 field e, so the two helpers
     * can disagree if the two state objects do.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsSoundTitlePrefix(button: m1_2, composer: x0.p_2, changed: Int): Any {
        return if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            c8_2.b(
                if (MicrophoneState.isMicrophoneOn(toggle)) "\uD83C\uDFA4" else "\uD83D\uDD07",
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                (composer.k(h8_2.a) as g8_2).e, composer, 0, 0, 65534,
            )
        }
    }

    /**
     * Produces dialog_hide when toggle.value is true and dialog_show when it is false. No style
     * object is read: null takes its place, and the last int is 131070 rather than the 65534 used
     * where a style is passed.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsSoundToggle(button: m1_2, composer: x0.p_2, changed: Int): Any {
        return if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val groupKey: Int
            val labelRes: Int
            if (toggle.value) {
                groupKey = -1776617820
                labelRes = R.string.dialog_hide
            } else {
                groupKey = -1776616476
                labelRes = R.string.dialog_show
            }
            // The key and label go to androidx.activity.b_2.r together, exactly as in the copy
            // label, so swapping one without the other would mismatch them.
            c8_2.b(
                androidx.activity.b_2.r(composer, groupKey, labelRes, composer, false),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, composer, 0, 0, 131070,
            )
        }
    }

    /**
     * Same hide/show label as SettingsSoundToggle. Only the key pair -926907981 and -926906637
     * differs.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsAccountToggle(button: m1_2, composer: x0.p_2, changed: Int): Any {
        return if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val groupKey: Int
            val labelRes: Int
            if (toggle.value) {
                groupKey = -926907981
                labelRes = R.string.dialog_hide
            } else {
                groupKey = -926906637
                labelRes = R.string.dialog_show
            }
            c8_2.b(
                androidx.activity.b_2.r(composer, groupKey, labelRes, composer, false),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, composer, 0, 0, 131070,
            )
        }
    }

    /**
     * Copy of SettingsAccountToggle with its own keys, so kinds 5 and 6 always show the same word
     * for the same toggle value.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsAccountToggleMirror(button: m1_2, composer: x0.p_2, changed: Int): Any {
        return if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val groupKey: Int
            val labelRes: Int
            if (toggle.value) {
                groupKey = -926866893
                labelRes = R.string.dialog_hide
            } else {
                groupKey = -926865549
                labelRes = R.string.dialog_show
            }
            c8_2.b(
                androidx.activity.b_2.r(composer, groupKey, labelRes, composer, false),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, composer, 0, 0, 131070,
            )
        }
    }

    /**
     * Fourth copy of the hide/show label, used for kind 7. The keys 139271363 and 139272707 are
     * its only distinguishing values.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsPerformanceToggle(button: m1_2, composer: x0.p_2, changed: Int): Any {
        return if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val groupKey: Int
            val labelRes: Int
            if (toggle.value) {
                groupKey = 139271363
                labelRes = R.string.dialog_hide
            } else {
                groupKey = 139272707
                labelRes = R.string.dialog_show
            }
            c8_2.b(
                androidx.activity.b_2.r(composer, groupKey, labelRes, composer, false),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, composer, 0, 0, 131070,
            )
        }
    }

    /**
     * Produces a busy or an idle sequence. While SettingsState.isSyncing(toggle) is true, it emits
     * b6_2.a, a d0.b_2.a call with 8f and the settings_syncing text. Otherwise it emits z2_2.b
     * from q0.a_2.k(), the same 8f call and settings_sync_action.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsSyncContent(button: m1_2, composer: x0.p_2, changed: Int): Any {
        return if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val modifier = j1.n.a
            // The state is asked once per call, so one invocation never mixes parts of the busy
            // and idle sequences.
            if (SettingsState.isSyncing(toggle)) {
                // Each branch calls X with its own key first and q(false) last, keeping the two
                // sequences under different keys.
                composer.X(-170689819)
                // The color for b6_2.a comes from ma.a_2.N(composer). The clearing variant instead
                // reads field w of the b1_2 scheme.
                val color = ma.a_2.N(composer)
                // The arguments 16f, the color and 2f are the only values set here; the remaining
                // ones are the same fixed values the clearing variant passes.
                b6_2.a(
                    androidx.compose.foundation.layout.c_2.l(modifier, 16f),
                    color,
                    2f,
                    0L,
                    0,
                    composer,
                    390,
                    24,
                )
                d0.b_2.a(androidx.compose.foundation.layout.c_2.p(modifier, 8f), composer)
                c8_2.b(
                    a.a_2.U(R.string.settings_syncing, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer, 0, 0, 131070,
                )
                composer.q(false)
            } else {
                composer.X(-170255354)
                // Idle element. It passes null as the second argument, where the copy label passes
                // its chat_copied_desc text, and uses the same 16f-based modifier.
                z2_2.b(
                    q0.a_2.k(),
                    null,
                    androidx.compose.foundation.layout.c_2.l(modifier, 16f),
                    0L,
                    composer,
                    432,
                    8,
                )
                d0.b_2.a(androidx.compose.foundation.layout.c_2.p(modifier, 8f), composer)
                c8_2.b(
                    a.a_2.U(R.string.settings_sync_action, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer, 0, 0, 131070,
                )
                composer.q(false)
            }
        }
    }

    /**
     * Same two-sequence shape as SettingsSyncContent. It is switched by
     * SettingsState.isClearing(toggle) and shows settings_clearing while busy and action_clear
     * otherwise.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsClearContent(button: m1_2, composer: x0.p_2, changed: Int): Any {
        return if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val modifier = j1.n.a
            if (SettingsState.isClearing(toggle)) {
                composer.X(-169288681)
                // The busy color is field w of the b1_2 read through composer.k(t0.d1_2.a).
                b6_2.a(
                    androidx.compose.foundation.layout.c_2.l(modifier, 16f),
                    (composer.k(t0.d1_2.a) as b1_2).w,
                    2f,
                    0L,
                    0,
                    composer,
                    390,
                    24,
                )
                d0.b_2.a(androidx.compose.foundation.layout.c_2.p(modifier, 8f), composer)
                c8_2.b(
                    a.a_2.U(R.string.settings_clearing, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer, 0, 0, 131070,
                )
                composer.q(false)
            } else {
                composer.X(-168841041)
                // The idle element comes from k5.s_2.A(). The rest of this branch matches the sync
                // idle branch.
                z2_2.b(
                    k5.s_2.A(),
                    null,
                    androidx.compose.foundation.layout.c_2.l(modifier, 16f),
                    0L,
                    composer,
                    432,
                    8,
                )
                d0.b_2.a(androidx.compose.foundation.layout.c_2.p(modifier, 8f), composer)
                c8_2.b(
                    a.a_2.U(R.string.action_clear, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer, 0, 0, 131070,
                )
                composer.q(false)
            }
        }
    }

    /**
     * Kind 10 row. It has a settings_subscription title and a trailing z2_2.b element whose
     * p6.h_2.b0 argument is 0.0f when toggle.value is true and -90.0f when it is false. Every
     * helper from here to the end of the class runs this exact sequence and changes only the title
     * resource, so any layout change must be repeated in all fourteen.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsSubscriptionCard(column: d0.v_2, composer: x0.p_2, changed: Int): Any {
        return if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val modifier = j1.n.a
            // The base value is wrapped first by c_2.e with 1.0f and then by a_2.l with 16f. The
            // same order is used in every row helper.
            val rowModifier: j1.q_2 = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                16f,
            )
            // j1_2.b receives the fixed arguments d0.i_2.g and j1.b_2.p plus the composer and 54,
            // producing the l1_2 value passed on as measurePolicy.
            val measurePolicy: l1_2 = j1_2.b(d0.i_2.g, j1.b_2.p, composer, 54)
            // keyHash is read from composer.P before the b0() call so that it can be compared with
            // composer.N() further down.
            val keyHash = composer.P
            val localMap: d1_2 = composer.m()
            // j1.a_2.c is called with the row modifier, and its result is the last value handed to
            // x0.d_2.V, after the key comparison.
            val materialized: j1.q_2 = j1.a_2.c(rowModifier, composer)
            val constructor: i2.i_2 = i2.j_2.b
            // إنشاء عقدة الصف أو إعادة استخدامها
            composer.b0()
            // composer.O decides between passing the i2.j_2.b constructor to composer.l and
            // calling composer.k0(). Exactly one of the two follows b0() on every pass.
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.k0()
            }
            // x0.d_2.V is called three times, pairing measurePolicy with i2.j_2.f, localMap with
            // i2.j_2.e and, further down, materialized with i2.j_2.d. The k0.p0.t check sits
            // between the second and third calls.
            x0.d_2.V(measurePolicy, i2.j_2.f, composer)
            x0.d_2.V(localMap, i2.j_2.e, composer)
            val setKeyHash: i2.h_2 = i2.j_2.g
            // k0.p0.t is called only when composer.O is true or composer.N() differs from the
            // captured keyHash. For example, with O false and N() equal to keyHash the call is
            // skipped entirely.
            if (composer.O || composer.N() != keyHash) {
                k0.p0.t(keyHash, composer, keyHash, setKeyHash)
            }
            x0.d_2.V(materialized, i2.j_2.d, composer)
            // This resource id is the only line that changes between row helpers. The title is
            // colored with field q of the b1_2 scheme and styled with g8_2 field h.
            val title = a.a_2.U(R.string.settings_subscription, composer)
            val style: r2.k0_2 = (composer.k(h8_2.a) as g8_2).h
            val colorScheme: e2_2 = t0.d1_2.a
            c8_2.b(
                title, null, (composer.k(colorScheme) as b1_2).q, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, style, composer, 0, 0, 65530,
            )
            val iconSet: w9.o_2 = l7.b_2.a
            // The second argument is null, and the color passed is field s of the same scheme.
            // With toggle.value true, b0 receives 0.0f; with false it receives -90.0f.
            z2_2.b(
                l7.b_2.b(),
                null,
                p6.h_2.b0(
                    androidx.compose.foundation.layout.c_2.l(modifier, 18f),
                    if (toggle.value) 0.0f else -90.0f,
                ),
                (composer.k(colorScheme) as b1_2).s,
                composer,
                48,
                0,
            )
            // Each row helper ends with q(true) after its two children, matching its single b0()
            // call. The small labels above only ever pass false.
            composer.q(true)
        }
    }

    /**
     * Kind 11 row. It is identical to SettingsSubscriptionCard except that its title is
     * settings_ai_summary_options.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsSummaryCard(column: d0.v_2, composer: x0.p_2, changed: Int): Any {
        return if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val modifier = j1.n.a
            val rowModifier: j1.q_2 = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                16f,
            )
            val measurePolicy: l1_2 = j1_2.b(d0.i_2.g, j1.b_2.p, composer, 54)
            val keyHash = composer.P
            val localMap: d1_2 = composer.m()
            val materialized: j1.q_2 = j1.a_2.c(rowModifier, composer)
            val constructor: i2.i_2 = i2.j_2.b
            // إنشاء عقدة الصف أو إعادة استخدامها
            composer.b0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.k0()
            }
            x0.d_2.V(measurePolicy, i2.j_2.f, composer)
            x0.d_2.V(localMap, i2.j_2.e, composer)
            val setKeyHash: i2.h_2 = i2.j_2.g
            if (composer.O || composer.N() != keyHash) {
                k0.p0.t(keyHash, composer, keyHash, setKeyHash)
            }
            x0.d_2.V(materialized, i2.j_2.d, composer)
            // The only line that differs from the kind-10 helper. Everything else, including the
            // -90.0f value when toggle.value is false, is shared.
            val title = a.a_2.U(R.string.settings_ai_summary_options, composer)
            val style: r2.k0_2 = (composer.k(h8_2.a) as g8_2).h
            val colorScheme: e2_2 = t0.d1_2.a
            c8_2.b(
                title, null, (composer.k(colorScheme) as b1_2).q, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, style, composer, 0, 0, 65530,
            )
            val iconSet: w9.o_2 = l7.b_2.a
            z2_2.b(
                l7.b_2.b(),
                null,
                p6.h_2.b0(
                    androidx.compose.foundation.layout.c_2.l(modifier, 18f),
                    if (toggle.value) 0.0f else -90.0f,
                ),
                (composer.k(colorScheme) as b1_2).s,
                composer,
                48,
                0,
            )
            composer.q(true)
        }
    }

    /**
     * Kind 12 row with the settings_ai_management title. Its structure, keys and styling match the
     * other row helpers.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsAiManagementCard(column: d0.v_2, composer: x0.p_2, changed: Int): Any {
        return if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val modifier = j1.n.a
            val rowModifier: j1.q_2 = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                16f,
            )
            val measurePolicy: l1_2 = j1_2.b(d0.i_2.g, j1.b_2.p, composer, 54)
            val keyHash = composer.P
            val localMap: d1_2 = composer.m()
            val materialized: j1.q_2 = j1.a_2.c(rowModifier, composer)
            val constructor: i2.i_2 = i2.j_2.b
            // إنشاء عقدة الصف أو إعادة استخدامها
            composer.b0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.k0()
            }
            x0.d_2.V(measurePolicy, i2.j_2.f, composer)
            x0.d_2.V(localMap, i2.j_2.e, composer)
            val setKeyHash: i2.h_2 = i2.j_2.g
            if (composer.O || composer.N() != keyHash) {
                k0.p0.t(keyHash, composer, keyHash, setKeyHash)
            }
            x0.d_2.V(materialized, i2.j_2.d, composer)
            val title = a.a_2.U(R.string.settings_ai_management, composer)
            val style: r2.k0_2 = (composer.k(h8_2.a) as g8_2).h
            val colorScheme: e2_2 = t0.d1_2.a
            c8_2.b(
                title, null, (composer.k(colorScheme) as b1_2).q, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, style, composer, 0, 0, 65530,
            )
            val iconSet: w9.o_2 = l7.b_2.a
            z2_2.b(
                l7.b_2.b(),
                null,
                p6.h_2.b0(
                    androidx.compose.foundation.layout.c_2.l(modifier, 18f),
                    if (toggle.value) 0.0f else -90.0f,
                ),
                (composer.k(colorScheme) as b1_2).s,
                composer,
                48,
                0,
            )
            composer.q(true)
        }
    }

    /**
     * Kind 13 row with the settings_ai_compose_options title. It uses the same b0, V, q(true)
     * sequence as the rest.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsComposeCard(column: d0.v_2, composer: x0.p_2, changed: Int): Any {
        return if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val modifier = j1.n.a
            val rowModifier: j1.q_2 = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                16f,
            )
            val measurePolicy: l1_2 = j1_2.b(d0.i_2.g, j1.b_2.p, composer, 54)
            val keyHash = composer.P
            val localMap: d1_2 = composer.m()
            val materialized: j1.q_2 = j1.a_2.c(rowModifier, composer)
            val constructor: i2.i_2 = i2.j_2.b
            // إنشاء عقدة الصف أو إعادة استخدامها
            composer.b0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.k0()
            }
            x0.d_2.V(measurePolicy, i2.j_2.f, composer)
            x0.d_2.V(localMap, i2.j_2.e, composer)
            val setKeyHash: i2.h_2 = i2.j_2.g
            if (composer.O || composer.N() != keyHash) {
                k0.p0.t(keyHash, composer, keyHash, setKeyHash)
            }
            x0.d_2.V(materialized, i2.j_2.d, composer)
            val title = a.a_2.U(R.string.settings_ai_compose_options, composer)
            val style: r2.k0_2 = (composer.k(h8_2.a) as g8_2).h
            val colorScheme: e2_2 = t0.d1_2.a
            c8_2.b(
                title, null, (composer.k(colorScheme) as b1_2).q, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, style, composer, 0, 0, 65530,
            )
            val iconSet: w9.o_2 = l7.b_2.a
            z2_2.b(
                l7.b_2.b(),
                null,
                p6.h_2.b0(
                    androidx.compose.foundation.layout.c_2.l(modifier, 18f),
                    if (toggle.value) 0.0f else -90.0f,
                ),
                (composer.k(colorScheme) as b1_2).s,
                composer,
                48,
                0,
            )
            composer.q(true)
        }
    }

    /**
     * Kind 14 row titled settings_voice_commands. Like every row helper, it reads toggle.value
     * only for the b0 argument.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsVoiceCard(column: d0.v_2, composer: x0.p_2, changed: Int): Any {
        return if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val modifier = j1.n.a
            val rowModifier: j1.q_2 = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                16f,
            )
            val measurePolicy: l1_2 = j1_2.b(d0.i_2.g, j1.b_2.p, composer, 54)
            val keyHash = composer.P
            val localMap: d1_2 = composer.m()
            val materialized: j1.q_2 = j1.a_2.c(rowModifier, composer)
            val constructor: i2.i_2 = i2.j_2.b
            // إنشاء عقدة الصف أو إعادة استخدامها
            composer.b0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.k0()
            }
            x0.d_2.V(measurePolicy, i2.j_2.f, composer)
            x0.d_2.V(localMap, i2.j_2.e, composer)
            val setKeyHash: i2.h_2 = i2.j_2.g
            if (composer.O || composer.N() != keyHash) {
                k0.p0.t(keyHash, composer, keyHash, setKeyHash)
            }
            x0.d_2.V(materialized, i2.j_2.d, composer)
            val title = a.a_2.U(R.string.settings_voice_commands, composer)
            val style: r2.k0_2 = (composer.k(h8_2.a) as g8_2).h
            val colorScheme: e2_2 = t0.d1_2.a
            c8_2.b(
                title, null, (composer.k(colorScheme) as b1_2).q, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, style, composer, 0, 0, 65530,
            )
            val iconSet: w9.o_2 = l7.b_2.a
            z2_2.b(
                l7.b_2.b(),
                null,
                p6.h_2.b0(
                    androidx.compose.foundation.layout.c_2.l(modifier, 18f),
                    if (toggle.value) 0.0f else -90.0f,
                ),
                (composer.k(colorScheme) as b1_2).s,
                composer,
                48,
                0,
            )
            composer.q(true)
        }
    }

    /**
     * Kind 15 row titled settings_context_aware.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsContextCard(column: d0.v_2, composer: x0.p_2, changed: Int): Any {
        return if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val modifier = j1.n.a
            val rowModifier: j1.q_2 = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                16f,
            )
            val measurePolicy: l1_2 = j1_2.b(d0.i_2.g, j1.b_2.p, composer, 54)
            val keyHash = composer.P
            val localMap: d1_2 = composer.m()
            val materialized: j1.q_2 = j1.a_2.c(rowModifier, composer)
            val constructor: i2.i_2 = i2.j_2.b
            // إنشاء عقدة الصف أو إعادة استخدامها
            composer.b0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.k0()
            }
            x0.d_2.V(measurePolicy, i2.j_2.f, composer)
            x0.d_2.V(localMap, i2.j_2.e, composer)
            val setKeyHash: i2.h_2 = i2.j_2.g
            // Same condition as every row helper: a new node, signalled by composer.O, or a
            // changed key both lead to the k0.p0.t call.
            if (composer.O || composer.N() != keyHash) {
                k0.p0.t(keyHash, composer, keyHash, setKeyHash)
            }
            x0.d_2.V(materialized, i2.j_2.d, composer)
            val title = a.a_2.U(R.string.settings_context_aware, composer)
            val style: r2.k0_2 = (composer.k(h8_2.a) as g8_2).h
            val colorScheme: e2_2 = t0.d1_2.a
            c8_2.b(
                title, null, (composer.k(colorScheme) as b1_2).q, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, style, composer, 0, 0, 65530,
            )
            val iconSet: w9.o_2 = l7.b_2.a
            z2_2.b(
                l7.b_2.b(),
                null,
                p6.h_2.b0(
                    androidx.compose.foundation.layout.c_2.l(modifier, 18f),
                    if (toggle.value) 0.0f else -90.0f,
                ),
                (composer.k(colorScheme) as b1_2).s,
                composer,
                48,
                0,
            )
            composer.q(true)
        }
    }

    /**
     * Kind 16 row titled settings_email_accounts.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsEmailAccountsCard(column: d0.v_2, composer: x0.p_2, changed: Int): Any {
        return if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val modifier = j1.n.a
            val rowModifier: j1.q_2 = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                16f,
            )
            val measurePolicy: l1_2 = j1_2.b(d0.i_2.g, j1.b_2.p, composer, 54)
            val keyHash = composer.P
            val localMap: d1_2 = composer.m()
            val materialized: j1.q_2 = j1.a_2.c(rowModifier, composer)
            val constructor: i2.i_2 = i2.j_2.b
            // إنشاء عقدة الصف أو إعادة استخدامها
            composer.b0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.k0()
            }
            x0.d_2.V(measurePolicy, i2.j_2.f, composer)
            x0.d_2.V(localMap, i2.j_2.e, composer)
            val setKeyHash: i2.h_2 = i2.j_2.g
            if (composer.O || composer.N() != keyHash) {
                k0.p0.t(keyHash, composer, keyHash, setKeyHash)
            }
            x0.d_2.V(materialized, i2.j_2.d, composer)
            val title = a.a_2.U(R.string.settings_email_accounts, composer)
            val style: r2.k0_2 = (composer.k(h8_2.a) as g8_2).h
            val colorScheme: e2_2 = t0.d1_2.a
            c8_2.b(
                title, null, (composer.k(colorScheme) as b1_2).q, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, style, composer, 0, 0, 65530,
            )
            val iconSet: w9.o_2 = l7.b_2.a
            z2_2.b(
                l7.b_2.b(),
                null,
                p6.h_2.b0(
                    androidx.compose.foundation.layout.c_2.l(modifier, 18f),
                    if (toggle.value) 0.0f else -90.0f,
                ),
                (composer.k(colorScheme) as b1_2).s,
                composer,
                48,
                0,
            )
            composer.q(true)
        }
    }

    /**
     * Kind 17 row titled settings_email_signatures.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsEmailSignaturesCard(column: d0.v_2, composer: x0.p_2, changed: Int): Any {
        return if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val modifier = j1.n.a
            val rowModifier: j1.q_2 = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                16f,
            )
            val measurePolicy: l1_2 = j1_2.b(d0.i_2.g, j1.b_2.p, composer, 54)
            val keyHash = composer.P
            val localMap: d1_2 = composer.m()
            val materialized: j1.q_2 = j1.a_2.c(rowModifier, composer)
            val constructor: i2.i_2 = i2.j_2.b
            // إنشاء عقدة الصف أو إعادة استخدامها
            composer.b0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.k0()
            }
            x0.d_2.V(measurePolicy, i2.j_2.f, composer)
            x0.d_2.V(localMap, i2.j_2.e, composer)
            val setKeyHash: i2.h_2 = i2.j_2.g
            if (composer.O || composer.N() != keyHash) {
                k0.p0.t(keyHash, composer, keyHash, setKeyHash)
            }
            x0.d_2.V(materialized, i2.j_2.d, composer)
            val title = a.a_2.U(R.string.settings_email_signatures, composer)
            val style: r2.k0_2 = (composer.k(h8_2.a) as g8_2).h
            val colorScheme: e2_2 = t0.d1_2.a
            c8_2.b(
                title, null, (composer.k(colorScheme) as b1_2).q, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, style, composer, 0, 0, 65530,
            )
            val iconSet: w9.o_2 = l7.b_2.a
            z2_2.b(
                l7.b_2.b(),
                null,
                p6.h_2.b0(
                    androidx.compose.foundation.layout.c_2.l(modifier, 18f),
                    if (toggle.value) 0.0f else -90.0f,
                ),
                (composer.k(colorScheme) as b1_2).s,
                composer,
                48,
                0,
            )
            composer.q(true)
        }
    }

    /**
     * Kind 18 row titled settings_email_rules.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsEmailRulesCard(column: d0.v_2, composer: x0.p_2, changed: Int): Any {
        return if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val modifier = j1.n.a
            val rowModifier: j1.q_2 = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                16f,
            )
            val measurePolicy: l1_2 = j1_2.b(d0.i_2.g, j1.b_2.p, composer, 54)
            val keyHash = composer.P
            val localMap: d1_2 = composer.m()
            val materialized: j1.q_2 = j1.a_2.c(rowModifier, composer)
            val constructor: i2.i_2 = i2.j_2.b
            // إنشاء عقدة الصف أو إعادة استخدامها
            composer.b0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.k0()
            }
            x0.d_2.V(measurePolicy, i2.j_2.f, composer)
            x0.d_2.V(localMap, i2.j_2.e, composer)
            val setKeyHash: i2.h_2 = i2.j_2.g
            if (composer.O || composer.N() != keyHash) {
                k0.p0.t(keyHash, composer, keyHash, setKeyHash)
            }
            x0.d_2.V(materialized, i2.j_2.d, composer)
            val title = a.a_2.U(R.string.settings_email_rules, composer)
            val style: r2.k0_2 = (composer.k(h8_2.a) as g8_2).h
            val colorScheme: e2_2 = t0.d1_2.a
            c8_2.b(
                title, null, (composer.k(colorScheme) as b1_2).q, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, style, composer, 0, 0, 65530,
            )
            val iconSet: w9.o_2 = l7.b_2.a
            z2_2.b(
                l7.b_2.b(),
                null,
                p6.h_2.b0(
                    androidx.compose.foundation.layout.c_2.l(modifier, 18f),
                    if (toggle.value) 0.0f else -90.0f,
                ),
                (composer.k(colorScheme) as b1_2).s,
                composer,
                48,
                0,
            )
            composer.q(true)
        }
    }

    /**
     * Kind 19 row titled settings_security.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsEmailSecurityCard(column: d0.v_2, composer: x0.p_2, changed: Int): Any {
        return if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val modifier = j1.n.a
            val rowModifier: j1.q_2 = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                16f,
            )
            val measurePolicy: l1_2 = j1_2.b(d0.i_2.g, j1.b_2.p, composer, 54)
            val keyHash = composer.P
            val localMap: d1_2 = composer.m()
            val materialized: j1.q_2 = j1.a_2.c(rowModifier, composer)
            val constructor: i2.i_2 = i2.j_2.b
            // إنشاء عقدة الصف أو إعادة استخدامها
            composer.b0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.k0()
            }
            x0.d_2.V(measurePolicy, i2.j_2.f, composer)
            x0.d_2.V(localMap, i2.j_2.e, composer)
            val setKeyHash: i2.h_2 = i2.j_2.g
            if (composer.O || composer.N() != keyHash) {
                k0.p0.t(keyHash, composer, keyHash, setKeyHash)
            }
            x0.d_2.V(materialized, i2.j_2.d, composer)
            val title = a.a_2.U(R.string.settings_security, composer)
            val style: r2.k0_2 = (composer.k(h8_2.a) as g8_2).h
            val colorScheme: e2_2 = t0.d1_2.a
            c8_2.b(
                title, null, (composer.k(colorScheme) as b1_2).q, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, style, composer, 0, 0, 65530,
            )
            val iconSet: w9.o_2 = l7.b_2.a
            z2_2.b(
                l7.b_2.b(),
                null,
                p6.h_2.b0(
                    androidx.compose.foundation.layout.c_2.l(modifier, 18f),
                    if (toggle.value) 0.0f else -90.0f,
                ),
                (composer.k(colorScheme) as b1_2).s,
                composer,
                48,
                0,
            )
            composer.q(true)
        }
    }

    /**
     * Kind 20 row titled settings_memory_management.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsEmailMemoryCard(column: d0.v_2, composer: x0.p_2, changed: Int): Any {
        return if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val modifier = j1.n.a
            val rowModifier: j1.q_2 = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                16f,
            )
            val measurePolicy: l1_2 = j1_2.b(d0.i_2.g, j1.b_2.p, composer, 54)
            val keyHash = composer.P
            val localMap: d1_2 = composer.m()
            val materialized: j1.q_2 = j1.a_2.c(rowModifier, composer)
            val constructor: i2.i_2 = i2.j_2.b
            // إنشاء عقدة الصف أو إعادة استخدامها
            composer.b0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.k0()
            }
            x0.d_2.V(measurePolicy, i2.j_2.f, composer)
            x0.d_2.V(localMap, i2.j_2.e, composer)
            val setKeyHash: i2.h_2 = i2.j_2.g
            if (composer.O || composer.N() != keyHash) {
                k0.p0.t(keyHash, composer, keyHash, setKeyHash)
            }
            x0.d_2.V(materialized, i2.j_2.d, composer)
            val title = a.a_2.U(R.string.settings_memory_management, composer)
            val style: r2.k0_2 = (composer.k(h8_2.a) as g8_2).h
            val colorScheme: e2_2 = t0.d1_2.a
            c8_2.b(
                title, null, (composer.k(colorScheme) as b1_2).q, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, style, composer, 0, 0, 65530,
            )
            val iconSet: w9.o_2 = l7.b_2.a
            z2_2.b(
                l7.b_2.b(),
                null,
                p6.h_2.b0(
                    androidx.compose.foundation.layout.c_2.l(modifier, 18f),
                    if (toggle.value) 0.0f else -90.0f,
                ),
                (composer.k(colorScheme) as b1_2).s,
                composer,
                48,
                0,
            )
            composer.q(true)
        }
    }

    /**
     * Kind 21 row titled settings_appearance.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsEmailAppearanceCard(column: d0.v_2, composer: x0.p_2, changed: Int): Any {
        return if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val modifier = j1.n.a
            val rowModifier: j1.q_2 = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                16f,
            )
            val measurePolicy: l1_2 = j1_2.b(d0.i_2.g, j1.b_2.p, composer, 54)
            val keyHash = composer.P
            val localMap: d1_2 = composer.m()
            val materialized: j1.q_2 = j1.a_2.c(rowModifier, composer)
            val constructor: i2.i_2 = i2.j_2.b
            // إنشاء عقدة الصف أو إعادة استخدامها
            composer.b0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.k0()
            }
            x0.d_2.V(measurePolicy, i2.j_2.f, composer)
            x0.d_2.V(localMap, i2.j_2.e, composer)
            val setKeyHash: i2.h_2 = i2.j_2.g
            if (composer.O || composer.N() != keyHash) {
                k0.p0.t(keyHash, composer, keyHash, setKeyHash)
            }
            x0.d_2.V(materialized, i2.j_2.d, composer)
            val title = a.a_2.U(R.string.settings_appearance, composer)
            val style: r2.k0_2 = (composer.k(h8_2.a) as g8_2).h
            val colorScheme: e2_2 = t0.d1_2.a
            c8_2.b(
                title, null, (composer.k(colorScheme) as b1_2).q, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, style, composer, 0, 0, 65530,
            )
            val iconSet: w9.o_2 = l7.b_2.a
            z2_2.b(
                l7.b_2.b(),
                null,
                p6.h_2.b0(
                    androidx.compose.foundation.layout.c_2.l(modifier, 18f),
                    if (toggle.value) 0.0f else -90.0f,
                ),
                (composer.k(colorScheme) as b1_2).s,
                composer,
                48,
                0,
            )
            composer.q(true)
        }
    }

    /**
     * Kind 22 row titled settings_device_tools, the last value matched explicitly in invoke.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsEmailDeviceToolsCard(column: d0.v_2, composer: x0.p_2, changed: Int): Any {
        return if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val modifier = j1.n.a
            val rowModifier: j1.q_2 = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                16f,
            )
            val measurePolicy: l1_2 = j1_2.b(d0.i_2.g, j1.b_2.p, composer, 54)
            val keyHash = composer.P
            val localMap: d1_2 = composer.m()
            val materialized: j1.q_2 = j1.a_2.c(rowModifier, composer)
            val constructor: i2.i_2 = i2.j_2.b
            // إنشاء عقدة الصف أو إعادة استخدامها
            composer.b0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.k0()
            }
            x0.d_2.V(measurePolicy, i2.j_2.f, composer)
            x0.d_2.V(localMap, i2.j_2.e, composer)
            val setKeyHash: i2.h_2 = i2.j_2.g
            if (composer.O || composer.N() != keyHash) {
                k0.p0.t(keyHash, composer, keyHash, setKeyHash)
            }
            x0.d_2.V(materialized, i2.j_2.d, composer)
            val title = a.a_2.U(R.string.settings_device_tools, composer)
            val style: r2.k0_2 = (composer.k(h8_2.a) as g8_2).h
            val colorScheme: e2_2 = t0.d1_2.a
            c8_2.b(
                title, null, (composer.k(colorScheme) as b1_2).q, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, style, composer, 0, 0, 65530,
            )
            val iconSet: w9.o_2 = l7.b_2.a
            z2_2.b(
                l7.b_2.b(),
                null,
                p6.h_2.b0(
                    androidx.compose.foundation.layout.c_2.l(modifier, 18f),
                    if (toggle.value) 0.0f else -90.0f,
                ),
                (composer.k(colorScheme) as b1_2).s,
                composer,
                48,
                0,
            )
            composer.q(true)
        }
    }

    /**
     * Row titled settings_usage_statistics. It is reached for every kind outside 0 to 22, so any
     * unexpected kind value ends up here rather than failing.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SettingsUsageStatsCard(column: d0.v_2, composer: x0.p_2, changed: Int): Any {
        return if ((changed and 0x11) == 16 && composer.E()) {
            composer.R()
        } else {
            val modifier = j1.n.a
            val rowModifier: j1.q_2 = androidx.compose.foundation.layout.a_2.l(
                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                16f,
            )
            val measurePolicy: l1_2 = j1_2.b(d0.i_2.g, j1.b_2.p, composer, 54)
            val keyHash = composer.P
            val localMap: d1_2 = composer.m()
            val materialized: j1.q_2 = j1.a_2.c(rowModifier, composer)
            val constructor: i2.i_2 = i2.j_2.b
            // إنشاء عقدة الصف أو إعادة استخدامها
            composer.b0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.k0()
            }
            x0.d_2.V(measurePolicy, i2.j_2.f, composer)
            x0.d_2.V(localMap, i2.j_2.e, composer)
            val setKeyHash: i2.h_2 = i2.j_2.g
            if (composer.O || composer.N() != keyHash) {
                k0.p0.t(keyHash, composer, keyHash, setKeyHash)
            }
            x0.d_2.V(materialized, i2.j_2.d, composer)
            val title = a.a_2.U(R.string.settings_usage_statistics, composer)
            val style: r2.k0_2 = (composer.k(h8_2.a) as g8_2).h
            val colorScheme: e2_2 = t0.d1_2.a
            c8_2.b(
                title, null, (composer.k(colorScheme) as b1_2).q, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, style, composer, 0, 0, 65530,
            )
            val iconSet: w9.o_2 = l7.b_2.a
            z2_2.b(
                l7.b_2.b(),
                null,
                p6.h_2.b0(
                    androidx.compose.foundation.layout.c_2.l(modifier, 18f),
                    if (toggle.value) 0.0f else -90.0f,
                ),
                (composer.k(colorScheme) as b1_2).s,
                composer,
                48,
                0,
            )
            // Closes this row with q(true), like the thirteen helpers above it.
            composer.q(true)
        }
    }
}
