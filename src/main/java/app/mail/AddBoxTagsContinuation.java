/*
 * Keeps the resume state of NorviNoRepository.addBoxTags, a saved Set plus the last result and a
 * label, and hands itself back to addBoxTags each time invokeSuspend runs.
 */
package app.mail;

import da.ContinuationImpl;

import java.util.Set;

public final class AddBoxTagsContinuation extends ContinuationImpl {
    public Set L$0;
    public Object result;
    public int label;
    public final NorviNoRepository this$0;

    public AddBoxTagsContinuation(NorviNoRepository norviNoRepository, ContinuationImpl $super$create) {
        super($super$create);
        this.this$0 = norviNoRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // OR with Integer.MIN_VALUE sets only the sign bit, so a label of 1 becomes -2147483647
        // and its low bits are kept.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.addBoxTags(null, 0L, this);
    }
}
