package app.di

/**
 * The activity component seen from HomeActivity's injector: ActivityInjector casts the activity's
 * generated component to it before it fills HomeActivity's fields.
 */
interface HomeActivityComponent
