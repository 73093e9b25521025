/*
 * Resume frame for ConversationRepository.createConversation. A resume stores the value, flags the
 * frame and calls the method again.
 */
package app.mail;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TokenFetchContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ConversationRepository repository;
   /**
    * Public and mutable; this class writes only result and label.
    */
   public String savedInput;

   public TokenFetchContinuation(ConversationRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Returned with no Result wrapping.
      return this.repository.createConversation((String)null, this);
   }
}
