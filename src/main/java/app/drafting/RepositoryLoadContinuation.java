/*
 * Resume state for HtmlEmailService.generateHtml, re-entered through its static form with the
 * owning service; slots hold a service, a String and HtmlGenerationOptions, and any value other
 * than the suspension marker is wrapped in w9.m_2.
 */
package app.drafting;

public final class RepositoryLoadContinuation extends da.c_2 {

   public HtmlEmailService L$0;
   public String L$1;
   public email.html.HtmlGenerationOptions L$2;
   public int label;
   public Object result;
   public final HtmlEmailService this$0;

   public RepositoryLoadContinuation(HtmlEmailService htmlEmailService, da.c_2 continuation) {
      super(continuation);
      this.this$0 = htmlEmailService;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label = this.label | Integer.MIN_VALUE;
      Object value = HtmlEmailService.generateHtml(this.this$0, null, null, null, this);
      return value == ca.a_2.COROUTINE_SUSPENDED ? value : new w9.m_2(value);
   }
}
