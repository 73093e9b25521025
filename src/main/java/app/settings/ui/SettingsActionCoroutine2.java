/*
 * Runs one short follow-up step for the settings view model: refreshing the subscription,
 * rechecking local model availability, or showing a fixed short toast about an account, backup,
 * clearing or model deletion. The variant is set at construction and kept by create, which
 * normalizes any value outside 0 to 7 to 8, the account-removed toast. invoke builds a new
 * instance for the given continuation and runs it with Unit. No branch suspends, so each call
 * finishes in one pass and returns Unit.
 */
package app.settings.ui;

import android.content.Context;
import android.widget.Toast;
import app.drafting.DispatcherHolder;
import com.ixrovio.raiemail.R;
import com.ixrovio.raiemail.ui.settings.SettingsViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

/* Follow-up actions of the settings screen; the variant selects the action. */
public final class SettingsActionCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Values 0 to 7 each select their own step. Any other value becomes 8 in create and shows the
     * removal toast.
     */
    public final int variant;
    /**
     * Every branch reads this view model. Its application field is the Context for toasts and
     * string lookup.
     */
    public final SettingsViewModel this$0;

    public SettingsActionCoroutine2(SettingsViewModel settingsViewModel, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.this$0 = settingsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the continuation differs between copies. The same view model reference is passed on
        // each time.
        switch (this.variant) {
            case 0:
                return new SettingsActionCoroutine2(this.this$0, continuation, 0);
            case 1:
                return new SettingsActionCoroutine2(this.this$0, continuation, 1);
            case 2:
                return new SettingsActionCoroutine2(this.this$0, continuation, 2);
            case 3:
                return new SettingsActionCoroutine2(this.this$0, continuation, 3);
            case 4:
                return new SettingsActionCoroutine2(this.this$0, continuation, 4);
            case 5:
                return new SettingsActionCoroutine2(this.this$0, continuation, 5);
            case 6:
                return new SettingsActionCoroutine2(this.this$0, continuation, 6);
            case 7:
                return new SettingsActionCoroutine2(this.this$0, continuation, 7);
            default:
                return new SettingsActionCoroutine2(this.this$0, continuation, 8);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch makes the same create-then-invokeSuspend call. create does not use the
        // scope argument.
        switch (this.variant) {
            case 0:
                return ((SettingsActionCoroutine2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SettingsActionCoroutine2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((SettingsActionCoroutine2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((SettingsActionCoroutine2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((SettingsActionCoroutine2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((SettingsActionCoroutine2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 6:
                return ((SettingsActionCoroutine2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 7:
                return ((SettingsActionCoroutine2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SettingsActionCoroutine2) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        // Read once before the switch so that all branches act on the same view model.
        SettingsViewModel settingsViewModel = this.this$0;
        switch (this.variant) {
            case 0:
                kotlin.ResultKt.throwOnFailure(obj);
                // This branch and variant 6 are the only ones that delegate to a view model method
                // instead of showing a toast.
                settingsViewModel.refreshSubscription();
                return unit;
            case 1:
                kotlin.ResultKt.throwOnFailure(obj);
                // Variants 1 and 2 show identical text with the same short duration, so the two
                // are interchangeable from the user's view.
                Toast.makeText(settingsViewModel.application, "Account added - syncing emails...", 0).show();
                return unit;
            case 2:
                kotlin.ResultKt.throwOnFailure(obj);
                Toast.makeText(settingsViewModel.application, "Account added - syncing emails...", 0).show();
                return unit;
            case 3:
                kotlin.ResultKt.throwOnFailure(obj);
                Toast.makeText(settingsViewModel.application, "All conversations and history cleared successfully", 0).show();
                return unit;
            case 4:
                kotlin.ResultKt.throwOnFailure(obj);
                Context context = settingsViewModel.application;
                // This is the only message in the class taken from a string resource, so it
                // follows the device's locale. The others are fixed English literals.
                Toast.makeText(context, context.getString(R.string.toast_model_delete_failed), 0).show();
                return unit;
            case 5:
                kotlin.ResultKt.throwOnFailure(obj);
                // This is the Gmail-specific wording of the account-added toast. All toasts in
                // this class pass 0, the short duration.
                Toast.makeText(settingsViewModel.application, "Gmail account added - syncing emails...", 0).show();
                return unit;
            case 6:
                kotlin.ResultKt.throwOnFailure(obj);
                // The state update (isSelectedModelExtracted from the default model's file) is
                // the view model's own, retried until applied atomically.
                settingsViewModel.checkLocalLLMAvailability();
                return unit;
            case 7:
                kotlin.ResultKt.throwOnFailure(obj);
                // The toast carries no exception detail, unlike the failure toasts in
                // ErrorToastCoroutine.
                Toast.makeText(settingsViewModel.application, "Failed to create backup file", 0).show();
                return unit;
            default:
                kotlin.ResultKt.throwOnFailure(obj);
                // This branch covers variant 8 and any value that create normalized. For example,
                // an instance made with -1 is copied as 8 and shows this message.
                Toast.makeText(settingsViewModel.application, "Account removed", 0).show();
                return unit;
        }
    }
}
