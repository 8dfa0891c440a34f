package app.di

/**
 * The activity component seen from ContainerActivity.ChirpInfoActivity's injector: ActivityInjector casts the
 * activity's generated component to it (branch 2).
 */
interface ChirpInfoRecord
