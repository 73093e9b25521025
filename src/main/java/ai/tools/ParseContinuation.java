/*
 * Saves the query, one object slot and a helper reference for a suspended EmailSummaryTool.execute
 * call. Resuming records the value, sets the sign bit of labelBits and re-enters execute with null
 * and this object.
 */
package ai.tools;

import da.c_2;

public final class ParseContinuation extends c_2 {
    public EmailSummaryTool helper;
    public final EmailSummaryTool owner;
    public String query;
    public Object L$0;
    public Object suspendResult;
    public int labelBits;

    public ParseContinuation(EmailSummaryTool emailSummaryTool, c_2 continuation) {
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
