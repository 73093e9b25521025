/*
 * A suspend lambda with two unrelated jobs selected by kind. Kind 0 holds an EmailDetailViewModel
 * and a mutable email state and, when enabled, calls prepareForward if an email is present and the
 * view model has no draft yet. Kind 1 holds SyncPreferences and, when run, passes its auto-sync
 * read-state key and the enabled flag to the c method of the g4.b_2 object given at invoke time.
 * In both kinds invoke builds a fresh instance through create, runs it at once and returns Unit.
 */
package app.email.detail;

import app.mail.SyncPreferences;
import com.ixrovio.raiemail.data.local.entity.EmailEntity;
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel;
import java.util.Set;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ReadStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    /**
     * Holds the MutableState for kind 0 and the SyncPreferences for kind 1; each branch casts it
     * to its own type, so mixing them throws ClassCastException.
     */
    public final Object source;
    public final boolean enabled;
    /**
     * Not final because kind 1 sets it after construction: it holds the view model for kind 0 and
     * the invoke argument for kind 1.
     */
    public Object receiver;

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0: {
                ReadStateCoroutine coroutine = (ReadStateCoroutine) create((CoroutineScope) first, (Continuation) second);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                // Kind 1 expects a g4.b_2 as the first argument rather than a CoroutineScope.
                ReadStateCoroutine coroutine = (ReadStateCoroutine) create((g4.b_2) first, (Continuation) second);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (kind) {
            case 0: {
                // Kind 0 ignores the create argument and copies its own enabled flag, view model
                // and state into the new instance.
                EmailDetailViewModel viewModel = (EmailDetailViewModel) this.receiver;
                androidx.compose.runtime.MutableState emailState = (androidx.compose.runtime.MutableState) this.source;
                return new ReadStateCoroutine(enabled, viewModel, emailState, continuation);
            }
            default: {
                ReadStateCoroutine coroutine = new ReadStateCoroutine((SyncPreferences) this.source, enabled, continuation);
                coroutine.receiver = value;
                return coroutine;
            }
        }
    }

    public ReadStateCoroutine(boolean enabled, EmailDetailViewModel viewModel, androidx.compose.runtime.MutableState emailState, Continuation continuation) {
        super(2, continuation);
        this.kind = 0;
        this.enabled = enabled;
        this.receiver = viewModel;
        this.source = emailState;
    }

    public ReadStateCoroutine(SyncPreferences preferences, boolean enabled, Continuation continuation) {
        super(2, continuation);
        this.kind = 1;
        this.source = preferences;
        this.enabled = enabled;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        boolean enabled = this.enabled;
        Object source = this.source;
        switch (kind) {
            case 0: {
                EmailDetailViewModel viewModel = (EmailDetailViewModel) this.receiver;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                // With enabled false, kind 0 does nothing and returns Unit.
                if (enabled) {
                    // The state is read when the coroutine runs, not when it was created, so an
                    // email loaded in between is seen.
                    androidx.compose.runtime.State emailState = (androidx.compose.runtime.MutableState) source;
                    Set cachedSet = EmailScreenKt.cachedSet;
                    // prepare the forward draft once the email is loaded and no draft exists yet
                    if ((EmailEntity) emailState.getValue() != null && viewModel.draftState.draft.getValue() == null) {
                        viewModel.prepareForward();
                    }
                }
                return unit;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                ((g4.b_2) this.receiver).c(((SyncPreferences) source).getAutoSyncReadStateKey(), enabled);
                // Kind 1 makes its write whatever enabled is, passing false through as a value,
                // whereas kind 0 skips its work when enabled is false.
                return unit;
            }
        }
    }
}
