/*
 * Reports a failed operation to the user as a long toast on the settings view model's application
 * context. When the captured result is a Result.Failure, its exception message is appended to a
 * fixed prefix. create copies the view model, result and variant onto a new continuation, and
 * invoke runs that copy's body immediately. No step suspends.
 */
package app.settings.ui;

import android.app.Application;
import android.widget.Toast;

import com.ixrovio.raiemail.ui.settings.SettingsViewModel;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ToastErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds a Kotlin Result as a plain Object; only a Result.Failure contributes a message.
     */
    public final Object $result;
    // 0 reports a model load failure, otherwise a Gmail sign-in failure
    public final int variant;
    public final SettingsViewModel viewModel;

    public ToastErrorCoroutine(SettingsViewModel settingsViewModel, Object obj, Continuation continuation2, int i) {
        super(2, continuation2);
        this.variant = i;
        this.viewModel = settingsViewModel;
        this.$result = obj;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation2) {
        switch (this.variant) {
            case 0:
                Object result = this.$result;
                // A non-zero variant is normalised to 1 in the copy, which keeps the sign-in
                // message branch.
                return new ToastErrorCoroutine(this.viewModel, result, continuation2, 0);
            default:
                Object result2 = this.$result;
                return new ToastErrorCoroutine(this.viewModel, result2, continuation2, 1);
        }
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.variant) {
            case 0:
                ((ToastErrorCoroutine) create(object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((ToastErrorCoroutine) create(object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        final Object result3 = this.$result;
        final SettingsViewModel settingsViewModel2 = this.viewModel;
        String str2 = null;
        switch (this.variant) {
            case 0:
                ResultKt.throwOnFailure(object);
                Application application = settingsViewModel2.application;
                // A success value, or an exception without a message, leaves str2 null. String
                // concatenation then prints the literal text null, giving "Model downloaded but
                // failed to load: null".
                Throwable throwable = result3 instanceof Result.Failure ? ((Result.Failure) result3).exception : null;
                if (throwable != null) {
                    str2 = throwable.getMessage();
                }
                // Length 1 is Toast.LENGTH_LONG, so the error text stays visible longer than a
                // short toast.
                Toast.makeText(application, "Model downloaded but failed to load: " + str2, 1).show();
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(object);
                Application application2 = settingsViewModel2.application;
                // Same extraction as the load-failure branch; only the message prefix differs, and
                // a missing message again shows as "Gmail sign-in failed: null".
                Throwable throwable2 = result3 instanceof Result.Failure ? ((Result.Failure) result3).exception : null;
                if (throwable2 != null) {
                    str2 = throwable2.getMessage();
                }
                Toast.makeText(application2, "Gmail sign-in failed: " + str2, 1).show();
                return Unit.INSTANCE;
        }
    }
}
