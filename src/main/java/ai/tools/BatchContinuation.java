/*
 * Saves the locals of an EmailSummaryTool.execute call between suspensions, including the query,
 * sender list, counters and an items collection with its iterator, so a pass over items keeps its
 * position.
 */
package ai.tools;

import da.c_2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class BatchContinuation extends c_2 {
    public EmailSummaryTool helper;
    public final EmailSummaryTool owner;
    public List sender;
    public long J$0;
    public int count;
    public String query;
    public int I$0;
    public int I$1;
    public Collection items;
    public Iterator iterator;
    public Object suspendResult;
    public int labelBits;

    public BatchContinuation(EmailSummaryTool emailSummaryTool, c_2 continuation) {
        super(continuation);
        this.owner = emailSummaryTool;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.suspendResult = obj;
        // Only the sign bit is set, so the low bits are kept: a label of 2 becomes 0x80000002 and
        // still names the step to resume.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
