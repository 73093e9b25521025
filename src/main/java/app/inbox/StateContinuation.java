/*
 * Stores the collector and resume data for a suspended handleEmailList call. Each resumption saves
 * the incoming result, sets the label's sign bit and re-enters handleEmailList, passing null and
 * this continuation.
 */
package app.inbox;

public final class StateContinuation extends da.c_2 {
    public InboxEmailCollector savedCollector;
    public Object savedValue;
    public boolean savedFlag;
    public Object result;
    public int label;
    public final InboxEmailCollector collector;

    public StateContinuation(InboxEmailCollector inboxEmailCollector, ba.d_2 continuation) {
        super(continuation);
        this.collector = inboxEmailCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.collector.handleEmailList(null, this);
    }
}
