/*
 * Resume frame for AuthRepository.submitSecondFactor. A resume stores the value, sets the sign bit
 * of label and calls the method with this frame.
 */
package app.mail;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UserSyncContinuation extends ContinuationImpl {
   /**
    * Public and mutable; this class writes only result and label.
    */
   public AuthRepository savedRepository;
   public Object result;
   public int label;
   public final AuthRepository repository;

   public UserSyncContinuation(AuthRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      Object value = this.repository.submitSecondFactor((String)null, (SecondFactorMethod)null, this);
      // The suspension marker passes through unchanged, and any other value is wrapped in a
      // Result.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result(value);
   }
}
