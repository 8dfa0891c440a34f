package app.di

/**
 * The activity component seen from ContainerActivity.ReplaceLureActivity's injector: ActivityInjector casts the
 * activity's generated component to it (branch 5).
 */
interface ReplaceLureRecord
