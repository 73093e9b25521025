package app.drafting;

public final class EventChannelHolder {

   public final xa.s_2 eventFlow;
   public final xa.x_2 events;


   public EventChannelHolder() {
      // eventFlow wraps this same flow object, so both fields see identical emissions.
      xa.x_2 mutableSharedFlow = xa.y_2.a(0, 1, null, 4);
      this.events = mutableSharedFlow;
      this.eventFlow = new xa.s_2(mutableSharedFlow);
   }
}
