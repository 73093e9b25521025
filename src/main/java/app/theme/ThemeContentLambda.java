/*
 * Composable content callback that captures the arguments for ThemeKt.AppTheme. When it is invoked
 * with a composer, it calls AppTheme with those arguments and returns w9.z_2.a.
 */
package app.theme;

import q1.u_2;

import w9.z_2;

import x0.p_2;

public final class ThemeContentLambda implements ka.e_2 {

   public final boolean $darkTheme;
   public final boolean $dynamicColor;
   public final boolean $enableAnimations;
   public final u_2 $backgroundColor;
   public final u_2 $contentColor;
   public final String $label;
   public final boolean $isExpanded;
   public final f1.a_2 $action;


   public ThemeContentLambda(boolean darkTheme, boolean dynamicColor, boolean enableAnimations, u_2 backgroundColor, u_2 contentColor, String label, boolean isExpanded, f1.a_2 action, int changed) {
      this.$darkTheme = darkTheme;
      this.$dynamicColor = dynamicColor;
      this.$enableAnimations = enableAnimations;
      this.$backgroundColor = backgroundColor;
      this.$contentColor = contentColor;
      this.$label = label;
      this.$isExpanded = isExpanded;
      this.$action = action;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The first argument must be a p_2, or the cast throws ClassCastException.
      p_2 currentComposer = (p_2)composer;
      // Flags are derived from the fixed value 14155777 through x0.d_2.Z, not from invoke's second
      // argument.
      int flags = x0.d_2.Z(14155777);
      ThemeKt.AppTheme(this.$darkTheme, this.$dynamicColor, this.$enableAnimations, this.$backgroundColor, this.$contentColor, this.$label, this.$isExpanded, this.$action, currentComposer, flags);
      return z_2.a;
   }
}
