package app.di

/**
 * The activity component seen from ContainerActivity.ReplaceGasActivity's injector: ActivityInjector casts the
 * activity's generated component to it (branch 4).
 */
interface ReplaceGasRecord
