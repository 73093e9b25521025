/*
 * Builds the inbox's outer layout with b5_2.c, passing two slots: an InboxScreenContent made from
 * the drawer-related callbacks and holders, and an InboxContentLambda given almost every other
 * stored value. visibleState is read on each building pass; its negation goes to b5_2.c, and the
 * same holder becomes InboxContentLambda's menuState. drawerStateHost and scope reach both slots,
 * and drawerStateHost also goes to b5_2.c directly, so the layout and its contents share one
 * instance.
 */
package app.inbox;

import com.ixrovio.raiemail.ui.inbox.InboxViewModel;
import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import t0.b5_2;
import t0.c7_2;

public final class InboxScaffoldLambda implements Function2 {
    public final t0.y1_2 drawerStateHost;
    /**
     * Must hold a Boolean: invoke unboxes it, so a null value throws NullPointerException.
     */
    public final x0.t0_2 visibleState;
    /**
     * onDrawerItemClick, onDrawerDismiss and drawerItemsState reach only InboxScreenContent.
     */
    public final Function0 onDrawerItemClick;
    /**
     * Shared by both slots as their view model.
     */
    public final InboxViewModel scaffoldViewModel;
    public final ua.b0_2 scope;
    public final Function0 onBottomBarAction;
    public final Function0 onBottomBarSecondaryAction;
    public final Function0 onOpenDrawer;
    public final Function0 onOpenSearch;
    public final ka.c_2 onEvent;
    public final Function0 onDrawerDismiss;
    public final x0.d2_2 drawerItemsState;
    public final x0.d2_2 sortState;
    public final x0.t0_2 animState;
    public final x0.t0_2 expandedState;
    public final x0.d2_2 searchState;
    /**
     * From here down, each field goes only to InboxContentLambda; the fields above, except
     * visibleState and the three drawer-only ones, go to both slots.
     */
    public final x0.d2_2 listState;
    public final x0.d2_2 scrollState;
    public final ka.c_2 onCompose;
    public final x0.t0_2 paddingValues;
    public final x0.t0_2 loadingState;
    public final x0.t0_2 filterState;
    public final x0.d2_2 selectionState;
    public final x0.t0_2 contentState;
    public final Function0 onOpenSettings;
    public final x0.d2_2 sheetState;
    public final x0.d2_2 idState;
    public final x0.d2_2 titleState;
    public final x0.d2_2 countState;
    public final x0.d2_2 badgeState;
    public final x0.d2_2 headerState;
    public final Function0 onCommand;
    /**
     * Handed to InboxContentLambda as its toggleState, which feeds that lambda's snackbar host
     * slot.
     */
    public final c7_2 navController;
    public final Function0 onOpenInbox;
    /**
     * Passed to InboxContentLambda, which forwards it to the body.
     */
    public final SubscriptionViewModel subscriptionViewModel;
    /**
     * Becomes InboxContentLambda's pullToRefreshState, and sheetConfig becomes its lazyListState.
     */
    public final v0.o_2 menuConfig;
    public final x0.t0_2 snackbarState;
    public final x0.t0_2 dialogState;
    public final x0.t0_2 messageState;
    public final x0.d2_2 emailsState;
    public final x0.d2_2 foldersState;
    public final x0.t0_2 confirmState;
    public final x0.t0_2 progressState;
    public final Function0 onOpenCompose;
    public final e0.a0_2 sheetConfig;
    public final x0.d2_2 accountsState;
    public final x0.d2_2 labelsState;
    public final x0.t0_2 accountState;
    public final x0.t0_2 premiumState;
    public final x0.t0_2 promptState;

