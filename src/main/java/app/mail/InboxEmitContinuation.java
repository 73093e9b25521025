/*
 * Resume frame for SettingsKeyFlowMapper.emit. Each resume stores the value, sets the sign bit and
 * calls emit again.
 */
package app.mail;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class InboxEmitContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final SettingsKeyFlowMapper settingsKeyFlowMapper;

   public InboxEmitContinuation(SettingsKeyFlowMapper settingsKeyFlowMapper, Continuation completion) {
      super(completion);
      this.settingsKeyFlowMapper = settingsKeyFlowMapper;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // With OR, label 2 becomes -2147483646 and the step is kept.
      this.label |= Integer.MIN_VALUE;
      // Returned as is, without Result wrapping.
      return this.settingsKeyFlowMapper.emit((Object)null, this);
   }
}
