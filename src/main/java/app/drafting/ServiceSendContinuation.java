/*
 * Resume state for VoiceIntentProcessor.requestLlmIntent, with one processor slot; invokeSuspend
 * saves the result, sets label's sign bit and returns the method's outcome unwrapped.
 */
package app.drafting;

public final class ServiceSendContinuation extends da.c_2 {

   public VoiceIntentProcessor L$0;
   public int label;
   public Object result;
   public final VoiceIntentProcessor this$0;

   public ServiceSendContinuation(VoiceIntentProcessor voiceIntentProcessor, da.c_2 continuation) {
      super(continuation);
      this.this$0 = voiceIntentProcessor;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label = this.label | Integer.MIN_VALUE;
      return this.this$0.requestLlmIntent(null, null, this);
   }
}
