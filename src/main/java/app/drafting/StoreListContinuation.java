/*
 * Resume state for PendingEmailManager.awaitPendingSends, with slots for a manager and a List;
 * invokeSuspend saves the result, sets label's sign bit and returns the static call's outcome
 * unwrapped.
 */
package app.drafting;

import java.util.List;

public final class StoreListContinuation extends da.c_2 {

   public PendingEmailManager L$0;
   public List L$1;
   public int label;
   public Object result;
   public final PendingEmailManager this$0;

   public StoreListContinuation(PendingEmailManager pendingEmailManager, da.c_2 continuation) {
      super(continuation);
      this.this$0 = pendingEmailManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label = this.label | Integer.MIN_VALUE;
      return PendingEmailManager.awaitPendingSends(this.this$0, this);
   }
}
