package app.di

/**
 * The activity component seen from LoginActivity's injector. LoginActivity has no injected
 * fields, so the injector only checks the component's type.
 */
interface LoginActivityComponent
