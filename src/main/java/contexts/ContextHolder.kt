package contexts

/**
 * A module instance of the application component (among them the services module that the
 * crash reporter and tracing providers take). Its provides methods are static, so the instance
 * carries no state.
 */
class ContextHolder
