/*
 * Draws one of two icon buttons through k3_2.m: actionId 0 pairs ComposableSingletons.iconContent
 * with a ViewModelAction built with 3, and any other id pairs alternateIconContent with one built
 * with 4. Both branches reuse the object composer.N() returns unless a new one has to be made.
 */
package app.inbox;

import com.ixrovio.raiemail.ui.inbox.InboxViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import t0.k3_2;

public final class InboxDialogLambda implements Function2 {
    public final int actionId;
    public final InboxViewModel inboxViewModel;
    /**
     * Given to each ViewModelAction built here, together with inboxViewModel.
     */
    public final x0.t0_2 selectionState;

    public InboxDialogLambda(InboxViewModel inboxViewModel, x0.t0_2 mutableState, int actionId) {
        this.actionId = actionId;
        this.inboxViewModel = inboxViewModel;
        this.selectionState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Function0 onClick;
        switch (actionId) {
            case 0: {
                x0.p_2 composer = (x0.p_2) obj;
                // Low-bit test: an int such as 6 gives 6 & 3 = 2, and with composer.E() true the
                // button is skipped and only composer.R() runs.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.E()) {
                    composer.R();
                } else {
                    composer.X(-1376426434);
                    InboxViewModel viewModel = inboxViewModel;
                    boolean changed = composer.h(viewModel);
                    Object value = composer.N();
                    // A new ViewModelAction is built and passed to h0 only when
                    // composer.h(viewModel) is true or N() returned x0.l_2.a; otherwise the
                    // earlier object is cast to Function0 and reused.
                    if (changed || value == x0.l_2.a) {
                        value = new ViewModelAction(viewModel, selectionState, 3);
                        composer.h0(value);
                    }
                    Function0 clickAction = (Function0) value;
                    composer.q(false);
                    k3_2.m(
                            clickAction,
                            null,
                            false,
                            null,
                            null,
                            null,
                            ComposableSingletons.iconContent,
                            composer,
                            805306368,
                            510
                    );
                }
                break;
            }

            // Every nonzero id, negatives included, takes this branch; it differs from case 0 only
            // in the X argument, the constructor int and the icon content.
            default: {
                x0.p_2 composer = (x0.p_2)obj;
                if((((Number)obj2).intValue()&3)==2&&composer.E()) composer.R();
                else{composer.X(-1376417121);
                    boolean changed = composer.h(inboxViewModel);
                    Object value = composer.N();
                    if(changed||value == x0.l_2.a){value=new ViewModelAction(inboxViewModel,selectionState,4);composer.h0(value);}
                    onClick=(Function0)value;
                    composer.q(false);
                    k3_2.m(onClick,null,false,null,null,null,ComposableSingletons.alternateIconContent,composer,805306368,510);
                }
                break;
        }}
        return Unit.INSTANCE;
    }
}
