/*
 * Shows an Android toast that reports a failed settings operation, with a fixed prefix chosen by
 * variant followed by the exception's message. The variant is set at construction and carried into
 * each copy made by create, so create, invoke and invokeSuspend all branch on the same value.
 * invoke builds a fresh instance bound to the given continuation and runs its body at once with
 * Unit. No branch suspends, so each call shows one toast and returns Unit in a single pass.
 */
package app.settings.ui;

import android.widget.Toast;
import com.ixrovio.raiemail.ui.settings.SettingsViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/* Shows a toast for a failed settings operation; the variant selects the message. */
public final class ErrorToastCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Picks the message in invokeSuspend. Values 0 to 5 have their own cases, and any other value
     * behaves as 6.
     */
    public final int variant;
    /**
     * Its getMessage text is appended to the prefix. String concatenation turns a null message
     * into the literal text null.
     */
    public final Exception $t;
    /**
     * Its application field supplies the Context passed to Toast.makeText.
     */
    public final SettingsViewModel this$0;

    public ErrorToastCoroutine(SettingsViewModel settingsViewModel, Exception exception, Continuation continuation, int variant) {
        // The arity of 2 matches the two arguments of invoke: a scope and a continuation.
        super(2, continuation);
        this.variant = variant;
        this.this$0 = settingsViewModel;
        this.$t = exception;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each branch copies the view model and the exception and keeps the variant. An unknown
        // variant such as 9 is normalized to 6, which invokeSuspend handles in its default branch.
        switch (this.variant) {
            case 0:
                return new ErrorToastCoroutine(this.this$0, this.$t, continuation, 0);
            case 1:
                return new ErrorToastCoroutine(this.this$0, this.$t, continuation, 1);
            case 2:
                return new ErrorToastCoroutine(this.this$0, this.$t, continuation, 2);
            case 3:
                return new ErrorToastCoroutine(this.this$0, this.$t, continuation, 3);
            case 4:
                return new ErrorToastCoroutine(this.this$0, this.$t, continuation, 4);
            case 5:
                return new ErrorToastCoroutine(this.this$0, this.$t, continuation, 5);
            default:
                return new ErrorToastCoroutine(this.this$0, this.$t, continuation, 6);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // All branches are identical. The scope is cast but create ignores it, and the fresh copy
        // is resumed with Unit, so the result is Unit unless throwOnFailure rethrows.
        switch (this.variant) {
            case 0:
                return ((ErrorToastCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ErrorToastCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((ErrorToastCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((ErrorToastCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((ErrorToastCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 5:
                return ((ErrorToastCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ErrorToastCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                // throwOnFailure rethrows only when the resume value is a failed Result. The Unit
                // passed by invoke goes straight through.
                kotlin.ResultKt.throwOnFailure(obj);
                SettingsViewModel settingsViewModel = this.this$0;
                // The duration 0 is Toast.LENGTH_SHORT, so only this clear-conversations message
                // is short. Every other case passes 1, LENGTH_LONG.
                Toast.makeText(settingsViewModel.application, "Failed to clear conversations: " + this.$t.getMessage(), 0).show();
                return unit;
            case 1:
                kotlin.ResultKt.throwOnFailure(obj);
                Toast.makeText(this.this$0.application, "Model downloaded but failed to load: " + this.$t.getMessage(), 1).show();
                return unit;
            case 2:
                kotlin.ResultKt.throwOnFailure(obj);
                Toast.makeText(this.this$0.application, "Database restore failed: " + this.$t.getMessage(), 1).show();
                return unit;
            case 3:
                kotlin.ResultKt.throwOnFailure(obj);
                Toast.makeText(this.this$0.application, "Failed to remove account: " + this.$t.getMessage(), 1).show();
                return unit;
            case 4:
                kotlin.ResultKt.throwOnFailure(obj);
                Toast.makeText(this.this$0.application, "Gmail sync failed: " + this.$t.getMessage(), 1).show();
                return unit;
            case 5:
                kotlin.ResultKt.throwOnFailure(obj);
                Toast.makeText(this.this$0.application, "Failed to update signature: " + this.$t.getMessage(), 1).show();
                return unit;
            default:
                kotlin.ResultKt.throwOnFailure(obj);
                // This branch also covers any variant that create normalized. For example, an
                // instance made with 9 is copied as 6 and shows the account-update failure.
                Toast.makeText(this.this$0.application, "Failed to update account: " + this.$t.getMessage(), 1).show();
                return unit;
        }
    }
}
