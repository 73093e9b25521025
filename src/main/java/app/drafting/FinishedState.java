/*
 * SyncState subtype with one shared instance, created when the class loads.
 */
package app.drafting;

public final class FinishedState extends SyncState {

   public static final FinishedState instance;


   static {
      FinishedState orig = new FinishedState();
      instance = orig;
   }
}
