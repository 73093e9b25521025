/*
 * Holds 79 static slot objects, slot01 to slot79, each built once when the class is first
 * initialized. Each one is built from an integer literal, a block field taken from BillingPeriod,
 * EmailComposeLambda, ColorToken or AlreadySubscribedException, and the flag false. Touching any
 * one slot initializes all of them, and that in turn initializes each of the four classes whose
 * blocks are read. The class is abstract and has no instance members, so callers reach the shared
 * instances as ComposeSlots.slotNN instead of building new ones; EmailDetailContent, for example,
 * hands slot34 straight to its scaffold call as the third slot.
 */
package app.email.detail;

// Composable lambda instances, each registered under its composition key.
public abstract class ComposeSlots {
    /**
     * The integer and the block are bound only by their position in this constructor call, so when
     * slots are moved, renamed or reordered, keep each literal with the block it is paired with
     * here.
     */
    public static final f1.a_2 slot01 = new f1.a_2(1430978064, BillingPeriod.slot01Block, false);
    public static final f1.a_2 slot02 = new f1.a_2(1935491128, BillingPeriod.slot02Block, false);
    public static final f1.a_2 slot03 = new f1.a_2(-290480932, BillingPeriod.slot03Block, false);
    /**
     * Slots 04 to 07 switch their block source to EmailComposeLambda. The source class changes
     * from slot to slot, so check the class on each line rather than assuming a run continues.
     */
    public static final f1.a_2 slot04 = new f1.a_2(-55904622, EmailComposeLambda.slot04Block, false);
    public static final f1.a_2 slot05 = new f1.a_2(-643832107, EmailComposeLambda.slot05Block, false);
    public static final f1.a_2 slot06 = new f1.a_2(93224027, EmailComposeLambda.slot06Block, false);
    public static final f1.a_2 slot07 = new f1.a_2(-193420962, EmailComposeLambda.slot07Block, false);
    /**
     * Slots 08 and 09 read from ColorToken, then 10 through 35 return to BillingPeriod in one
     * unbroken run.
     */
    public static final f1.a_2 slot08 = new f1.a_2(634914051, ColorToken.slot08Block, false);
    public static final f1.a_2 slot09 = new f1.a_2(1226224289, ColorToken.slot09Block, false);
    public static final f1.a_2 slot10 = new f1.a_2(-2086760828, BillingPeriod.slot10Block, false);
    public static final f1.a_2 slot11 = new f1.a_2(1620278983, BillingPeriod.slot11Block, false);
    public static final f1.a_2 slot12 = new f1.a_2(-1937632179, BillingPeriod.slot12Block, false);
    public static final f1.a_2 slot13 = new f1.a_2(2070690128, BillingPeriod.slot13Block, false);
    public static final f1.a_2 slot14 = new f1.a_2(-1244644741, BillingPeriod.slot14Block, false);
    public static final f1.a_2 slot15 = new f1.a_2(692725246, BillingPeriod.slot15Block, false);
    public static final f1.a_2 slot16 = new f1.a_2(1212840252, BillingPeriod.slot16Block, false);
    public static final f1.a_2 slot17 = new f1.a_2(-1144757057, BillingPeriod.slot17Block, false);
    public static final f1.a_2 slot18 = new f1.a_2(1181727145, BillingPeriod.slot18Block, false);
    public static final f1.a_2 slot19 = new f1.a_2(1860473260, BillingPeriod.slot19Block, false);
    public static final f1.a_2 slot20 = new f1.a_2(151203936, BillingPeriod.slot20Block, false);
    public static final f1.a_2 slot21 = new f1.a_2(-408808541, BillingPeriod.slot21Block, false);
    public static final f1.a_2 slot22 = new f1.a_2(-624642051, BillingPeriod.slot22Block, false);
    public static final f1.a_2 slot23 = new f1.a_2(1312727936, BillingPeriod.slot23Block, false);
    public static final f1.a_2 slot24 = new f1.a_2(954068870, BillingPeriod.slot24Block, false);
    public static final f1.a_2 slot25 = new f1.a_2(366141385, BillingPeriod.slot25Block, false);
    public static final f1.a_2 slot26 = new f1.a_2(-1686278367, BillingPeriod.slot26Block, false);
    public static final f1.a_2 slot27 = new f1.a_2(2048676452, BillingPeriod.slot27Block, false);
    public static final f1.a_2 slot28 = new f1.a_2(771206626, BillingPeriod.slot28Block, false);
    public static final f1.a_2 slot29 = new f1.a_2(211194149, BillingPeriod.slot29Block, false);
    public static final f1.a_2 slot30 = new f1.a_2(-1066275677, BillingPeriod.slot30Block, false);
    public static final f1.a_2 slot31 = new f1.a_2(-1626288154, BillingPeriod.slot31Block, false);
    public static final f1.a_2 slot32 = new f1.a_2(1391209316, BillingPeriod.slot32Block, false);
    public static final f1.a_2 slot33 = new f1.a_2(831196839, BillingPeriod.slot33Block, false);
    /**
     * slot34 is the slot EmailDetailContent passes directly to the scaffold as its third slot, so
     * renaming or removing it breaks that caller.
     */
    public static final f1.a_2 slot34 = new f1.a_2(-1375391511, BillingPeriod.slot34Block, false);
    public static final f1.a_2 slot35 = new f1.a_2(-70508654, BillingPeriod.slot35Block, false);
    /**
     * From slot36 on, blocks alternate among AlreadySubscribedException, BillingPeriod and
     * EmailComposeLambda with no fixed pattern, and slot37 is the last one taken from
     * BillingPeriod.
     */
    public static final f1.a_2 slot36 = new f1.a_2(1693634000, AlreadySubscribedException.slot36Block, false);
    public static final f1.a_2 slot37 = new f1.a_2(2010599016, BillingPeriod.slot37Block, false);
    public static final f1.a_2 slot38 = new f1.a_2(-136194799, EmailComposeLambda.slot38Block, false);
    public static final f1.a_2 slot39 = new f1.a_2(-350872592, EmailComposeLambda.slot39Block, false);
    public static final f1.a_2 slot40 = new f1.a_2(891801963, AlreadySubscribedException.slot40Block, false);
    public static final f1.a_2 slot41 = new f1.a_2(-1137282045, EmailComposeLambda.slot41Block, false);
    public static final f1.a_2 slot42 = new f1.a_2(944470892, EmailComposeLambda.slot42Block, false);
    public static final f1.a_2 slot43 = new f1.a_2(-157812853, EmailComposeLambda.slot43Block, false);
    public static final f1.a_2 slot44 = new f1.a_2(-1802816886, AlreadySubscribedException.slot44Block, false);
    public static final f1.a_2 slot45 = new f1.a_2(1701059235, AlreadySubscribedException.slot45Block, false);
    public static final f1.a_2 slot46 = new f1.a_2(1561315720, EmailComposeLambda.slot46Block, false);
    public static final f1.a_2 slot47 = new f1.a_2(32240113, EmailComposeLambda.slot47Block, false);
    public static final f1.a_2 slot48 = new f1.a_2(-1787783920, EmailComposeLambda.slot48Block, false);
    public static final f1.a_2 slot49 = new f1.a_2(1475401662, AlreadySubscribedException.slot49Block, false);
    public static final f1.a_2 slot50 = new f1.a_2(-1745949597, EmailComposeLambda.slot50Block, false);
    public static final f1.a_2 slot51 = new f1.a_2(-1484364404, EmailComposeLambda.slot51Block, false);
    public static final f1.a_2 slot52 = new f1.a_2(1267527147, EmailComposeLambda.slot52Block, false);
    public static final f1.a_2 slot53 = new f1.a_2(-1122993635, AlreadySubscribedException.slot53Block, false);
    public static final f1.a_2 slot54 = new f1.a_2(-532863374, AlreadySubscribedException.slot54Block, false);
    public static final f1.a_2 slot55 = new f1.a_2(-103814677, EmailComposeLambda.slot55Block, false);
    public static final f1.a_2 slot56 = new f1.a_2(1247434535, EmailComposeLambda.slot56Block, false);
    public static final f1.a_2 slot57 = new f1.a_2(1282591563, EmailComposeLambda.slot57Block, false);
    public static final f1.a_2 slot58 = new f1.a_2(1323429465, EmailComposeLambda.slot58Block, false);
    public static final f1.a_2 slot59 = new f1.a_2(2102267792, EmailComposeLambda.slot59Block, false);
    public static final f1.a_2 slot60 = new f1.a_2(1466116294, EmailComposeLambda.slot60Block, false);
    public static final f1.a_2 slot61 = new f1.a_2(298198141, EmailComposeLambda.slot61Block, false);
    public static final f1.a_2 slot62 = new f1.a_2(380352476, EmailComposeLambda.slot62Block, false);
    public static final f1.a_2 slot63 = new f1.a_2(-1388444652, AlreadySubscribedException.slot63Block, false);
    public static final f1.a_2 slot64 = new f1.a_2(-871944094, EmailComposeLambda.slot64Block, false);
    public static final f1.a_2 slot65 = new f1.a_2(1325060667, AlreadySubscribedException.slot65Block, false);
    public static final f1.a_2 slot66 = new f1.a_2(931894704, AlreadySubscribedException.slot66Block, false);
    public static final f1.a_2 slot67 = new f1.a_2(-894191959, EmailComposeLambda.slot67Block, false);
    public static final f1.a_2 slot68 = new f1.a_2(2096826632, EmailComposeLambda.slot68Block, false);
    public static final f1.a_2 slot69 = new f1.a_2(792877927, EmailComposeLambda.slot69Block, false);
    public static final f1.a_2 slot70 = new f1.a_2(-725840033, AlreadySubscribedException.slot70Block, false);
    public static final f1.a_2 slot71 = new f1.a_2(-757226553, EmailComposeLambda.slot71Block, false);
    public static final f1.a_2 slot72 = new f1.a_2(-743540994, EmailComposeLambda.slot72Block, false);
    public static final f1.a_2 slot73 = new f1.a_2(-1147904705, EmailComposeLambda.slot73Block, false);
    public static final f1.a_2 slot74 = new f1.a_2(1599276388, AlreadySubscribedException.slot74Block, false);
    /**
     * Slots 75, 76, 77 and 79 come from ColorToken, with slot78 between them from
     * AlreadySubscribedException.
     */
    public static final f1.a_2 slot75 = new f1.a_2(1125365708, ColorToken.slot75Block, false);
    public static final f1.a_2 slot76 = new f1.a_2(-61132221, ColorToken.slot76Block, false);
    public static final f1.a_2 slot77 = new f1.a_2(1353382724, ColorToken.slot77Block, false);
    public static final f1.a_2 slot78 = new f1.a_2(1698842981, AlreadySubscribedException.slot78Block, false);
    /**
     * slot79 is the last field. Every slot in the class passes false as its third argument, so a
     * slot that needs true would be the first of its kind here.
     */
    public static final f1.a_2 slot79 = new f1.a_2(798796859, ColorToken.slot79Block, false);
}
