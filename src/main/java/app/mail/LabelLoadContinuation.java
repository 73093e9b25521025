/*
 * Resume frame for GmailRepository.createDraft. A resume stores the value, sets the sign bit of
 * label and calls createDraft with this frame.
 */
package app.mail;

import java.util.List;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LabelLoadContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final GmailRepository repository;

   public LabelLoadContinuation(GmailRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The OR keeps the step in the low bits, so label 1 reads back as -2147483647.
      this.label |= Integer.MIN_VALUE;
      Object value = this.repository.createDraft((String)null, (List)null, (String)null, (List)null, this);
      // The suspension marker passes through unchanged, and any other value is wrapped in a
      // Result.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new Result(value);
   }
}
