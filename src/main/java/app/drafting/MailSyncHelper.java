/*
 * Holds the application Context, scales float vectors to unit length, and starts email loading and
 * mailbox syncing by handing work objects to ua.d0_2.F on ua.l0_2.c.
 */
package app.drafting;

import android.content.Context;

import java.util.ArrayList;

public final class MailSyncHelper {

   public final Context appContext;
   public volatile ua.r_2 dataStore;
   public d9.d_2 flowLocal;
   public volatile boolean initialized;
   public final Object lock;


   public MailSyncHelper(Context appContext) {
      this.appContext = appContext;
      this.lock = new Object();
   }

   // Scales the vector to unit length; a zero vector is returned unchanged.
   public static final float[] normalizeVector$lambda$7(MailSyncHelper mailSyncHelper, float[] vector) {
      // Each component is squared and boxed into a list before summing; for example {3, 4} gives
      // squares 9 and 16, a sum of 25 and a norm of 5.
      ArrayList squares = new ArrayList(vector.length);
      int length = vector.length;

      for(int i = 0; i < length; ++i) {
         squares.add(i, vector[i] * vector[i]);
      }

      java.util.Iterator iterator = squares.iterator();
      float sum = 0.0f;
      while(iterator.hasNext()) {
         sum += ((Number)iterator.next()).floatValue();
      }

      float norm = (float)Math.sqrt(((double)sum));
      if(norm == 0.0f) {
         // This returns the caller's own array, so later writes to it show through; the other path
         // builds a new array.
         return vector;
      } else {
         ArrayList normalized = new ArrayList(vector.length);
         int count = vector.length;

         for(int j = 0; j < count; ++j) {
            // Each component is divided by the norm, so {3, 4} becomes {0.6, 0.8}, whose length is
            // 1.
            normalized.add(j, vector[j] / norm);
         }

         return x9.l_2.t0(normalized);
      }
   }

   public final Object loadEmailByKey(String key, da.c_2 continuation) {
      return ua.d0_2.F(ua.l0_2.c, new app.email.CoroutineTask(this, key, null, 6), continuation);
   }

   public final Object syncMailbox(da.c_2 continuation) {
      Object outcome = ua.d0_2.F(ua.l0_2.c, new app.inbox.ActionContinuation2(this, null, 29), continuation);
      // The task's own value is dropped: callers get either the suspension marker or w9.z_2.a.
      return outcome == ca.a_2.COROUTINE_SUSPENDED ? outcome : w9.z_2.a;
   }
}
