/*
 * Resume state for NorviNoRepository.deleteRulesForBox; invokeSuspend re-enters it with itself and
 * returns its value unwrapped.
 */
package app.mail;

import da.ContinuationImpl;

public final class SyncContinuationN6 extends ContinuationImpl {
    public Object result;
    public int label;
    public final NorviNoRepository this$0;

    public SyncContinuationN6(NorviNoRepository norviNoRepository, ContinuationImpl $super$create) {
        super($super$create);
        this.this$0 = norviNoRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Only the sign bit changes, so a label of 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.deleteRulesForBox(0L, this);
    }
}
