/*
 * Resume frame for ConversationRepository.generateTitle. Its public fields hold a repository, a
 * string, a set and a list beside result and label. A resume re-enters generateTitle with this
 * frame.
 */
package app.mail;

import java.util.List;
import java.util.Set;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PreferenceLoadContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ConversationRepository repository;
   public ConversationRepository savedRepository;
   public String savedInput;
   public Set savedSet;
   /**
    * This class writes none of the saved fields; only result and label are set here.
    */
   public List savedList;

   public PreferenceLoadContinuation(ConversationRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR keeps the low step bits, so label 1 becomes -2147483647.
      this.label |= Integer.MIN_VALUE;
      // Returned with no Result wrapping.
      return this.repository.generateTitle((List)null, this);
   }
}
