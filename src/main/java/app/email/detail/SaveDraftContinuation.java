/*
 * Resume frame for EmailDetailViewModel.generateSummary: it stores the result, flags label and
 * calls generateSummary again with null and itself as the continuation.
 */
package app.email.detail;

import app.voice2.LanguageNames;
import com.ixrovio.raiemail.data.local.entity.EmailEntity;
import com.ixrovio.raiemail.ui.email.EmailDetailViewModel;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveDraftContinuation extends ContinuationImpl {
    public EmailDetailViewModel viewModel;
    public EmailEntity email;
    public String subject;
    public String body;
    public String sender;
    public String recipients;
    public String date;
    public String prompt;
    public LanguageNames languageNames;
    public int index;
    public Object result;
    public int label;
    public final EmailDetailViewModel owner;

    /**
     * Only owner is set here; the other fields, from viewModel through index, are not written
     * anywhere in this class.
     */
    public SaveDraftContinuation(EmailDetailViewModel owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the frame as resumed before re-entering the suspend function
        this.label |= 0x80000000;
        return EmailDetailViewModel.generateSummary(this.owner, null, this);
    }
}
