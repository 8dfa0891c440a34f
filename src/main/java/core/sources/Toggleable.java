/*
 * Exposes an enabled flag as a boxed Boolean, which the type allows to be null.
 */
package core.sources;

public interface Toggleable {
   Boolean isEnabled();
}
