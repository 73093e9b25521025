/*
 * Resume frame for AuthRepository.verifyOtp. A resume stores the value, sets the sign bit of label
 * and calls verifyOtp with this frame.
 */
package app.mail;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MessageDeleteContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final AuthRepository repository;
   /**
    * Public and mutable; this class writes only result and label.
    */
   public AuthRepository savedRepository;

   public MessageDeleteContinuation(AuthRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      Object value = this.repository.verifyOtp((String)null, (String)null, this);
      // The suspension marker passes through unchanged, and any other value is wrapped in a
      // Result.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result(value);
   }
}
