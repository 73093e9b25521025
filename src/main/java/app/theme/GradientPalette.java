/*
 * Builds gradient colors at class load. startColors holds four colors in the order start, mid, an
 * accent and end, and endColors holds three. The start, mid and end colors are also kept as single
 * longs.
 */
package app.theme;

import java.util.List;

import q1.n0_2;
import q1.u_2;

import app.ui.compose2.m_2;

public abstract class GradientPalette {

   public static final long gradientEndColor;
   public static final long gradientMidColor;
   public static final List startColors;
   public static final long gradientStartColor;
   public static final List endColors;
   public static final long overlayColor;


   static {
      u_2[] startArray = new u_2[4];
      gradientStartColor = n0_2.d(4288881743L);
      gradientMidColor = n0_2.d(4293412442L);
      n0_2.d(4293877330L);
      // The accent appears only inside startColors and has no field of its own.
      long accentColor = n0_2.d(4294209599L);
      gradientEndColor = n0_2.d(4294943339L);
      startArray[0] = new u_2(gradientStartColor);
      startArray[1] = new u_2(gradientMidColor);
      startArray[2] = new u_2(accentColor);
      startArray[3] = new u_2(gradientEndColor);
      startColors = m_2.B(startArray);
      u_2[] endArray = new u_2[3];
      endArray[0] = new u_2(n0_2.d(4294937189L));
      // This is the same literal as gradientMidColor, so the two lists share that color.
      endArray[1] = new u_2(n0_2.d(4293412442L));
      endArray[2] = new u_2(n0_2.d(4289925692L));
      endColors = m_2.B(endArray);
      overlayColor = n0_2.d(2163503167L);
   }
}
