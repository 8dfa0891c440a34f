/*
 * Builds one table in the static initializer, mapping each of the first thirteen ValueKind
 * ordinals to a case number one higher. The array length follows ValueKind.values().length, and
 * any slot past index 12 stays 0, a value that no case here uses.
 */
package core.sources;

import schema.ValueKind;

/** Ordinal-to-case tables for switches over enums. */
public abstract class ValueSwitchMaps {
   public static final int[] $SwitchMap$schema$ValueKind;

   public ValueSwitchMaps() {
   }

   static {
      int[] valueKinds = new int[ValueKind.values().length];
      try {
         // All thirteen writes follow this pattern, with ordinal i getting case i+1, so ordinal 7
         // gives 8.
         valueKinds[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         valueKinds[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         valueKinds[2] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         valueKinds[3] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         valueKinds[4] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         valueKinds[5] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         valueKinds[6] = 7;
      } catch (NoSuchFieldError e) {}
      try {
         valueKinds[7] = 8;
      } catch (NoSuchFieldError e) {}
      try {
         valueKinds[8] = 9;
      } catch (NoSuchFieldError e) {}
      try {
         valueKinds[9] = 10;
      } catch (NoSuchFieldError e) {}
      try {
         valueKinds[10] = 11;
      } catch (NoSuchFieldError e) {}
      try {
         valueKinds[11] = 12;
      } catch (NoSuchFieldError e) {}
      try {
         valueKinds[12] = 13;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$schema$ValueKind = valueKinds;
   }
}
