/*
 * Suspend lambda that reports a finished sync: it shows a short Toast with the number of synced
 * emails through the view model's application, then calls onResult with true. create rebuilds the
 * lambda with the same view model, count, callback and mode for a new continuation, and invoke
 * starts that copy immediately. The two modes behave the same.
 */
package app.settings.ui;

import android.widget.Toast;


import com.ixrovio.raiemail.ui.settings.SettingsViewModel;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class SyncSuccessAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int mode;
    public final SettingsViewModel viewModel;
    public final int syncedCount;
    public final Function1 onResult;

    /**
     * The count is captured once here, so later changes elsewhere do not alter the Toast text.
     */
    public SyncSuccessAction(SettingsViewModel viewModel, int syncedCount, Function1 lambda, kotlin.coroutines.Continuation continuation, int i) {
        super(2, continuation);
        this.mode = i;
        this.viewModel = viewModel;
        this.syncedCount = syncedCount;
        this.onResult = lambda;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.mode) {
            case 0:
                return new SyncSuccessAction(this.viewModel, this.syncedCount, this.onResult, continuation, 0);
            default:
                return new SyncSuccessAction(this.viewModel, this.syncedCount, this.onResult, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // The CoroutineScope argument is only cast; the new instance runs with Unit as its
                // starting result.
                return ((SyncSuccessAction) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
            default:
                return ((SyncSuccessAction) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failed incoming result is rethrown here, which skips both the Toast and the
                // callback.
                kotlin.ResultKt.throwOnFailure(obj);
                // Duration 0 is Toast.LENGTH_SHORT; a count of 12 shows "Synced 12 emails", and 0
                // shows "Synced 0 emails".
                Toast.makeText(this.viewModel.application, "Synced " + this.syncedCount + " emails", 0).show();
                // onResult gets true only after the Toast is shown; nothing here suspends, so the
                // body finishes in one call.
                this.onResult.invoke(true);
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                Toast.makeText(this.viewModel.application, "Synced " + this.syncedCount + " emails", 0).show();
                this.onResult.invoke(true);
                return kotlin.Unit.INSTANCE;
        }
    }
}
