/*
 * Captures an email, its view model, layout values and a set of action callbacks, then replays
 * them into EmailScreenKt.emailDetailContent when invoked with a composer. Two integers, changed
 * and defaultFlags, are kept from construction and passed through x0.d_2.Z on each call to become
 * the final two arguments.
 */
package app.email.detail;

import com.ixrovio.raiemail.data.local.entity.EmailEntity;
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EmailDetailComposable implements Function2 {
    public final EmailEntity email;
    public final boolean showDetails;
    public final EmailDetailViewModel viewModel;
    public final float contentHeight;
    public final y.l1_2 scrollState;
    public final ka.c_2 onAction;
    public final Function0 onBack;
    public final Function0 onReply;
    public final Function0 onReplyAll;
    public final Function0 onForward;
    public final Function0 onDelete;
    public final Function0 onArchive;
    public final Function0 onShare;
    public final boolean isTrusted;
    public final int changed;
    public final int defaultFlags;

    public EmailDetailComposable(EmailEntity email, boolean showDetails, EmailDetailViewModel viewModel,
            float contentHeight, y.l1_2 scrollState, ka.c_2 onAction, Function0 onBack, Function0 onReply,
            Function0 onReplyAll, Function0 onForward, Function0 onDelete, Function0 onArchive, Function0 onShare,
            boolean isTrusted, int changed, int defaultFlags) {
        this.email = email;
        this.showDetails = showDetails;
        this.viewModel = viewModel;
        this.contentHeight = contentHeight;
        this.scrollState = scrollState;
        this.onAction = onAction;
        this.onBack = onBack;
        this.onReply = onReply;
        this.onReplyAll = onReplyAll;
        this.onForward = onForward;
        this.onDelete = onDelete;
        this.onArchive = onArchive;
        this.onShare = onShare;
        this.isTrusted = isTrusted;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.p_2 composer = (x0.p_2) obj;
        // changed has its lowest bit forced on before it reaches x0.d_2.Z: a stored 6 (binary 110)
        // becomes 7, while a stored 7 stays 7.
        int updatedFlags = x0.d_2.Z(changed | 1);
        // defaultFlags goes to x0.d_2.Z with no bit change, unlike changed on the line above.
        int updatedDefaults = x0.d_2.Z(defaultFlags);
        // The callbacks are positional and all typed Function0, so swapping two of them here, such
        // as onDelete and onArchive, still compiles but wires the wrong action to the screen.
        EmailScreenKt.emailDetailContent(email, showDetails, viewModel, contentHeight, scrollState, onAction, onBack,
                onReply, onReplyAll, onForward, onDelete, onArchive, onShare, isTrusted, composer, updatedFlags,
                updatedDefaults);
        return Unit.INSTANCE;
    }
}
