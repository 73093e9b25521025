/*
 * Resume frame for ConversationRepository.runMaintenance. A resume stores the value, flags the
 * frame and calls runMaintenance with it.
 */
package app.mail;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigLoadContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ConversationRepository repository;
   /**
    * Public and mutable; this class writes only result and label.
    */
   public ConversationRepository savedRepository;

   public ConfigLoadContinuation(ConversationRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Returned as is, with no Result wrapping.
      return this.repository.runMaintenance(this);
   }
}
