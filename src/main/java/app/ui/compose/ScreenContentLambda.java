/*
 * Captures the arguments of ContentScreens.ScreenContent, including a ChatRepository and a list of
 * items, and redraws it with a new Composer when invoked.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.content.ContentScreens;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final ChatRepository repository;
    public final List items;
    public final String firstText;
    public final String secondText;
    public final Function1 onTextChange;
    public final boolean flag;
    public final String thirdText;
    public final Function0 firstAction;
    public final Function0 secondAction;

    public ScreenContentLambda(ChatRepository repository, List items, String firstText, String secondText, Function1 onTextChange, boolean flag, String thirdText, Function0 firstAction, Function0 secondAction, int changed) {
        this.repository = repository;
        this.items = items;
        this.firstText = firstText;
        this.secondText = secondText;
        this.onTextChange = onTextChange;
        this.flag = flag;
        this.thirdText = thirdText;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Changed flags are derived from the constant 7, not from the constructor's changed
        // argument, and the incoming int is ignored. The three strings and two Function0 values
        // must stay in ScreenContent's order, since a swap would still compile.
        ContentScreens.ScreenContent(this.repository, this.items, this.firstText, this.secondText, this.onTextChange, this.flag, this.thirdText, this.firstAction, this.secondAction, composer, RecomposeScopeImplKt.updateChangedFlags(7));
        return Unit.INSTANCE;
    }
}
