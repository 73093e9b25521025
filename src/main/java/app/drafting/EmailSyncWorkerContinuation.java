/*
 * Resume state for EmailSyncWorker.resolveSummary, with typed slots for an EmailEntity, a
 * PreGeneratedContentDao, a LocalLlmService, a boolean flag and one untyped value.
 */
package app.drafting;

import app.data.dao.PreGeneratedContentDao;
import com.ixrovio.raiemail.data.local.entity.EmailEntity;
import com.ixrovio.raiemail.service.EmailSyncWorker;

public final class EmailSyncWorkerContinuation extends da.c_2 {

   public Object L$0;
   public EmailEntity L$1;
   public PreGeneratedContentDao L$2;
   public LocalLlmService L$3;
   public boolean Z$0;
   public int label;
   public Object result;
   public final EmailSyncWorker this$0;

   public EmailSyncWorkerContinuation(EmailSyncWorker emailSyncWorker, da.c_2 continuation) {
      super(continuation);
      this.this$0 = emailSyncWorker;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label = this.label | Integer.MIN_VALUE;
      // Whatever resolveSummary returns, the suspension marker or a value, goes back unwrapped,
      // unlike the classifier and cache variants.
      return this.this$0.resolveSummary(null, null, null, false, this);
   }
}
