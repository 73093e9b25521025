/*
 * Resume frame for the static GmailRepository.syncSentEmails. It holds the repository, three
 * objects, a long and an int beside result and label. Each resume calls the method with the stored
 * repository and this frame.
 */
package app.mail;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncBatchContinuation extends ContinuationImpl {
   public GmailRepository savedRepository;
   public Object savedFirst;
   public Object savedSecond;
   public Object savedThird;
   public long savedLong;
   /**
    * This class writes none of the saved fields itself.
    */
   public int savedInt;
   public Object result;
   public int label;
   public final GmailRepository repository;

   public SyncBatchContinuation(GmailRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // The repository is passed explicitly because the method is static.
      return GmailRepository.syncSentEmails(this.repository, (String)null, (String)null, 0, 0L, this);
   }
}
