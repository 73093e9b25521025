package app.inbox;

import com.ixrovio.raiemail.ui.inbox.InboxViewModel;
import java.util.List;

/**
 * Two jobs in one class, chosen by kind. kind 0 refreshes the inbox and kind 1 builds an email
 * summary. Neither branch ever suspends.
 */
public final class InboxSummaryCoroutine extends da.j_2 implements ka.e_2 {

    public final int kind;
    public final boolean summarize;
    public final InboxViewModel model;
    public final ka.a_2 onComplete;

    public InboxSummaryCoroutine(boolean summarize, InboxViewModel inboxViewModel, ka.a_2 onComplete, ba.d_2 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.summarize = summarize;
        this.model = inboxViewModel;
        this.onComplete = onComplete;
    }

    @Override
    public final ba.d_2 create(Object value, ba.d_2 completion) {
        switch (this.kind) {
            case 0: {
                boolean summarize = this.summarize;
                InboxViewModel inboxViewModel = this.model;
                ka.a_2 onComplete = this.onComplete;
                return new InboxSummaryCoroutine(summarize, inboxViewModel, onComplete, completion, 0);
            }
            default: {
                boolean summarize2 = this.summarize;
                InboxViewModel inboxViewModel2 = this.model;
                ka.a_2 onComplete2 = this.onComplete;
                return new InboxSummaryCoroutine(summarize2, inboxViewModel2, onComplete2, completion, 1);
            }
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuationArg) {
        int kind = this.kind;
        ba.d_2 continuation = (ba.d_2) continuationArg;
        switch (kind) {
            case 0: {
                // Runs the body immediately and returns Unit, whatever invokeSuspend produced.
                InboxSummaryCoroutine inboxSummaryCoroutine = (InboxSummaryCoroutine) create((ua.b0_2) scope, continuation);
                w9.z_2 unit = w9.z_2.a;
                inboxSummaryCoroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                InboxSummaryCoroutine inboxSummaryCoroutine2 = (InboxSummaryCoroutine) create((ua.b0_2) scope, continuation);
                w9.z_2 unit2 = w9.z_2.a;
                inboxSummaryCoroutine2.invokeSuspend(unit2);
                return unit2;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        w9.z_2 unit = w9.z_2.a;
        ka.a_2 onComplete = this.onComplete;
        InboxViewModel inboxViewModel = this.model;
        boolean summarize = this.summarize;
        switch (kind) {
            case 0:
                ca.a_2 suspended = ca.a_2.COROUTINE_SUSPENDED;
                x9.a0_2.G(result);
                // When summarize is false nothing happens and onComplete is not called. When it is
                // true, onComplete runs only after refresh has returned.
                if (summarize) {
                    inboxViewModel.refresh();
                    if (onComplete != null) {
                        onComplete.invoke();
                        break;
                    }
                }
                break;
            default:
                ca.a_2 suspended2 = ca.a_2.COROUTINE_SUSPENDED;
                x9.a0_2.G(result);
                if (summarize) {
                    xa.j0_2 summaryTitle = inboxViewModel.summaryTitle;
                    List emails = (List) inboxViewModel.emails.getValue();
                    // An empty list sets both texts to fixed messages and does not start
                    // summarizeEmails.
                    if (emails.isEmpty()) {
                        xa.j0_2 summaryText = inboxViewModel.summaryText;
                        summaryText.f(null, "No emails to summarize.");
                        summaryTitle.f(null, "Email Summary");
                    } else {
                        // For example, three emails give "Email Summary (3 emails)".
                        summaryTitle.setValue("Email Summary (" + emails.size() + " emails)");
                        inboxViewModel.summarizeEmails(emails);
                    }
                    // onComplete runs in both the empty and the non-empty case, but only when
                    // summarize is true and onComplete is not null.
                    if (onComplete != null) {
                        onComplete.invoke();
                        break;
                    }
                }
                break;
        }
        return unit;
    }
}
