package app.di

/**
 * The activity component seen from nz.torneren.AddTrapActivity's injector: ActivityInjector casts the
 * activity's generated component to it (branch 0).
 */
interface AddTrapActivityComponent
