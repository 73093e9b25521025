/*
 * Resume frame for NorviNoRepository.updateBox. Each resume stores the delivered value, sets the
 * sign bit of label and calls updateBox again with this frame.
 */
package app.mail;

import com.ixrovio.raiemail.data.local.entity.NorviNoEntity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Frame for NorviNoRepository.updateBox; box keeps the entity across a suspension.
 */
public final class NorviNoSaveContinuation extends ContinuationImpl {
   public NorviNoEntity box;
   public Object result;
   public int label;
   public final NorviNoRepository repository;

   public NorviNoSaveContinuation(NorviNoRepository repository, ContinuationImpl completion) {
      super(completion);
      this.repository = repository;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR keeps the step bits, so label 1 becomes -2147483647.
      this.label |= Integer.MIN_VALUE;
      // Returned without Result wrapping.
      return this.repository.updateBox((NorviNoEntity)null, this);
   }
}
