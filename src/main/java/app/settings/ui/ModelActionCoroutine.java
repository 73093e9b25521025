/*
 * Shows a toast from the settings view model once a model action finishes, with the variant field
 * choosing one of two messages. create copies the view model, model holder and variant onto a new
 * continuation. invoke builds that copy and runs its body at once with Unit. invokeSuspend then
 * shows the toast on the view model's application context. The body never suspends, so each run
 * completes in a single step.
 */
package app.settings.ui;

import android.content.Context;
import android.widget.Toast;

import com.ixrovio.raiemail.R;
import com.ixrovio.raiemail.ui.settings.SettingsViewModel;

import app.drafting.DispatcherHolder;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ModelActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // 0 shows the "model deleted" toast, otherwise the "downloaded and loaded" toast
    public final int variant;
    public final SettingsViewModel viewModel;
    public final DispatcherHolder modelInfo;

    public ModelActionCoroutine(SettingsViewModel settingsViewModel, DispatcherHolder dispatcherHolder, Continuation continuation2, int i) {
        super(2, continuation2);
        this.variant = i;
        this.viewModel = settingsViewModel;
        this.modelInfo = dispatcherHolder;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation2) {
        // Both branches build the same copy and differ only in the variant passed. A non-zero
        // variant becomes 1, which selects the same message branch as before.
        switch (this.variant) {
            case 0:
                DispatcherHolder modelInfo = this.modelInfo;
                return new ModelActionCoroutine(this.viewModel, modelInfo, continuation2, 0);
            default:
                DispatcherHolder modelInfo2 = this.modelInfo;
                return new ModelActionCoroutine(this.viewModel, modelInfo2, continuation2, 1);
        }
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.variant) {
            case 0:
                ((ModelActionCoroutine) create(object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((ModelActionCoroutine) create(object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        final DispatcherHolder modelInfo2 = this.modelInfo;
        final SettingsViewModel settingsViewModel = this.viewModel;
        switch (this.variant) {
            case 0:
                ResultKt.throwOnFailure(object);
                Context application = settingsViewModel.application;
                // Length 0 is Toast.LENGTH_SHORT. The message comes from a string resource
                // formatted with the model's name.
                Toast.makeText(application, application.getString(R.string.toast_model_deleted, new Object[]{modelInfo2.getName()}), 0).show();
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(object);
                Context application2 = settingsViewModel.application;
                // Length 1 is Toast.LENGTH_LONG. This text is built inline from the model name and
                // a fixed English suffix, not from a resource.
                Toast.makeText(application2, modelInfo2.getName() + " downloaded and loaded successfully!", 1).show();
                return Unit.INSTANCE;
        }
    }
}
