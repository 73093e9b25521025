/*
 * Resume state for PendingEmailManager.saveDraftSafely, re-entered through its static form with
 * the owning manager; the outcome, suspension marker or value, is returned unwrapped.
 */
package app.drafting;

public final class StoreDeleteContinuation extends da.c_2 {

   public int label;
   public Object result;
   public final PendingEmailManager this$0;

   public StoreDeleteContinuation(PendingEmailManager pendingEmailManager, da.c_2 continuation) {
      super(continuation);
      this.this$0 = pendingEmailManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label = this.label | Integer.MIN_VALUE;
      return PendingEmailManager.saveDraftSafely(this.this$0, null, 0L, this);
   }
}
