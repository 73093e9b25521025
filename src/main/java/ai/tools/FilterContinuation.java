/*
 * Carries only the query across a suspended EmailSummaryTool.summarizeSender call. Resuming keeps
 * the incoming value, sets the top bit of labelBits and re-enters summarizeSender with two nulls
 * and this object.
 */
package ai.tools;

import da.c_2;

public final class FilterContinuation extends c_2 {
    public final EmailSummaryTool owner;
    public String query;
    public Object suspendResult;
    public int labelBits;

    public FilterContinuation(EmailSummaryTool emailSummaryTool, c_2 continuation) {
        super(continuation);
        this.owner = emailSummaryTool;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.suspendResult = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.summarizeSender(null, null, this);
    }
}
