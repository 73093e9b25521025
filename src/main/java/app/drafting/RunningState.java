package app.drafting;

/**
 * Single shared instance, built once during class initialization.
 */
public final class RunningState extends SyncState {

   public static final RunningState instance;


   static {
      RunningState orig = new RunningState();
      instance = orig;
   }
}
