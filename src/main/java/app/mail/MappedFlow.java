/*
 * A Flow that collects upstream through a wrapper chosen by kind. Kind 0 wraps the downstream
 * collector in a CoroutineCollector, and any other kind wraps it in a SettingsKeyFlowMapper. Both
 * wrappers get the same SyncPreferences, and a new wrapper is built on every collect call.
 */
package app.mail;

import app.chat.CoroutineCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {
   // 0 collects through a CoroutineCollector, any other value through a SettingsKeyFlowMapper
   public final int kind;
   /**
    * Shared by every wrapper this flow creates; the flow does not copy or change it.
    */
   public final SyncPreferences syncPreferences;
   public final Flow upstream;

   public MappedFlow(Flow upstream, SyncPreferences syncPreferences, int kind) {
      this.kind = kind;
      this.upstream = upstream;
      this.syncPreferences = syncPreferences;
   }

   @Override
   public final Object collect(FlowCollector collector, Continuation completion) {
      Object value;
      CoroutineCollector coroutineCollector;
      switch(this.kind) {
      case 0:
         // The constant 7 is passed through unchanged to CoroutineCollector.
         coroutineCollector = new CoroutineCollector(7, collector, this.syncPreferences);
         Object collected = this.upstream.collect(coroutineCollector, completion);
         value = collected == CoroutineSingletons.COROUTINE_SUSPENDED ? collected : Unit.INSTANCE;
         break;
      default:
         // Here the collector and the preferences are the only inputs.
         SettingsKeyFlowMapper mapper = new SettingsKeyFlowMapper(collector, this.syncPreferences);
         Object mapped = this.upstream.collect(mapper, completion);
         value = mapped == CoroutineSingletons.COROUTINE_SUSPENDED ? mapped : Unit.INSTANCE;
      }

      // Unit when collection finished without suspending, otherwise the suspension marker, so the
      // mapped values never reach the caller through this return.
      return value;
   }
}
