/*
 * Marker annotation with no members, retained at runtime for reflection.
 */
package app.sync2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarkerOne {
}
