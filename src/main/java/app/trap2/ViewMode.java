/*
 * Two display modes, map and coordinates, with ordinals 0 and 1.
 */
package app.trap2;

public enum ViewMode {
    map,
    coordinates;
}
