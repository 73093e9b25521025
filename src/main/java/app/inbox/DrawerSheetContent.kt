/*
 * Builds the inbox navigation drawer as a function object whose invoke receives a column scope, a
 * composer and a dirty mask. From top to bottom it emits a header row with icon and app name, an
 * optional account card, and five fixed category entries with counts. Label shortcuts, an optional
 * count-badged entry, the smart-box list with an add entry, settings, two context-driven menu
 * entries and manage labels follow. Highlighting depends on selectedLabel and selectedBoxId
 * together: a label entry is highlighted only while no box id is set. Click lambdas are stored in
 * the composer and rebuilt only when the values they capture change.
 */
package app.inbox

import android.content.Context
import app.email.detail.NorviNoComposable
import app.emailui.EmailUiKt
import app.ui.tour.ModifierUtils
import app.ui.compose.MultiActionLambda
import app.util2.MiscUtils
import app.ui.screens.ScreenComposables
import app.ui.screens2.LabelSelectAction
import app.theme.ThemeBrushes
import app.voice.MenuActions
import com.ixrovio.raiemail.R
import com.ixrovio.raiemail.data.local.entity.NorviNoEntity
import t0.b5_2
import t0.c8_2
import t0.g8_2
import t0.h8_2
import t0.k3_2

/**
 * Holds every drawer input as a read-only property that invoke reads. Some callbacks go straight
 * to entries, and others are captured into cached lambdas. labelCounts, spamCount and smartBoxes
 * decide which counts, badges and box rows appear.
 */
