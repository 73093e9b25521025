/*
 * Maps two boolean flags and a nullable LivenessResult to a three-way status: a ChatState when
 * kind is 0, and a SettingsUiState for any other kind. invoke receives the three values plus a
 * continuation, copies them into a new instance with the same kind, and runs invokeSuspend on it
 * straight away. invokeSuspend reads the fields back and picks the status without suspending.
 */
package app.compose;

import app.sensor.LivenessResult;

import base.Unit;

import functions.ComposableBlock;

import intrinsics.CoroutineSingletons;

import settings.SettingsUiState;

import app.ui.compose2.ComposeScreensKt;

/** Combines the enabled and collecting flags with a liveness result into a state. */
public final class ChatStateContinuation extends suspend.SuspendLambda implements ComposableBlock {
    /**
     * These inputs are written by invoke on a new instance just before invokeSuspend reads them,
     * so one evaluation does not see another's values.
     */
    public boolean isEnabled;
    public boolean isCollecting;
    public LivenessResult result;
    public final int kind;

    /**
     * arity is passed through to the superclass; invoke always passes 4, which matches its three
     * values plus the continuation.
     */
    public ChatStateContinuation(int arity, continuation.Continuation completion, int kind) {
        super(arity, completion);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
        // The two branches differ only in the kind given to the new instance, and that kind
        // selects the result type in invokeSuspend.
        switch (kind) {
            case 0: {
                boolean b1 = (Boolean) p0;
                boolean b2 = (Boolean) p1;
                LivenessResult lvl = (LivenessResult) p2;
                continuation.Continuation cont = (continuation.Continuation) p3;
                ChatStateContinuation cont1 = new ChatStateContinuation(4, cont, 0);
                cont1.isEnabled = b1;
                cont1.isCollecting = b2;
                cont1.result = lvl;
                return cont1.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                boolean b3 = (Boolean) p0;
                boolean b4 = (Boolean) p1;
                LivenessResult lvl2 = (LivenessResult) p2;
                continuation.Continuation cont2 = (continuation.Continuation) p3;
                ChatStateContinuation cont3 = new ChatStateContinuation(4, cont2, 1);
                cont3.isEnabled = b3;
                cont3.isCollecting = b4;
                cont3.result = lvl2;
                return cont3.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        switch (kind) {
            case 0: {
                CoroutineSingletons.COROUTINE_SUSPENDED.getClass();
                ComposeScreensKt.throwIfFailed($result);
                boolean enabled = this.isEnabled;
                boolean collecting = this.isCollecting;
                LivenessResult liv = this.result;
                // A disabled flag wins over everything, then a confirmed liveness result, then the
                // collecting flag. For example, enabled true, collecting true and result null give
                // COLLECTING. Enabled true, collecting false and a confirmed result give
                // CONFIRMED. Enabled false gives DISABLED whatever the other inputs are.
                ChatState cs = (!enabled) ? ChatState.DISABLED :
                    (liv != null && liv.isConfirmed ? ChatState.CONFIRMED :
                        (collecting ? ChatState.COLLECTING : ChatState.DISABLED));
                return cs;
            }
            default: {
                CoroutineSingletons.COROUTINE_SUSPENDED.getClass();
                ComposeScreensKt.throwIfFailed($result);
                boolean enabled2 = this.isEnabled;
                boolean collecting2 = this.isCollecting;
                LivenessResult liv2 = this.result;
                // Uses the same precedence as the ChatState branch, mapped onto the matching
                // SettingsUiState values.
                SettingsUiState st = (!enabled2) ? SettingsUiState.DISABLED :
                    (liv2 != null && liv2.isConfirmed ? SettingsUiState.CONFIRMED :
                        (collecting2 ? SettingsUiState.COLLECTING : SettingsUiState.DISABLED));
                return st;
            }
        }
    }
}
