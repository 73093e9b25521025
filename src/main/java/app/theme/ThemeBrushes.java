/*
 * Builds brushes and color lists for gradients. sharedBrush is fixed at class load from parallel
 * color and stop lists. createGradientColors derives three shades from one color.
 * rememberBackgroundBrush wraps the list from selectBackgroundColors, which switches on whether
 * the theme color read through the composer equals ColorPalette.paletteTone07.
 */
package app.theme;

import ui.voice.compose.x_2;

import java.util.ArrayList;
import java.util.List;

import q1.f0_2;
import q1.n0_2;
import q1.u_2;

import t0.b1_2;
import t0.d1_2;

import w9.j_2;

import x0.p_2;

import app.ui.compose2.m_2;

public abstract class ThemeBrushes {

   public static final f0_2 sharedBrush;


   static {
      j_2[] pairs = new j_2[]{new j_2(0.0f, new u_2(u_2.c(0.22f, u_2.e))), new j_2(0.55f, new u_2(u_2.i))};
      long start = x_2.l(0.0f, 0.0f);
      long end = x_2.l(0.0f, Float.POSITIVE_INFINITY);
      List colors = new ArrayList(pairs.length);

      // Colors and stops are split from the same pairs in the same order, so entry i of each list
      // belongs together: stop 0.0 goes with the first color and 0.55 with u_2.i.
      for(int i = 0; i < pairs.length; ++i) {
         colors.add(i, new u_2(((u_2)(pairs[i]).g).a));
      }

      List stops = new ArrayList(pairs.length);

      for(int i = 0; i < pairs.length; ++i) {
         stops.add(i, ((Number)(pairs[i]).f).floatValue());
      }

      sharedBrush = new f0_2(((List)colors), ((List)stops), start, end);
   }

   // A lighter shade (channels moved 18% toward full), the color itself and a darker shade (78%).
   public static final List createGradientColors(long color) {
      u_2[] shades = new u_2[3];
      // For example, a channel of 0.5 becomes 0.5 + 0.5 × 0.18 = 0.59 here and 0.5 × 0.78 = 0.39
      // in the darker shade; the fourth value, u_2.e(color), passes through unchanged.
      long shade = n0_2.e(u_2.i(color) + (1.0F - u_2.i(color)) * 0.18f, u_2.h(color) + (1.0F - u_2.h(color)) * 0.18f, u_2.f(color) + (1.0F - u_2.f(color)) * 0.18f, u_2.e(color), null, 16);
      shades[0] = new u_2(shade);
      shades[1] = new u_2(color);
      shade = n0_2.e(u_2.i(color) * 0.78f, u_2.h(color) * 0.78f, 0.78f * u_2.f(color), u_2.e(color), null, 16);
      shades[2] = new u_2(shade);
      return m_2.B(shades);
   }

   public static final f0_2 rememberBackgroundBrush(p_2 composer) {
      // The body sits between composer.X with a fixed key and composer.q(false), so an early
      // return added between them would skip the q call.
      composer.X(1444387925);
      List colors = selectBackgroundColors(composer);
      long end = x_2.l(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
      f0_2 brush = new f0_2(colors, null, 0L, end);
      composer.q(false);
      return brush;
   }

   public static final List selectBackgroundColors(p_2 composer) {
      composer.X(-1372743965);
      List colors;
      // Only an exact match with paletteTone07 takes the three-color list; every other color falls
      // back to the four colors of GradientPalette.startColors, and that shared list is returned
      // itself.
      if(u_2.d(((b1_2)composer.k(d1_2.a)).a, ColorPalette.paletteTone07)) {
         u_2[] accents = new u_2[3];
         accents[0] = new u_2(ColorPalette.paletteTone10);
         accents[1] = new u_2(ColorPalette.paletteTone07);
         accents[2] = new u_2(n0_2.d(4290183034L));
         colors = m_2.B(accents);
      } else {
         colors = GradientPalette.startColors;
      }

      composer.q(false);
      return colors;
   }
}
