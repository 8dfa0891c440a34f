/*
 * Declares no members, so implementing it only adds this type.
 */
package app.trap2;

public interface TrapMarker {
}
