/*
 * Composable content lambda that takes a Composer and change flags and forwards its captured
 * settings values, view models and callbacks to SettingsComponentsKt.showSettingsScreen. The
 * constructor only stores arguments, and each invocation renders with the same captured objects.
 * Changing a callback therefore means building a new instance.
 */
package app.settings.ui;

import auth.lock.AppLockRepository;
import auth.lock.BiometricAvailabilityChecker;

import com.ixrovio.raiemail.ui.settings.SettingsViewModel;
import com.ixrovio.raiemail.ui.subscription.SubscriptionViewModel;

import ka.Function0;
import ka.Function1;

import x0.Composer;

public final class SettingsDialogContent implements ka.Function2 {
    public final String email;
    public final Boolean isPremium;
    public final SettingsViewModel viewModel;
    public final SubscriptionViewModel subscriptionViewModel;
    public final Function0 onClickBack;
    public final Function0 onClickSync;
    public final Function0 onClickLogin;
    public final Function0 onClickLogout;
    public final Function0 onClickDelete;
    public final Function1 onToggleNotifications;
    public final Function0 onClickUpgrade;
    /**
     * The field names do not follow the types: purchaseHandler holds an AppLockRepository and
     * billingHandler a BiometricAvailabilityChecker, and both pass through untouched.
     */
    public final AppLockRepository purchaseHandler;
    public final BiometricAvailabilityChecker billingHandler;
    public final Function0 onClickPrivacy;
    public final Function1 onSelectTheme;
    public final Function0 onClickTerms;
    public final Function0 onClickContact;
    public final Function0 onClickRate;
    public final Function0 onClickShare;
    public final String appVersion;

    /**
     * Parameters are stored in the same sequence in which invoke later hands them to
     * showSettingsScreen.
     */
    public SettingsDialogContent(String str, Boolean bool, SettingsViewModel settingsViewModel, SubscriptionViewModel subscriptionViewModel, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function1 lambda, Function0 function06, AppLockRepository AppLockRepository, BiometricAvailabilityChecker BiometricAvailabilityChecker, Function0 function07, Function1 lambda2, Function0 function08, Function0 function09, Function0 function010, Function0 function011, String str2, int i) {
        this.email = str;
        this.isPremium = bool;
        this.viewModel = settingsViewModel;
        this.subscriptionViewModel = subscriptionViewModel;
        this.onClickBack = function0;
        this.onClickSync = function02;
        this.onClickLogin = function03;
        this.onClickLogout = function04;
        this.onClickDelete = function05;
        this.onToggleNotifications = lambda;
        this.onClickUpgrade = function06;
        this.purchaseHandler = AppLockRepository;
        this.billingHandler = BiometricAvailabilityChecker;
        this.onClickPrivacy = function07;
        this.onSelectTheme = lambda2;
        this.onClickTerms = function08;
        this.onClickContact = function09;
        this.onClickRate = function010;
        this.onClickShare = function011;
        this.appVersion = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int n = x0.d_2.Z(1);
        // Many arguments share the Function0 type, so swapping two here would still compile but
        // wire a button to the wrong action. Keep this order matched to the parameters of
        // showSettingsScreen.
        SettingsComponentsKt.showSettingsScreen(this.email, this.isPremium, this.viewModel, this.subscriptionViewModel, this.onClickBack, this.onClickSync, this.onClickLogin, this.onClickLogout, this.onClickDelete, this.onToggleNotifications, this.onClickUpgrade, this.purchaseHandler, this.billingHandler, this.onClickPrivacy, this.onSelectTheme, this.onClickTerms, this.onClickContact, this.onClickRate, this.onClickShare, this.appVersion, composer, n);
        // Returns Unit, as the Function2 contract expects.
        return w9.Unit.INSTANCE;
    }
}