class DrawerSheetContent(
    val onAccountClick: (() -> Unit)?,
    val selectedLabel: EmailCategory,
    val selectedBoxId: Long?,
    val onLabelSelected: (EmailCategory) -> Unit,
    val onSocialClick: () -> Unit,
    val onFinanceClick: () -> Unit,
    val spamCount: Int,
    val onAllClick: () -> Unit,
    val onSettingsClick: () -> Unit,
    val context: Context,
    val onManageLabels: () -> Unit,
    val labelCounts: Map<EmailCategory, Int>,
    val smartBoxes: List<NorviNoEntity>,
    val onAddNorviNo: () -> Unit,
    val onNorviNoSelected: (NorviNoEntity) -> Unit
) : Function3<d0.v_2, x0.p_2, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(columnScope: d0.v_2, composer: x0.p_2, dirty: Int) {
        val start = j1.b_2.r
        // The body runs when dirty and 0x11 is anything but 16, or when composer.E() returns
        // false. For example, dirty = 17 gives 17, so the body runs; dirty = 16 gives 16 and
        // leaves the choice to composer.E(). Otherwise only composer.R() at the end is called.
        if ((dirty and 0x11) != 16 || !composer.E()) {
            val companion = j1.n.a
            val scrollModifier = q0.f_2.x(androidx.compose.foundation.layout.c_2.c(companion, 1.0f), q0.f_2.s(composer))
            val horizontalPadding = 12f
            val modifierM = androidx.compose.foundation.layout.a_2.n(scrollModifier, horizontalPadding, 0.0f, 2)
            // Sets up the outer column with start alignment. The same setup sequence is repeated
            // below for the header row and the smart-box block, and they share factory,
            // setMeasurePolicy, setLocals, setHash and setModifier.
            val measurePolicyA = d0.s_2.a(d0.i_2.c, start, composer, 0)
            val density = composer.P
            val density2 = composer.m()
            val modifierC = j1.a_2.c(modifierM, composer)
            val factory = i2.j_2.b
            composer.b0()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.k0()
            }
            val setMeasurePolicy = i2.j_2.f
            x0.d_2.V(measurePolicyA, setMeasurePolicy, composer)
            val setLocals = i2.j_2.e
            x0.d_2.V(density2, setLocals, composer)
            val setHash = i2.j_2.g
            // The setHash step runs only when composer.O is true or the value held in the composer
            // differs from density. In other cases the stored value is left untouched.
            if (composer.O || composer.N() != density) {
                k0.p0.t(density, composer, density, setHash)
            }
            val setModifier = i2.j_2.d
            x0.d_2.V(modifierC, setModifier, composer)

            // Header row: app icon followed by the app name
            val modifierE = androidx.compose.foundation.layout.c_2.e(companion, 1.0f)
            val itemPadding = 16f
            val modifierP = androidx.compose.foundation.layout.a_2.p(modifierE, itemPadding, 20f, 0.0f, horizontalPadding, 4)
            val vertical2 = j1.b_2.p
            // The header row goes through the same setup sequence as the outer column, but with
            // measurePolicyB built from vertical2 alignment and modifierC2.
            val measurePolicyB = d0.j1_2.b(d0.i_2.a, vertical2, composer, 48)
            val density3 = composer.P
            val density4 = composer.m()
            val modifierC2 = j1.a_2.c(modifierP, composer)
            composer.b0()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.k0()
            }
            x0.d_2.V(measurePolicyB, setMeasurePolicy, composer)
            x0.d_2.V(density4, setLocals, composer)
            if (composer.O || composer.N() != density3) {
                k0.p0.t(density3, composer, density3, setHash)
            }
            x0.d_2.V(modifierC2, setModifier, composer)
            q0.e_2.c(s5.c_2.L(R.drawable.r_wave_blue, composer), null, androidx.compose.foundation.layout.c_2.l(companion, 40f), null,
                    null, 0.0f, composer, 432, 120)
            k5.s_2.c(a2.a_2.B(companion, horizontalPadding, composer, R.string.app_display_name, composer),
                    r2.k0_2.b((composer.k(h8_2.a) as g8_2).g, 0L, 0L, w2.k_2.l, null, 0L, 0L, null, 16777211), null, 6000, 0,
                    true, false, composer, 1575936, 436)
            // This composer.q(true) pairs with the header row set up just above. The outer column
            // gets its own composer.q(true) at the very end.
            composer.q(true)
            val dividerColor = a2.d_2.b0(composer)
            // Only this first divider takes dividerColor; the later dividers pass 0L for the
            // color.
            k3_2.h(androidx.compose.foundation.layout.a_2.p(companion, 0.0f, 0.0f, 0.0f, 8f, 7), 0.0f, dividerColor, composer, 6, 2)

            // Optional account card
            composer.X(1394251771)
            // When onAccountClick is null, both the card and the 6-unit spacer are left out. The
            // composer.X call before this and the composer.q(false) after it still run on both
            // paths.
            val onAccountClick = this.onAccountClick
            if (onAccountClick != null) {
                val accountWidth = androidx.compose.foundation.layout.c_2.e(companion, 1.0f)
                val accountPadding = 4f
                a2.d_2.h(androidx.compose.foundation.layout.a_2.m(accountWidth, accountPadding, accountPadding), j0.e_2.a(itemPadding),
                        onAccountClick, PlanConfirmation.accountCard, composer, 3078, 0)
                d0.b_2.a(androidx.compose.foundation.layout.c_2.g(companion, 6f), composer)
            }
            composer.q(false)

            // Category entries with their counts
            val categories = listOf(EmailCategory.PRIMARY, EmailCategory.MARKETING, EmailCategory.SOCIAL, EmailCategory.FINANCE, EmailCategory.NEWSLETTERS)
            // Categories are drawn in this fixed order of five. Any labelCounts keys outside this
            // list are never read here.
            composer.X(1394313748)
            val empty = x0.l_2.a
            for (category in categories) {
                // A category missing from labelCounts shows a count of 0.
                val count = labelCounts[category] ?: 0
                // A selected box takes precedence over every label. For example, selectedLabel =
                // PRIMARY with selectedBoxId = 7 highlights no category, only the box whose id is
                // 7.
                val selected = selectedLabel == category && selectedBoxId == null
                composer.X(-1870234644)
                val composerChanged = composer.f(onLabelSelected) or composer.f(category)
                var onCategoryClick = composer.N()
                // The click lambda is rebuilt only when onLabelSelected or category changed, or
                // when the stored value is the sentinel empty. The new lambda is then stored
                // through composer.h0, and later passes reuse it.
                if (composerChanged || onCategoryClick === empty) {
                    onCategoryClick = MultiActionLambda(20, onLabelSelected, category)
                    composer.h0(onCategoryClick)
                }
                composer.q(false)
                MiscUtils.CategoryDrawerItem(category, count, selected, onCategoryClick as () -> Unit, composer, 0)
            }
            composer.q(false)
            k3_2.h(androidx.compose.foundation.layout.a_2.n(companion, 0.0f, horizontalPadding, 1), 0.0f, 0L, composer, 6, 6)

            val strStringResource = ScreenComposables.stringResource(R.string.drawer_all_labels, composer)
            val typography = h8_2.a
            val textStyleA = r2.k0_2.a((composer.k(typography) as g8_2).m, ThemeBrushes.secondaryTextColor(composer))
            val fontWeight = w2.k_2.l
            val sectionSpacing = 4f
            c8_2.b(strStringResource, androidx.compose.foundation.layout.a_2.p(companion, itemPadding, 0.0f, 0.0f, sectionSpacing, 6), 0L, 0L, null, fontWeight, null, 0L,
                    null, null, 0L, 0, false, 0, 0, textStyleA, composer, 196656, 0, 65500)

            val savedColors = EmailUiKt.resolveCardColors(composer)
            // SAVED follows the same rule as the categories: it is highlighted only while
            // selectedBoxId is null. Its cached lambda depends on onLabelSelected alone.
            val savedSelected = selectedLabel == EmailCategory.SAVED && selectedBoxId == null
            val itemHeight = 48f
            val savedModifier = androidx.compose.foundation.layout.c_2.g(companion, itemHeight)
            composer.X(1394354584)
            val savedChanged = composer.f(onLabelSelected)
            var onSavedClick = composer.N()
            if (savedChanged || onSavedClick === empty) {
                onSavedClick = LabelSelectAction(3, onLabelSelected)
                composer.h0(onSavedClick)
            }
            composer.q(false)
            b5_2.d(PlanConfirmation.savedLabel, savedSelected, onSavedClick as () -> Unit, savedModifier, PlanConfirmation.savedIcon, null, null, savedColors, composer, 27654, 352)

            val socialColors = EmailUiKt.resolveCardColors(composer)
            val socialModifier = androidx.compose.foundation.layout.c_2.g(companion, itemHeight)
            // Social and finance entries always pass false for selection. Their callbacks go to
            // the entry directly instead of through a cached lambda.
            b5_2.d(PlanConfirmation.socialLabel, false, onSocialClick, socialModifier, PlanConfirmation.socialIcon, null, null, socialColors, composer, 27702, 352)

            val financeColors = EmailUiKt.resolveCardColors(composer)
            val financeModifier = androidx.compose.foundation.layout.c_2.g(companion, itemHeight)
            b5_2.d(PlanConfirmation.financeLabel, false, onFinanceClick, financeModifier, PlanConfirmation.financeIcon, null, null, financeColors, composer, 27702, 352)

            // Entry with a count badge, shown only when the count is positive
            composer.X(1394383236)
            val spamCount = this.spamCount
            // A spamCount of zero or below hides this entry entirely. For example, spamCount = 3
            // builds the badge from DrawerBadgeContent(3, 0) and routes the click to onAllClick.
            // It is the only entry here that passes a badge in the slot where others pass null.
            if (spamCount > 0) {
                val badgeColors = EmailUiKt.resolveCardColors(composer)
                val badgeModifier = androidx.compose.foundation.layout.c_2.g(companion, itemHeight)
                val badge = f1.b_2.c(-1401713310, DrawerBadgeContent(spamCount, 0), composer)
                b5_2.d(PlanConfirmation.badgedItemLabel, false, onAllClick, badgeModifier, PlanConfirmation.badgedItemIcon, badge, null, badgeColors, composer, 224310, 320)
            }
            composer.q(false)

            val spamColors = EmailUiKt.resolveCardColors(composer)
            // SPAM is highlighted only when it is the selected label and no box is selected. Its
            // lambda differs from SAVED's only by the integer argument 4.
            val spamSelected = selectedLabel == EmailCategory.SPAM && selectedBoxId == null
            val spamModifier = androidx.compose.foundation.layout.c_2.g(companion, itemHeight)
            composer.X(1394412471)
            val spamChanged = composer.f(onLabelSelected)
            var onSpamClick = composer.N()
            if (spamChanged || onSpamClick === empty) {
                onSpamClick = LabelSelectAction(4, onLabelSelected)
                composer.h0(onSpamClick)
            }
            composer.q(false)
            b5_2.d(PlanConfirmation.spamLabel, spamSelected, onSpamClick as () -> Unit, spamModifier, PlanConfirmation.spamIcon, null, null, spamColors, composer, 27654, 352)

            val allColors = EmailUiKt.resolveCardColors(composer)
            // ALL follows the same selection rule, with integer argument 5 for its cached lambda.
            val allSelected = selectedLabel == EmailCategory.ALL && selectedBoxId == null
            val allModifier = androidx.compose.foundation.layout.c_2.g(companion, itemHeight)
            composer.X(1394427510)
            val allChanged = composer.f(onLabelSelected)
            var onAllMailClick = composer.N()
            if (allChanged || onAllMailClick === empty) {
                onAllMailClick = LabelSelectAction(5, onLabelSelected)
                composer.h0(onAllMailClick)
            }
            composer.q(false)
            b5_2.d(PlanConfirmation.allLabel, allSelected, onAllMailClick as () -> Unit, allModifier, PlanConfirmation.allIcon, null, null, allColors, composer, 27654, 352)
            k3_2.h(androidx.compose.foundation.layout.a_2.n(companion, 0.0f, horizontalPadding, 1), 0.0f, 0L, composer, 6, 6)

            // Smart boxes section
            val modifierA = ModifierUtils.withTag(companion, "drawer_smart_boxes")
            val measurePolicyA2 = d0.s_2.a(d0.i_2.c, start, composer, 0)
            val density5 = composer.P
            val density6 = composer.m()
            val modifierC3 = j1.a_2.c(modifierA, composer)
            composer.b0()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.k0()
            }
            x0.d_2.V(measurePolicyA2, setMeasurePolicy, composer)
            x0.d_2.V(density6, setLocals, composer)
            if (composer.O || composer.N() != density5) {
                k0.p0.t(density5, composer, density5, setHash)
            }
            x0.d_2.V(modifierC3, setModifier, composer)
            val strStringResource2 = ScreenComposables.stringResource(R.string.drawer_smart_boxes, composer)
            val textStyleA2 = r2.k0_2.a((composer.k(typography) as g8_2).m, ThemeBrushes.secondaryTextColor(composer))
            c8_2.b(strStringResource2, androidx.compose.foundation.layout.a_2.p(companion, itemPadding, 0.0f, 0.0f, sectionSpacing, 6), 0L, 0L, null, fontWeight, null, 0L,
                    null, null, 0L, 0, false, 0, 0, textStyleA2, composer, 196656, 0, 65500)
            composer.X(-1870108209)
            // With an empty smartBoxes list, this block shows only its title and the add entry.
            for (norviNo in smartBoxes) {
                val boxColors = EmailUiKt.resolveCardColors(composer)
                val boxId = norviNo.id
                // A box is highlighted only when selectedBoxId is non-null and equals its id.
                // selectedBoxId = null highlights none; if two boxes share an id, both are
                // highlighted.
                val smartSelected = selectedBoxId != null && selectedBoxId == boxId
                val boxModifier = androidx.compose.foundation.layout.c_2.g(companion, itemHeight)
                // The label and the icon both come from NorviNoComposable wrapping the same
                // entity, with arguments 3 and 4.
                val boxLabel = f1.b_2.c(1141150107, NorviNoComposable(norviNo, 3), composer)
                composer.X(-1459960151)
                val onBoxSelected = this.onNorviNoSelected
                // The box's click lambda is rebuilt when onNorviNoSelected or the entity itself
                // changed. It captures both values.
                val boxChanged = composer.f(onBoxSelected) or composer.f(norviNo)
                var onBoxClick = composer.N()
                if (boxChanged || onBoxClick === empty) {
                    onBoxClick = EmbeddingRepository(onBoxSelected, norviNo, 0)
                    composer.h0(onBoxClick)
                }
                composer.q(false)
                b5_2.d(boxLabel, smartSelected, onBoxClick as () -> Unit, boxModifier, f1.b_2.c(-1748579561, NorviNoComposable(norviNo, 4), composer), null, null, boxColors, composer, 27654,
                        352)
            }
            composer.q(false)
            val addColors = EmailUiKt.resolveCardColors(composer)
            val addModifier = androidx.compose.foundation.layout.c_2.g(companion, itemHeight)
            b5_2.d(PlanConfirmation.addNorviNoLabel, false, onAddNorviNo, addModifier, PlanConfirmation.addNorviNoIcon, null, null, addColors, composer, 27702, 352)
            // This composer.q(true) pairs with the smart-box block set up around modifierC3.
            composer.q(true)

            val settingsColors = EmailUiKt.resolveCardColors(composer)
            val settingsModifier = androidx.compose.foundation.layout.c_2.g(companion, itemHeight)
            b5_2.d(PlanConfirmation.settingsLabel, false, onSettingsClick, settingsModifier, PlanConfirmation.settingsIcon, null, null, settingsColors, composer, 27702, 352)
            k3_2.h(androidx.compose.foundation.layout.a_2.n(companion, 0.0f, horizontalPadding, 1), 0.0f, 0L, composer, 6, 6)

            // Context-backed menu entries; the first one is drawn at half opacity
            val dimmedColors = EmailUiKt.resolveCardColors(composer)
            val modifierK = k5.s_2.k(androidx.compose.foundation.layout.c_2.g(companion, itemHeight), 0.5f)
            composer.X(1394520480)
            val context = this.context
            // Both menu lambdas are keyed only on context, checked through composer.h rather than
            // composer.f. They differ by the integer argument 1 or 2 passed to MenuActions.
            val contextChanged = composer.h(context)
            var onDimmedClick = composer.N()
            if (contextChanged || onDimmedClick === empty) {
                onDimmedClick = MenuActions(context, 1)
                composer.h0(onDimmedClick)
            }
            composer.q(false)
            b5_2.d(PlanConfirmation.dimmedMenuLabel, false, onDimmedClick as () -> Unit, modifierK, PlanConfirmation.dimmedMenuIcon, null, null, dimmedColors, composer, 27702, 352)

            val menuColors = EmailUiKt.resolveCardColors(composer)
            val menuModifier = androidx.compose.foundation.layout.c_2.g(companion, itemHeight)
            composer.X(1394538822)
            val contextChanged2 = composer.h(context)
            var onMenuClick = composer.N()
            if (contextChanged2 || onMenuClick === empty) {
                onMenuClick = MenuActions(context, 2)
                composer.h0(onMenuClick)
            }
            composer.q(false)
            b5_2.d(PlanConfirmation.menuLabel, false, onMenuClick as () -> Unit, menuModifier, PlanConfirmation.menuIcon, null, null, menuColors, composer, 27702, 352)
            k3_2.h(androidx.compose.foundation.layout.a_2.n(companion, 0.0f, horizontalPadding, 1), 0.0f, 0L, composer, 6, 6)

            val manageColors = EmailUiKt.resolveCardColors(composer)
            val manageModifier = androidx.compose.foundation.layout.c_2.g(companion, itemHeight)
            b5_2.d(PlanConfirmation.manageLabelsLabel, false, onManageLabels, manageModifier, PlanConfirmation.manageLabelsIcon, null, null, manageColors, composer, 27702, 352)
            // A trailing spacer of itemPadding height follows the manage-labels entry.
            d0.b_2.a(androidx.compose.foundation.layout.c_2.g(companion, itemPadding), composer)
            // This composer.q(true) pairs with the outer column set up at the top of the body.
            composer.q(true)
        } else {
            // This branch runs only when dirty and 0x11 equals 16 and composer.E() is true. No
            // drawer entries are emitted on this path.
            composer.R()
        }
    }
}
