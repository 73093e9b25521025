/*
 * Resume frame for MapCollector.emit. On resume it stores the value, flags the frame and re-enters
 * emit.
 */
package app.mail;

import app.mapping.MapCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowEmitContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final MapCollector mapCollector;

   public FlowEmitContinuation(MapCollector mapCollector, Continuation completion) {
      super(completion);
      this.mapCollector = mapCollector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR sets the top bit only, so label 1 becomes -2147483647.
      this.label |= Integer.MIN_VALUE;
      // The return from emit goes back unchanged.
      return this.mapCollector.emit((Object)null, this);
   }
}
