/*
 * Resume state for HtmlEmailService.generateHtmlInBackground: invokeSuspend saves the result, sets
 * label's sign bit while keeping its other bits, calls the method again with this object, and
 * wraps any non-suspended value in w9.m_2.
 */
package app.drafting;

public final class RepositoryFetchContinuation extends da.c_2 {

   public int label;
   public Object result;
   public final HtmlEmailService this$0;

   public RepositoryFetchContinuation(HtmlEmailService htmlEmailService, da.c_2 continuation) {
      super(continuation);
      this.this$0 = htmlEmailService;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label = this.label | Integer.MIN_VALUE;
      Object value = this.this$0.generateHtmlInBackground(null, null, null, this);
      return value == ca.a_2.COROUTINE_SUSPENDED ? value : new w9.m_2(value);
   }
}
