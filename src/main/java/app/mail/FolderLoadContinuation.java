/*
 * Resume frame for GmailRepository.trashMessage. A resume stores the value, flags the frame and
 * calls trashMessage with itself.
 */
package app.mail;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FolderLoadContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final GmailRepository repository;

   public FolderLoadContinuation(GmailRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit keeps the low step bits, so label 1 becomes -2147483647.
      this.label |= Integer.MIN_VALUE;
      Object value = this.repository.trashMessage((String)null, (String)null, this);
      // A value that is not the suspension marker is boxed in a Result.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result(value);
   }
}
