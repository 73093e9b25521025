/*
 * Holds shared f1.a_2 instances, one per named field, each built once when the class is first
 * loaded and then read directly by callers. Every constructor call pairs a fixed integer key with
 * a content object taken from BillingPeriod or VoiceScreenContent, and passes false as the third
 * argument. The class is abstract and has only these static fields, so nothing in it is ever
 * instantiated.
 */
package app.voice;

public abstract class ComponentStyles {
    public static final f1.a_2 iconSmall =
            new f1.a_2(-44838810, BillingPeriod.iconSmallContent, false);
    public static final f1.a_2 iconMedium =
            new f1.a_2(-2002247089, BillingPeriod.iconMediumContent, false);
    /**
     * The content here is VoiceScreenContent.openSettingsButton, and most style fields below also
     * take button contents, so the field name alone does not say what gets shown.
     */
    public static final f1.a_2 iconLarge =
            new f1.a_2(125293826, VoiceScreenContent.openSettingsButton, false);

    public static final f1.a_2 chipStyle =
            new f1.a_2(-1099725322, BillingPeriod.chipStyleContent, false);
    public static final f1.a_2 tabStyle =
            new f1.a_2(1871665907, VoiceScreenContent.doneSpeakingButton, false);
    public static final f1.a_2 cardStyle =
            new f1.a_2(-1960983866, VoiceScreenContent.cancelOutlinedButton, false);
    public static final f1.a_2 dialogStyle =
            new f1.a_2(-1355900355, VoiceScreenContent.modifyButton, false);
    public static final f1.a_2 sheetStyle =
            new f1.a_2(285628034, VoiceScreenContent.sendButton, false);
    public static final f1.a_2 menuStyle =
            new f1.a_2(1831504400, VoiceScreenContent.doneButton, false);
    public static final f1.a_2 listStyle =
            new f1.a_2(159119527, VoiceScreenContent.cancelButton, false);
    public static final f1.a_2 gridStyle =
            new f1.a_2(397279587, VoiceScreenContent.tryAgainButton, false);
    public static final f1.a_2 badgeStyle =
            new f1.a_2(54634188, VoiceScreenContent.gotItButton, false);
    public static final f1.a_2 tooltipStyle =
            new f1.a_2(1246188691, BillingPeriod.tooltipStyleContent, false);
    /**
     * From snackbarStyle through progressStyle, the fields take VoiceScreenContent's helpSection
     * contents in order: inbox, compose, reply, show, summarize, refresh.
     */
    public static final f1.a_2 snackbarStyle =
            new f1.a_2(-1572966510, VoiceScreenContent.helpSectionInbox, false);
    public static final f1.a_2 dividerStyle =
            new f1.a_2(-2118022071, VoiceScreenContent.helpSectionCompose, false);
    public static final f1.a_2 avatarStyle =
            new f1.a_2(-608000246, VoiceScreenContent.helpSectionReply, false);
    public static final f1.a_2 switchStyle =
            new f1.a_2(902021579, VoiceScreenContent.helpSectionShow, false);
    public static final f1.a_2 sliderStyle =
            new f1.a_2(-1882923892, VoiceScreenContent.helpSectionSummarize, false);
    public static final f1.a_2 progressStyle =
            new f1.a_2(-372902067, VoiceScreenContent.helpSectionRefresh, false);
    public static final f1.a_2 spinnerStyle =
            new f1.a_2(1677105492, BillingPeriod.spinnerStyleContent, false);
}
