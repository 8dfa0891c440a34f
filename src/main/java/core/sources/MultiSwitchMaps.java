/*
 * Fills enum lookup tables once, in the static initializer that runs when the class is first used.
 * Each table is an int array sized by its enum's values().length and written one slot at a time,
 * with a constant ordinal as the index and a case number from 1 upward as the value. Every write
 * has its own try that ignores NoSuchFieldError, so a failing entry does not stop the writes after
 * it. Slots never written keep Java's default of 0, which no case number here uses.
 */
package core.sources;

import events.EventScope;
import events.EventType;
import results.ResultState;
import schema.AccessLevel;
import schema.DeclarationKind;
import schema.InheritanceMode;
import schema.MemberOrigin;
import schema.ParameterVariance;

/** Ordinal-to-case tables for switches over enums. */
public abstract class MultiSwitchMaps {
   /**
    * Ordinals 0 to 3 of InheritanceMode map to cases 1 to 4.
    */
   public static final int[] $SwitchMap$schema$InheritanceMode;
   public static final int[] $SwitchMap$events$EventType;

   public MultiSwitchMaps() {
   }

   static {
      // The size follows the enum, so any constants past index 3 get slots that stay 0.
      int[] inheritanceModes = new int[InheritanceMode.values().length];
      try {
         inheritanceModes[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         inheritanceModes[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         inheritanceModes[2] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         inheritanceModes[3] = 4;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$schema$InheritanceMode = inheritanceModes;
      // EventType slots are written out of order: ordinals 0, 2, 3 and 1 get cases 1, 2, 3 and 4,
      // so ordinal 1 maps to case 4.
      int[] eventTypes = new int[EventType.values().length];
      try {
         eventTypes[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         eventTypes[2] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         eventTypes[3] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         eventTypes[1] = 4;
      } catch (NoSuchFieldError e) {}
      // AccessLevel cases are not in ordinal order: ordinal 4 gets case 3, ordinal 2 gets 4 and
      // ordinal 3 gets 5, while ordinals 0, 1 and 5 get 1, 2 and 6.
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
      // Seven DeclarationKind slots, with ordinal i mapping to case i+1, so ordinal 6 gives case
      // 7.
      int[] declarationKinds = new int[DeclarationKind.values().length];
      try {
         declarationKinds[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         declarationKinds[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         declarationKinds[2] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         declarationKinds[3] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         declarationKinds[4] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         declarationKinds[5] = 6;
      } catch (NoSuchFieldError e) {}
      try {
         declarationKinds[6] = 7;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$events$EventType = declarationKinds;
      // EventScope ordinals 0 to 5 map to cases 1 to 6 in order.
      int[] eventScopes = new int[EventScope.values().length];
      try {
         eventScopes[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         eventScopes[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         eventScopes[2] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         eventScopes[3] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         eventScopes[4] = 5;
      } catch (NoSuchFieldError e) {}
      try {
         eventScopes[5] = 6;
      } catch (NoSuchFieldError e) {}
      // Three ParameterVariance slots, with ordinal i mapping to case i+1.
      int[] variances = new int[ParameterVariance.values().length];
      try {
         variances[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         variances[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         variances[2] = 3;
      } catch (NoSuchFieldError e) {}
      // Four MemberOrigin slots in ordinal order, holding cases 1 to 4.
      int[] memberOrigins = new int[MemberOrigin.values().length];
      try {
         memberOrigins[0] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         memberOrigins[1] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         memberOrigins[2] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         memberOrigins[3] = 4;
      } catch (NoSuchFieldError e) {}
      // ResultState is rotated: ordinal 1 gets case 1 and ordinal 2 gets case 2, while ordinal 0
      // comes last as case 3.
      int[] resultStates = new int[ResultState.values().length];
      try {
         resultStates[1] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         resultStates[2] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         resultStates[0] = 3;
      } catch (NoSuchFieldError e) {}
   }
}
