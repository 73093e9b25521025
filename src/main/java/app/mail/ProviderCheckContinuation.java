/*
 * Resume frame for SpamRepository.removeBlockedEmails. A resume stores the value, flags the frame
 * and calls the method again.
 */
package app.mail;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProviderCheckContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final SpamRepository repository;

   public ProviderCheckContinuation(SpamRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Label 1 becomes -2147483647, with the step kept in the low bits.
      this.label |= Integer.MIN_VALUE;
      // Returned unchanged.
      return this.repository.removeBlockedEmails((String)null, this);
   }
}
