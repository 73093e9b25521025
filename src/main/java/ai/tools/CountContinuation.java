/*
 * Saves the query and a helper reference for a suspended EmailSummaryTool.summarizeMultipleEmails
 * call. Resuming stores the incoming value in suspendResult, flags labelBits and calls that method
 * again with null and itself.
 */
package ai.tools;

import da.c_2;

public final class CountContinuation extends c_2 {
    public EmailSummaryTool helper;
    public final EmailSummaryTool owner;
    public String query;
    public Object suspendResult;
    public int labelBits;

    public CountContinuation(EmailSummaryTool emailSummaryTool, c_2 continuation) {
        super(continuation);
        this.owner = emailSummaryTool;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.suspendResult = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.summarizeMultipleEmails(null, this);
    }
}
