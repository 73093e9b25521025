/*
 * Composable lambda that builds the frame of the settings screen. Unless the composer lets it
 * skip, it wraps onBack and snackbarState in two small composable lambdas and reads two long
 * values, a constant and a field of the current ColorScheme. It hands all of these to t0.k6_2.a,
 * together with a third lambda, SettingsScreenContent2, that carries the remaining 25 captured
 * values. The fields are written once in the constructor and only read in invoke, so every
 * recomposition sees the same objects.
 */
package app.settings.ui;

import android.content.Context;

import app.compose.ComposeSlotLambda;
import app.mail.OnboardingPrefs;
import app.voice.ScreenLambda;

import auth.lock.AppLockRepository;
import auth.lock.BiometricAvailabilityChecker;

import com.ixrovio.raiemail.ui.settings.SettingsViewModel;

import f1.ComposableLambda;

import ka.Function0;
import ka.Function1;

import t0.ColorScheme;

import ua.CoroutineScope;

import x0.Composer;
import x0.MutableState;
import x0.State;

public final class SettingsScreenContent3 implements ka.Function2 {
    public final Function0 onBack;
    public final t0.c7_2 snackbarState;
    public final h0.c_2 themeProvider;
    public final SettingsViewModel viewModel;
    public final Context context;
    public final Function0 onSync;
    public final State scrollState;
    public final Function0 onEditAccount;
    public final Function0 onDeleteAccount;
    public final Function1 onToggle;
    public final Function0 onNotifications;
    public final Function0 onPrivacy;
    public final Function0 onAbout;
    public final AppLockRepository purchaseLauncher;
    public final BiometricAvailabilityChecker subscriptionPrompt;
    public final Function0 onRestore;
    public final h.k_2 drawerState;
    public final Function0 onUpgrade;
    public final CoroutineScope scope;
    public final OnboardingPrefs emailRepository;
    public final Function0 onSignOut;
    public final Function0 onDiscard;
    public final String version;
    public final MutableState isLoading;
    public final MutableState errorMessage;
    public final State pagerState;
    public final MutableState isSyncing;

    /**
     * The mapping is positional: the first MutableState becomes scrollState, and the last four
     * become isLoading, errorMessage, pagerState and isSyncing, in that order. Swapping them still
     * compiles because they all share one type.
     */
    public SettingsScreenContent3(Function0 function0, t0.c7_2 toggleState, h0.c_2 themeProvider, SettingsViewModel settingsViewModel, Context context, Function0 function02, MutableState MutableState, Function0 function03, Function0 function04, Function1 lambda, Function0 function05, Function0 function06, Function0 function07, AppLockRepository AppLockRepository, BiometricAvailabilityChecker BiometricAvailabilityChecker, Function0 function08, h.k_2 drawerState, Function0 function09, CoroutineScope coroutineScope, OnboardingPrefs OnboardingPrefs, Function0 function010, Function0 function011, String str, MutableState MutableState2, MutableState MutableState3, MutableState MutableState4, MutableState MutableState5) {
        this.onBack = function0;
        this.snackbarState = toggleState;
        this.themeProvider = themeProvider;
        this.viewModel = settingsViewModel;
        this.context = context;
        this.onSync = function02;
        this.scrollState = MutableState;
        this.onEditAccount = function03;
        this.onDeleteAccount = function04;
        this.onToggle = lambda;
        this.onNotifications = function05;
        this.onPrivacy = function06;
        this.onAbout = function07;
        this.purchaseLauncher = AppLockRepository;
        this.subscriptionPrompt = BiometricAvailabilityChecker;
        this.onRestore = function08;
        this.drawerState = drawerState;
        this.onUpgrade = function09;
        this.scope = coroutineScope;
        this.emailRepository = OnboardingPrefs;
        this.onSignOut = function010;
        this.onDiscard = function011;
        this.version = str;
        this.isLoading = MutableState2;
        this.errorMessage = MutableState3;
        this.pagerState = MutableState4;
        this.isSyncing = MutableState5;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i = ((Number) obj2).intValue();
        // When the low two bits of the flags equal 2 and composer.E() is true, composer.R() runs
        // and the body is skipped. For example, flags 6 give 6 & 3 = 2 and may skip, while flags 3
        // always take the render path.
        if ((i & 3) == 2 && composer.E()) {
            composer.R();
        } else {
            long j = q1.u_2.i;
            // Reads the current ColorScheme from the composer through t0.d1_2.a and takes its o
            // field, so this value follows whatever scheme is in effect at this point of the tree.
            long j2 = ((ColorScheme) composer.k(t0.d1_2.a)).o;
            Function0 function0 = this.onBack;
            // onBack is the only captured value given to ScreenLambda, together with the constant
            // 24; it is not passed on to SettingsScreenContent2.
            ComposableLambda composableLambda = f1.b_2.c(-1604721828, new ScreenLambda(24, function0), composer);
            t0.c7_2 toggleState = this.snackbarState;
            // In the same way, snackbarState goes only into this ComposeSlotLambda and not into
            // the content lambda.
            ComposableLambda composableLambda2 = f1.b_2.c(-790666854, new ComposeSlotLambda(toggleState, 5), composer);
            // pagerState and isSyncing are read first here but come last in the
            // SettingsScreenContent2 argument list; only the argument order matters, not the order
            // of these locals.
            State pagerState = this.pagerState;
            MutableState MutableState = this.isSyncing;
            h0.c_2 themeProvider = this.themeProvider;
            SettingsViewModel settingsViewModel = this.viewModel;
            Context context = this.context;
            Function0 function02 = this.onSync;
            State scrollState = this.scrollState;
            Function0 function03 = this.onEditAccount;
            Function0 function04 = this.onDeleteAccount;
            Function1 lambda = this.onToggle;
            Function0 function05 = this.onNotifications;
            Function0 function06 = this.onPrivacy;
            Function0 function07 = this.onAbout;
            AppLockRepository AppLockRepository = this.purchaseLauncher;
            BiometricAvailabilityChecker BiometricAvailabilityChecker = this.subscriptionPrompt;
            Function0 function08 = this.onRestore;
            h.k_2 drawerState = this.drawerState;
            Function0 function09 = this.onUpgrade;
            CoroutineScope CoroutineScope = this.scope;
            OnboardingPrefs OnboardingPrefs = this.emailRepository;
            Function0 function010 = this.onSignOut;
            Function0 function011 = this.onDiscard;
            String str = this.version;
            MutableState MutableState2 = this.isLoading;
            MutableState MutableState3 = this.errorMessage;
            // The three wrapped lambdas sit at the second, fourth and tenth argument positions and
            // the two long values at the seventh and eighth. SettingsScreenContent2 receives its
            // 25 values in its own constructor order.
            t0.k6_2.a(null, composableLambda, null, composableLambda2, null, 0, j, j2, null, f1.b_2.c(-2015597327, new SettingsScreenContent2(themeProvider, settingsViewModel, context, function02, scrollState, function03, function04, lambda, function05, function06, function07, AppLockRepository, BiometricAvailabilityChecker, function08, drawerState, function09, CoroutineScope, OnboardingPrefs, function010, function011, str, MutableState2, MutableState3, pagerState, MutableState), composer), composer, 806882352, 309);
        }
        // Unit is returned on both the skip path and the render path.
        return w9.Unit.INSTANCE;
    }
}
