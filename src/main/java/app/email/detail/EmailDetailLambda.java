/*
 * Packs the full state of the email detail screen, covering sender, read and flag markers,
 * summary, translation, original content, account and label data, plus navigation callbacks, into
 * one object that calls EmailScreenKt.emailDetailScreen when invoked with a composer. Every field
 * is final and set once in the constructor, so each invoke replays the same snapshot; showing new
 * values means building a new instance.
 */
package app.email.detail;

import android.content.Context;
import com.ixrovio.raiemail.data.local.entity.EmailAccountEntity;
import com.ixrovio.raiemail.data.local.entity.EmailEntity;
import com.ixrovio.raiemail.data.models.UnsubscribeInfo;
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EmailDetailLambda implements Function2 {
    public final EmailEntity email;
    public final y.l1_2 scrollState;
    public final String senderName;
    public final String senderAddress;
    public final boolean isUnread;
    public final boolean isFlagged;
    public final boolean isImportant;
    public final boolean isExpanded;
    public final SummaryState summaryState;
    public final String summaryText;
    public final boolean summaryLoading;
    public final float contentHeight;
    /**
     * The lists are stored by reference and not copied here, so changes the caller makes to them
     * later are seen by every subsequent invoke.
     */
    public final List attachments;
    public final List recipients;
    public final String translation;
    public final TranslationState translationState;
    /**
     * Translated and original subject and body are both kept; this class never chooses between
     * them and hands both sets, together with showOriginal, to emailDetailScreen.
     */
    public final String translatedSubject;
    public final String translatedBody;
    public final boolean isTranslating;
    public final boolean showOriginal;
    public final String subject;
    public final String body;
    public final String htmlBody;
    public final String dateText;
    public final String folderName;
    public final boolean isTrusted;
    public final List labels;
    public final EmailAccountEntity account;
    public final List accounts;
    public final List smartBoxes;
    public final SenderState senderState;
    public final UnsubscribeInfo unsubscribeInfo;
    /**
     * selectedIndex is captured as a plain int, so a later change to the selection in the caller
     * does not reach this instance.
     */
    public final int selectedIndex;
    public final ka.c_2 onAction;
    public final EmailDetailViewModel viewModel;
    /**
     * Keeps a strong reference to the Context for as long as this object is reachable.
     */
    public final Context context;
    public final ka.c_2 onNavigate;
    public final Function0 onBack;

    /**
     * The constructor only assigns and checks nothing, so null references are stored as given and
     * only reach emailDetailScreen when invoke runs.
     */
    public EmailDetailLambda(EmailEntity email, y.l1_2 scrollState, String senderName, String senderAddress,
            boolean isUnread, boolean isFlagged, boolean isImportant, boolean isExpanded, SummaryState summaryState,
            String summaryText, boolean summaryLoading, float contentHeight, List attachments, List recipients,
            String translation, TranslationState translationState, String translatedSubject, String translatedBody,
            boolean isTranslating, boolean showOriginal, String subject, String body, String htmlBody,
            String dateText, String folderName, boolean isTrusted, List labels, EmailAccountEntity account,
            List accounts, List smartBoxes, SenderState senderState, UnsubscribeInfo unsubscribeInfo,
            int selectedIndex, ka.c_2 onAction, EmailDetailViewModel viewModel, Context context, ka.c_2 onNavigate,
            Function0 onBack, int flags) {
        this.email = email;
        this.scrollState = scrollState;
        this.senderName = senderName;
        this.senderAddress = senderAddress;
        this.isUnread = isUnread;
        this.isFlagged = isFlagged;
        this.isImportant = isImportant;
        this.isExpanded = isExpanded;
        this.summaryState = summaryState;
        this.summaryText = summaryText;
        this.summaryLoading = summaryLoading;
        this.contentHeight = contentHeight;
        this.attachments = attachments;
        this.recipients = recipients;
        this.translation = translation;
        this.translationState = translationState;
        this.translatedSubject = translatedSubject;
        this.translatedBody = translatedBody;
        this.isTranslating = isTranslating;
        this.showOriginal = showOriginal;
        this.subject = subject;
        this.body = body;
        this.htmlBody = htmlBody;
        this.dateText = dateText;
        this.folderName = folderName;
        this.isTrusted = isTrusted;
        this.labels = labels;
        this.account = account;
        this.accounts = accounts;
        this.smartBoxes = smartBoxes;
        this.senderState = senderState;
        this.unsubscribeInfo = unsubscribeInfo;
        this.selectedIndex = selectedIndex;
        this.onAction = onAction;
        this.viewModel = viewModel;
        this.context = context;
        this.onNavigate = onNavigate;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Throws ClassCastException if the first argument is not an x0.p_2; the second argument is
        // never read.
        x0.p_2 composer = (x0.p_2) obj;
        // The last argument is computed from the constant 1 on every call, not taken from the
        // caller.
        int changedFlags = x0.d_2.Z(1);
        // Many neighbouring parameters share a type, such as subject, body and htmlBody or
        // isUnread, isFlagged and isImportant, so a reordering mistake here compiles and shows the
        // wrong data.
        EmailScreenKt.emailDetailScreen(email, scrollState, senderName, senderAddress, isUnread, isFlagged,
                isImportant, isExpanded, summaryState, summaryText, summaryLoading, contentHeight, attachments,
                recipients, translation, translationState, translatedSubject, translatedBody, isTranslating,
                showOriginal, subject, body, htmlBody, dateText, folderName, isTrusted, labels, account, accounts,
                smartBoxes, senderState, unsubscribeInfo, selectedIndex, onAction, viewModel, context, onNavigate,
                onBack, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
