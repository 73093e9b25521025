/*
 * Holds eight shared f1.a_2 instances built once on class load, each pairing a fixed integer key
 * with a content object and false.
 */
package app.voice;

public abstract class TextStyles {
    public static final f1.a_2 defaultTextStyle =
            new f1.a_2(-63372967, BillingPeriod.defaultTextStyleContent, false);
    /**
     * Fields titleStyle through linkStyle take VoiceScreenContent's commandSection contents in
     * order: inbox, compose, reply, show, summarize, refresh, menu.
     */
    public static final f1.a_2 titleStyle =
            new f1.a_2(-2050160774, VoiceScreenContent.commandSectionInbox, false);
    public static final f1.a_2 bodyStyle =
            new f1.a_2(-1094082973, VoiceScreenContent.commandSectionCompose, false);
    public static final f1.a_2 captionStyle =
            new f1.a_2(-1579028222, VoiceScreenContent.commandSectionReply, false);
    public static final f1.a_2 labelStyle =
            new f1.a_2(-2063973471, VoiceScreenContent.commandSectionShow, false);
    public static final f1.a_2 overlineStyle =
            new f1.a_2(1746048576, VoiceScreenContent.commandSectionSummarize, false);
    public static final f1.a_2 buttonStyle =
            new f1.a_2(1261103327, VoiceScreenContent.commandSectionRefresh, false);
    public static final f1.a_2 linkStyle =
            new f1.a_2(-1567903896, VoiceScreenContent.commandSectionMenu, false);
}
