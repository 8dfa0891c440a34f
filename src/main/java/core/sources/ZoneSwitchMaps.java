/*
 * Builds ordinal-to-case tables in the static initializer for ArgumentProjection, for the array
 * that Helpers.enumValues(4) returns, and for AccessLevel. Each write has its own NoSuchFieldError
 * guard, and slots that are never written stay 0.
 */
package core.sources;

import schema.AccessLevel;
import schema.ArgumentProjection;

import util.Helpers;

/** Ordinal-to-case tables for switches over enums. */
public abstract class ZoneSwitchMaps {
   public static final int[] $SwitchMap$schema$ArgumentProjection;
   public static final int[] $SwitchMap$schema$AccessLevel;

   public ZoneSwitchMaps() {
   }

   static {
      // Four ArgumentProjection slots in ordinal order, with ordinal i getting case i+1.
      int[] projections = new int[ArgumentProjection.values().length];
      try {
         projections[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         projections[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         projections[2] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         projections[3] = 4;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$schema$ArgumentProjection = projections;
      // The length comes from the array that Helpers.enumValues(4) returns, and its first four
      // slots get cases 1 to 4.
      int[] entries = new int[Helpers.enumValues(4).length];
      try {
         entries[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         entries[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         entries[2] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         entries[3] = 4;
      } catch (NoSuchFieldError e) {}
      // Uses the same layout as the AccessLevel table in MultiSwitchMaps: ordinal 4 gets case 3,
      // ordinals 2 and 3 get 4 and 5, and ordinal 5 gets 6.
      int[] accessLevels = new int[AccessLevel.values().length];
      try {
         accessLevels[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         accessLevels[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         accessLevels[4] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         accessLevels[2] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         accessLevels[3] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         accessLevels[5] = 6;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$schema$AccessLevel = accessLevels;
   }
}
