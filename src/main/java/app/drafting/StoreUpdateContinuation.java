/*
 * Resume state for PendingEmailManager.saveToDrafts, with slots for a manager, a PendingEmail and
 * a String; invokeSuspend saves the result, sets label's sign bit and returns the outcome
 * unwrapped.
 */
package app.drafting;

public final class StoreUpdateContinuation extends da.c_2 {

   public PendingEmailManager L$0;
   public PendingEmail L$1;
   public String L$2;
   public int label;
   public Object result;
   public final PendingEmailManager this$0;

   public StoreUpdateContinuation(PendingEmailManager pendingEmailManager, da.c_2 continuation) {
      super(continuation);
      this.this$0 = pendingEmailManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label = this.label | Integer.MIN_VALUE;
      return this.this$0.saveToDrafts(null, null, null, 0L, this);
   }
}
