/*
 * Resume state for PendingEmailManager.sendEmail, with slots for a long, a manager, an untyped
 * value, a Long and a String; invokeSuspend sets label's sign bit and returns the static call's
 * outcome unwrapped.
 */
package app.drafting;

public final class StoreSaveContinuation extends da.c_2 {

   public long J$0;
   public PendingEmailManager L$0;
   public Object L$1;
   public Long L$2;
   public String L$3;
   public int label;
   public Object result;
   public final PendingEmailManager this$0;

   public StoreSaveContinuation(PendingEmailManager pendingEmailManager, da.c_2 continuation) {
      super(continuation);
      this.this$0 = pendingEmailManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label = this.label | Integer.MIN_VALUE;
      return PendingEmailManager.sendEmail(this.this$0, null, null, 0L, this);
   }
}
