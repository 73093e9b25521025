/*
 * Emits one of fourteen pieces of the compose, settings and email statistics UI from one shared
 * state holder, picked by the variant number fixed at construction, so a single class can stand in
 * for many three-argument function values. invoke casts its second argument to x0.p_2 and its
 * third to a Number. Every branch first applies the same skip test and, when it passes, only calls
 * composer.R(). Otherwise most branches read state.value as the type that variant expects (a
 * Boolean, a Number, a nullable String, a SettingsUiState or an EmailStats) and pass derived
 * strings, colours and fractions to the drawing calls. Variant 5 is the largest: it builds a
 * settings summary column with account, plan, renewal, token usage and warning rows.
 */
package app.compose

import com.ixrovio.raiemail.R

import app.analytics.ActivitySection
import app.analytics.CategorySection
import app.analytics.EmailStats
import app.analytics.InsightsSection
import app.analytics.StatsOverview
import app.analytics.TodaySection
import app.analytics.TopSendersSection
import app.settings.ui.SettingsUiState
import app.settings.ui.formatTokenCount
import d0.j1_2
import java.text.SimpleDateFormat
import java.util.Locale
import t0.b1_2
import t0.b6_2
import t0.c8_2
import t0.d1_2
import t0.g8_2
import t0.h8_2
import t0.z2_2
import x0.d2_2

/**
 * Implements a three-parameter function type, so an instance can be passed wherever such a lambda
 * is accepted. state and variant are fixed at construction, and each call reads state.value again,
 * so the output follows whatever the holder contains at call time. Variant 3 builds a second
 * instance over the same state with variant 2, so both branches depend on state.value being a
 * Number.
 */
