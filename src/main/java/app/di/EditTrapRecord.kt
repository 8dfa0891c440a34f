package app.di

/**
 * The activity component seen from NavContainerActivity.EditTrapActivity's injector: ActivityInjector casts the
 * activity's generated component to it (branch 8).
 */
interface EditTrapRecord
