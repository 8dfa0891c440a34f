package math.constants;

/**
 * Holds shared numeric constants; not meant to be instantiated.
 */
public abstract class MathConstants {
   public static final double LN2 = Math.log(2.0D);

   static {
      // Computed but not kept.
      Math.sqrt(Math.sqrt(Math.ulp(1.0D)));
   }
}
