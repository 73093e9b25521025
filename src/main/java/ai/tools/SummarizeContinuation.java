/*
 * Saves the query, sender, two boolean flags, a Double and a helper reference while
 * GmailSummaryTool.fetchEmails is suspended, then resumes that call through invokeSuspend.
 */
package ai.tools;

import da.c_2;

public final class SummarizeContinuation extends c_2 {
    public Double L$0;
    public boolean Z$0;
    public boolean Z$1;
    public GmailSummaryTool helper;
    public int labelBits;
    public final GmailSummaryTool owner;
    public String query;
    public String sender;
    public Object suspendResult;

    public SummarizeContinuation(GmailSummaryTool gmailSummaryTool, c_2 completion) {
        super(completion);
        this.owner = gmailSummaryTool;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.suspendResult = obj;
        this.labelBits |= Integer.MIN_VALUE;
        // Every argument but the last is null, zero or false, so any state the resumed call needs
        // must come from this object or the owner.
        return this.owner.fetchEmails(null, null, null, 0L, 0, false, false, this);
    }
}
