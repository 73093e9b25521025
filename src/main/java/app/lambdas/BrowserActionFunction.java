/*
 * Two-argument function object that renders one of thirteen composables, chosen by kind, from
 * three untyped slots. invoke casts composerArg to x0.p_2 and casts first, second and third to the
 * types its branch needs. It then calls the composable with a fixed value from x0.d_2.Z. Which
 * slot holds which argument differs per branch, so each constructor must pair the right kind with
 * the right slot layout.
 */
package app.lambdas;

import android.net.Uri;

import app.analytics.AnalyticsScreenKt;
import app.data.dao.ComposeHelpersKt;
import app.pending.PendingAction;
import app.common.AppIcons;
import app.subscription.PlanChangeIntent;
import app.subscription.PlanSelectionScreenKt;
import app.ui.screens.ScreenComposables;
import app.settings.ui.EmailAccountWithStats;
import app.settings.ui.SettingsComponentsKt;
import ui.screens.NorviNoScreensKt;
import ui.voice.compose.VoiceEmailUiHelpers;

import com.ixrovio.raiemail.data.local.entity.NorviNoEntity;
import com.ixrovio.raiemail.data.models.MessageEntity;
import com.ixrovio.raiemail.ui.browser.BrowserViewModel;
import com.ixrovio.raiemail.ui.chat.ChatViewModel;
import com.ixrovio.raiemail.ui.norvino.NorviNoViewModel;
import com.ixrovio.raiemail.ui.unsubscribe.UnsubscribeViewModel;

import java.util.List;

import k5.s_2;

import w9.z_2;

import app.ui.compose2.a0_2;
import app.ui.compose2.c0_2;

public final class BrowserActionFunction implements ka.e_2 {
    /**
     * Branch selector: each value from 0 to 11 picks its own case, and any other value falls to
     * the UnsubscribeScreen branch.
     */
    public final int kind;
    /**
     * Slots are stored as Object and cast only inside invoke, so a wrong layout fails there with
     * ClassCastException, not at construction.
     */
    public final Object second;
    public final Object first;
    public final Object third;

