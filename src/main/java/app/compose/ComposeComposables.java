/*
 * Builds nineteen ComposableLambda constants for the compose screen once, during class
 * initialisation. Each wraps a block read from AlreadySubscribedException or ComposeSlots,
 * together with its own int key and false as the last constructor argument. Because they are
 * static finals, every caller shares the same instances.
 */
package app.compose;

import lambdas.ComposableLambda;

/** Shared composable lambdas for the compose screen. */
public abstract class ComposeComposables {
    /**
     * Each of these fields is assigned exactly once in the static block below, and that block
     * alone decides which block each name wraps.
     */
    public static final ComposableLambda toolbarLambda;
    public static final ComposableLambda contentLambda;
    public static final ComposableLambda bodyLambda;
    public static final ComposableLambda footerLambda;
    public static final ComposableLambda sendLambda;
    public static final ComposableLambda attachLambda;
    public static final ComposableLambda dialogLambda;
    public static final ComposableLambda pickerLambda;
    public static final ComposableLambda errorLambda;
    public static final ComposableLambda loadingLambda;
    public static final ComposableLambda emptyLambda;
    public static final ComposableLambda tabLambda;
    public static final ComposableLambda menuLambda;
    public static final ComposableLambda iconLambda;
    public static final ComposableLambda sheetLambda;
    public static final ComposableLambda chipLambda;
    public static final ComposableLambda listLambda;
    public static final ComposableLambda rowLambda;
    public static final ComposableLambda snackbarLambda;

    static {
        // Reading these static fields triggers class initialisation of AlreadySubscribedException
        // and ComposeSlots first, so any failure there surfaces as a failure to initialise this
        // class.
        contentLambda = new ComposableLambda(-2135733138, AlreadySubscribedException.contentBlock, false);
        toolbarLambda = new ComposableLambda(1923960620, AlreadySubscribedException.toolbarBlock, false);
        bodyLambda = new ComposableLambda(888936839, ComposeSlots.bodyBlock, false);
        footerLambda = new ComposableLambda(424291250, ComposeSlots.footerBlock, false);
        sendLambda = new ComposableLambda(1367532315, ComposeSlots.sendBlock, false);
        attachLambda = new ComposableLambda(345882119, ComposeSlots.attachBlock, false);
        dialogLambda = new ComposableLambda(-1043078071, AlreadySubscribedException.dialogBlock, false);
        pickerLambda = new ComposableLambda(-712977631, ComposeSlots.pickerBlock, false);
        errorLambda = new ComposableLambda(-1489429169, ComposeSlots.errorBlock, false);
        loadingLambda = new ComposableLambda(-564437434, ComposeSlots.loadingBlock, false);
        emptyLambda = new ComposableLambda(-267046527, ComposeSlots.emptyBlock, false);
        tabLambda = new ComposableLambda(-398359780, ComposeSlots.tabBlock, false);
        menuLambda = new ComposableLambda(-1702248346, AlreadySubscribedException.menuBlock, false);
        iconLambda = new ComposableLambda(-577124904, AlreadySubscribedException.iconBlock, false);
        sheetLambda = new ComposableLambda(1867388543, ComposeSlots.sheetBlock, false);
        chipLambda = new ComposableLambda(-1606988567, AlreadySubscribedException.chipBlock, false);
        listLambda = new ComposableLambda(-29268910, AlreadySubscribedException.listBlock, false);
        rowLambda = new ComposableLambda(929386323, ComposeSlots.rowBlock, false);
        snackbarLambda = new ComposableLambda(1125586107, ComposeSlots.snackbarBlock, false);
    }
}
