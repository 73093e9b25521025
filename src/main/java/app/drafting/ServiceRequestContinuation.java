/*
 * Resume state for VoiceIntentProcessor.processIntent, with slots for a processor and a String;
 * invokeSuspend saves the result, sets label's sign bit and returns processIntent's outcome
 * unwrapped.
 */
package app.drafting;

public final class ServiceRequestContinuation extends da.c_2 {

   public VoiceIntentProcessor L$0;
   public String L$1;
   public int label;
   public Object result;
   public final VoiceIntentProcessor this$0;

   public ServiceRequestContinuation(VoiceIntentProcessor voiceIntentProcessor, da.c_2 continuation) {
      super(continuation);
      this.this$0 = voiceIntentProcessor;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label = this.label | Integer.MIN_VALUE;
      return this.this$0.processIntent(null, null, this);
   }
}
