/*
 * Resume frame for SpamRepository.getBlockedDomains. A resume stores the value, flags the frame
 * and calls the method with itself.
 */
package app.mail;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PollContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final SpamRepository repository;

   public PollContinuation(SpamRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The step bits are kept, so label 1 becomes -2147483647.
      this.label |= Integer.MIN_VALUE;
      // Returned as is.
      return this.repository.getBlockedDomains(this);
   }
}
