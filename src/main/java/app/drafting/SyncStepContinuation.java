/*
 * Resume state for ModelStore.prepareModel: invokeSuspend saves the result, sets label's sign bit
 * and returns prepareModel's outcome unwrapped.
 */
package app.drafting;

public final class SyncStepContinuation extends da.c_2 {

   public int label;
   public Object result;
   public final ModelStore this$0;

   public SyncStepContinuation(ModelStore modelStore, da.c_2 continuation) {
      super(continuation);
      this.this$0 = modelStore;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label = this.label | Integer.MIN_VALUE;
      return this.this$0.prepareModel(null, this);
   }
}
