/*
 * Holds a keyword and a helper reference while EmailSummaryTool.summarizeEmailThread is suspended.
 * Resuming saves the incoming value, ORs Integer.MIN_VALUE into labelBits and calls
 * summarizeEmailThread again with null and this object.
 */
package ai.tools;

import da.c_2;

public final class IndexContinuation extends c_2 {
    public EmailSummaryTool helper;
    public final EmailSummaryTool owner;
    public String keyword;
    public Object suspendResult;
    public int labelBits;

    public IndexContinuation(EmailSummaryTool emailSummaryTool, c_2 continuation) {
        super(continuation);
        this.owner = emailSummaryTool;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.suspendResult = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.summarizeEmailThread(null, this);
    }
}
