/*
 * Resume state for NorviNoRepository.createFolder, keeping an object and a String between calls.
 * invokeSuspend re-enters createFolder with itself.
 */
package app.mail;

import da.ContinuationImpl;

public final class SyncContinuationM6 extends ContinuationImpl {
    /**
     * The result of createFolder is returned without any Result wrapping.
     */
    public Object L$0;
    public String L$1;
    public Object result;
    public int label;
    public final NorviNoRepository this$0;

    public SyncContinuationM6(NorviNoRepository norviNoRepository, ContinuationImpl $super$create) {
        super($super$create);
        this.this$0 = norviNoRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.createFolder(null, this);
    }
}
