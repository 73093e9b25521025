/*
 * Builds the inbox drawer as a two-mode composable callback. With any nonzero kind, invoke calls
 * ComposeTopBar.show for ScreenType.Drawer with TourSteps.drawerSteps and passes a kind-0 copy of
 * itself. With kind 0, it reads folders, labels, account, selected id and page count from the
 * state holders and wraps the callbacks in ActionLauncher, ViewActions or InboxFilterHandler. It
 * then passes all of them to MiscUtils.CategoryDrawer. Each wrapper is rebuilt only when an h or f
 * check on its inputs returns true, or when N returns the value held in empty. Otherwise the
 * object N returned is used again.
 */
package app.inbox;

import app.chat.ViewActions;
import com.ixrovio.raiemail.ui.inbox.InboxViewModel;
import app.mail.ScreenType;
import ui.screens.ComposeTopBar;
import app.ui.tour.TourSteps;
import app.util2.MiscUtils;

import java.util.List;
import java.util.Map;

public final class InboxScreenContent implements ka.e_2 {
    public final int kind;
    public final ka.a_2 onBack;
    public final InboxViewModel viewModel;
    public final ua.b0_2 scope;
    public final t0.y1_2 state;
    public final ka.a_2 onRefresh;
    public final ka.a_2 onSelect;
    public final ka.a_2 onArchive;
    public final ka.a_2 onDelete;
    public final ka.c_2 onSearch;
    public final ka.a_2 onSettings;
    /**
     * These holders are read with getValue on every kind-0 pass that is not skipped; the other
     * kind only hands them to the inner instance.
     */
    public final x0.d2_2 $folders$delegate;
    public final x0.d2_2 $labels$delegate;
    public final x0.t0_2 $account$delegate;
    public final x0.t0_2 $selectedId$delegate;
    public final x0.d2_2 $pageCount$delegate;

