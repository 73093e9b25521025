/*
 * Resume frame for SpamRepository.blockDomain. Each resume stores the value, sets the sign bit and
 * calls blockDomain with this frame.
 */
package app.mail;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TokenRefreshContinuation3 extends ContinuationImpl {
   public Object result;
   public int label;
   public final SpamRepository repository;
   public String savedInput;
   /**
    * Public and mutable; this class writes only result and label.
    */
   public SpamRepository savedRepository;

   public TokenRefreshContinuation3(SpamRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Returned as is.
      return this.repository.blockDomain((String)null, this);
   }
}
