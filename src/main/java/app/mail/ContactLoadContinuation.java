/*
 * Resume frame for GmailRepository.modifyLabels. A resume stores the value, sets the sign bit and
 * calls modifyLabels with itself.
 */
package app.mail;

import java.util.List;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContactLoadContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final GmailRepository repository;

   public ContactLoadContinuation(GmailRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The OR keeps the low step bits, so label 1 turns into -2147483647.
      this.label |= Integer.MIN_VALUE;
      Object value = this.repository.modifyLabels((String)null, (List)null, this);
      // The suspension marker passes through unchanged, and a finished value is boxed in a Result.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result(value);
   }
}
