/*
 * SyncState subtype with one shared instance, created when the class loads.
 */
package app.drafting;

public final class IdleState extends SyncState {

   public static final IdleState instance;


   static {
      IdleState orig = new IdleState();
      instance = orig;
   }
}
