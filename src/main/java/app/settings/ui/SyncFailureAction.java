/*
 * Suspend lambda that reports a failed sync: it shows a long Toast with the error text through the
 * view model's application, then calls onResult with false. create copies the captured values into
 * a fresh instance bound to a new continuation, and invoke runs that copy's body at once. Both
 * mode values take identical paths.
 */
package app.settings.ui;

import android.widget.Toast;


import com.ixrovio.raiemail.ui.settings.SettingsViewModel;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class SyncFailureAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int mode;
    public final SettingsViewModel viewModel;
    public final String errorMessage;
    public final Function1 onResult;

    /**
     * SuspendLambda gets arity 2 because the lambda takes a CoroutineScope plus its continuation.
     */
    public SyncFailureAction(SettingsViewModel viewModel, String str, Function1 lambda, kotlin.coroutines.Continuation continuation, int i) {
        super(2, continuation);
        this.mode = i;
        this.viewModel = viewModel;
        this.errorMessage = str;
        this.onResult = lambda;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.mode) {
            case 0:
                return new SyncFailureAction(this.viewModel, this.errorMessage, this.onResult, continuation, 0);
            default:
                return new SyncFailureAction(this.viewModel, this.errorMessage, this.onResult, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // The scope argument is only cast; the new instance starts its body with Unit as
                // the incoming result.
                return ((SyncFailureAction) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
            default:
                return ((SyncFailureAction) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                // If the resumed result is a failure, this rethrows it, so neither the Toast nor
                // onResult runs.
                kotlin.ResultKt.throwOnFailure(obj);
                // Duration 1 is Toast.LENGTH_LONG. A message "timeout" gives "Sync failed:
                // timeout", and a null message prints as "Sync failed: null" through string
                // concatenation.
                Toast.makeText(this.viewModel.application, "Sync failed: " + this.errorMessage, 1).show();
                // Called only after show returns; the body has no suspension point, so it never
                // returns COROUTINE_SUSPENDED.
                this.onResult.invoke(false);
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                Toast.makeText(this.viewModel.application, "Sync failed: " + this.errorMessage, 1).show();
                this.onResult.invoke(false);
                return kotlin.Unit.INSTANCE;
        }
    }
}
