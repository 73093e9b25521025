/*
 * Resume state for EmailClassifier.classify: invokeSuspend saves the result, sets label's sign bit
 * while keeping its other bits, calls classify again with this object, and wraps any non-suspended
 * value in w9.m_2.
 */
package app.drafting;

public final class ApiCallContinuation extends da.c_2 {

   public int label;
   public Object result;
   public final EmailClassifier this$0;

   public ApiCallContinuation(EmailClassifier emailClassifier, da.c_2 continuation) {
      super(continuation);
      this.this$0 = emailClassifier;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label = this.label | Integer.MIN_VALUE;
      Object value = this.this$0.classify(null, this);
      return value == ca.a_2.COROUTINE_SUSPENDED ? value : new w9.m_2(value);
   }
}
