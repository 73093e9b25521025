/*
 * Adapts one of five composable calls to a two-argument function that receives a Composer and an
 * Integer, so a value, a boolean and a second object can be captured once and rendered later. The
 * kind fixed at construction decides how invoke() casts the stored fields and which screen
 * function gets them. The Serializable constructor suits the branches whose argument is a String
 * or an ArrayList, and the Object constructor suits the rest.
 */
package app.chat;

import app.data.dao.ComposeHelpersKt;
import app.settings.ui.SettingsComponentsKt;
import app.subscription.PlanSelectionScreenKt;
import app.ui.screens.ScreenComposables;
import com.ixrovio.raiemail.ui.chat.ChatViewModel;
import ka.Function0;
import ka.Function1;
import ka.Function2;
import java.io.Serializable;
import java.util.ArrayList;
import w9.Unit;
import x0.Composer;

public final class ArgumentInvoker implements Function2 {
    // Selects which composable invoke() renders.
    public final int kind;
    /**
     * Cast by invoke() to a String for kinds 0 and 1, an ArrayList for kind 2, an h0.c_2 for kind
     * 3 and a Function0 otherwise, so it must agree with kind or the cast throws
     * ClassCastException.
     */
    public final Object argument;
    public final boolean flag;
    /**
     * Cast to ChatViewModel, Function0, Function1, f1.a_2 or j1.q_2, in the same order of kinds as
     * argument.
     */
    public final Object target;

    public ArgumentInvoker(Serializable serializable, boolean z, Object obj, int i, int i2) {
        this.kind = i2;
        this.argument = serializable;
        this.flag = z;
        this.target = obj;
    }

    @Override // ka.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                String str = (String) this.argument;
                ChatViewModel chatViewModel = (ChatViewModel) this.target;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = x0.d_2.Z(1);
                ScreenComposables.StreamingMessage(str, this.flag, chatViewModel, composer, flags);
                return Unit.INSTANCE;
            case 1:
                String str2 = (String) this.argument;
                Function0 function0 = (Function0) this.target;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags2 = x0.d_2.Z(1);
                ComposeHelpersKt.BannerSurface(str2, this.flag, function0, composer2, flags2);
                return Unit.INSTANCE;
            case 2:
                ArrayList arrayList = (ArrayList) this.argument;
                Function1 function1 = (Function1) this.target;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags3 = x0.d_2.Z(385);
                x9.a0_2.j(arrayList, this.flag, function1, composer3, flags3);
                return Unit.INSTANCE;
            case 3:
                h0.c_2 highlight = (h0.c_2) this.argument;
                f1.a_2 content = (f1.a_2) this.target;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags4 = x0.d_2.Z(385);
                SettingsComponentsKt.showVoiceHighlight(this.flag, highlight, content, composer4, flags4);
                return Unit.INSTANCE;
            // Every kind other than 0 to 3 lands here, so such an instance needs a Function0
            // argument and a j1.q_2 target.
            default:
                Function0 function02 = (Function0) this.argument;
                j1.q_2 modifier = (j1.q_2) this.target;
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Here the flag goes last and the number from Z goes first, following
                // planSkipButton's parameter order.
                PlanSelectionScreenKt.planSkipButton(x0.d_2.Z(385), modifier, function02, composer5, this.flag);
                return Unit.INSTANCE;
        }
    }

    /**
     * Used for the branches whose argument need not be Serializable; in this constructor the
     * boolean comes before the two objects.
     */
    public ArgumentInvoker(boolean z, Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.flag = z;
        this.argument = obj;
        this.target = obj2;
    }
}
