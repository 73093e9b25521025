/*
 * Holds a count, two object slots and a helper reference for EmailSummaryTool.execute, which
 * BatchContinuation and ParseContinuation also resume. invokeSuspend stores the value, sets the
 * sign bit of labelBits and re-enters execute.
 */
package ai.tools;

import da.c_2;

public final class RankContinuation extends c_2 {
    public int count;
    public EmailSummaryTool helper;
    public final EmailSummaryTool owner;
    public Object suspendResult;
    public int labelBits;
    public Object L$0;
    public Object L$1;

    public RankContinuation(EmailSummaryTool emailSummaryTool, c_2 continuation) {
        super(continuation);
        this.owner = emailSummaryTool;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.suspendResult = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
