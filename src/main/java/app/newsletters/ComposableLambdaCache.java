/*
 * Holds static a_2 values, each built once at class load from a fixed int, a content member of
 * UnsubscribeButtons or IntentKeywords, and false. Because they are static, callers share one
 * instance per slot instead of creating their own. The class is abstract and has only static
 * members. In the shown code, ButtonContent reads lambdaSlot02, 06 and 10, and TextButtonContent
 * reads lambdaSlot01 and 05.
 */
package app.newsletters;

import f1.a_2;

public abstract class ComposableLambdaCache {
    /**
     * Slots 01, 02, 05, 06, 09, 10, 24, 26 and 27 wrap UnsubscribeButtons members, and all other
     * slots wrap IntentKeywords members.
     */
    public static final a_2 lambdaSlot01 = new a_2(-1159191317, UnsubscribeButtons.ConfirmYesButton, false);
    public static final a_2 lambdaSlot02 = new a_2(-1998821894, UnsubscribeButtons.CancelDialogButton, false);
    public static final a_2 lambdaSlot03 = new a_2(-105259906, IntentKeywords.Slot03Content, false);
    public static final a_2 lambdaSlot04 = new a_2(158437119, IntentKeywords.Slot04Content, false);
    public static final a_2 lambdaSlot05 = new a_2(1590406178, UnsubscribeButtons.UnderstandButton, false);
    public static final a_2 lambdaSlot06 = new a_2(-2135693967, UnsubscribeButtons.CancelTextButton, false);
    public static final a_2 lambdaSlot07 = new a_2(806210293, IntentKeywords.Slot07Content, false);
    public static final a_2 lambdaSlot08 = new a_2(815980854, IntentKeywords.Slot08Content, false);
    public static final a_2 lambdaSlot09 = new a_2(1783337379, UnsubscribeButtons.UnsubscribeAllButton, false);
    public static final a_2 lambdaSlot10 = new a_2(-1942762766, UnsubscribeButtons.CancelButton, false);
    public static final a_2 lambdaSlot11 = new a_2(999141494, IntentKeywords.Slot11Content, false);
    public static final a_2 lambdaSlot12 = new a_2(1008912055, IntentKeywords.Slot12Content, false);

    // These two lambdas are created but not kept.
    static {
        // Static initializers run in source order, so these two constructions happen after
        // lambdaSlot12 is assigned and before lambdaSlot13 is assigned.
        new a_2(-1545619188, UnsubscribeButtons.UnusedButton, false);
        new a_2(-139531232, IntentKeywords.UnusedContent, false);
    }

    public static final a_2 lambdaSlot13 = new a_2(202118587, IntentKeywords.Slot13Content, false);
    public static final a_2 lambdaSlot14 = new a_2(949953790, IntentKeywords.Slot14Content, false);
    public static final a_2 lambdaSlot15 = new a_2(1199232191, IntentKeywords.Slot15Content, false);
    public static final a_2 lambdaSlot16 = new a_2(-543991458, IntentKeywords.Slot16Content, false);
    public static final a_2 lambdaSlot17 = new a_2(-1886200206, IntentKeywords.Slot17Content, false);
    public static final a_2 lambdaSlot18 = new a_2(-1434111307, IntentKeywords.Slot18Content, false);
    public static final a_2 lambdaSlot19 = new a_2(1376743529, IntentKeywords.Slot19Content, false);
    public static final a_2 lambdaSlot20 = new a_2(2042478572, IntentKeywords.Slot20Content, false);
    public static final a_2 lambdaSlot21 = new a_2(1237958122, IntentKeywords.Slot21Content, false);
    public static final a_2 lambdaSlot22 = new a_2(1903693165, IntentKeywords.Slot22Content, false);
    public static final a_2 lambdaSlot23 = new a_2(1207619312, IntentKeywords.Slot23Content, false);
    public static final a_2 lambdaSlot24 = new a_2(410849604, UnsubscribeButtons.RefreshButton, false);
    public static final a_2 lambdaSlot25 = new a_2(87894287, IntentKeywords.Slot25Content, false);
    public static final a_2 lambdaSlot26 = new a_2(-375290972, UnsubscribeButtons.OpenInBrowserButton, false);
    public static final a_2 lambdaSlot27 = new a_2(-43102096, UnsubscribeButtons.UnsubscribeButton, false);
}
