/*
 * Resume frame for the static GmailRepository.syncForEmail. Each resume stores the value, flags
 * the frame and calls it with the stored repository.
 */
package app.mail;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoginContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final GmailRepository repository;
   /**
    * Public and mutable; this class writes only result and label.
    */
   public GmailRepository savedRepository;

   public LoginContinuation(GmailRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // The repository is passed explicitly because the method is static.
      return GmailRepository.syncForEmail(this.repository, (String)null, (String)null, this);
   }
}
