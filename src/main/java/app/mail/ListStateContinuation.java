/*
 * Holds the resumption state for the static GmailRepository.listMessages. Besides result and
 * label, it offers typed slots for locals kept between suspensions: several objects, a set, two
 * lists, an int, a boolean and a long. invokeSuspend re-enters listMessages with null and zero
 * arguments and itself as continuation.
 */
package app.mail;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public final class ListStateContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Serializable L$2;
    public Object L$3;
    public Set L$4;
    public List L$5;
    public List L$6;
    public int I$0;
    public boolean Z$0;
    public long J$0;
    public Object result;
    public int label;
    public final GmailRepository this$0;

    public ListStateContinuation(GmailRepository gmailService, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = gmailService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return GmailRepository.listMessages(this.this$0, null, null, null, 0, null, false, 0L, this);
    }
}
