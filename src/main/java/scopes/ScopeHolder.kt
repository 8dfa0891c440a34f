package scopes

/**
 * A module instance of the application component. Its provides methods are static, so the
 * instance carries no state; the component only keeps it in its constructor slot.
 */
class ScopeHolder
