/*
 * Holds every argument of one EmailScreenKt.composeEmailForm call so that the call can be replayed
 * later through the two-argument invoke of ka.e_2. The constructor copies 40 values, four change
 * masks and one default mask into final fields. invoke casts its first argument to x0.p_2, passes
 * it on as the composer, rebuilds the masks, and repeats the call with the stored references in
 * the same order. No field is reassigned after construction, so each replay passes the same
 * references.
 */
package app.email.detail;

import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity;

import java.util.List;

public final class EmailBodyContent implements ka.e_2 {
    /**
     * $onBack is typed EmailAccountDao and is only stored here and passed on as the first argument
     * of composeEmailForm. Nothing in this class calls it.
     */
    public final EmailAccountDao $onBack;
    public final String $subject;
    public final String $replyEmail;
    public final boolean $isLoading;
    public final boolean $isSummarzing;
    public final String $replyTo;
    public final boolean $isSummarzed;
    public final String $replyCc;
    public final String $replyBcc;
    public final String $replyBody;
    public final String $hasError;
    public final boolean $isSummaryExpanded;
    public final boolean $isRequestingConfirmation;
    public final List $labels;
    public final EmailAccountEntity $account;
    public final ka.c_2 $updateAiOutputLanguage;
    public final List $options;
    public final ka.c_2 $onReply;
    public final ka.c_2 $onForward;
    public final List $entries;
    public final ka.c_2 $onDelete;
    public final ka.c_2 $onArchive;
    public final ka.c_2 $onMove;
    public final ka.a_2 $toggleSummaryExpand;
    public final ka.a_2 $onDiscard;
    public final ka.a_2 $onShare;
    public final ka.a_2 $onPrint;
    public final ka.a_2 $onPreviewDraft;
    public final ka.a_2 $onMute;
    public final ka.a_2 $onReport;
    public final ka.c_2 $onMarkRead;
    public final ka.c_2 $onSnooze;
    public final ka.c_2 $onTranslate;
    public final ka.c_2 $onBlock;
    public final ka.c_2 $updateHtmlContent;
    public final ka.a_2 $onEditAndSave;
    public final ka.a_2 $onRetry;
    public final ka.a_2 $onClose;
    public final EmailDetailState $state;
    public final j1.q_2 $modifier;
    /**
     * $$changed to $$changed3 are the four int masks from the caller. invoke ORs 1 into the first
     * one only, then passes all four through x0.d_2.Z.
     */
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;
    public final int $$changed3;
    /**
     * $$default goes to composeEmailForm exactly as stored, without passing through x0.d_2.Z.
     */
    public final int $$default;

    /**
     * Parameter order matches the field order and the parameter order of composeEmailForm; the
     * only difference is that the composer is supplied at invoke time, between modifier and the
     * masks. Many neighbouring parameters share a type (String, boolean, ka.c_2, ka.a_2). Swapping
     * two of them here, or in the call below, would still compile and would silently send values
     * to the wrong slots.
     */
    public EmailBodyContent(EmailAccountDao onBack, String subject, String replyEmail, boolean isLoading,
            boolean isSummarzing, String replyTo, boolean isSummarzed, String replyCc, String replyBcc,
            String replyBody, String hasError, boolean isSummaryExpanded, boolean isRequestingConfirmation,
            List labels, EmailAccountEntity account, ka.c_2 updateAiOutputLanguage, List options, ka.c_2 onReply,
            ka.c_2 onForward, List entries, ka.c_2 onDelete, ka.c_2 onArchive, ka.c_2 onMove,
            ka.a_2 toggleSummaryExpand, ka.a_2 onDiscard, ka.a_2 onShare, ka.a_2 onPrint, ka.a_2 onPreviewDraft,
            ka.a_2 onMute, ka.a_2 onReport, ka.c_2 onMarkRead, ka.c_2 onSnooze, ka.c_2 onTranslate,
            ka.c_2 onBlock, ka.c_2 updateHtmlContent, ka.a_2 onEditAndSave, ka.a_2 onRetry, ka.a_2 onClose,
            EmailDetailState state, j1.q_2 modifier, int changed, int changed1, int changed2, int changed3,
            int defaults) {
        this.$onBack = onBack;
        this.$subject = subject;
        this.$replyEmail = replyEmail;
        this.$isLoading = isLoading;
        this.$isSummarzing = isSummarzing;
        this.$replyTo = replyTo;
        this.$isSummarzed = isSummarzed;
        this.$replyCc = replyCc;
        this.$replyBcc = replyBcc;
        this.$replyBody = replyBody;
        this.$hasError = hasError;
        this.$isSummaryExpanded = isSummaryExpanded;
        this.$isRequestingConfirmation = isRequestingConfirmation;
        this.$labels = labels;
        this.$account = account;
        this.$updateAiOutputLanguage = updateAiOutputLanguage;
        this.$options = options;
        this.$onReply = onReply;
        this.$onForward = onForward;
        this.$entries = entries;
        this.$onDelete = onDelete;
        this.$onArchive = onArchive;
        this.$onMove = onMove;
        this.$toggleSummaryExpand = toggleSummaryExpand;
        this.$onDiscard = onDiscard;
        this.$onShare = onShare;
        this.$onPrint = onPrint;
        this.$onPreviewDraft = onPreviewDraft;
        this.$onMute = onMute;
        this.$onReport = onReport;
        this.$onMarkRead = onMarkRead;
        this.$onSnooze = onSnooze;
        this.$onTranslate = onTranslate;
        this.$onBlock = onBlock;
        this.$updateHtmlContent = updateHtmlContent;
        this.$onEditAndSave = onEditAndSave;
        this.$onRetry = onRetry;
        this.$onClose = onClose;
        this.$state = state;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$changed1 = changed1;
        this.$$changed2 = changed2;
        this.$$changed3 = changed3;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        x0.p_2 composer = (x0.p_2) obj;
        // Only the first mask has its lowest bit forced on before x0.d_2.Z: a stored 6 becomes 7,
        // and a stored 7 stays 7. The other three masks reach Z unchanged.
        int $changed = x0.d_2.Z(this.$$changed | 1);
        int $changed1 = x0.d_2.Z(this.$$changed1);
        int $changed2 = x0.d_2.Z(this.$$changed2);
        int $changed3 = x0.d_2.Z(this.$$changed3);
        // The composer is inserted after $modifier and before the four rebuilt masks, and
        // $$default comes last.
        EmailScreenKt.composeEmailForm(this.$onBack, this.$subject, this.$replyEmail, this.$isLoading,
                this.$isSummarzing, this.$replyTo, this.$isSummarzed, this.$replyCc, this.$replyBcc,
                this.$replyBody, this.$hasError, this.$isSummaryExpanded, this.$isRequestingConfirmation,
                this.$labels, this.$account, this.$updateAiOutputLanguage, this.$options, this.$onReply,
                this.$onForward, this.$entries, this.$onDelete, this.$onArchive, this.$onMove,
                this.$toggleSummaryExpand, this.$onDiscard, this.$onShare, this.$onPrint, this.$onPreviewDraft,
                this.$onMute, this.$onReport, this.$onMarkRead, this.$onSnooze, this.$onTranslate, this.$onBlock,
                this.$updateHtmlContent, this.$onEditAndSave, this.$onRetry, this.$onClose, this.$state,
                this.$modifier, composer, $changed, $changed1, $changed2, $changed3, this.$$default);
        // Every call returns w9.z_2.a, whatever composeEmailForm did.
        return w9.z_2.a;
    }
}
