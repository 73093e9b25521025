/*
 * Resume state for EmailClassifier2.classifyAsync: invokeSuspend saves the result, sets label's
 * sign bit, calls classifyAsync again with this object, and wraps any value other than the
 * suspension marker in w9.m_2.
 */
package app.drafting;

public final class SyncPollContinuation extends da.c_2 {

   public int label;
   public Object result;
   public final EmailClassifier2 this$0;

   public SyncPollContinuation(EmailClassifier2 emailClassifier2, da.c_2 continuation) {
      super(continuation);
      this.this$0 = emailClassifier2;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label = this.label | Integer.MIN_VALUE;
      Object value = this.this$0.classifyAsync(null, this);
      return value == ca.a_2.COROUTINE_SUSPENDED ? value : new w9.m_2(value);
   }
}
