/*
 * Continues the shared f1.a_2 wrappers for settings composables, built the same way as in
 * ThemeDefaults from a fixed integer, a body and false. All of its bodies come from
 * AccountSettings or SettingsComposables2. SpamManageContent reads two of these wrappers directly:
 * one for its add button and one for the button shown while the query is non-empty.
 */
package app.settings.ui;

/* Further composable lambda singletons used by the settings screens. */
public abstract class ThemeOverrides {
    public static final f1.a_2 accountTitleLambda = new f1.a_2(-1395919264, AccountSettings.accountTitle, false);
    public static final f1.a_2 accountEmailLambda = new f1.a_2(-668273650, AccountSettings.accountEmail, false);
    public static final f1.a_2 accountStatusLambda = new f1.a_2(-6019113, AccountSettings.accountStatus, false);
    public static final f1.a_2 accountActionLambda = new f1.a_2(230150710, AccountSettings.accountAction, false);
    public static final f1.a_2 spamWarningCardLambda = new f1.a_2(1114141595, SettingsComposables2.spamWarningCard, false);
    public static final f1.a_2 spamDividerLambda = new f1.a_2(-1823776215, SettingsComposables2.spamDivider, false);
    public static final f1.a_2 spamSpacerLambda = new f1.a_2(102321440, SettingsComposables2.spamSpacer, false);
    /**
     * SpamManageContent variant 0 uses this as its button content, so changing this body changes
     * that button.
     */
    public static final f1.a_2 spamAddButtonLambda = new f1.a_2(-635393762, SettingsComposables2.spamAddButton, false);
    /**
     * Wraps a body distinct from both cancel wrappers in ThemeDefaults. Check which one a dialog
     * references before editing.
     */
    public static final f1.a_2 fallbackCancelButtonLambda = new f1.a_2(-1507804324, SettingsComposables2.fallbackCancelButton, false);
    public static final f1.a_2 accountSubtitleLambda = new f1.a_2(-1266185097, AccountSettings.accountSubtitle, false);
    public static final f1.a_2 accountToggleLambda = new f1.a_2(-647720698, AccountSettings.accountToggle, false);
    public static final f1.a_2 accountDetailsLambda = new f1.a_2(1512835847, AccountSettings.accountDetails, false);
    /**
     * SpamManageContent's second variant uses this, so its body appears only while the query has
     * at least one character.
     */
    public static final f1.a_2 accountCardLambda = new f1.a_2(64188673, AccountSettings.accountCard, false);
    public static final f1.a_2 accountSwitchLambda = new f1.a_2(166344778, AccountSettings.accountSwitch, false);
    /**
     * Part of the same SettingsComposables2 set as the spam entries above, not of AccountSettings
     * like most neighbouring fields.
     */
    public static final f1.a_2 removeButtonLambda = new f1.a_2(946928141, SettingsComposables2.removeButton, false);
    public static final f1.a_2 dismissButtonLambda = new f1.a_2(1357538507, SettingsComposables2.dismissButton, false);
    public static final f1.a_2 accountFooterLambda = new f1.a_2(319094215, AccountSettings.accountFooter, false);
    public static final f1.a_2 accountPanelLambda = new f1.a_2(-1623084250, AccountSettings.accountPanel, false);
    public static final f1.a_2 accountRowLambda = new f1.a_2(1268469421, AccountSettings.accountRow, false);
}
