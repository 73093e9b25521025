/*
 * Resume frame for BillingRepository.createCheckout. When resumed it records the delivered value,
 * marks itself as resumed and calls createCheckout again with itself as the continuation, wrapping
 * a finished answer in a Result.
 */
package app.mail;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AccountCreateContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final BillingRepository repository;
   public BillingRepository savedRepository;

   public AccountCreateContinuation(BillingRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR keeps the step number in the low bits and sets only the sign bit, so label 1 becomes
      // -2147483647 and the step is still readable.
      this.label |= Integer.MIN_VALUE;
      Object value = this.repository.createCheckout((String)null, (String)null, this);
      // The suspension marker goes back unwrapped, so the caller sees the suspension.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result(value);
   }
}
