/*
 * Singleton event channel for DraftSavedNotification: producers emit into events, and collectors
 * subscribe through eventFlow, a read-only view of that same flow.
 */
package app.drafting;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

@Singleton
public final class EventChannelHolder {

   public final SharedFlow<DraftSavedNotification> eventFlow;
   public final MutableSharedFlow<DraftSavedNotification> events;


   @Inject
   public EventChannelHolder() {
      // No replay, so a collector that subscribes late misses past events; one extra buffer slot,
      // and emit suspends while a slow collector leaves it full.
      MutableSharedFlow<DraftSavedNotification> mutableSharedFlow = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
      this.events = mutableSharedFlow;
      this.eventFlow = FlowKt.asSharedFlow(mutableSharedFlow);
   }
}
