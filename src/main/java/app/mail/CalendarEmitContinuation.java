/*
 * Resume frame for CoroutineCollector.emit. A resume stores the incoming value, flags the frame
 * and calls emit again.
 */
package app.mail;

import app.chat.CoroutineCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CalendarEmitContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final CoroutineCollector coroutineCollector;

   public CalendarEmitContinuation(CoroutineCollector coroutineCollector, Continuation completion) {
      super(completion);
      this.coroutineCollector = coroutineCollector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR with Integer.MIN_VALUE sets the top bit only, so a step of 1 reads back as -2147483647
      // with the low bits kept.
      this.label |= Integer.MIN_VALUE;
      return this.coroutineCollector.emit((Object)null, this);
   }
}