class SettingsComposable(
    val state: d2_2,
    val variant: Int
) : (Any?, Any?, Any?) -> Any? {
    /**
     * scope is never read. rawComposer must be an x0.p_2 and rawChanged a Number in every branch,
     * or the casts throw before anything is emitted. Each branch repeats these two casts locally
     * instead of sharing them.
     */
    override fun invoke(scope: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        // j1.n.a is the base object passed as the first argument to every modifier-building call
        // below. Each chain therefore starts from the same value rather than from one built for an
        // earlier row.
        val modifier = j1.n.a

        // Branches 0 to 12 are matched exactly. The else branch catches every other number,
        // including negatives and anything above 12, and treats the state as EmailStats.
        when (variant) {

            0 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                // The skip test: changed and 0x11 equals 16 only when bit 0x10 is set and bit 0x01
                // is clear. For example, 16 gives 16, but 17 gives 17 and 0 gives 0. Only then is
                // composer.E() consulted, and when it returns true the branch does nothing but
                // call composer.R(). The same test opens every branch.
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else if (dc.d_2.s(state)) {
                    composer.X(1424426487)
                    b6_2.a(
                        androidx.compose.foundation.layout.c_2.l(modifier, 20f),
                        (composer.k(d1_2.a) as b1_2).b, 2f, 0L, 0, composer, 390, 24
                    )
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.p(modifier, 8f), composer)
                    c8_2.b(
                        a.a_2.U(R.string.compose_generating, composer), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                    // Closes the group opened by composer.X(1424426487). Throughout invoke, each
                    // composer.X is matched by a composer.q(false) and each composer.b0 by a
                    // composer.q(true), nested in the order they were opened. Adding or removing a
                    // row therefore means moving both ends together.
                    composer.q(false)
                } else {
                    composer.X(1424936654)
                    z2_2.b(
                        a.a_2.H(), null, androidx.compose.foundation.layout.c_2.l(modifier, 20f), 0L, composer,
                        432, 8
                    )
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.p(modifier, 8f), composer)
                    c8_2.b(
                        a.a_2.U(R.string.compose_generate_html, composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                    composer.q(false)
                }
            }

            1 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    val textRes: Int
                    val groupKey: Int
                    // state.value must be a non-null Boolean; null or any other type fails the
                    // cast. true selects compose_hide_cc_bcc and false selects compose_add_cc_bcc.
                    // Each string id is paired with its own group key, and androidx.activity.b_2.r
                    // receives both.
                    if (state.value as Boolean) {
                        textRes = R.string.compose_hide_cc_bcc
                        groupKey = -980715690
                    } else {
                        textRes = R.string.compose_add_cc_bcc
                        groupKey = -980714091
                    }
                    c8_2.b(
                        androidx.activity.b_2.r(composer, groupKey, textRes, composer, false), null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                }
            }

            2 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // state.value must be a Number, and toInt() drops any fraction, so 3.7 shows
                    // as "3". For a Long above the Int range, toInt() keeps only the low 32 bits
                    // rather than clamping.
                    c8_2.b(
                        (state.value as Number).toInt().toString(), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
                    )
                }
            }

            3 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Wraps a new SettingsComposable over the same state with variant 2 and hands
                    // it to f1.b_2.c under key -1228479747. This branch therefore ends up showing
                    // the number held in state.value, and changing what variant 2 expects changes
                    // this branch too.
                    t0.w_2.a(
                        null, 0L, 0L,
                        f1.b_2.c(-1228479747, SettingsComposable(state, 2), composer),
                        composer, 3072
                    )
                }
            }

            // Emits one node built from a_2.l(modifier, 16f), with a j1_2.b policy made from
            // d0.i_2.h(12f) and j1.b_2.p. Its children are b6_2.a, coloured by ma.a_2.N(composer),
            // followed by the text from state.value.
            4 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    val padded = androidx.compose.foundation.layout.a_2.l(modifier, 16f)
                    val alignment = j1.b_2.p
                    val rowPolicy = j1_2.b(d0.i_2.h(12f), alignment, composer, 54)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = j1.a_2.c(padded, composer)
                    val nodeFactory = i2.j_2.b
                    // Emit the layout node and apply measure policy, locals, key hash and modifier
                    composer.b0()
                    // composer.O picks between composer.l(nodeFactory) and composer.k0(). The same
                    // choice then runs x0.d_2.V with i2.j_2.f and e, the key-hash step, and
                    // x0.d_2.V with i2.j_2.d. This sequence repeats in the same order for every
                    // node this method emits.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(rowPolicy, i2.j_2.f, composer)
                    x0.d_2.V(locals, i2.j_2.e, composer)
                    val setKeyHash = i2.j_2.g
                    // keyHash is read from composer.P before composer.b0(), and that earlier value
                    // is what composer.N() is compared against. k0.p0.t runs only when composer.O
                    // is true or the two differ.
                    if (composer.O || composer.N() != keyHash) {
                        k0.p0.t(keyHash, composer, keyHash, setKeyHash)
                    }
                    x0.d_2.V(materialized, i2.j_2.d, composer)
                    val indicatorColor = ma.a_2.N(composer)
                    b6_2.a(
                        androidx.compose.foundation.layout.c_2.l(modifier, 24f), indicatorColor, 2f, 0L, 0,
                        composer, 390, 24
                    )
                    // A null value shows as an empty string instead of failing; any non-String
                    // value fails the cast.
                    val value = state.value as String?
                    val text = value ?: ""
                    val style = (composer.k(h8_2.a) as g8_2).k
                    c8_2.b(
                        text, null, (composer.k(d1_2.a) as b1_2).q, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, style, composer, 0, 0, 65530
                    )
                    composer.q(true)
                }
            }

            // Builds a column whose children come in this order: an optional account row, the plan
            // row, renewal and day rows for paid plans, the token usage row, the bar and an
            // optional warning. Each row casts state.value to SettingsUiState again. A value of
            // another type therefore fails at the first cast, after the column node has already
            // been opened.
            5 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                val rowAlignment = j1.b_2.o
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    val fullWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    // sectionSpacing is used twice: as the column's a_2.l argument, and as the gap
                    // after the plan and renewal block.
                    val sectionSpacing = 16f
                    val padded = androidx.compose.foundation.layout.a_2.l(fullWidth, sectionSpacing)
                    val columnPolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = j1.a_2.c(padded, composer)
                    val nodeFactory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    val setMeasurePolicy = i2.j_2.f
                    x0.d_2.V(columnPolicy, setMeasurePolicy, composer)
                    val setLocals = i2.j_2.e
                    x0.d_2.V(columnLocals, setLocals, composer)
                    val setKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != columnKeyHash) {
                        k0.p0.t(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = i2.j_2.d
                    x0.d_2.V(columnModifier, setModifier, composer)

                    // Account row
                    val account = (state.value as SettingsUiState).accountEmail
                    // The group keyed -2146347002 is opened and closed whether or not accountEmail
                    // is null, so the account row and its 12f gap appear or disappear together
                    // inside it.
                    composer.X(-2146347002)
                    // A null accountEmail skips the row entirely and shows no placeholder text.
                    if (account != null) {
                        val accountRowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                        // Every row in this column reuses the same nodeFactory, setter objects and
                        // rowAlignment, with the d0.i_2.g arrangement and flag 6. Only the texts
                        // and colours differ between rows.
                        val accountRowPolicy = j1_2.b(d0.i_2.g, rowAlignment, composer, 6)
                        val accountKeyHash = composer.P
                        val accountLocals = composer.m()
                        val accountMaterialized = j1.a_2.c(accountRowModifier, composer)
                        composer.b0()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.k0()
                        }
                        x0.d_2.V(accountRowPolicy, setMeasurePolicy, composer)
                        x0.d_2.V(accountLocals, setLocals, composer)
                        if (composer.O || composer.N() != accountKeyHash) {
                            k0.p0.t(accountKeyHash, composer, accountKeyHash, setKeyHash)
                        }
                        x0.d_2.V(accountMaterialized, setModifier, composer)
                        val accountLabel = a.a_2.U(R.string.settings_account, composer)
                        val accountTypography = h8_2.a
                        val accountLabelStyle = (composer.k(accountTypography) as g8_2).k
                        val accountColors = d1_2.a
                        c8_2.b(
                            accountLabel, null, (composer.k(accountColors) as b1_2).s, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, accountLabelStyle, composer, 0, 0, 65530
                        )
                        val accountStyle = (composer.k(accountTypography) as g8_2).k
                        val accountWeight = w2.k_2.j
                        c8_2.b(
                            account, null, (composer.k(accountColors) as b1_2).s, 0L, null, accountWeight, null,
                            0L, null, null, 0L, 0, false, 0, 0, accountStyle, composer, 196608, 0, 65498
                        )
                        composer.q(true)
                        // This 12f gap sits inside the account branch, so when accountEmail is
                        // null no gap precedes the plan row.
                        d0.b_2.a(androidx.compose.foundation.layout.c_2.g(modifier, 12f), composer)
                    }
                    composer.q(false)

                    // Plan row
                    val planRowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val planRowPolicy = j1_2.b(d0.i_2.g, rowAlignment, composer, 6)
                    val planKeyHash = composer.P
                    val planLocals = composer.m()
                    val planMaterialized = j1.a_2.c(planRowModifier, composer)
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(planRowPolicy, setMeasurePolicy, composer)
                    x0.d_2.V(planLocals, setLocals, composer)
                    if (composer.O || composer.N() != planKeyHash) {
                        k0.p0.t(planKeyHash, composer, planKeyHash, setKeyHash)
                    }
                    x0.d_2.V(planMaterialized, setModifier, composer)
                    val planLabel = a.a_2.U(R.string.settings_current_plan, composer)
                    val planTypography = h8_2.a
                    val planLabelStyle = (composer.k(planTypography) as g8_2).k
                    val planColors = d1_2.a
                    c8_2.b(
                        planLabel, null, (composer.k(planColors) as b1_2).s, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, planLabelStyle, composer, 0, 0, 65530
                    )
                    // plan is compared as a string and the check is case-sensitive. "--" swaps in
                    // the settings_offline string, while any other value, FREE and UNSET included,
                    // is shown exactly as stored.
                    val planRaw = (state.value as SettingsUiState).plan
                    composer.X(750166661)
                    val planText = if (planRaw == "--") {
                        a.a_2.U(R.string.settings_offline, composer)
                    } else {
                        (state.value as SettingsUiState).plan
                    }
                    composer.q(false)
                    val planStyle = (composer.k(planTypography) as g8_2).k
                    val planWeight = w2.k_2.l
                    val planKey = (state.value as SettingsUiState).plan
                    val planColor: Long
                    // The colour follows the same plan string. PRO and MAX get fixed constants
                    // through q1.n0_2.d, "--" takes field w of the colour object, and every other
                    // plan, lowercase spellings included, uses field s like the labels. PRO and
                    // MAX close their group before computing the colour, while the other two cases
                    // read it between composer.X and composer.q(false).
                    when (planKey) {
                        "PRO" -> {
                            composer.X(750183432)
                            composer.q(false)
                            planColor = q1.n0_2.d(4278239141L)
                        }
                        "MAX" -> {
                            composer.X(750181128)
                            composer.q(false)
                            planColor = q1.n0_2.d(4294956800L)
                        }
                        "--" -> {
                            composer.X(750186524)
                            planColor = (composer.k(planColors) as b1_2).w
                            composer.q(false)
                        }
                        else -> {
                            composer.X(750189607)
                            planColor = (composer.k(planColors) as b1_2).s
                            composer.q(false)
                        }
                    }
                    c8_2.b(
                        planText, null, planColor, 0L, null, planWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                        planStyle, composer, 196608, 0, 65498
                    )
                    composer.q(true)

                    // Renewal details, only for paid plans
                    composer.X(-2146261472)
                    // Renewal and day rows appear only when plan is none of FREE, UNSET and "--".
                    // PRO, MAX and any unrecognised plan string all show them, and because the
                    // checks are case-sensitive, "free" also passes.
                    if ((state.value as SettingsUiState).plan != "FREE"
                        && (state.value as SettingsUiState).plan != "UNSET"
                        && (state.value as SettingsUiState).plan != "--"
                    ) {
                        // This 12f gap is emitted even when both renewalDate and daysUntilRenewal
                        // are null, leaving nothing after it but the section gap.
                        d0.b_2.a(androidx.compose.foundation.layout.c_2.g(modifier, 12f), composer)
                        val rawRenewal = (state.value as SettingsUiState).renewalDate
                        composer.X(-2146254960)
                        // A null renewalDate skips only the date row. The days row below has its
                        // own null check and can still appear.
                        if (rawRenewal != null) {
                            // ISO timestamp -> "MMM d, yyyy"; falls back to the date part
                            var renewalText: String = rawRenewal
                            try {
                                // Both formatters are created on every pass through this branch
                                // and use the default locale, so the month name in the output
                                // follows the device language. The parse is also interpreted in
                                // the default time zone.
                                val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                                val formatter = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
                                // The raw value is cut at the first '.' and then at the first 'Z',
                                // which drops fractional seconds and a trailing Z before parsing
                                // with the seconds-precision pattern. DateFormat.parse(String) may
                                // leave trailing text unread, so an offset after the seconds is
                                // accepted but not applied.
                                val date = parser.parse(rawRenewal.substringBefore(".").substringBefore("Z"))
                                if (date != null) {
                                    val formatted = formatter.format(date)
                                    if (formatted != null) {
                                        renewalText = formatted
                                    }
                                }
                            } catch (e: Exception) {
                                // On a parse failure, such as a date with no time part, the text
                                // before the first 'T' is shown. When there is no 'T' at all, the
                                // whole raw string is shown unchanged.
                                renewalText = rawRenewal.substringBefore("T")
                            }
                            val renewalRowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                            val renewalRowPolicy = j1_2.b(d0.i_2.g, rowAlignment, composer, 6)
                            val renewalKeyHash = composer.P
                            val renewalLocals = composer.m()
                            val renewalMaterialized = j1.a_2.c(renewalRowModifier, composer)
                            val renewalFactory = i2.j_2.b
                            composer.b0()
                            if (composer.O) {
                                composer.l(renewalFactory)
                            } else {
                                composer.k0()
                            }
                            x0.d_2.V(renewalRowPolicy, i2.j_2.f, composer)
                            x0.d_2.V(renewalLocals, i2.j_2.e, composer)
                            val renewalSetKeyHash = i2.j_2.g
                            if (composer.O || composer.N() != renewalKeyHash) {
                                k0.p0.t(renewalKeyHash, composer, renewalKeyHash, renewalSetKeyHash)
                            }
                            x0.d_2.V(renewalMaterialized, i2.j_2.d, composer)
                            val renewalLabel = a.a_2.U(R.string.settings_renewal_date, composer)
                            val renewalTypography = h8_2.a
                            val renewalLabelStyle = (composer.k(renewalTypography) as g8_2).k
                            val renewalColors = d1_2.a
                            c8_2.b(
                                renewalLabel, null, (composer.k(renewalColors) as b1_2).s, 0L, null, null, null, 0L,
                                null, null, 0L, 0, false, 0, 0, renewalLabelStyle, composer, 0, 0, 65530
                            )
                            val renewalStyle = (composer.k(renewalTypography) as g8_2).k
                            c8_2.b(
                                renewalText, null, (composer.k(renewalColors) as b1_2).s, 0L, null, null, null, 0L,
                                null, null, 0L, 0, false, 0, 0, renewalStyle, composer, 0, 0, 65530
                            )
                            composer.q(true)
                        }
                        composer.q(false)

                        // Days until renewal
                        val daysValue = (state.value as SettingsUiState).daysUntilRenewal
                        // daysUntilRenewal is converted with toInt() and then tested against 0 and
                        // 1 for the wording, and against 3 and 7 for the colour.
                        if (daysValue != null) {
                            val days = daysValue.toInt()
                            d0.b_2.a(androidx.compose.foundation.layout.c_2.g(modifier, 8f), composer)
                            val daysRowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                            val daysRowPolicy = j1_2.b(d0.i_2.g, rowAlignment, composer, 6)
                            val daysKeyHash = composer.P
                            val daysLocals = composer.m()
                            val daysMaterialized = j1.a_2.c(daysRowModifier, composer)
                            val daysFactory = i2.j_2.b
                            composer.b0()
                            if (composer.O) {
                                composer.l(daysFactory)
                            } else {
                                composer.k0()
                            }
                            x0.d_2.V(daysRowPolicy, i2.j_2.f, composer)
                            x0.d_2.V(daysLocals, i2.j_2.e, composer)
                            val daysSetKeyHash = i2.j_2.g
                            if (composer.O || composer.N() != daysKeyHash) {
                                k0.p0.t(daysKeyHash, composer, daysKeyHash, daysSetKeyHash)
                            }
                            x0.d_2.V(daysMaterialized, i2.j_2.d, composer)
                            val daysTitle = a.a_2.U(R.string.settings_days_until_renewal, composer)
                            val daysTypography = h8_2.a
                            val daysTitleStyle = (composer.k(daysTypography) as g8_2).k
                            val daysColors = d1_2.a
                            c8_2.b(
                                daysTitle, null, (composer.k(daysColors) as b1_2).s, 0L, null, null, null, 0L,
                                null, null, 0L, 0, false, 0, 0, daysTitleStyle, composer, 0, 0, 65530
                            )
                            // 0 and 1 get fixed strings through x0.m_2.e, each with its own key.
                            // Any other value, negative ones included, becomes the single format
                            // argument of settings_n_days; for example, days = 12 passes 12.
                            val daysLabel: String = when (days) {
                                0 -> x0.m_2.e(composer, -1844645859, R.string.settings_today, composer, false)
                                1 -> x0.m_2.e(composer, -1844643937, R.string.settings_one_day, composer, false)
                                else -> {
                                    composer.X(-1844642428)
                                    val label = a.a_2.V(R.string.settings_n_days, arrayOf<Any?>(days), composer)
                                    composer.q(false)
                                    label
                                }
                            }
                            val daysStyle = (composer.k(daysTypography) as g8_2).k
                            val daysWeight = w2.k_2.j
                            // Colour the label by urgency
                            composer.X(-1844634047)
                            // Thresholds are inclusive: up to 3 gets the first constant, 4 to 7
                            // the second, and 8 and above field s, so days = 5 takes the second. A
                            // negative count also takes the first constant. The same two constants
                            // colour the token bar at 0.9 and 0.75 below.
                            val daysColor = if (days <= 3) {
                                q1.n0_2.d(4294922834L)
                            } else if (days <= 7) {
                                q1.n0_2.d(4294944000L)
                            } else {
                                (composer.k(daysColors) as b1_2).s
                            }
                            composer.q(false)
                            c8_2.b(
                                daysLabel, null, daysColor, 0L, null, daysWeight, null, 0L, null, null, 0L, 0,
                                false, 0, 0, daysStyle, composer, 196608, 0, 65498
                            )
                            composer.q(true)
                        }
                    }
                    composer.q(false)
                    // This 16f gap follows the plan block whether or not any renewal or day rows
                    // were shown.
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.g(modifier, sectionSpacing), composer)

                    // Token usage
                    val tokenRowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val tokenRowPolicy = j1_2.b(d0.i_2.g, rowAlignment, composer, 6)
                    val tokenKeyHash = composer.P
                    val tokenLocals = composer.m()
                    val tokenMaterialized = j1.a_2.c(tokenRowModifier, composer)
                    val tokenFactory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(tokenFactory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(tokenRowPolicy, i2.j_2.f, composer)
                    x0.d_2.V(tokenLocals, i2.j_2.e, composer)
                    val tokenSetKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != tokenKeyHash) {
                        k0.p0.t(tokenKeyHash, composer, tokenKeyHash, tokenSetKeyHash)
                    }
                    x0.d_2.V(tokenMaterialized, i2.j_2.d, composer)
                    val tokenLabel = a.a_2.U(R.string.settings_token_usage, composer)
                    val tokenTypography = h8_2.a
                    val tokenLabelStyle = (composer.k(tokenTypography) as g8_2).k
                    val tokenColors = d1_2.a
                    c8_2.b(
                        tokenLabel, null, (composer.k(tokenColors) as b1_2).s, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, tokenLabelStyle, composer, 0, 0, 65530
                    )
                    // Both counts go through formatTokenCount and are joined with " / ", used
                    // first and limit second. No check ties used to limit here, so a used value
                    // above the limit is shown as is.
                    val tokenText = "${formatTokenCount((state.value as SettingsUiState).tokensUsed)} / " +
                            formatTokenCount((state.value as SettingsUiState).tokenLimit)
                    // The count uses style field l, while every label in this column uses field k.
                    val tokenTextStyle = (composer.k(tokenTypography) as g8_2).l
                    c8_2.b(
                        tokenText, null, q1.u_2.c(0.7f, (composer.k(tokenColors) as b1_2).s), 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, tokenTextStyle, composer, 0, 0, 65530
                    )
                    composer.q(true)
                    val barSpacing = 8f
                    // barSpacing is reused in three places: as this gap, as the c_2.g argument
                    // inside the bar's modifier chain, and as an argument to x0.m_2.c for the
                    // warning.
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.g(modifier, barSpacing), composer)

                    // Progress bar
                    val limit = (state.value as SettingsUiState).tokenLimit
                    // With a positive limit, the fraction is used divided by limit, clamped to
                    // 0..1. For example, 40,000 of 50,000 gives 0.8, 60,000 of 50,000 clamps to
                    // 1.0, and a negative used count clamps to 0. A zero or negative limit yields
                    // 0 without dividing.
                    val usedFraction = if (limit > 0L) {
                        ((state.value as SettingsUiState).tokensUsed.toFloat() /
                                (state.value as SettingsUiState).tokenLimit).coerceIn(0.0f, 1.0f)
                    } else {
                        0.0f
                    }
                    // Thresholds are inclusive: 0.9 and above takes the first constant, 0.75 up to
                    // just under 0.9 the second, and anything lower the third. This includes the 0
                    // produced by a non-positive limit. The 0.8 from the example above takes the
                    // second.
                    val barColor = if (usedFraction >= 0.9f) {
                        q1.n0_2.d(4294922834L)
                    } else if (usedFraction >= 0.75f) {
                        q1.n0_2.d(4294944000L)
                    } else {
                        q1.n0_2.d(4278239141L)
                    }
                    composer.X(-2146093080)
                    val fractionChanged = composer.c(usedFraction)
                    var rememberedProgress = composer.N()
                    // A new lambda returning usedFraction is built and passed to composer.h0 only
                    // when composer.c(usedFraction) returns true or composer.N() returns the
                    // x0.l_2.a object. Otherwise the object composer.N() returned is reused, so
                    // the captured fraction changes only through this check.
                    if (fractionChanged || rememberedProgress === x0.l_2.a) {
                        val newProgress: () -> Float = { usedFraction }
                        rememberedProgress = newProgress
                        composer.h0(rememberedProgress)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val progress = rememberedProgress as () -> Float
                    composer.q(false)
                    // b6_2.b receives the remembered lambda rather than the Float itself, together
                    // with barColor and a second colour built by q1.u_2.c(0.3f, ...) from field A
                    // of the colour object.
                    b6_2.b(
                        progress,
                        ma.a_2.r(
                            androidx.compose.foundation.layout.c_2.g(
                                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), barSpacing
                            ),
                            j0.e_2.a(4f)
                        ),
                        barColor, q1.u_2.c(0.3f, (composer.k(tokenColors) as b1_2).A), 0, 0.0f, null, composer, 0,
                        112
                    )

                    // Warning message
                    composer.X(-2146077235)
                    // Uses the same inclusive 0.9 threshold as the first bar colour, so 45,000 of
                    // 50,000 (exactly 0.9) shows the warning. The group keyed -2146077235 is
                    // opened and closed either way, and the warning text uses the same constant as
                    // the bar at that level.
                    if (usedFraction >= 0.9f) {
                        val warningText = x0.m_2.c(modifier, barSpacing, composer, R.string.settings_tokens_low, composer)
                        val warningStyle = (composer.k(tokenTypography) as g8_2).l
                        c8_2.b(
                            warningText, null, q1.n0_2.d(4294922834L), 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, warningStyle, composer, 384, 0, 65530
                        )
                    }
                    composer.q(false)
                    // Closes the column opened at the start of this branch, after every row inside
                    // it has closed its own node.
                    composer.q(true)
                }
            }

            // Emits a column built from a_2.l(modifier, 12f) that shows the
            // settings_downloading_model title with weight w2.k_2.l, an 8f gap and b6_2.c. The 4f
            // gap and label below are added only when a label is present.
            6 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    val padded = androidx.compose.foundation.layout.a_2.l(modifier, 12f)
                    val columnPolicy = d0.s_2.a(d0.i_2.c, j1.b_2.r, composer, 0)
                    val keyHash = composer.P
                    val locals = composer.m()
                    val materialized = j1.a_2.c(padded, composer)
                    val nodeFactory = i2.j_2.b
                    composer.b0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    x0.d_2.V(columnPolicy, i2.j_2.f, composer)
                    x0.d_2.V(locals, i2.j_2.e, composer)
                    val setKeyHash = i2.j_2.g
                    if (composer.O || composer.N() != keyHash) {
                        k0.p0.t(keyHash, composer, keyHash, setKeyHash)
                    }
                    x0.d_2.V(materialized, i2.j_2.d, composer)
                    // Download label
                    val title = a.a_2.U(R.string.settings_downloading_model, composer)
                    val typography = h8_2.a
                    val titleStyle = (composer.k(typography) as g8_2).k
                    c8_2.b(
                        title, null, 0L, 0L, null, w2.k_2.l, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle,
                        composer, 196608, 0, 65502
                    )
                    d0.b_2.a(androidx.compose.foundation.layout.c_2.g(modifier, 8f), composer)
                    // Progress bar
                    val barColor = ma.a_2.N(composer)
                    // downloadProgress is passed as read from SettingsUiState, with no clamping
                    // here, unlike the token fraction in variant 5.
                    b6_2.c(
                        (state.value as SettingsUiState).downloadProgress, 0, 48, barColor, 0L,
                        androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), composer
                    )

                    // Optional progress label
                    val progressLabel = (state.value as SettingsUiState).downloadProgressLabel
                    composer.X(2145846714)
                    // The group keyed 2145846714 is opened whether or not the label is null, so a
                    // null label leaves an empty group and no gap.
                    if (progressLabel != null) {
                        d0.b_2.a(androidx.compose.foundation.layout.c_2.g(modifier, 4f), composer)
                        c8_2.b(
                            progressLabel, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            (composer.k(typography) as g8_2).l, composer, 0, 0, 65534
                        )
                    }
                    composer.q(false)
                    composer.q(true)
                }
            }

            7 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // A null String shows as empty. The text uses colour field z and style field
                    // h, which no other branch in invoke reads, and its modifier is built by
                    // a_2.l(modifier, 12f).
                    val value = state.value as String?
                    val text = value ?: ""
                    val style = (composer.k(h8_2.a) as g8_2).h
                    val weight = w2.k_2.l
                    c8_2.b(
                        text, androidx.compose.foundation.layout.a_2.l(modifier, 12f),
                        (composer.k(d1_2.a) as b1_2).z, 0L, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0,
                        style, composer, 196656, 0, 65496
                    )
                }
            }

            8 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Variants 8 to 12 and the else branch each cast state.value to EmailStats, so
                    // any other type fails the cast. Variant 8 passes the whole object, while the
                    // later branches pass selected fields with the composer and 0.
                    StatsOverview(state.value as EmailStats, composer, 0)
                }
            }

            9 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Only todayCount is passed; the rest of the EmailStats object is not read by
                    // this branch.
                    TodaySection((state.value as EmailStats).todayCount, composer, 0)
                }
            }

            10 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    CategorySection((state.value as EmailStats).categories, composer, 0)
                }
            }

            11 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    TopSendersSection((state.value as EmailStats).senders, composer, 0)
                }
            }

            12 -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Two fields are passed, hourly first and weekly second; swapping them would
                    // swap the arguments of ActivitySection.
                    ActivitySection(
                        (state.value as EmailStats).hourly,
                        (state.value as EmailStats).weekly,
                        composer,
                        0
                    )
                }
            }

            else -> {
                val composer = rawComposer as x0.p_2
                val changed = (rawChanged as Number).toInt()
                if ((changed and 0x11) == 16 && composer.E()) {
                    composer.R()
                } else {
                    // Three fields are passed in the order headerStats, smartInsights, kpiCards.
                    // This branch also handles every variant outside 0 to 12.
                    InsightsSection(
                        (state.value as EmailStats).headerStats,
                        (state.value as EmailStats).smartInsights,
                        (state.value as EmailStats).kpiCards,
                        composer,
                        0
                    )
                }
            }

        }
        // Unit is returned for every variant, so callers get no value back from invoke.
        return Unit
    }
}
