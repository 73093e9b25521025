/*
 * Holds six more static slots built the same way as those in ComposeSlots, each pairing an integer
 * literal with a block from ColorToken or AlreadySubscribedException and the flag false.
 */
package app.email.detail;

public abstract class ExtraComposeSlots {
    public static final f1.a_2 extraSlot01 = new f1.a_2(-1098485533, ColorToken.extraSlot01Block, false);
    public static final f1.a_2 extraSlot02 = new f1.a_2(2011357572, AlreadySubscribedException.extraSlot02Block, false);
    public static final f1.a_2 extraSlot03 = new f1.a_2(2026938463, ColorToken.extraSlot03Block, false);
    public static final f1.a_2 extraSlot04 = new f1.a_2(-2083191960, ColorToken.extraSlot04Block, false);
    public static final f1.a_2 extraSlot05 = new f1.a_2(792451305, ColorToken.extraSlot05Block, false);
    public static final f1.a_2 extraSlot06 = new f1.a_2(-122390496, AlreadySubscribedException.extraSlot06Block, false);
}
