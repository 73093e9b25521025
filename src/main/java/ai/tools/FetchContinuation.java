/*
 * Saves the query and a helper reference while EmailSummaryTool.summarizeWithCloud is suspended.
 * On resume the value lands in suspendResult, the sign bit of labelBits is set and
 * summarizeWithCloud is re-entered with this object.
 */
package ai.tools;

import da.c_2;

public final class FetchContinuation extends c_2 {
    public EmailSummaryTool helper;
    public final EmailSummaryTool owner;
    public String query;
    public Object suspendResult;
    public int labelBits;

    public FetchContinuation(EmailSummaryTool emailSummaryTool, c_2 continuation) {
        super(continuation);
        this.owner = emailSummaryTool;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.suspendResult = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.summarizeWithCloud(null, this);
    }
}
