/*
 * Coroutine body that turns a pending ReadyResult into an email route: when a result exists, the
 * auth state is Authenticated and the account flag reads false, it passes the route to
 * viewModel.j, then sets launchedFlag and clears the activity's pending request.
 */
package app.di;

import android.net.Uri;

import com.ixrovio.raiemail.MainActivity;
import com.ixrovio.raiemail.data.models.AuthState;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import v4.a0_2;
import kotlin.Unit;
import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;

public final class ComposeLaunchLambda extends j_2 implements e_2 {

    public final a0_2 viewModel;

    public final MainActivity activity;

    public final t0_2 draftFlow;

    public final t0_2 authFlow;

    public final d2_2 accountFlow;

    public final t0_2 launchedFlag;

    public ComposeLaunchLambda(a0_2 navController, MainActivity mainActivity, t0_2 state, t0_2 state2, d2_2 state3, t0_2 state4, d_2 continuation) {
        super(2, continuation);
        this.viewModel = navController;
        this.activity = mainActivity;
        this.draftFlow = state;
        this.authFlow = state2;
        this.accountFlow = state3;
        this.launchedFlag = state4;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new ComposeLaunchLambda(this.viewModel, this.activity, this.draftFlow, this.authFlow, this.accountFlow, this.launchedFlag, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a fresh instance and runs it at once with z_2.a as the input result.
        return ((ComposeLaunchLambda) create((b0_2) obj, (d_2) obj2)).invokeSuspend(z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ReadyResult readyResult = (ReadyResult) this.draftFlow.getValue();
        z_2 unit = z_2.a;
        // All three checks must pass, otherwise nothing changes; for example emailId "a b" with
        // reply true and aiDraft false gives "email/a%20b?forward=false&reply=true&aidraft=false",
        // and Uri.encode escapes characters such as / or ? in the id so they cannot break the
        // route.
        if (readyResult != null && ((AuthState) this.authFlow.getValue()) instanceof AuthState.Authenticated && !MainScreenContent.readBooleanState(this.accountFlow)) {
            this.viewModel.j("email/" + Uri.encode(readyResult.emailId) + "?forward=false&reply=" + (readyResult.reply ? "true" : "false") + "&aidraft=" + (readyResult.aiDraft ? "true" : "false"), new NavigateValueFactory(this.viewModel, 0));
            // Flagging and clearing come after the route call, so if that call throws, the request
            // stays pending.
            this.launchedFlag.setValue(Boolean.TRUE);
            this.activity.pendingEmailRequest.setValue(null);
        }
        return unit;
    }
}
