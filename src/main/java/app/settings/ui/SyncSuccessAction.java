package app.settings.ui;

import android.widget.Toast;

import app.ui.compose2.ComposeScreensKt;

import com.ixrovio.raiemail.ui.settings.SettingsViewModel;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend block that shows the synced count and reports true to onResult. Every mode value runs
 * the same steps.
 */
public final class SyncSuccessAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int mode;
    public final SettingsViewModel viewModel;
    public final int syncedCount;
    public final Function1 onResult;

    public SyncSuccessAction(SettingsViewModel viewModel, int syncedCount, Function1 lambda, ba.Continuation continuation, int i) {
        super(2, continuation);
        this.mode = i;
        this.viewModel = viewModel;
        this.syncedCount = syncedCount;
        this.onResult = lambda;
    }

    @Override
    public final ba.Continuation create(Object obj, ba.Continuation continuation) {
        switch (this.mode) {
            case 0:
                // Creates a fresh instance on the given continuation, carrying over the captured
                // fields and the mode.
                return new SyncSuccessAction(this.viewModel, this.syncedCount, this.onResult, continuation, 0);
            default:
                return new SyncSuccessAction(this.viewModel, this.syncedCount, this.onResult, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return ((SyncSuccessAction) create((CoroutineScope) obj, (ba.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
            default:
                return ((SyncSuccessAction) create((CoroutineScope) obj, (ba.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                ca.CoroutineSingletons coroutineSingletons = ca.CoroutineSingletons.COROUTINE_SUSPENDED;
                // Runs before any side effect, so if it throws, no toast appears and onResult is
                // not called.
                ComposeScreensKt.throwIfFailed(obj);
                // Duration 0 is Toast.LENGTH_SHORT. A count of 1 still reads "Synced 1 emails".
                Toast.makeText(this.viewModel.application, "Synced " + this.syncedCount + " emails", 0).show();
                this.onResult.invoke(true);
                return kotlin.Unit.INSTANCE;
            default:
                ca.CoroutineSingletons coroutineSingletons2 = ca.CoroutineSingletons.COROUTINE_SUSPENDED;
                ComposeScreensKt.throwIfFailed(obj);
                Toast.makeText(this.viewModel.application, "Synced " + this.syncedCount + " emails", 0).show();
                this.onResult.invoke(true);
                return kotlin.Unit.INSTANCE;
        }
    }
}
