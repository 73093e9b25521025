/*
 * Resume state for LocalLlmService.generateDraft: invokeSuspend saves the result, sets label's
 * sign bit while keeping its other bits, calls generateDraft again with this object, and wraps any
 * value other than the suspension marker in w9.m_2.
 */
package app.drafting;

public final class CacheClearContinuation extends da.c_2 {

   public int label;
   public Object result;
   public final LocalLlmService this$0;

   public CacheClearContinuation(LocalLlmService localLlmService, da.c_2 continuation) {
      super(continuation);
      this.this$0 = localLlmService;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label = this.label | Integer.MIN_VALUE;
      Object value = this.this$0.generateDraft(null, this);
      return value == ca.a_2.COROUTINE_SUSPENDED ? value : new w9.m_2(value);
   }
}
