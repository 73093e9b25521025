/*
 * Lays out one inbox screen pass: invoke wraps a top bar, bottom bar, snackbar host, floating
 * button and body in f1.b_2.c and hands them, with a container and a content color, to k6_2.a.
 * Every constructor value is stored as is and used only to build those slot objects: InboxContent,
 * two AccountRecord classes, ComposeSlotLambda and InboxContentComposable. Several holders reach
 * more than one slot, so for example menuState is seen by the top bar, the floating button and the
 * body at once.
 */
package app.inbox;

import com.ixrovio.raiemail.ui.inbox.InboxViewModel;
import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import t0.c7_2;
import t0.k6_2;

public final class InboxContentLambda implements Function2 {
    /**
     * Set once by the constructor and never reassigned; the field order mirrors the parameter
     * list.
     */
    public final InboxViewModel viewModel;
    public final x0.d2_2 listState;
    public final x0.d2_2 scrollState;
    public final ka.c_2 onCompose;
    public final x0.t0_2 menuState;
    public final x0.t0_2 animState;
    public final x0.d2_2 sortState;
    public final x0.t0_2 paddingValues;
    public final x0.t0_2 loadingState;
    public final ua.b0_2 coroutineScope;
    public final t0.y1_2 drawerState;
    public final x0.t0_2 filterState;
    public final x0.d2_2 searchState;
    public final Function0 onOpenDrawer;
    public final x0.d2_2 selectionState;
    public final x0.t0_2 contentState;
    public final Function0 onOpenSettings;
    public final Function0 onOpenSearch;
    public final x0.d2_2 sheetState;
    public final x0.d2_2 idState;
    public final x0.d2_2 titleState;
    public final x0.d2_2 countState;
    public final x0.d2_2 badgeState;
    public final x0.d2_2 headerState;
    public final Function0 onBottomBarAction;
    public final Function0 onBottomBarSecondaryAction;
    public final Function0 onCommand;
    public final c7_2 toggleState;
    public final Function0 onOpenInbox;
    public final SubscriptionViewModel subscriptionViewModel;
    public final ka.c_2 onEvent;
    public final v0.o_2 pullToRefreshState;
    public final x0.t0_2 snackbarState;
    public final x0.t0_2 dialogState;
    public final x0.t0_2 messageState;
    public final x0.d2_2 emailsState;
    public final x0.d2_2 foldersState;
    public final x0.t0_2 expandedState;
    public final x0.t0_2 confirmState;
    public final x0.t0_2 progressState;
    public final Function0 onOpenCompose;
    public final e0.a0_2 lazyListState;
    public final x0.d2_2 accountsState;
    public final x0.d2_2 labelsState;
    public final x0.t0_2 accountState;
    public final x0.t0_2 premiumState;
    public final x0.t0_2 promptState;

    /**
     * Stores each argument without checks; many parameters share a type, so a swapped pair of
     * positional arguments still compiles and wires the wrong state.
     */
    public InboxContentLambda(InboxViewModel viewModel, x0.d2_2 listState, x0.d2_2 scrollState, ka.c_2 onCompose, x0.t0_2 menuState, x0.t0_2 animState, x0.d2_2 sortState, x0.t0_2 paddingValues, x0.t0_2 loadingState, ua.b0_2 coroutineScope, t0.y1_2 drawerState, x0.t0_2 filterState, x0.d2_2 searchState, Function0 onOpenDrawer, x0.d2_2 selectionState, x0.t0_2 contentState, Function0 onOpenSettings, Function0 onOpenSearch, x0.d2_2 sheetState, x0.d2_2 idState, x0.d2_2 titleState, x0.d2_2 countState, x0.d2_2 badgeState, x0.d2_2 headerState, Function0 onBottomBarAction, Function0 onBottomBarSecondaryAction, Function0 onCommand, c7_2 toggleState, Function0 onOpenInbox, SubscriptionViewModel subscriptionViewModel, ka.c_2 onEvent, v0.o_2 pullToRefreshState, x0.t0_2 snackbarState, x0.t0_2 dialogState, x0.t0_2 messageState, x0.d2_2 emailsState, x0.d2_2 foldersState, x0.t0_2 expandedState, x0.t0_2 confirmState, x0.t0_2 progressState, Function0 onOpenCompose, e0.a0_2 lazyListState, x0.d2_2 accountsState, x0.d2_2 labelsState, x0.t0_2 accountState, x0.t0_2 premiumState, x0.t0_2 promptState) {
        this.viewModel = viewModel;
        this.listState = listState;
        this.scrollState = scrollState;
        this.onCompose = onCompose;
        this.menuState = menuState;
        this.animState = animState;
        this.sortState = sortState;
        this.paddingValues = paddingValues;
        this.loadingState = loadingState;
        this.coroutineScope = coroutineScope;
        this.drawerState = drawerState;
        this.filterState = filterState;
        this.searchState = searchState;
        this.onOpenDrawer = onOpenDrawer;
        this.selectionState = selectionState;
        this.contentState = contentState;
        this.onOpenSettings = onOpenSettings;
        this.onOpenSearch = onOpenSearch;
        this.sheetState = sheetState;
        this.idState = idState;
        this.titleState = titleState;
        this.countState = countState;
        this.badgeState = badgeState;
        this.headerState = headerState;
        this.onBottomBarAction = onBottomBarAction;
        this.onBottomBarSecondaryAction = onBottomBarSecondaryAction;
        this.onCommand = onCommand;
        this.toggleState = toggleState;
        this.onOpenInbox = onOpenInbox;
        this.subscriptionViewModel = subscriptionViewModel;
        this.onEvent = onEvent;
        this.pullToRefreshState = pullToRefreshState;
        this.snackbarState = snackbarState;
        this.dialogState = dialogState;
        this.messageState = messageState;
        this.emailsState = emailsState;
        this.foldersState = foldersState;
        this.expandedState = expandedState;
        this.confirmState = confirmState;
        this.progressState = progressState;
        this.onOpenCompose = onOpenCompose;
        this.lazyListState = lazyListState;
        this.accountsState = accountsState;
        this.labelsState = labelsState;
        this.accountState = accountState;
        this.premiumState = premiumState;
        this.promptState = promptState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.p_2 composer = (x0.p_2) obj;
        // Checks the low two bits of the int: 6 & 3 gives 2, so if composer.E() is also true only
        // composer.R() runs and no slot is built; 7 & 3 gives 3, which always builds them.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.E()) {
            composer.R();
            return Unit.INSTANCE;
        }

