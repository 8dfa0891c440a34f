package app.data.dao;

/**
 * Marker interface with no members.
 */
public interface TrapSource {
}