    /**
     * Parameter order differs from InboxContentLambda's; invoke matches the fields up by name, so
     * reordering either list means updating the call there.
     */
    public InboxScaffoldLambda(t0.y1_2 drawerStateHost, x0.t0_2 visibleState, Function0 onDrawerItemClick, InboxViewModel scaffoldViewModel, ua.b0_2 scope, Function0 onBottomBarAction, Function0 onBottomBarSecondaryAction, Function0 onOpenDrawer, Function0 onOpenSearch, ka.c_2 onEvent, Function0 onDrawerDismiss, x0.t0_2 drawerItemsState, x0.t0_2 sortState, x0.t0_2 animState, x0.t0_2 expandedState, x0.t0_2 searchState, x0.t0_2 listState, x0.t0_2 scrollState, ka.c_2 onCompose, x0.t0_2 paddingValues, x0.t0_2 loadingState, x0.t0_2 filterState, x0.t0_2 selectionState, x0.t0_2 contentState, Function0 onOpenSettings, x0.t0_2 sheetState, x0.t0_2 idState, x0.t0_2 titleState, x0.t0_2 countState, x0.t0_2 badgeState, x0.t0_2 headerState, Function0 onCommand, c7_2 navController, Function0 onOpenInbox, SubscriptionViewModel subscriptionViewModel, v0.q_2 menuConfig, x0.t0_2 snackbarState, x0.t0_2 dialogState, x0.t0_2 messageState, x0.t0_2 emailsState, x0.t0_2 foldersState, x0.t0_2 confirmState, x0.t0_2 progressState, Function0 onOpenCompose, e0.a0_2 sheetConfig, x0.t0_2 accountsState, x0.t0_2 labelsState, x0.t0_2 accountState, x0.t0_2 premiumState, x0.t0_2 promptState) {
        this.drawerStateHost = drawerStateHost;
        this.visibleState = visibleState;
        this.onDrawerItemClick = onDrawerItemClick;
        this.scaffoldViewModel = scaffoldViewModel;
        this.scope = scope;
        this.onBottomBarAction = onBottomBarAction;
        this.onBottomBarSecondaryAction = onBottomBarSecondaryAction;
        this.onOpenDrawer = onOpenDrawer;
        this.onOpenSearch = onOpenSearch;
        this.onEvent = onEvent;
        this.onDrawerDismiss = onDrawerDismiss;
        this.drawerItemsState = drawerItemsState;
        this.sortState = sortState;
        this.animState = animState;
        this.expandedState = expandedState;
        this.searchState = searchState;
        this.listState = listState;
        this.scrollState = scrollState;
        this.onCompose = onCompose;
        this.paddingValues = paddingValues;
        this.loadingState = loadingState;
        this.filterState = filterState;
        this.selectionState = selectionState;
        this.contentState = contentState;
        this.onOpenSettings = onOpenSettings;
        this.sheetState = sheetState;
        this.idState = idState;
        this.titleState = titleState;
        this.countState = countState;
        this.badgeState = badgeState;
        this.headerState = headerState;
        this.onCommand = onCommand;
        this.navController = navController;
        this.onOpenInbox = onOpenInbox;
        this.subscriptionViewModel = subscriptionViewModel;
        this.menuConfig = menuConfig;
        this.snackbarState = snackbarState;
        this.dialogState = dialogState;
        this.messageState = messageState;
        this.emailsState = emailsState;
        this.foldersState = foldersState;
        this.confirmState = confirmState;
        this.progressState = progressState;
        this.onOpenCompose = onOpenCompose;
        this.sheetConfig = sheetConfig;
        this.accountsState = accountsState;
        this.labelsState = labelsState;
        this.accountState = accountState;
        this.premiumState = premiumState;
        this.promptState = promptState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.p_2 composer = (x0.p_2) obj;
        // Same low-two-bit check as the content lambda: with 2 or 6 and composer.E() true, only
        // composer.R() runs and neither slot is built.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.E()) {
            composer.R();
            return Unit.INSTANCE;
        }

        // b5_2.c receives the drawer slot, null, drawerStateHost, the negated visibleState, 0L,
        // the content slot, the composer and a fixed int; both slots are rebuilt on each pass that
        // is not skipped, and InboxContentLambda is handed visibleState where it expects
        // menuState.
        b5_2.c(
                f1.b_2.c(
                        1392064584,
                        new InboxScreenContent(this.onDrawerItemClick, this.scaffoldViewModel, this.scope, this.drawerStateHost, this.onBottomBarAction, this.onBottomBarSecondaryAction, this.onOpenDrawer, this.onOpenSearch, this.onEvent, this.onDrawerDismiss, this.drawerItemsState, this.sortState, this.animState, this.expandedState, this.searchState, 1),
                        composer
                ),
                null,
                this.drawerStateHost,
                !((Boolean) this.visibleState.getValue()),
                0L,
                f1.b_2.c(
                        -2124916701,
                        new InboxContentLambda(
                                this.scaffoldViewModel, this.listState, this.scrollState, this.onCompose, this.visibleState, this.animState, this.sortState, this.paddingValues, this.loadingState, this.scope, this.drawerStateHost, this.filterState, this.searchState, this.onOpenDrawer, this.selectionState, this.contentState, this.onOpenSettings, this.onOpenSearch, this.sheetState, this.idState, this.titleState, this.countState, this.badgeState, this.headerState, this.onBottomBarAction, this.onBottomBarSecondaryAction, this.onCommand, this.navController, this.onOpenInbox, this.subscriptionViewModel, this.onEvent, this.menuConfig, this.snackbarState, this.dialogState, this.messageState, this.emailsState, this.foldersState, this.expandedState, this.confirmState, this.progressState, this.onOpenCompose, this.sheetConfig, this.accountsState, this.labelsState, this.accountState, this.premiumState, this.promptState
                        ),
                        composer
                ),
                composer,
                196614
        );

        return Unit.INSTANCE;
    }
}
