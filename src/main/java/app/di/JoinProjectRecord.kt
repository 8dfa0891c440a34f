package app.di

/**
 * The activity component seen from NavContainerActivity.JoinProjectActivity's injector: ActivityInjector casts the
 * activity's generated component to it (branch 10).
 */
interface JoinProjectRecord