        // Container color is the constant q1.u_2.i; content color is field o of what composer.k
        // returns for t0.d1_2.a, read again on each building pass.
        long containerColor = q1.u_2.i;
        long contentColor = ((t0.b1_2) composer.k(t0.d1_2.a)).o;

        // The top bar gets drawer, search, header and count holders that the body never sees, and
        // shares viewModel, listState, scrollState, sortState, selectionState, sheetState and a
        // few more with it, so both read the same objects.
        f1.a_2 topBar = f1.b_2.c(
                -1883278881,
                new InboxContent(viewModel, listState, scrollState, onCompose,
                        menuState, animState, sortState, paddingValues,
                        loadingState, coroutineScope,
                        drawerState, filterState, searchState, onOpenDrawer, selectionState, contentState, onOpenSettings, onOpenSearch,
                        sheetState, idState,
                        titleState, countState, badgeState, headerState),
                composer
        );

        // The bottom bar gets only its two action callbacks and onCommand.
        f1.a_2 bottomBar = f1.b_2.c(
                -1175252610,
                new app.ui.screens3.AccountRecord(onBottomBarAction, onBottomBarSecondaryAction, onCommand, 1),
                composer
        );

        // The snackbar host depends on toggleState alone.
        f1.a_2 snackbarHost = f1.b_2.c(
                -467226339,
                new app.compose.ComposeSlotLambda(toggleState, 3),
                composer
        );

        // The floating button gets onOpenInbox and menuState.
        f1.a_2 floatingActionButton = f1.b_2.c(
                240799932,
                new app.ui.screens2.AccountRecord(onOpenInbox, menuState, 1),
                composer
        );

        // The body takes its own subset, in a different order from InboxContent, including
        // subscriptionViewModel, onEvent, lazyListState and the dialog and account holders used by
        // no other slot here.
        InboxContentComposable screen = new InboxContentComposable(
                subscriptionViewModel, selectionState, viewModel, onEvent,
                pullToRefreshState, snackbarState, filterState, dialogState,
                messageState, animState, sheetState,
                emailsState, foldersState, sortState, expandedState,
                confirmState, progressState, onOpenCompose, lazyListState, scrollState,
                accountsState, labelsState, listState,
                menuState, onCompose, coroutineScope,
                accountState, premiumState, promptState
        );

        f1.a_2 content = f1.b_2.c(-259653388, screen, composer);

        // Argument order: null, top bar, bottom bar, snackbar host, floating button, 0, container
        // color, content color, null, body, composer, then two fixed ints passed through
        // unchanged.
        k6_2.a(
                null,
                topBar,
                bottomBar,
                snackbarHost,
                floatingActionButton,
                0,
                containerColor,
                contentColor,
                null,
                content,
                composer,
                806907312,
                289
        );

        return Unit.INSTANCE;
    }
}
