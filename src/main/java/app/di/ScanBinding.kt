package app.di

/**
 * One of the generated entry-point interfaces that the application component implements. Nothing
 * is read through this type: the scan pieces are read from the component itself.
 */
interface ScanBinding
