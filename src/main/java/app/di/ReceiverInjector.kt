package app.di

/**
 * The generated injector interface of the broadcast receivers, implemented by the application
 * component. Nothing calls through this type yet: ScanResultReceiver is injected by
 * AppComponent.inject on the component itself.
 */
interface ReceiverInjector
