/*
 * Keeps the many values ChatRepository.sendMessage needs between calls, typed as objects, strings,
 * a list, two booleans, two longs and an int. invokeSuspend re-runs sendMessage with itself and
 * adapts what comes back.
 */
package app.mail;

import ca.CoroutineSingletons;
import da.ContinuationImpl;

import java.io.Serializable;
import java.util.List;

import w9.Result;

public final class SyncContinuationL0 extends ContinuationImpl {
    public ChatRepository L$0;
    public String L$1;
    public String L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public Object L$6;
    public Object L$7;
    public Object L$8;
    public List L$9;
    public Object L$10;
    public Object L$11;
    public boolean Z$0;
    public boolean Z$1;
    public long J$0;
    public long J$1;
    public int I$0;
    public Object result;
    public int label;
    public final ChatRepository this$0;

    public SyncContinuationL0(ChatRepository chatRepository, ContinuationImpl $super$create) {
        super($super$create);
        this.this$0 = chatRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Serializable outcome = this.this$0.sendMessage(null, null, null, false, false, this);
        // The COROUTINE_SUSPENDED marker is passed through bare; any other outcome, null included,
        // is wrapped in a new Result.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
    }
}
