/*
 * Keeps just the resumed value and labelBits for EmailSummaryTool.localSummarizeSearchResults.
 * invokeSuspend saves the value, sets the top bit without touching the lower label bits and
 * re-enters that method with null and itself.
 */
package ai.tools;

import da.c_2;

public final class ScanContinuation extends c_2 {
    public final EmailSummaryTool owner;
    public Object suspendResult;
    public int labelBits;

    public ScanContinuation(EmailSummaryTool emailSummaryTool, c_2 continuation) {
        super(continuation);
        this.owner = emailSummaryTool;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.suspendResult = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.localSummarizeSearchResults(null, this);
    }
}
