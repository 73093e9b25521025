/*
 * Renders the ForwardScreen content composable with arguments captured at construction. It exposes
 * this through a two-argument function that receives a Composer, and it returns Unit.
 */
package app.settings.ui;

import app.ui.compose2.ForwardScreen;
import core.Unit;
import functions.ComposableBlock;
import functions.Function0;
import functions.SuspendFunction2;
import runtime.ComposeNodes;
import runtime.Composer;

public final class ActionInvoker implements SuspendFunction2 {
    public final Function0 $afterBlock;
    public final ComposableBlock $block;
    public final String $title;
    public final SuspendFunction2 $currentState;
    public final String $changeText;
    public final boolean $changeView;

    public ActionInvoker(Function0 function0, ComposableBlock composableBlock, SuspendFunction2 suspendFunction2, boolean z, String str, String str2, int i) {
        super();
        this.$afterBlock = function0;
        this.$block = composableBlock;
        this.$currentState = suspendFunction2;
        this.$changeView = z;
        this.$title = str;
        this.$changeText = str2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The first argument must be the Composer and the second is ignored. updateChangedFlags(1)
        // supplies the change-flag word passed to the composable. The call's result is dropped,
        // and Unit is returned.
        ForwardScreen.Content(this.$afterBlock, this.$block, this.$currentState, this.$changeView, this.$title, this.$changeText, (Composer) object, ComposeNodes.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
