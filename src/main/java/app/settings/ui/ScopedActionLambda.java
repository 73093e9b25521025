/*
 * Wraps one of three coroutine launches as a no-argument callback that also writes a Boolean
 * MutableState. Modes 0 and 1 start a SettingsRefreshCoroutine for the lock repository held in
 * payload and then write false. Any other mode writes true and then starts a RetryLoop for the
 * LazyListState held in payload. The constructor used fixes what payload holds, and invoke casts
 * it back according to mode, so mode and payload must agree.
 */
package app.settings.ui;

public final class ScopedActionLambda implements kotlin.jvm.functions.Function0 {
    public final int id;
    public final int mode;
    public final Object payload;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState state;

    /**
     * Only modes 0 and 1 fit this constructor. Any other value sends invoke to the default branch,
     * where the cast of the repository to LazyListState fails.
     */
    public ScopedActionLambda(kotlinx.coroutines.CoroutineScope scope, auth.lock.AppLockRepository appLockRepository, int id, androidx.compose.runtime.MutableState state, int mode) {
        this.mode = mode;
        this.scope = scope;
        this.payload = appLockRepository;
        this.id = id;
        this.state = state;
    }

    /**
     * Always produces mode 2, which reaches the default branch of invoke and so matches the
     * LazyListState stored in payload.
     */
    public ScopedActionLambda(int id, androidx.compose.foundation.lazy.LazyListState lazyListState, androidx.compose.runtime.MutableState state, kotlinx.coroutines.CoroutineScope scope) {
        this.mode = 2;
        this.scope = scope;
        this.state = state;
        this.id = id;
        this.payload = lazyListState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                // The mode itself (0 here, 1 in the next case) is passed on as the coroutine's
                // third argument, so these two cases differ only in that value.
                SettingsRefreshCoroutine refreshTask = new SettingsRefreshCoroutine((auth.lock.AppLockRepository) this.payload, this.id, 0);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, refreshTask);
                // launch only schedules the coroutine, so false is written before the refresh has
                // necessarily run.
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                SettingsRefreshCoroutine refreshTask = new SettingsRefreshCoroutine((auth.lock.AppLockRepository) this.payload, this.id, 1);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, refreshTask);
                this.state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            }
            default:
                // True is written before the launch, so the state already reads true when
                // RetryLoop starts.
                this.state.setValue(Boolean.TRUE);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new app.chat.RetryLoop(this.id, (androidx.compose.foundation.lazy.LazyListState) this.payload));
                return kotlin.Unit.INSTANCE;
        }
    }
}
