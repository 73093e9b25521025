/*
 * Resume state for NorviNoRepository.insertRule that keeps a RuleType between calls; invokeSuspend
 * re-enters insertRule with itself and returns its value unwrapped.
 */
package app.mail;

import app.rules.RuleType;

import da.ContinuationImpl;

public final class SyncContinuationL6 extends ContinuationImpl {
    public RuleType L$0;
    public Object result;
    public int label;
    public final NorviNoRepository this$0;

    public SyncContinuationL6(NorviNoRepository norviNoRepository, ContinuationImpl $super$create) {
        super($super$create);
        this.this$0 = norviNoRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The top bit is set while the low bits stay, so a label of 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.insertRule(0L, null, null, false, this);
    }
}
