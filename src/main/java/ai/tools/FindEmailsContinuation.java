/*
 * Stores the query, a count, three object slots and two int slots while GmailSummaryTool.execute
 * is suspended. On resume the value is kept in suspendResult, labelBits gets its sign bit, and
 * execute runs again with null and this object.
 */
package ai.tools;

import da.c_2;

public final class FindEmailsContinuation extends c_2 {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public String query;
    public int count;
    public int I$0;
    public int I$1;
    public int labelBits;
    public final GmailSummaryTool owner;
    public Object suspendResult;

    public FindEmailsContinuation(GmailSummaryTool gmailSummaryTool, c_2 completion) {
        super(completion);
        this.owner = gmailSummaryTool;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.suspendResult = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
