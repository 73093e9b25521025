/*
 * Calls, on invoke, one of twenty composables chosen by kind. Each call receives the two stored
 * values cast to that composable's parameter types, the composer cast to x0.p_2, and an x0.d_2.Z
 * value; changed is unused. Because kind alone decides both the target and the casts, a mismatch
 * between kind and the stored types shows up only as a ClassCastException when invoke runs. The
 * second constructor fixes kind at 12 for the NorviNo screen.
 */
package app.voice;

import app.analytics.AnalyticsScreenKt;
import app.compose.AttachmentInfo;
import app.email.detail.EmailTone;
import app.emailui.EmailUiKt;
import app.pending.EmailAction;
import app.settings.ui.SettingsComponentsKt;
import app.ui.compose2.ForwardScreen;
import app.ui.tour.TourState;
import app.ui.util.ComposeHelpersKt;
import ui.screens.ComposeButtonScreen;
import ui.screens.ComposeTopBar;
import ui.screens.NorviNoScreensKt;
import ui.screens.SpamScreens;

import com.ixrovio.raiemail.data.local.entity.NorviNoRuleEntity;
import com.ixrovio.raiemail.data.local.entity.SpamBlockedDomainEntity;
import com.ixrovio.raiemail.data.local.entity.SpamDomainEntity;
import com.ixrovio.raiemail.data.models.VoiceProvider;
import com.ixrovio.raiemail.ui.analytics.AnalyticsViewModel;
import com.ixrovio.raiemail.ui.pending.PendingActionsViewModel;
import com.ixrovio.raiemail.ui.rules.RulesViewModel;
import com.ixrovio.raiemail.ui.settings.SpamListViewModel;
import com.ixrovio.raiemail.ui.settings.SpamManageViewModel;
import com.ixrovio.raiemail.ui.norvino.NorviNoViewModel;

import rules.RuleCategory;
import rules.RuleConfig;

import tone.ToneDialogsKt;

import java.util.List;

// Composable content that hands two captured values to the composable selected by kind.
public final class ViewModelActions implements ka.e_2 {
    /**
     * Values 0 to 18 select a case; anything else, such as 19, opens the analytics screen.
     */
    public final int kind;
    /**
     * Passed as the first argument in every branch except 12, where it becomes the second.
     */
    public final Object first;
    /**
     * Passed as the second argument in every branch except 12, where it comes first.
     */
    public final Object second;

    /**
     * The third argument is ignored; captured goes to first and outer goes to second.
     */
    public ViewModelActions(Object captured, Object outer, int unused, int kind) {
        this.kind = kind;
        this.first = captured;
        this.second = outer;
    }

    /**
     * Stores outer in second and inner in first; ignored is not used. Case 12 then passes second
     * before first, so showNorviNoScreen receives outer, then inner.
     */
    public ViewModelActions(ka.c_2 outer, NorviNoViewModel inner, int ignored) {
        this.kind = 12;
        this.second = outer;
        this.first = inner;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0:
                VoiceSheetKt.ProviderList((VoiceProvider) first, (ka.c_2) second,
                        (x0.p_2) composer, x0.d_2.Z(1));
                break;
            case 1:
                // Kinds 1 and 6 pass Z(49) instead of Z(1), and both take an f1.a_2 from second.
                EmailUiKt.BrandBackdrop((j1.q_2) first,
                        (f1.a_2) second, (x0.p_2) composer, x0.d_2.Z(49));
                break;
            case 2:
                ComposeHelpersKt.AttachmentItem((AttachmentInfo) first,
                        (ka.a_2) second, (x0.p_2) composer, x0.d_2.Z(1));
                break;
            case 3:
                // Here second must itself be a ka.e_2, the interface this class implements, and
                // first is the action.
                ToneDialogsKt.DismissibleDialog((ka.a_2) first, (ka.e_2) second, (x0.p_2) composer, x0.d_2.Z(1));
                break;
            case 4:
                ToneDialogsKt.ToneOption((EmailTone) first, (ka.a_2) second, (x0.p_2) composer, x0.d_2.Z(1));
                break;
            case 5:
                SpamScreens.AnimatedPager((TourState) first, (j1.q_2) second,
                        (x0.p_2) composer, x0.d_2.Z(1));
                break;
            case 6:
                SpamScreens.PaddedContent((p1.d_2) first,
                        (f1.a_2) second, (x0.p_2) composer, x0.d_2.Z(49));
                break;
            case 7:
                // Screen branches 7, 9, 14, 16 and the default take a callback in first and a view
                // model in second. Item branches such as 8, 10, 15 and 17 take the entity or model
                // first and the callback second.
                ForwardScreen.PendingActionsScreen((ka.a_2) first, (PendingActionsViewModel) second,
                        (x0.p_2) composer, x0.d_2.Z(1));
                break;
            case 8:
                ForwardScreen.PendingActionItem((EmailAction) first, (ka.c_2) second,
                        (x0.p_2) composer, x0.d_2.Z(1));
                break;
            case 9:
                ComposeButtonScreen.RulesScreen((ka.a_2) first, (RulesViewModel) second, (x0.p_2) composer, x0.d_2.Z(1));
                break;
            case 10:
                ComposeButtonScreen.RuleCategoryItem((RuleCategory) first, (ka.c_2) second,
                        (x0.p_2) composer, x0.d_2.Z(1));
                break;
            case 11:
                ComposeButtonScreen.RuleConfigItem((RuleConfig) first, (ka.a_2) second,
                        (x0.p_2) composer, x0.d_2.Z(1));
                break;
            case 12:
                SettingsComponentsKt.showNorviNoScreen((ka.c_2) second, (NorviNoViewModel) first, (x0.p_2) composer, x0.d_2.Z(1));
                break;
            case 13:
                // first is cast to a raw List, so its element type is not checked here.
                SettingsComponentsKt.showAccountRows((List) first, (ka.e_2) second,
                        (x0.p_2) composer, x0.d_2.Z(1));
                break;
            case 14:
                ComposeTopBar.SpamListScreen((ka.a_2) first, (SpamListViewModel) second,
                        (x0.p_2) composer, x0.d_2.Z(1));
                break;
            case 15:
                ComposeTopBar.BlockedDomainItem((SpamBlockedDomainEntity) first, (ka.a_2) second,
                        (x0.p_2) composer, x0.d_2.Z(1));
                break;
            case 16:
                SpamScreens.SpamManageScreen((ka.a_2) first, (SpamManageViewModel) second, (x0.p_2) composer, x0.d_2.Z(1));
                break;
            case 17:
                SpamScreens.SpamDomainItem((SpamDomainEntity) first, (ka.a_2) second,
                        (x0.p_2) composer, x0.d_2.Z(1));
                break;
            case 18:
                NorviNoScreensKt.NorviNoRuleItem((NorviNoRuleEntity) first, (ka.a_2) second,
                        (x0.p_2) composer, x0.d_2.Z(1));
                break;
            default:
                AnalyticsScreenKt.AnalyticsScreen((ka.a_2) first, (AnalyticsViewModel) second,
                        (x0.p_2) composer, x0.d_2.Z(1));
                break;
        }
        return w9.z_2.a;
    }
}
