/*
 * Runs one of two one-shot coroutine bodies against the inbox view model, chosen by kind: kind 0
 * refreshes the model, and any other kind sets the summary title and text and starts
 * summarization. Both do their work only when summarize is true, and then call onComplete if it is
 * non-null. create copies the captured values into a fresh instance with the same kind and the
 * given continuation. invoke builds that copy and runs its invokeSuspend body directly, returning
 * Unit.
 */
package app.inbox;

import com.ixrovio.raiemail.ui.inbox.InboxViewModel;
import java.util.List;

public final class InboxSummaryCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final int kind;
    public final boolean summarize;
    public final InboxViewModel model;
    public final kotlin.jvm.functions.Function0 onComplete;

    /**
     * Arity 2 matches the Function2 shape of a scope plus a continuation.
     */
    public InboxSummaryCoroutine(boolean summarize, InboxViewModel inboxViewModel, kotlin.jvm.functions.Function0 onComplete, kotlin.coroutines.Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.summarize = summarize;
        this.model = inboxViewModel;
        this.onComplete = onComplete;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        // The branches differ only in the kind they pass on, so a copy runs the same body as its
        // source.
        switch (this.kind) {
            case 0: {
                boolean summarize = this.summarize;
                InboxViewModel inboxViewModel = this.model;
                kotlin.jvm.functions.Function0 onComplete = this.onComplete;
                return new InboxSummaryCoroutine(summarize, inboxViewModel, onComplete, completion, 0);
            }
            default: {
                boolean summarize2 = this.summarize;
                InboxViewModel inboxViewModel2 = this.model;
                kotlin.jvm.functions.Function0 onComplete2 = this.onComplete;
                return new InboxSummaryCoroutine(summarize2, inboxViewModel2, onComplete2, completion, 1);
            }
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuationArg) {
        int kind = this.kind;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) continuationArg;
        switch (kind) {
            case 0: {
                // Each call works on a fresh copy from create and resumes it with Unit as the
                // result.
                InboxSummaryCoroutine inboxSummaryCoroutine = (InboxSummaryCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, continuation);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                inboxSummaryCoroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                InboxSummaryCoroutine inboxSummaryCoroutine2 = (InboxSummaryCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, continuation);
                kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
                inboxSummaryCoroutine2.invokeSuspend(unit2);
                return unit2;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.jvm.functions.Function0 onComplete = this.onComplete;
        InboxViewModel inboxViewModel = this.model;
        boolean summarize = this.summarize;
        switch (kind) {
            case 0:
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failed resume result is rethrown here, before any view-model call.
                kotlin.ResultKt.throwOnFailure(result);
                // With summarize false nothing runs, and onComplete is skipped as well.
                if (summarize) {
                    inboxViewModel.refresh();
                    if (onComplete != null) {
                        onComplete.invoke();
                        break;
                    }
                }
                break;
            default:
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                if (summarize) {
                    kotlinx.coroutines.flow.MutableStateFlow summaryTitle = inboxViewModel.summaryTitle;
                    List emails = (List) inboxViewModel.emails.getValue();
                    // An empty list gets fixed placeholder text and a fixed title, and
                    // summarizeEmails is not called.
                    if (emails.isEmpty()) {
                        kotlinx.coroutines.flow.MutableStateFlow summaryText = inboxViewModel.summaryText;
                        summaryText.f(null, "No emails to summarize.");
                        summaryTitle.f(null, "Email Summary");
                    } else {
                        // The title embeds the count, so three emails give Email Summary (3
                        // emails), and one email reads 1 emails.
                        summaryTitle.setValue("Email Summary (" + emails.size() + " emails)");
                        inboxViewModel.summarizeEmails(emails);
                    }
                    // onComplete runs on both the empty and non-empty paths, after the state is
                    // written.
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
