/*
 * Holds the arguments for EmailScreenKt.emailContent and, when invoked with a composer as its
 * first argument, calls that function once with them and returns Unit.
 */
package app.email.detail;

import com.ixrovio.raiemail.ui.email.EmailDetailViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EmailContentLambda implements Function2 {
    public final String text;
    public final boolean isTrusted;
    public final boolean expanded;
    public final boolean loading;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final ka.c_2 onChange;
    public final ka.c_2 onSelect;
    public final EmailDetailViewModel viewModel;

    public EmailContentLambda(String text, boolean isTrusted, boolean expanded, boolean loading, Function0 onConfirm,
            Function0 onDismiss, ka.c_2 onChange, ka.c_2 onSelect, EmailDetailViewModel viewModel, int flags) {
        this.text = text;
        this.isTrusted = isTrusted;
        this.expanded = expanded;
        this.loading = loading;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.onChange = onChange;
        this.onSelect = onSelect;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be an x0.p_2; any other type throws ClassCastException before
        // emailContent is reached.
        x0.p_2 composer = (x0.p_2) obj;
        // The second argument is never read; the last value passed to emailContent comes from
        // x0.d_2.Z(1) on every call, whatever the caller supplied.
        int changedFlags = x0.d_2.Z(1);
        EmailScreenKt.emailContent(text, isTrusted, expanded, loading, onConfirm, onDismiss, onChange, onSelect,
                viewModel, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
