/*
 * Resume frame for PreferenceKeyMapper.emit. A resume stores the value, flags the frame and calls
 * emit with itself.
 */
package app.mail;

import app.flow.PreferenceKeyMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SummaryEmitContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final PreferenceKeyMapper preferenceKeyMapper;

   public SummaryEmitContinuation(PreferenceKeyMapper preferenceKeyMapper, Continuation completion) {
      super(completion);
      this.preferenceKeyMapper = preferenceKeyMapper;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR keeps the step bits, so label 2 becomes -2147483646.
      this.label |= Integer.MIN_VALUE;
      // Passed back unchanged.
      return this.preferenceKeyMapper.emit((Object)null, this);
   }
}
