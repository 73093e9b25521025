/*
 * Resume frame for NorviNoRepository.getTopSenderDomains. On each resume it stores the value, sets
 * the sign bit of label and calls the method again with this frame.
 */
package app.mail;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Frame for NorviNoRepository.getTopSenderDomains; attempt is kept across suspensions.
 */
public final class RetryContinuation2 extends ContinuationImpl {
   public int attempt;
   public Object result;
   public int label;
   public final NorviNoRepository repository;

   public RetryContinuation2(NorviNoRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Label 1 becomes -2147483647, and the low bits still hold the step.
      this.label |= Integer.MIN_VALUE;
      // Returned without Result wrapping.
      return this.repository.getTopSenderDomains(0, this);
   }
}
