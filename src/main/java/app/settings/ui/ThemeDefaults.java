/*
 * Holds shared f1.a_2 wrappers, one per settings composable body, created once as static finals
 * when the class loads. Each wrapper pairs a fixed integer with a body from SettingsDialogLambda,
 * AccountSettings, SettingsComposables or SettingsComposables2, and every one passes false as the
 * third argument. Screens refer to these fields rather than building wrappers themselves, so each
 * body is wrapped exactly once. Because initialization happens at class load, every referenced
 * body must already be available at that point.
 */
package app.settings.ui;

/* Composable lambda singletons used by the settings screens. */
public abstract class ThemeDefaults {
    /**
     * The SettingsDialogLambda bodies are referenced as upper-case constants such as
     * BLACKLIST_TITLE. The other sources use lower camel-case field names.
     */
    public static final f1.a_2 blacklistTitleLambda = new f1.a_2(-1464937945, SettingsDialogLambda.BLACKLIST_TITLE, false);
    /**
     * AccountSettings entries are split between this class and ThemeOverrides, so look in both
     * when tracing an account body.
     */
    public static final f1.a_2 accountHeaderLambda = new f1.a_2(-1882117547, AccountSettings.accountHeader, false);
    public static final f1.a_2 accountLabelLambda = new f1.a_2(-938792738, AccountSettings.accountLabel, false);
    public static final f1.a_2 accountMenuLambda = new f1.a_2(-1354119555, AccountSettings.accountMenu, false);
    public static final f1.a_2 blacklistWarningCardLambda = new f1.a_2(1473550242, SettingsComposables2.blacklistWarningCard, false);
    public static final f1.a_2 blacklistDividerLambda = new f1.a_2(251201712, SettingsComposables2.blacklistDivider, false);
    public static final f1.a_2 blacklistSpacerLambda = new f1.a_2(24393959, SettingsComposables2.blacklistSpacer, false);
    /**
     * Blacklist and spam screens have parallel entries, for example blacklistAddButton here and
     * spamAddButton in ThemeOverrides. Edit the matching one for the screen concerned.
     */
    public static final f1.a_2 blacklistAddButtonLambda = new f1.a_2(-717755547, SettingsComposables2.blacklistAddButton, false);
    public static final f1.a_2 secondaryCancelButtonLambda = new f1.a_2(1581909027, SettingsComposables2.secondaryCancelButton, false);
    public static final f1.a_2 blacklistAddLambda = new f1.a_2(838763902, SettingsDialogLambda.BLACKLIST_ADD, false);
    public static final f1.a_2 blacklistDomainLabelLambda = new f1.a_2(-270409395, SettingsDialogLambda.BLACKLIST_DOMAIN_LABEL, false);
    public static final f1.a_2 exampleDomainLambda = new f1.a_2(306786318, SettingsDialogLambda.EXAMPLE_DOMAIN, false);
    public static final f1.a_2 clearButtonLambda = new f1.a_2(1326127496, SettingsDialogLambda.CLEAR_BUTTON, false);
    /**
     * This entry, cancelOutlinedButtonLambda and unblockButtonLambda are the only ones in this
     * class whose bodies come from SettingsComposables rather than SettingsComposables2.
     */
    public static final f1.a_2 confirmYesButtonLambda = new f1.a_2(1265364307, SettingsComposables.confirmYesButton, false);
    public static final f1.a_2 cancelOutlinedButtonLambda = new f1.a_2(-196936371, SettingsComposables.cancelOutlinedButton, false);
    public static final f1.a_2 searchBarLambda = new f1.a_2(-1014931360, SettingsDialogLambda.SEARCH_BAR, false);
    public static final f1.a_2 blacklistConfirmLambda = new f1.a_2(134900927, SettingsDialogLambda.BLACKLIST_CONFIRM, false);
    public static final f1.a_2 accountGroupLambda = new f1.a_2(100740920, AccountSettings.accountGroup, false);
    public static final f1.a_2 unblockButtonLambda = new f1.a_2(-698909189, SettingsComposables.unblockButton, false);
    /**
     * This is one of three cancel-button wrappers, together with secondaryCancelButtonLambda here
     * and fallbackCancelButtonLambda in ThemeOverrides, each wrapping a different body.
     */
    public static final f1.a_2 blacklistCancelButtonLambda = new f1.a_2(-963556679, SettingsComposables2.blacklistCancelButton, false);
    public static final f1.a_2 accountIconLambda = new f1.a_2(1676748725, AccountSettings.accountIcon, false);
    public static final f1.a_2 accountAvatarLambda = new f1.a_2(1544424980, AccountSettings.accountAvatar, false);
    public static final f1.a_2 accountBadgeLambda = new f1.a_2(1882050937, AccountSettings.accountBadge, false);
}
