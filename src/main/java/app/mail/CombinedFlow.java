/*
 * A Flow whose collect behaviour is chosen by kind. Kind 0 collects upstream through a
 * MapCollector that wraps the downstream collector and carries firstArg and secondArg. Any other
 * kind hands upstream and firstArg, together with a transform built from secondArg, to a combining
 * call. Both branches return Unit when they finish without suspending.
 */
package app.mail;

import app.mapping.MapCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CombinedFlow implements Flow {
   // 0 maps the upstream flow, any other value combines it with a second flow
   public final int kind;
   /**
    * The type of this field and of secondArg depends on kind: OnboardingPrefs and ScreenType for
    * kind 0, a Flow and a Function3 otherwise.
    */
   public final Object firstArg;
   public final Object secondArg;
   public final Flow upstream;

   public CombinedFlow(Flow upstream, Object firstArg, Object secondArg, int kind) {
      this.kind = kind;
      this.upstream = upstream;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation completion) {
      switch(this.kind) {
      case 0:
         // The casts throw ClassCastException if the arguments do not match kind 0. A new
         // MapCollector is made for each collect call, so collectors do not share it.
         Object collected = this.upstream.collect(new MapCollector(collector, (OnboardingPrefs)this.firstArg, (ScreenType)this.secondArg, 1), completion);
         if (collected == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collected;
         } else {
            return Unit.INSTANCE;
         }
      default:
         // Upstream comes first and firstArg second, and this order is the order the flows are
         // passed to the combining call.
         Flow[] flows = new Flow[]{this.upstream, (Flow)this.firstArg};
         xa.o_2 transform = new xa.o_2((Function3)this.secondArg, (Continuation)null);
         Object combined = ya.c_2.a(completion, xa.p_2.f, transform, collector, flows);
         // Any non-suspended result is replaced by Unit, so callers do not see the combined value.
         return combined == CoroutineSingletons.COROUTINE_SUSPENDED ? combined : Unit.INSTANCE;
      }
   }
}