    public InboxScreenContent(ka.a_2 onBack, InboxViewModel viewModel, ua.b0_2 scope, t0.y1_2 state, ka.a_2 onRefresh, ka.a_2 onSelect, ka.a_2 onArchive, ka.a_2 onDelete, ka.c_2 onSearch, ka.a_2 onSettings, x0.d2_2 foldersState, x0.d2_2 labelsState, x0.t0_2 accountState, x0.t0_2 selectedIdState, x0.d2_2 pageCountState, int kind) {
        this.kind = kind;
        this.onBack = onBack;
        this.viewModel = viewModel;
        this.scope = scope;
        this.state = state;
        this.onRefresh = onRefresh;
        this.onSelect = onSelect;
        this.onArchive = onArchive;
        this.onDelete = onDelete;
        this.onSearch = onSearch;
        this.onSettings = onSettings;
        this.$folders$delegate = foldersState;
        this.$labels$delegate = labelsState;
        this.$account$delegate = accountState;
        this.$selectedId$delegate = selectedIdState;
        this.$pageCount$delegate = pageCountState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.p_2 composer = (x0.p_2) obj;
        // The second argument must be a Number; its low two bits feed the skip check.
        int i2 = ((Number) obj2).intValue();
        switch (this.kind) {
            case 0:
                // Skips recomposition when nothing changed and skipping is allowed
                if ((i2 & 3) == 2 && composer.E()) {
                    composer.R();
                } else {
                    Map folders = (Map) this.$folders$delegate.getValue();
                    List labels = (List) this.$labels$delegate.getValue();
                    EmailCategory account = (EmailCategory) this.$account$delegate.getValue();
                    Long selectedId = (Long) this.$selectedId$delegate.getValue();
                    // The page count is unboxed through Number, so a null value would throw
                    // NullPointerException here.
                    int intValue = ((Number) this.$pageCount$delegate.getValue()).intValue();
                    composer.X(1195286863);
                    // Any N result equal to this value forces a new wrapper below even if no input
                    // check returned true.
                    x0.o0_2 empty = x0.l_2.a;
                    ka.a_2 function0 = this.onBack;
                    ka.a_2 function02;
                    // A null onBack gives CategoryDrawer a null back callback and skips the nested
                    // X and q calls; the q right after this block still pairs with the X above it.
                    if (function0 == null) {
                        function02 = null;
                    } else {
                        composer.X(1222677952);
                        // The non-short-circuit | runs every h and f check on each pass; with ||
                        // the later checks would be skipped once one returned true.
                        boolean f3 = composer.h(this.scope) | composer.f(this.state) | composer.f(function0);
                        Object N = composer.N();
                        if (f3 || N == empty) {
                            // ActionLauncher kind 0 pairs onBack with SuspendTask selector 1.
                            N = new ActionLauncher(this.scope, function0, this.state, 0);
                            composer.h0(N);
                        }
                        function02 = (ka.a_2) N;
                        composer.q(false);
                    }
                    composer.q(false);
                    composer.X(1195251893);
                    // Both filter handlers depend on the view model, scope and state but on no
                    // callback, so they are rebuilt only when one of those checks is true or N
                    // returns the value in empty.
                    boolean h3 = composer.h(this.viewModel) | composer.h(this.scope) | composer.f(this.state);
                    Object N2 = composer.N();
                    if (h3 || N2 == empty) {
                        // InboxFilterHandler kinds 0 and 1 give the two value callbacks passed to
                        // CategoryDrawer, in that order.
                        N2 = new InboxFilterHandler(this.viewModel, this.scope, this.state, 0);
                        composer.h0(N2);
                    }
                    ka.c_2 valueCallback2 = (ka.c_2) N2;
                    composer.q(false);
                    composer.X(1195259580);
                    boolean h4 = composer.h(this.viewModel) | composer.h(this.scope) | composer.f(this.state);
                    Object N3 = composer.N();
                    if (h4 || N3 == empty) {
                        N3 = new InboxFilterHandler(this.viewModel, this.scope, this.state, 1);
                        composer.h0(N3);
                    }
                    ka.c_2 valueCallback22 = (ka.c_2) N3;
                    composer.q(false);
                    composer.X(1195265414);
                    boolean f4 = composer.h(this.scope) | composer.f(this.state);
                    ka.a_2 function03 = this.onRefresh;
                    boolean f5 = f4 | composer.f(function03);
                    Object N4 = composer.N();
                    if (f5 || N4 == empty) {
                        // ActionLauncher kinds 1 to 4 pair onRefresh, onSelect, onArchive and
                        // onDelete with SuspendTask selectors 4, 5, 6 and 7.
                        N4 = new ActionLauncher(this.scope, function03, this.state, 1);
                        composer.h0(N4);
                    }
                    ka.a_2 function04 = (ka.a_2) N4;
                    composer.q(false);
                    composer.X(1195270632);
                    boolean f6 = composer.h(this.scope) | composer.f(this.state);
                    ka.a_2 function05 = this.onSelect;
                    boolean f7 = f6 | composer.f(function05);
                    Object N5 = composer.N();
                    if (f7 || N5 == empty) {
                        N5 = new ActionLauncher(this.scope, function05, this.state, 2);
                        composer.h0(N5);
                    }
                    ka.a_2 function06 = (ka.a_2) N5;
                    composer.q(false);
                    composer.X(1195275945);
                    boolean f8 = composer.h(this.scope) | composer.f(this.state);
                    ka.a_2 function07 = this.onArchive;
                    boolean f9 = f8 | composer.f(function07);
                    Object N6 = composer.N();
                    if (f9 || N6 == empty) {
                        N6 = new ActionLauncher(this.scope, function07, this.state, 3);
                        composer.h0(N6);
                    }
                    ka.a_2 function08 = (ka.a_2) N6;
                    composer.q(false);
                    composer.X(1195281322);
                    boolean f10 = composer.h(this.scope) | composer.f(this.state);
                    ka.a_2 function09 = this.onDelete;
                    boolean f11 = f10 | composer.f(function09);
                    Object N7 = composer.N();
                    if (f11 || N7 == empty) {
                        N7 = new ActionLauncher(this.scope, function09, this.state, 4);
                        composer.h0(N7);
                    }
                    ka.a_2 function010 = (ka.a_2) N7;
                    composer.q(false);
                    composer.X(1195290330);
                    boolean f12 = composer.h(this.scope) | composer.f(this.state);
                    ka.c_2 function011 = this.onSearch;
                    boolean f13 = f12 | composer.f(function011);
                    Object N8 = composer.N();
                    if (f13 || N8 == empty) {
                        // The search callback is a ka.c_2, so it goes through ViewActions with
                        // kind 14 rather than ActionLauncher, and the result is cast to ka.a_2.
                        N8 = new ViewActions(this.scope, function011, this.state, 14);
                        composer.h0(N8);
                    }
                    ka.a_2 function012 = (ka.a_2) N8;
                    composer.q(false);
                    composer.X(1195296277);
                    boolean f14 = composer.h(this.scope) | composer.f(this.state);
                    ka.a_2 function013 = this.onSettings;
                    boolean f15 = f14 | composer.f(function013);
                    Object N9 = composer.N();
                    if (f15 || N9 == empty) {
                        // Kind 5 falls into ActionLauncher's default branch, which launches
                        // selector 9 and calls onSettings only when it is non-null.
                        N9 = new ActionLauncher(this.scope, function013, this.state, 5);
                        composer.h0(N9);
                    }
                    ka.a_2 function014 = (ka.a_2) N9;
                    composer.q(false);
                    // The argument order differs from the build order: the four action wrappers
                    // come first, then the back wrapper, the search wrapper and settings, then the
                    // page count.
                    MiscUtils.CategoryDrawer(folders, labels, account, selectedId, valueCallback2, valueCallback22, function04, function06, function08, function010, function02, function012, function014, intValue, composer, 0);
                }
                return w9.z_2.a;
            default:
                // Uses the same skip check as the kind-0 branch.
                if ((i2 & 3) == 2 && composer.E()) {
                    composer.R();
                } else {
                    // The inner instance has kind 0, so its invoke draws the drawer body rather
                    // than creating another top bar; it is built fresh on each pass that is not
                    // skipped.
                    ComposeTopBar.show(ScreenType.Drawer, TourSteps.drawerSteps, null, false, null, f1.b_2.c(1653767177, new InboxScreenContent(this.onBack, this.viewModel, this.scope, this.state, this.onRefresh, this.onSelect, this.onArchive, this.onDelete, this.onSearch, this.onSettings, this.$folders$delegate, this.$labels$delegate, this.$account$delegate, this.$selectedId$delegate, this.$pageCount$delegate, 0), composer), composer, 196614, 28);
                }
                return w9.z_2.a;
        }
    }
}
