package generated

/**
 * One of the generated entry-point interfaces that the application component implements. Nothing
 * is read through this type: AppComponent's callers reach its members on the component itself.
 */
interface ServiceBinding