    /**
     * Sets kind to 11 whatever is passed, giving the AccountFilter layout: the selected account in
     * first, the account list in second and onSelect in third.
     */
    public BrowserActionFunction(int kind, String first, List second, ka.c_2 third) {
        this.kind = 11;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // changedArg is unboxed in every branch, so it must be an Integer. The value each
        // composable receives is the fixed x0.d_2.Z result instead.
        switch (kind) {
            case 0: {
                String url = (String) first;
                BrowserViewModel viewModel = (BrowserViewModel) second;
                ka.c_2 callback = (ka.c_2) third;
                x0.p_2 composer = (x0.p_2) composerArg;
                ((Integer) changedArg).intValue();
                s_2.b(url, viewModel, callback, composer, x0.d_2.Z(1));
                break;
            }
            case 1: {
                String title = (String) first;
                String desc = (String) second;
                ka.a_2 onClose = (ka.a_2) third;
                x0.p_2 composer = (x0.p_2) composerArg;
                ((Integer) changedArg).intValue();
                // Branches 1 and 10 pass x0.d_2.Z(385); all other branches pass x0.d_2.Z(1).
                AppIcons.ClosableNotice(title, desc, onClose, composer, x0.d_2.Z(385));
                break;
            }
            case 2: {
                // Here the query string sits in first, while the message and the view model sit in
                // second and third. This is the layout the four-argument constructor builds.
                MessageEntity message = (MessageEntity) second;
                ChatViewModel viewModel = (ChatViewModel) third;
                String query = (String) first;
                x0.p_2 composer = (x0.p_2) composerArg;
                ((Integer) changedArg).intValue();
                ScreenComposables.ChatMessageBubble(message, viewModel, query, composer, x0.d_2.Z(1));
                break;
            }
            case 3: {
                Uri uri = (Uri) first;
                ka.c_2 onRemove = (ka.c_2) third;
                j1.q_2 modifier = (j1.q_2) second;
                x0.p_2 composer = (x0.p_2) composerArg;
                ((Integer) changedArg).intValue();
                VoiceEmailUiHelpers.ImageAttachmentPreview(uri, onRemove, modifier, composer, x0.d_2.Z(1));
                break;
            }
            case 4: {
                ka.a_2 onClick = (ka.a_2) first;
                ka.a_2 onLike = (ka.a_2) second;
                j1.q_2 modifier = (j1.q_2) third;
                x0.p_2 composer = (x0.p_2) composerArg;
                ((Integer) changedArg).intValue();
                ComposeHelpersKt.AnimatedVectorIcon(onClick, onLike, modifier, composer, x0.d_2.Z(1));
                break;
            }
            case 5: {
                PendingAction action = (PendingAction) first;
                ka.a_2 onBack = (ka.a_2) second;
                ka.a_2 onSend = (ka.a_2) third;
                x0.p_2 composer = (x0.p_2) composerArg;
                ((Integer) changedArg).intValue();
                c0_2.d(action, onBack, onSend, composer, x0.d_2.Z(1));
                break;
            }
            case 6: {
                String title = (String) first;
                ka.c_2 onLeftClick = (ka.c_2) third;
                ka.a_2 rightIcon = (ka.a_2) second;
                x0.p_2 composer = (x0.p_2) composerArg;
                ((Integer) changedArg).intValue();
                a0_2.o(title, onLeftClick, rightIcon, composer, x0.d_2.Z(1));
                break;
            }
            case 7: {
                EmailAccountWithStats stats = (EmailAccountWithStats) first;
                ka.a_2 onRemove = (ka.a_2) second;
                ka.a_2 onSync = (ka.a_2) third;
                x0.p_2 composer = (x0.p_2) composerArg;
                ((Integer) changedArg).intValue();
                SettingsComponentsKt.showProviderCard(stats, onRemove, onSync, composer, x0.d_2.Z(1));
                break;
            }
            case 8: {
                NorviNoEntity box = (NorviNoEntity) first;
                ka.a_2 onAction = (ka.a_2) second;
                ka.a_2 onClick = (ka.a_2) third;
                x0.p_2 composer = (x0.p_2) composerArg;
                ((Integer) changedArg).intValue();
                SettingsComponentsKt.showNorviNoRow(box, onAction, onClick, composer, x0.d_2.Z(1));
                break;
            }
            case 9: {
                Long id = (Long) first;
                ka.a_2 onBack = (ka.a_2) second;
                NorviNoViewModel viewModel = (NorviNoViewModel) third;
                x0.p_2 composer = (x0.p_2) composerArg;
                ((Integer) changedArg).intValue();
                NorviNoScreensKt.NorviNoScreen(id, onBack, viewModel, composer, x0.d_2.Z(1));
                break;
            }
            case 10: {
                PlanChangeIntent intent = (PlanChangeIntent) first;
                ka.a_2 onConfirm = (ka.a_2) second;
                ka.a_2 onDismiss = (ka.a_2) third;
                x0.p_2 composer = (x0.p_2) composerArg;
                ((Integer) changedArg).intValue();
                PlanSelectionScreenKt.planConfirmDialog(intent, onConfirm, onDismiss, composer, x0.d_2.Z(385));
                break;
            }
            case 11: {
                // Example: the first constructor called as (k, "sel", list, cb) sets kind to 11,
                // and this branch then calls AccountFilter(list, "sel", cb, composer, ...).
                List accounts = (List) second;
                String selectedAccount = (String) first;
                ka.c_2 onSelect = (ka.c_2) third;
                x0.p_2 composer = (x0.p_2) composerArg;
                ((Integer) changedArg).intValue();
                AnalyticsScreenKt.AccountFilter(accounts, selectedAccount, onSelect, composer, x0.d_2.Z(1));
                break;
            }
            // Reached for every kind outside 0 to 11. Here first holds onBack and second holds the
            // UnsubscribeViewModel.
            default: {
                ka.a_2 onBack = (ka.a_2) first;
                ka.c_2 onUnsubscribe = (ka.c_2) third;
                UnsubscribeViewModel viewModel = (UnsubscribeViewModel) second;
                x0.p_2 composer = (x0.p_2) composerArg;
                ((Integer) changedArg).intValue();
                NorviNoScreensKt.UnsubscribeScreen(onBack, onUnsubscribe, viewModel, composer, x0.d_2.Z(1));
                break;
            }
        }
        // Every branch breaks to this point, so invoke always returns z_2.a whichever composable
        // was rendered.
        return z_2.a;
    }

    /**
     * Fixes kind to 2 and fills the slots the way branch 2 reads them: query in first, message in
     * second, view model in third.
     */
    public BrowserActionFunction(MessageEntity message, ChatViewModel viewModel, String query, int marker) {
        this.kind = 2;
        this.second = message;
        this.third = viewModel;
        this.first = query;
    }

    /**
     * General constructor: i becomes kind, and first, second and third are stored in the order
     * they are passed.
     */
    public BrowserActionFunction(Object first, Object second, Object third, int kind, int i) {
        this.kind = i;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Same as the general constructor, but the ka.c_2 callback is passed second and stored in
     * third. This is the layout used by branches such as 0, 3, 6 and the default.
     */
    public BrowserActionFunction(Object first, ka.c_2 third, Object second, int kind, int i) {
        this.kind = i;
        this.first = first;
        this.third = third;
        this.second = second;
    }
}
