/*
 * Fixed palette of 38 color values, each computed once when the class loads by passing a 32-bit
 * literal to n0_2.d and stored as a long. The class is abstract and has only static fields, so its
 * constants are read directly and it is never used as an instance. ThemeBrushes reads some of
 * these tones to build its background colors.
 */
package app.theme;

import q1.n0_2;

public abstract class ColorPalette {

   /**
    * Fields are initialized in declaration order, and each value then stays fixed for as long as
    * the class is loaded.
    */
   public static final long paletteTone01 = n0_2.d(4291869951L);
   public static final long paletteTone02 = n0_2.d(4291609308L);
   public static final long paletteTone03 = n0_2.d(4293900488L);
   public static final long paletteTone04 = n0_2.d(4284895396L);
   public static final long paletteTone05 = n0_2.d(4284636017L);
   public static final long paletteTone06 = n0_2.d(4286403168L);
   /**
    * ThemeBrushes.selectBackgroundColors compares the current theme color with this tone to choose
    * its three-color list, so changing this value changes which themes take that branch.
    */
   public static final long paletteTone07 = n0_2.d(4278255360L);
   public static final long paletteTone08 = n0_2.d(4279246127L);
   public static final long paletteTone09 = n0_2.d(4279904831L);
   /**
    * This is the first entry of that three-color list in ThemeBrushes, placed before
    * paletteTone07.
    */
   public static final long paletteTone10 = n0_2.d(4278242304L);
   public static final long paletteTone11 = n0_2.d(4279896586L);
   public static final long paletteTone12 = n0_2.d(4280947989L);
   public static final long paletteTone13 = n0_2.d(4294923605L);
   public static final long paletteTone14 = n0_2.d(4294945450L);
   public static final long paletteTone15 = n0_2.d(4279897861L);
   public static final long paletteTone16 = n0_2.d(4280949258L);
   public static final long paletteTone17 = n0_2.d(4294936627L);
   public static final long paletteTone18 = n0_2.d(4294954137L);
   public static final long paletteTone19 = n0_2.d(4279900677L);
   public static final long paletteTone20 = n0_2.d(4280953359L);
   public static final long paletteTone21 = n0_2.d(4294958387L);
   public static final long paletteTone22 = n0_2.d(4294967210L);
   public static final long paletteTone23 = n0_2.d(4278852106L);
   public static final long paletteTone24 = n0_2.d(4279577109L);
   public static final long paletteTone25 = n0_2.d(4283826005L);
   public static final long paletteTone26 = n0_2.d(4289396650L);
   public static final long paletteTone27 = n0_2.d(4278520346L);
   public static final long paletteTone28 = n0_2.d(4279178538L);
   public static final long paletteTone29 = n0_2.d(4283800063L);
   public static final long paletteTone30 = n0_2.d(4289388031L);
   public static final long paletteTone31 = n0_2.d(4278848026L);
   public static final long paletteTone32 = n0_2.d(4279571754L);
   public static final long paletteTone33 = n0_2.d(4284896767L);
   public static final long paletteTone34 = n0_2.d(4290489087L);
   public static final long paletteTone35 = n0_2.d(4279568922L);
   public static final long paletteTone36 = n0_2.d(4280620330L);
   public static final long paletteTone37 = n0_2.d(4289353215L);
   public static final long paletteTone38 = n0_2.d(4292717311L);
}
